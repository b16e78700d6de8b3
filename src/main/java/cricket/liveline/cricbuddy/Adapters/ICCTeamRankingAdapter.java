/*
 * Shows at most the top ten team ranking entries. Each row has a rank taken from its position, the
 * team name, a "Matches : n" line, the rating, the points and a flag image loaded from getRflag.
 * Views are looked up once in the holder and filled on each bind. Exceptions from flag loading are
 * caught, so a failed image does not stop the row's text from showing.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.Model.TeamRanking;
import cricket.liveline.cricbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ICCTeamRankingAdapter extends RecyclerView.Adapter<ICCTeamRankingAdapter.TeamRankingHolder> {

    private Context context;
    private ArrayList<TeamRanking> teams;

    public ICCTeamRankingAdapter(Context context, ArrayList<TeamRanking> teams) {
        this.context = context;
        this.teams = teams;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at 10. Example: 4 teams give 4 rows and 12 teams give 10, so entries past
        // index 9 are never bound.
        if (teams.size() < 10) {
            return teams.size();
        }
        return 10;
    }

    @Override
    public void onBindViewHolder(TeamRankingHolder holder, int i) {

        // Text Settings.
        holder.rank.setText("" + (i + 1));
        holder.name.setText(teams.get(i).getName());
        // StringBuilder.append takes the getMatches value whatever its type. Example: 25 gives
        // "Matches : 25".
        holder.matches.setText(new StringBuilder("Matches : ").append(teams.get(i).getMatches()).toString());
        holder.rating.setText(teams.get(i).getRating());
        holder.points.setText(teams.get(i).getPoints());

        // Image Settings.
        try {
            // The flag URL or path comes from getRflag, not from the team name.
            CommonFunctions.loadImage(teams.get(i).getRflag(), holder.image);
        } catch (Exception e) {

        }
    }

    @Override
    public TeamRankingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_team_ranking, viewGroup, false);
        return new TeamRankingHolder(v);
    }

    public class TeamRankingHolder extends RecyclerView.ViewHolder {

        private TextView rank;
        private CircleImageView image;
        private TextView name;
        private TextView matches;
        private TextView rating;
        private TextView points;
        private View line;

        public TeamRankingHolder(View itemView) {
            super(itemView);

            rank = itemView.findViewById(R.id.rank_icc_ranking_team);
            image = itemView.findViewById(R.id.image_icc_ranking_team);
            name = itemView.findViewById(R.id.name_icc_ranking_team);
            matches = itemView.findViewById(R.id.matches_icc_ranking_team);
            rating = itemView.findViewById(R.id.rating_icc_ranking_team);
            points = itemView.findViewById(R.id.points_icc_ranking_team);
            line = itemView.findViewById(R.id.line_item_team_ranking);

        }
    }
}

/*
 * Shows at most the top fifteen entries of a player ranking list, each with a rank, name, team,
 * rating and flag image. The rank text comes from the row position, not from the data, so the list
 * must already be ordered best first. The flag goes through CommonFunctions.loadImage, and if that
 * throws, the app icon is set as the image view's background.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.Model.PlayerRanking;
import cricket.liveline.cricbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ICCPlayerRankingAdapter extends RecyclerView.Adapter<ICCPlayerRankingAdapter.ICCPlayerRankingHolder> {

    private Context context;
    private ArrayList<PlayerRanking> players;

    public ICCPlayerRankingAdapter(Context context, ArrayList<PlayerRanking> players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at 15. Example: 8 players give 8 rows and 40 players give 15, so entries
        // past index 14 are never bound.
        if(players.size() < 15){
            return players.size();
        }
        return 15;
    }

    @Override
    public void onBindViewHolder(ICCPlayerRankingHolder holder, int i) {

        // Text Settings.
        holder.rank.setText(""+ (i + 1));
        holder.name.setText(players.get(i).getName());
        holder.team.setText(players.get(i).getTeam());
        holder.rating.setText(players.get(i).getRating());

        // Image Settings.
        try {
            CommonFunctions.loadImage(players.get(i).getFlag(), holder.image);
        }catch (Exception e){
            // Runs only when loadImage throws. It gives the row a fallback picture instead of
            // stopping the bind.
            holder.image.setBackgroundResource(R.drawable.app_icon);
        }

    }

    @Override
    public ICCPlayerRankingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_ranking, viewGroup, false);
        return new ICCPlayerRankingHolder(v);
    }

    public class ICCPlayerRankingHolder extends RecyclerView.ViewHolder {

        private TextView rank;
        private CircleImageView image;
        private TextView name;
        private TextView team;
        private TextView rating;

        public ICCPlayerRankingHolder(View itemView) {
            super(itemView);

            rank = itemView.findViewById(R.id.rank_icc_ranking);
            image = itemView.findViewById(R.id.image_icc_ranking);
            name = itemView.findViewById(R.id.name_icc_ranking);
            team = itemView.findViewById(R.id.team_icc_ranking);
            rating = itemView.findViewById(R.id.rating_icc_ranking);

        }
    }

}

/*
 * Shows a series points table in a RecyclerView, using one of two row layouts for every row: type
 * 1 fills played, won, lost, no-result, points, NRR and cup-rate cells, and type 2 fills series
 * played, played, won, lost, points and PCT. Each cell is set in its own try block, so a failing
 * value blanks or dashes only that cell. A team name comes from the row itself, then from the
 * activity's currTeamMap cache, then from the activity's mapDatabase through getTeamFullName. A
 * database miss starts a single team-map reload, guarded by the activity's isTeamAgainLoaded flag,
 * which the other series adapters also share.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PointTableInfoObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import java.util.List;

public class PointsTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SeriesDetailsActivity context;
    /**
     * Returned by getItemViewType for every position, so one adapter instance never mixes the two
     * layouts; only 1 and 2 have a layout in onCreateViewHolder.
     */
    private int type;
    private List<PointTableInfoObject> teams;

    private SharedPreferences sharedPreferences;

    public PointsTableAdapter(SeriesDetailsActivity context, List<PointTableInfoObject> teams, int type) {
        this.context = context;
        this.teams = teams;
        this.type = type;

        // Held only so getTeamFullName can pass it to CommonFunctions.loadTeamMap.
        sharedPreferences = context.getSharedPreferences("cricket.liveline.cricbuddy.prefs", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 uses the limited-overs layout with NR, NRR and cup-rate columns, and type 2 uses
        // the test layout with series-played and PCT columns.
        if(viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_points_table, parent, false);
            return new PointsTableHolder(view);
        } else if(viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_points_table_test, parent, false);
            return new PointsTableHolderTest(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                PointsTableHolder pointsTableHolder = (PointsTableHolder) holder;

                try {
                    // A blank or whitespace-only team_name falls back to the cached full name for
                    // team_fkey, and then to a database lookup that fills that cache for later
                    // binds.
                    if (teams.get(position).getTeam_name() == null || teams.get(position).getTeam_name().trim().equals(""))
                        if (context.currTeamMap.containsKey(teams.get(position).getTeam_fkey()))
                            pointsTableHolder.name.setText(context.currTeamMap.get(teams.get(position).getTeam_fkey()));
                        else
                            pointsTableHolder.name.setText(getTeamFullName(teams.get(position).getTeam_fkey()));
                    else
                        pointsTableHolder.name.setText(teams.get(position).getTeam_name());
                } catch (Exception e) {
                    // Any exception during name resolution, such as a null row, leaves the name
                    // empty rather than showing a dash like the stat cells.
                    pointsTableHolder.name.setText("");
                }
                try {
                    // Each stat sits in its own try so that one bad value shows "-" only in its
                    // own cell while the rest of the row still binds.
                    pointsTableHolder.play.setText(teams.get(position).getP());
                } catch (Exception e) {
                    pointsTableHolder.play.setText("-");
                }
                try {
                    pointsTableHolder.win.setText(teams.get(position).getW());
                } catch (Exception e) {
                    pointsTableHolder.win.setText("-");
                }
                try {
                    pointsTableHolder.lose.setText(teams.get(position).getL());
                } catch (Exception e) {
                    pointsTableHolder.lose.setText("-");
                }
                try {
                    pointsTableHolder.noResult.setText(teams.get(position).getNR());
                } catch (Exception e) {
                    pointsTableHolder.noResult.setText("-");
                }
                try {
                    pointsTableHolder.points.setText(teams.get(position).getPts());
                } catch (Exception e) {
                    pointsTableHolder.points.setText("-");
                }
                try {
                    pointsTableHolder.NRR.setText(teams.get(position).getNRR());
                } catch (Exception e) {
                    pointsTableHolder.NRR.setText("-");
                }
                try {
                    pointsTableHolder.cupRate.setText(teams.get(position).getCuprate());
                } catch (Exception e) {
                    pointsTableHolder.cupRate.setText("-");
                }

                // The divider is hidden only on the last row, and shown again when a recycled
                // last-row view is bound to a middle row.
                if(position == teams.size() - 1)
                    pointsTableHolder.line.setVisibility(View.GONE);
                else
                    pointsTableHolder.line.setVisibility(View.VISIBLE);
                break;
            case 2:
                PointsTableHolderTest pointsTableHolderTest = (PointsTableHolderTest) holder;

                try {
                    // Same three-step name resolution as the type 1 row.
                    if (teams.get(position).getTeam_name() == null || teams.get(position).getTeam_name().trim().equals(""))
                        if (context.currTeamMap.containsKey(teams.get(position).getTeam_fkey()))
                            pointsTableHolderTest.name.setText(context.currTeamMap.get(teams.get(position).getTeam_fkey()));
                        else
                            pointsTableHolderTest.name.setText(getTeamFullName(teams.get(position).getTeam_fkey()));
                    else
                        pointsTableHolderTest.name.setText(teams.get(position).getTeam_name());
                } catch (Exception e) {
                    pointsTableHolderTest.name.setText("");
                }
                try {
                    // Removes one trailing '*' and writes the result back into the model, so later
                    // rebinds of this row see the stripped value: "3*" becomes "3". An empty
                    // string makes charAt(-1) throw, and a null value throws as well; both cases
                    // show "-".
                    if(teams.get(position).getSeries_played().charAt(teams.get(position).getSeries_played().length() - 1) == '*'){
                        teams.get(position).setSeries_played(teams.get(position).getSeries_played().substring(0,teams.get(position).getSeries_played().length() - 1));
                    }
                    pointsTableHolderTest.series.setText(teams.get(position).getSeries_played());
                } catch (Exception e) {
                    pointsTableHolderTest.series.setText("-");
                }
                try {
                    pointsTableHolderTest.play.setText(teams.get(position).getP());
                } catch (Exception e) {
                    pointsTableHolderTest.play.setText("-");
                }
                try {
                    pointsTableHolderTest.win.setText(teams.get(position).getW());
                } catch (Exception e) {
                    pointsTableHolderTest.win.setText("-");
                }
                try {
                    pointsTableHolderTest.lose.setText(teams.get(position).getL());
                } catch (Exception e) {
                    pointsTableHolderTest.lose.setText("-");
                }
                try {
                    pointsTableHolderTest.points.setText(teams.get(position).getPts());
                } catch (Exception e) {
                    pointsTableHolderTest.points.setText("-");
                }
                try {
                    // The PCT value goes into the view with the cup-rate id, which the test holder
                    // binds as PCT.
                    pointsTableHolderTest.PCT.setText(teams.get(position).getPCT());
                } catch (Exception e) {
                    pointsTableHolderTest.PCT.setText("-");
                }

                // Hides the divider on the last row only, as in the type 1 branch.
                if(position == teams.size() - 1)
                    pointsTableHolderTest.line.setVisibility(View.GONE);
                else
                    pointsTableHolderTest.line.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * Returns "" for a null context or a blank key. On a database hit it stores the full name in
     * currTeamMap, so the next bind of the same key skips the database. On a miss it returns ""
     * for this bind and starts loadTeamMap only if the activity flag is still false, so all
     * adapters sharing that activity trigger at most one reload.
     */
    private String getTeamFullName(String key) {
        if(context == null || key == null || key.trim().equals(""))
            return "";

        TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(context.mapDatabase, key);

        if(team == null) {
            if(!context.isTeamAgainLoaded) {
                context.isTeamAgainLoaded = true;
                CommonFunctions.loadTeamMap(sharedPreferences, context.mapDatabase, context.apiRequest, context);
            }
            return "";
        }

        context.currTeamMap.put(key, team.getFullName());
        return team.getFullName();
    }

    public class PointsTableHolder extends RecyclerView.ViewHolder{
        /**
         * View references are looked up once per holder so that binding does no findViewById
         * calls.
         */
        private TextView name, play, win, lose, noResult, points, NRR, cupRate;
        private View line;

        public PointsTableHolder(@NonNull View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.name_item_points_table);
            this.play = itemView.findViewById(R.id.play_item_points_table);
            this.win = itemView.findViewById(R.id.win_item_points_table);
            this.lose = itemView.findViewById(R.id.lose_item_points_table);
            this.noResult = itemView.findViewById(R.id.no_result_item_points_table);
            this.points = itemView.findViewById(R.id.points_item_points_table);
            this.NRR = itemView.findViewById(R.id.nrr_item_points_table);
            this.cupRate = itemView.findViewById(R.id.cup_rate_item_points_table);
            this.line = itemView.findViewById(R.id.line_item_points_table);
        }
    }

    public class PointsTableHolderTest extends RecyclerView.ViewHolder{
        /**
         * PCT is bound to the cup-rate id, so the test layout reuses that id for its percentage
         * column.
         */
        private TextView name, series, play, win, lose, points, PCT;
        private View line;

        public PointsTableHolderTest(@NonNull View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.name_item_points_table);
            this.series = itemView.findViewById(R.id.series_won);
            this.play = itemView.findViewById(R.id.play_item_points_table);
            this.win = itemView.findViewById(R.id.win_item_points_table);
            this.lose = itemView.findViewById(R.id.lose_item_points_table);
            this.points = itemView.findViewById(R.id.points_item_points_table);
            this.PCT = itemView.findViewById(R.id.cup_rate_item_points_table);
            this.line = itemView.findViewById(R.id.line_item_points_table);
        }
    }
}

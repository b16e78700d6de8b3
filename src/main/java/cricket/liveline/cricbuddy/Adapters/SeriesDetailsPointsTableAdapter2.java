package cricket.liveline.cricbuddy.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PointTableInfoObject;
import cricket.liveline.cricbuddy.Model.PointsTable;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer list with one row per points-table group: the group name and a nested list of its teams,
 * built by PointsTableAdapter.
 */
public class SeriesDetailsPointsTableAdapter2 extends RecyclerView.Adapter<SeriesDetailsPointsTableAdapter2.PointsTableGroupHolder> {

    /**
     * Typed as the activity, not a plain Context, and passed on to PointsTableAdapter.
     */
    private SeriesDetailsActivity context;
    private ArrayList<PointsTable> pointsTables;

    public SeriesDetailsPointsTableAdapter2(SeriesDetailsActivity context, ArrayList<PointsTable> pointsTables) {
        this.context = context;
        this.pointsTables = pointsTables;
    }

    @Override
    public int getItemCount() {
        // Reads the list passed in on every call, so changes to that same list show after a
        // notify.
        return pointsTables.size();
    }

    @Override
    public void onBindViewHolder(PointsTableGroupHolder holder, int i) {

        holder.name.setText(pointsTables.get(i).getSeriesName());

        // A group without rows (pt_info absent) gets an empty list.
        List<PointTableInfoObject> teams = pointsTables.get(i).getTeams();
        if (teams == null) {
            teams = new ArrayList<>();
        }

        // Format "3" (Test, as in CommonFunctions.getMatchTypeWithoutN) gets the series/PCT columns
        // (type 2); every other format the limited-overs columns (type 1).
        int type = 1;
        // The first team's format decides for the whole group. The size and null checks keep an
        // empty or unformatted group on type 1, and trim lets " 3" match.
        if (teams.size() > 0 && teams.get(0).getFormat_type() != null && teams.get(0).getFormat_type().trim().equals("3")) {
            type = 2;
        }

        // A new adapter on every bind, so a recycled holder never keeps the rows of the group it
        // showed before.
        PointsTableAdapter pointsTableAdapter = new PointsTableAdapter(context, teams, type);
        // The nested list never scrolls on its own, so all vertical scrolling is left to the outer
        // list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // A fresh pool per group, so type 1 and type 2 holders are never shared between groups.
        holder.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        holder.recyclerView.setAdapter(pointsTableAdapter);
    }

    @Override
    public PointsTableGroupHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_points_table_group, viewGroup, false);
        return new PointsTableGroupHolder(v);
    }

    public class PointsTableGroupHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private RecyclerView recyclerView;

        public PointsTableGroupHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name_item_points_table_group);
            recyclerView = itemView.findViewById(R.id.recycler_view_item_points_table_group);
        }
    }
}

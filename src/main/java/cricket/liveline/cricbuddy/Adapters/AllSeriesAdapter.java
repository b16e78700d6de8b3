/*
 * Shows a vertical list of month groups, each with a month heading and a nested RecyclerView run
 * by AllSeriesInnerAdapter over that month's series. Each bind builds a new inner adapter, a
 * linear layout manager that does not scroll and its own view pool, so the nested list lays out at
 * full height inside the outer list. The public isClicked flag is passed to every inner adapter
 * through this, so one tap in any group blocks navigation from all groups until
 * setIsClicked(false) is called.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Model.SeriesData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class AllSeriesAdapter extends RecyclerView.Adapter<AllSeriesAdapter.AllSeriesHolder> {

    private Context context;
    private ArrayList<SeriesData> seriesData;
    /**
     * Shared tap guard. It starts false and is read and set by each inner adapter given this
     * instance.
     */
    public boolean isClicked;

    public AllSeriesAdapter(Context context, ArrayList<SeriesData> seriesData) {
        this.context = context;
        this.seriesData = seriesData;
        isClicked = false;
    }

    @Override
    public int getItemCount() {
        return seriesData.size();
    }

    @Override
    public void onBindViewHolder(AllSeriesHolder holder, int i) {

        holder.month.setText(seriesData.get(i).getSeriesMonth());

        AllSeriesInnerAdapter allSeriesInnerAdapter = new AllSeriesInnerAdapter(context, seriesData.get(i).getSeries(), this);
        // With vertical scrolling turned off, the outer list does all the scrolling and every
        // inner row is shown.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // A separate pool per bind stops inner row views from being shared between month groups.
        holder.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        holder.recyclerView.setAdapter(allSeriesInnerAdapter);
    }

    @Override
    public AllSeriesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_all_series, viewGroup, false);
        return new AllSeriesHolder(v);
    }

    public class AllSeriesHolder extends RecyclerView.ViewHolder {

        private TextView month;
        private RecyclerView recyclerView;

        public AllSeriesHolder(View itemView) {
            super(itemView);

            month = itemView.findViewById(R.id.month_item_all_series);
            recyclerView = itemView.findViewById(R.id.recycler_view_inner_all_series);

            // The listener body is empty, so a tap on the month heading row itself has no effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }

    // This method is to notify if any viewHolder is clicked.
    public void setIsClicked(boolean isClicked){
        // Inner adapters call this with true just before they start the detail screen.
        this.isClicked = isClicked;
    }

}

/*
 * Lists the series in one month group as name and duration rows, hiding the divider under the last
 * row. A tap first checks the owning AllSeriesAdapter's isClicked flag. Only when the flag is
 * false does it set the flag and start SeriesDetailsActivity with the series id, its name and the
 * id again as extras. The flag lives on the outer adapter, so all inner adapters built by one
 * outer list share the same guard.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.Model.Series;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class AllSeriesInnerAdapter extends RecyclerView.Adapter<AllSeriesInnerAdapter.AllSeriesInnerHolder> {

    private Context context;
    private ArrayList<Series> series;
    /**
     * Outer adapter whose isClicked flag gates navigation. It is shared by every inner adapter
     * built for the same outer list.
     */
    private AllSeriesAdapter allSeriesAdapter;

    public AllSeriesInnerAdapter(Context context, ArrayList<Series> series, AllSeriesAdapter allSeriesAdapter) {
        this.context = context;
        this.series = series;
        this.allSeriesAdapter = allSeriesAdapter;
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    @Override
    public void onBindViewHolder(AllSeriesInnerHolder holder, int i) {

        holder.seriesName.setText(series.get(i).getSeries_name());
        holder.seriesDuration.setText(series.get(i).getTime_period());

        // Example: with three series, only position 2 hides its divider line.
        if (i == series.size() - 1) {
            holder.line.setVisibility(View.GONE);
        }

    }

    @Override
    public AllSeriesInnerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_all_series_inner, viewGroup, false);
        return new AllSeriesInnerHolder(v);
    }

    public class AllSeriesInnerHolder extends RecyclerView.ViewHolder {

        private TextView seriesName;
        private TextView seriesDuration;
        private View line;

        public AllSeriesInnerHolder(View itemView) {
            super(itemView);

            seriesName = itemView.findViewById(R.id.name_item_all_series_inner);
            seriesDuration = itemView.findViewById(R.id.duration_item_all_series_inner);
            line = itemView.findViewById(R.id.line_all_series_inner);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checking the flag and then setting it stops a quick double tap from
                    // launching two detail screens.
                    if (!allSeriesAdapter.isClicked) {

                        allSeriesAdapter.setIsClicked(true);

                        Intent intent = new Intent(context, SeriesDetailsActivity.class);
                        // getAdapterPosition gives the holder's position at tap time, not the
                        // position it was first bound at.
                        intent.putExtra("seriesID", series.get(getAdapterPosition()).getId());
                        intent.putExtra("seriesName", series.get(getAdapterPosition()).getSeries_name());
                        // The "seriesFKey" extra carries the same getId value as "seriesID".
                        intent.putExtra("seriesFKey", series.get(getAdapterPosition()).getId());
                        context.startActivity(intent);
                    }
                }
            });

        }
    }

}

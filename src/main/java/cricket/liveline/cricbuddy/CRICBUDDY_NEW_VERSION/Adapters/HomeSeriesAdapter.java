/*
 * Lists series on the home screen. Each row holds only a series name, looked up by the row's sf
 * key through CommonFunctions.getSeriesFromDB on the home activity's mapDatabase. A found name is
 * cached into homeActivity.currSeriesMap. A miss shows a blank name and, once per home activity,
 * starts a reload of the series map using this adapter's shared preferences. Tapping a row opens
 * SeriesDetailsActivity with the series id, name and key, gated by the public isClicked flag.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesHome2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class HomeSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SeriesHome2> seriesHomes;
    /**
     * Set true on the first tap; this class clears it only when the tap handler throws, so other
     * code must reset it to allow another launch.
     */
    public boolean isClicked;
    private HomeActivity homeActivity;
    private SharedPreferences sharedPreferences;

    public HomeSeriesAdapter(Context context, ArrayList<SeriesHome2> seriesHomes, HomeActivity homeActivity) {
        this.context = context;
        this.seriesHomes = seriesHomes;
        this.homeActivity=homeActivity;
        isClicked=false;
        // The constructor dereferences homeActivity here, so it must not be null even though
        // getSeries checks for null.
        sharedPreferences=homeActivity.getSharedPreferences("cricket.liveline.cricbuddy.prefs",Context.MODE_PRIVATE);
    }

    private String getSeries(String s){
        if(homeActivity!=null && s!=null){
            String series=CommonFunctions.getSeriesFromDB(homeActivity.mapDatabase,s);
            // An empty result counts as a miss: the row shows "" until the data is reloaded and
            // the row is bound again.
            if(series.equals("")){
                // isSeriesAgainLoaded lives on the activity, so only one reload starts per
                // activity, however many rows miss.
                if(!homeActivity.isSeriesAgainLoaded){
                    homeActivity.isSeriesAgainLoaded=true;
                    CommonFunctions.loadSeriesMap(sharedPreferences,homeActivity.mapDatabase,homeActivity.apiRequest,homeActivity);
                }
                return "";
            }else{
                // Each hit is written into the activity's map, keyed by the sf value.
                homeActivity.currSeriesMap.put(s,series);
                return series;
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return seriesHomes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            final SeriesHolder seriesHolder = (SeriesHolder) holder;
            // The name is looked up again on every bind, so a row picks up names that arrive after
            // a reload.
            seriesHolder.seriesName.setText(getSeries(seriesHomes.get(position).getSf()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_series, parent, false);
            return new SeriesHolder(view);
        }

        // getItemViewType always returns 1, so this null branch is not reached through it.
        return null;
    }

    public class SeriesHolder extends RecyclerView.ViewHolder{
        private TextView seriesName;
        public SeriesHolder(View itemView) {
            super(itemView);
            seriesName=itemView.findViewById(R.id.series_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Blocks repeat taps while the flag is set.
                        if(!isClicked){ //if its not clicked yet then turn it to clicked and execute the view
                            isClicked=true;
                            Intent intent=new Intent(context, SeriesDetailsActivity.class);
                            intent.putExtra("seriesID",seriesHomes.get(getAdapterPosition()).getId());
                            // The name is resolved again through getSeries, so it can be "" and
                            // can trigger the one-time reload.
                            intent.putExtra("seriesName",getSeries(seriesHomes.get(getAdapterPosition()).getSf()));
                            intent.putExtra("seriesFKey",seriesHomes.get(getAdapterPosition()).getSf());
                            context.startActivity(intent);
                        }
                    }catch(Exception e){
                        isClicked=false;
                    }
                }
            });
        }
    }
}

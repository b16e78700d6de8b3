/*
 * A RecyclerView adapter that shows one row per Stats entry, with the player's image, player name,
 * team name, value and a unit word for the stat code. Player and team ids are turned into names
 * through the caches held on SeriesDetailsActivity (currPlayerMap, currTeamMap). On a cache miss
 * the name comes from the activity's mapDatabase through CommonFunctions. If the database has no
 * entry either, the row shows a blank name and the activity's map is reloaded once. Tapping the
 * image or the name opens PlayerActivity for that row's player.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Stats;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class SeriesStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to read the image base URL string, inflate rows and start PlayerActivity.
     */
    private Context context;
    private ArrayList<Stats> stats;
    /**
     * Owns the name caches, the database handle, the request object and the one-shot reload flags
     * that the lookup methods below read and change.
     */
    private SeriesDetailsActivity activity;
    private SharedPreferences sharedPreferences;

    public SeriesStatsAdapter(Context context, ArrayList<Stats> stats, SeriesDetailsActivity activity) {
        this.context = context;
        this.stats = stats;
        this.activity = activity;
        // The preferences are opened once here and passed to every map reload call.
        sharedPreferences=activity.getSharedPreferences("cricket.liveline.cricbuddy.prefs",Context.MODE_PRIVATE);
    }

    /**
     * Called only after a cache miss. An empty result from the database means the player is
     * unknown. The first such miss sets isPlayerAgainLoaded and asks CommonFunctions to reload the
     * player map. Nothing here resets the flag, so later misses only return "" and leave the row
     * blank.
     */
    private String getPlayerFromDatabase(String playerId){
        if(activity==null || playerId==null || playerId.trim().equals(""))
            return "";
        String playerName= CommonFunctions.getPlayerFromDB(activity.mapDatabase,playerId);
        if(playerName.equals("")){
            if(!activity.isPlayerAgainLoaded){
                activity.isPlayerAgainLoaded=true;
                CommonFunctions.loadPlayerMap(sharedPreferences,activity.mapDatabase,activity.apiRequest,activity);
            }
            return "";
        }
        // Caching a hit lets later binds of the same id skip the database.
        activity.currPlayerMap.put(playerId,playerName);
        return playerName;
    }

    /**
     * Blank or null ids return "" before the cache is touched, so no lookup or reload is started
     * for them.
     */
    private String getPlayerName(String playerId){
        if(activity==null || playerId==null || playerId.trim().equals(""))
            return "";
        if(activity.currPlayerMap.containsKey(playerId))
            return activity.currPlayerMap.get(playerId);
        else return getPlayerFromDatabase(playerId);
    }

    /**
     * A null team means the database has no entry for it. That triggers the same one-shot reload
     * as for players, guarded by isTeamAgainLoaded.
     */
    private String getTeamFromDB(String teamId){
        if(activity==null || teamId==null || teamId.trim().equals(""))
            return "";
        TeamNameFromDatabase team= CommonFunctions.getTeamFromDB(activity.mapDatabase,teamId);
        if(team==null){
            if(!activity.isTeamAgainLoaded){
                activity.isTeamAgainLoaded=true;
                CommonFunctions.loadTeamMap(sharedPreferences,activity.mapDatabase,activity.apiRequest,activity);
            }
            return "";
        }
        // Both puts use the same key, so the second overwrites the first and the cache ends up
        // holding the full name, which matches the return value.
        activity.currTeamMap.put(teamId,team.getName());
        activity.currTeamMap.put(teamId,team.getFullName());
        return team.getFullName();
    }

    /**
     * Checks the cache first and uses the database only when the id is missing from it.
     */
    private String getTeamName(String teamId){
        if(activity==null || teamId==null || teamId.trim().equals(""))
            return "";
        if(activity.currTeamMap.containsKey(teamId))
            return activity.currTeamMap.get(teamId);
        else return getTeamFromDB(teamId);
    }

    @Override
    public int getItemCount() {
        return stats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so every row is built and bound as a StatsHolder.
        return 1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType=holder.getItemViewType();
        if(viewType==1){
            StatsHolder statsHolder=(StatsHolder) holder;
            // Each field is set inside its own try block, so an exception while setting one field
            // still lets the other fields be set.
            try{
                // The image URL is the PLAYER_IMAGE_BASE_URL string resource, then the player id,
                // then ".png".
                CommonFunctions.loadImage(context.getString(R.string.PLAYER_IMAGE_BASE_URL)+stats.get(position).getPf()+".png",statsHolder.playerImage);
            }catch (Exception ignored){ }
            try{
                statsHolder.playerName.setText(getPlayerName(stats.get(position).getPf()));
            }catch (Exception ignored){ }
            try{
                statsHolder.teamName.setText(getTeamName(stats.get(position).getTf()));
            }catch (Exception ignored){ }
            try{
                statsHolder.value.setText(stats.get(position).getV());
            }catch (Exception ignored){ }
            try{
                // Maps stat codes to unit words; "mr" and "hs" both read "runs". An unknown code
                // clears the text, as does a null code.
                String statType=stats.get(position).getName();
                if(statType!=null){
                    if(statType.equals("mw"))
                        statsHolder.type.setText("wickets");
                    else if (statType.equals("mr"))
                        statsHolder.type.setText("runs");
                    else if (statType.equals("ms"))
                        statsHolder.type.setText("sixes");
                    else if (statType.equals("hs"))
                        statsHolder.type.setText("runs");
                    else statsHolder.type.setText("");
                }
                else statsHolder.type.setText("");
            }catch (Exception ignored){ }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the only type getItemViewType returns, and it inflates item_series_stats.
        if(viewType==1)
            return new StatsHolder(LayoutInflater.from(context).inflate(R.layout.item_series_stats,parent,false));
        else return null;
    }

    /**
     * Holds the five row views, and sets the click listeners once for each holder rather than on
     * each bind.
     */
    public class StatsHolder extends RecyclerView.ViewHolder {
        private TextView playerName,teamName,value,type;
        private ImageView playerImage;

        public StatsHolder(@NonNull View itemView) {
            super(itemView);
            playerImage=itemView.findViewById(R.id.player_image);
            playerName=itemView.findViewById(R.id.player_name);
            teamName=itemView.findViewById(R.id.team_name);
            value=itemView.findViewById(R.id.value);
            type=itemView.findViewById(R.id.type);

            // The position is read when the tap happens, so a recycled holder opens the player of
            // the row it now shows. If the holder has no position, getAdapterPosition returns -1,
            // stats.get throws, and the catch block means no activity is started.
            playerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int position=getAdapterPosition();
                        Intent intent=new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID",stats.get(position).getPf());
                        // The name may be "" when the id is not yet resolved, and country is
                        // always sent empty.
                        intent.putExtra("playerName",getPlayerName(stats.get(position).getPf()));
                        intent.putExtra("country","");
                        context.startActivity(intent);
                    }catch (Exception ignored){}
                }
            });

            // Does the same as the image listener, so tapping either view opens the same player.
            playerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int position=getAdapterPosition();
                        Intent intent=new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID",stats.get(position).getPf());
                        intent.putExtra("playerName",getPlayerName(stats.get(position).getPf()));
                        intent.putExtra("country","");
                        context.startActivity(intent);
                    }catch (Exception ignored){}
                }
            });
        }
    }

}

/*
 * Shows a match's playing eleven as a list of rows, one per player ID, each with a photo and a
 * name labelled for captain and wicket-keeper. Names come from a shared map kept by the match
 * activity, then from a database lookup. A lookup that fails returns an empty name and starts a
 * single reload of the player map. Tapping the bat or ball text opens a form bottom sheet for that
 * player. Tapping the name or photo opens the player's own screen.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.BottomSheets.FormBottomSheet;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.InfoModel;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

/**
 * Has a single row kind: getItemViewType returns 1 for every position, and both onCreateViewHolder
 * and onBindViewHolder act only on that value.
 */
public class Playing11Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Player IDs in display order. Each ID is also used for the image file name and the name
     * lookup.
     */
    private ArrayList<String> players;
    private MatchActivity activity;
    /**
     * Set here and by setNewIDs, but the labels in onBindViewHolder are worked out from
     * activity.infoModel.
     */
    private String team1CaptainID;
    private String team2CaptainID;
    private String team1WicketKeeperID;
    private String team2WicketKeeperID;
    /**
     * The app's private preferences, passed to CommonFunctions.loadPlayerMap when a name lookup
     * fails.
     */
    private SharedPreferences sharedPreferences;

    public class Playing11Holder extends RecyclerView.ViewHolder{
        private ImageView playerImage;
        private TextView playerName;
        private TextView bat;
        private TextView ball;
        public Playing11Holder(@NonNull View itemView) {
            super(itemView);

            playerImage = itemView.findViewById(R.id.image);
            playerName = itemView.findViewById(R.id.player_name);
            bat = itemView.findViewById(R.id.player_bat);
            ball = itemView.findViewById(R.id.player_ball);

            // Bat and ball taps build the same bundle and differ only in the "type" value: 1 for
            // bat and 0 for ball.
            bat.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    try {
                        // If the holder is not bound, getAdapterPosition gives -1, so players.get
                        // throws. The catch below then drops the tap.
                        int pos = getAdapterPosition();
                        Bundle bundle = new Bundle();
                        bundle.putString("id",players.get(pos));
                        bundle.putString("name",getPlayerName(players.get(pos)));
                        bundle.putInt("type",1);
                        bundle.putString("baseURL",activity.getString(R.string.PLAYER_IMAGE_BASE_URL));
                        FormBottomSheet formBottomSheet = new FormBottomSheet();
                        formBottomSheet.setArguments(bundle);
                        formBottomSheet.show(activity.getSupportFragmentManager(),"FormBottomSheet");
                        // The Handler is created on the thread handling the click. It hands the
                        // activity to the sheet 300 ms after show has been called, not at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                formBottomSheet.setActivity(activity);
                            }
                        },300);
                    } catch (Exception e) {

                    }
                }
            });

            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int pos = getAdapterPosition();
                        Bundle bundle = new Bundle();
                        bundle.putString("id",players.get(pos));
                        bundle.putString("name",getPlayerName(players.get(pos)));
                        bundle.putInt("type",0);
                        bundle.putString("baseURL",activity.getString(R.string.PLAYER_IMAGE_BASE_URL));
                        FormBottomSheet formBottomSheet = new FormBottomSheet();
                        formBottomSheet.setArguments(bundle);
                        formBottomSheet.show(activity.getSupportFragmentManager(),"FormBottomSheet");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                formBottomSheet.setActivity(activity);
                            }
                        },300);
                    } catch (Exception e) {

                    }
                }
            });

            // The name and photo listeners are identical. Each starts PlayerActivity with the ID,
            // the resolved name and an empty country.
            playerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = getAdapterPosition();

                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID",players.get(pos));
                        intent.putExtra("playerName",getPlayerName(players.get(pos)));
                        intent.putExtra("country","");
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            playerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = getAdapterPosition();

                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID",players.get(pos));
                        intent.putExtra("playerName",getPlayerName(players.get(pos)));
                        intent.putExtra("country","");
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Copies the four role IDs out of infoModel at build time. The caller must pass a non-null
     * infoModel and activity, or this throws here.
     */
    public Playing11Adapter(Context context, ArrayList<String> players, MatchActivity activity, InfoModel infoModel) {
        this.context = context;
        this.players = players;
        this.activity = activity;
        team1CaptainID = infoModel.getTeam1CaptainID();
        team2CaptainID = infoModel.getTeam2CaptainID();
        team1WicketKeeperID = infoModel.getTeam1WicketKeeperID();
        team2WicketKeeperID = infoModel.getTeam2WicketKeeperID();
        sharedPreferences = activity.getSharedPreferences("cricket.liveline.cricbuddy.prefs",Context.MODE_PRIVATE);
    }

    /**
     * Reads a player's name for the ID from activity.mapDatabase. A hit is stored in
     * activity.currPlayerMap so later lookups skip the database. A miss returns "". The
     * isPlayerAgainLoaded flag on the activity lets only the first miss start loadPlayerMap, even
     * across other adapters that share that activity.
     */
    private String getPlayerFromDatabase(String playerID) {
        if(activity!=null && playerID!=null && !playerID.trim().equals(""))
        {
            String player =  CommonFunctions.getPlayerFromDB(activity.mapDatabase,playerID);
            // Calls equals on the result directly, so this relies on getPlayerFromDB returning a
            // non-null string.
            if(player.equals("")) {
                if(!activity.isPlayerAgainLoaded)
                {
                    activity.isPlayerAgainLoaded = true;
                    CommonFunctions.loadPlayerMap(sharedPreferences,activity.mapDatabase,activity.apiRequest,activity);
                }
                return "";
            }

            else {
                activity.currPlayerMap.put(playerID,player);
                return player;
            }

        }

        return "";

    }

    /**
     * Checks the in-memory map first, then falls back to the database path. A null or blank ID, or
     * a missing activity, gives "". So a row can show an empty name, or a name with only a role
     * suffix such as " (c)".
     */
    private String getPlayerName(String playerID) {
        if(activity!=null && playerID!=null && !playerID.trim().equals(""))
        {
            //searching in activity.currPlayerMap
            if(activity.currPlayerMap.containsKey(playerID))
            {
                return activity.currPlayerMap.get(playerID);
            }
            else {
                return getPlayerFromDatabase(playerID);
            }
        }

        return "";
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // The count follows the live list. If the caller changes players, it must notify the
        // adapter, or positions and count will not match.
        return players.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        if(viewType==1)
        {
            Playing11Holder p = (Playing11Holder) holder;
            try {
                // The URL is the base string resource, then the raw ID, then ".png". For example,
                // base ".../players/" and ID "42" give ".../players/42.png".
                CommonFunctions.loadImage(context.getString(R.string.PLAYER_IMAGE_BASE_URL) + players.get(position) + ".png",p.playerImage);
            } catch (Exception e) {

            }

            try {
                String name = getPlayerName(players.get(position));
                // The branches add at most one suffix. Team 1 captain gets " (c & wk)" if they are
                // also team 1 keeper, otherwise " (c)". Any other player is checked in this order:
                // team 1 keeper gives " (wk)"; team 2 captain gives " (c & wk)" or " (c)"; team 2
                // keeper gives " (wk)". For example, ID "7" as team 2 captain and keeper, named
                // "Ravi", shows "Ravi (c & wk)".
                if(!players.get(position).equals(activity.infoModel.getTeam1CaptainID()))
                {
                    if(players.get(position).equals(activity.infoModel.getTeam1WicketKeeperID()))
                        name = name + " (wk)";
                    else if(players.get(position).equals(activity.infoModel.getTeam2CaptainID()))
                    {
                        if(players.get(position).equals(activity.infoModel.getTeam2WicketKeeperID()))
                        {
                            name = name + " (c & wk)";
                        }
                        else {
                            name = name + " (c)";
                        }
                    }
                    else if(players.get(position).equals(activity.infoModel.getTeam2WicketKeeperID()))
                    {
                        name = name + " (wk)";
                    }
                }
                else
                {
                    if(players.get(position).equals(activity.infoModel.getTeam1WicketKeeperID()))
                        name = name + " (c & wk)";
                    else {
                        name = name + " (c)";
                    }
                }

                // An exception in the labelling, for example a null infoModel on the activity,
                // skips setText. The recycled view then keeps its old name.
                p.playerName.setText(name);
            } catch (Exception e) {

            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Since getItemViewType is fixed at 1, the null return below is never reached with the
        // current view types.
        if(viewType==1)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_playing_11,parent,false);
            return new Playing11Holder(view);
        }

        return null;
    }

    /**
     * Replaces the stored role IDs with those from a fresh model. It does not rebind rows, so the
     * caller must notify the adapter to refresh what is shown.
     */
    public void setNewIDs(InfoModel infoModel) {
        team1CaptainID = infoModel.getTeam1CaptainID();
        team2CaptainID = infoModel.getTeam2CaptainID();
        team1WicketKeeperID = infoModel.getTeam1WicketKeeperID();
        team2WicketKeeperID = infoModel.getTeam2WicketKeeperID();
    }
}

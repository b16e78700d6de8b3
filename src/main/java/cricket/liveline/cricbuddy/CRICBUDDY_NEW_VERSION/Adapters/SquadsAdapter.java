/*
 * An expandable-list adapter in which each group is a Squad, shown as a team-name header, and each
 * child is one player id from that squad. Names are resolved through the same
 * SeriesDetailsActivity caches, database and one-shot reload flags used by SeriesStatsAdapter, so
 * a reload started by either adapter sets the shared flag for both. A child's label is the
 * player's name with " (c)" added for the squad's first captain entry and " (wk)" added for a
 * wicketkeeper. Tapping a child opens PlayerActivity for that player.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.Model.Squad;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class SquadsAdapter extends BaseExpandableListAdapter {
    /**
     * The activity serves as the Context for inflating views and starting activities, and it also
     * owns the name caches and reload flags.
     */
    private SeriesDetailsActivity context;
    private ArrayList<Squad> squads;
    private SharedPreferences sharedPreferences;

    public SquadsAdapter(SeriesDetailsActivity context, ArrayList<Squad> squads) {
        this.context = context;
        this.squads = squads;
        sharedPreferences=context.getSharedPreferences("cricket.liveline.cricbuddy.prefs",Context.MODE_PRIVATE);
    }

    /**
     * Checks the cache first. On a miss it goes to the database, which may start the one-time
     * player map reload.
     */
    private String getPlayer(String playerId){
        if(context==null || playerId==null || playerId.trim().equals(""))
            return "";
        if(context.currPlayerMap.containsKey(playerId))
            return context.currPlayerMap.get(playerId);
        else return getPlayerFromDB(playerId);
    }

    /**
     * An empty database result starts the player map reload only while isPlayerAgainLoaded is
     * false, and it returns "" every time. Only found names are cached.
     */
    private String getPlayerFromDB(String playerId){
        if(context==null || playerId==null || playerId.trim().equals(""))
            return "";
        String playerName= CommonFunctions.getPlayerFromDB(context.mapDatabase,playerId);
        if(playerName.equals("")){
            if(!context.isPlayerAgainLoaded){
                context.isPlayerAgainLoaded=true;
                CommonFunctions.loadPlayerMap(sharedPreferences,context.mapDatabase,context.apiRequest, context);
            }
            return "";
        }
        context.currPlayerMap.put(playerId,playerName);
        return playerName;
    }

    /**
     * Unlike getPlayer, this goes straight to the database. The cache check is done by the caller,
     * getGroupView. A miss starts the one-time team map reload, and a hit caches the full name.
     */
    private String getTeamName(String teamId){
        if(context==null || teamId==null || teamId.trim().equals(""))
            return "";
        TeamNameFromDatabase team= CommonFunctions.getTeamFromDB(context.mapDatabase,teamId);
        if(team==null){
            if(!context.isTeamAgainLoaded){
                context.isTeamAgainLoaded=true;
                CommonFunctions.loadTeamMap(sharedPreferences,context.mapDatabase,context.apiRequest, context);
            }
            return "";
        }
        context.currTeamMap.put(teamId,team.getFullName());
        return team.getFullName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return squads.get(groupPosition).getPlayers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // For example, group 2, child 5 gives id 205.
        return groupPosition*100+childPosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one, and inflates item_squad_inner only when there
        // is none.
        if(convertView==null)
            convertView= LayoutInflater.from(context).inflate(R.layout.item_squad_inner,parent,false);

        TextView player=convertView.findViewById(R.id.player_name);
        // The label starts as the resolved name, which may be "". An unresolved captain then shows
        // only " (c)".
        String playerLabel=getPlayer(squads.get(groupPosition).getPlayers().get(childPosition));

        try{
            // Only the first entry of the captain list is compared. An empty or null list throws,
            // and the catch leaves the label without the suffix.
            if(squads.get(groupPosition).getCaptain().get(0).equals(squads.get(groupPosition).getPlayers().get(childPosition)))
                playerLabel+=" (c)";
        }catch (Exception ignored){}

        try{
            // The loop stops at the first match, so " (wk)" is added at most once. A captain who
            // also keeps wicket reads "Name (c) (wk)".
            for(int j=0;j<squads.get(groupPosition).getWicketKeepers().size();j++)
                if(squads.get(groupPosition).getPlayers().get(childPosition).equals(squads.get(groupPosition).getWicketKeepers().get(j)))
                {
                    playerLabel+=" (wk)";
                    break;
                }
        }catch (Exception ignored){}

        player.setText(playerLabel);

        // The listener is replaced on every call, so a recycled view opens the player at the group
        // and child positions it was last bound with.
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("playerID", squads.get(groupPosition).getPlayers().get(childPosition));
                // The name is looked up again at tap time, so it can be filled even if it was
                // still blank when the row was drawn.
                intent.putExtra("playerName", getPlayer(squads.get(groupPosition).getPlayers().get(childPosition)));
                intent.putExtra("country", "");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The number of children equals the number of player ids in the squad.
        return squads.get(groupPosition).getPlayers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return squads.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return squads.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null)
            convertView= LayoutInflater.from(context).inflate(R.layout.item_squads_outer,parent,false);
        TextView teamName=convertView.findViewById(R.id.team_name);
        try{
            // The squad name is used as a team id, with a cache hit tried first and a database
            // lookup second. Any exception leaves the header blank.
            teamName.setText((context.currTeamMap.containsKey(squads.get(groupPosition).getSquadName())?context.currTeamMap.get(squads.get(groupPosition).getSquadName()):getTeamName(squads.get(groupPosition).getSquadName())));
        }catch (Exception e){
            teamName.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are built from positions (see getChildId), and the adapter reports them as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

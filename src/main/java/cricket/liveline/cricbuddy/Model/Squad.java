/*
 * A mutable holder for a squad name and three string lists: players, captain and wicket-keepers.
 * The constructor and setters store the given lists by reference, and the getters return those
 * same lists. A caller that later changes one of those lists therefore changes what this Squad
 * reports.
 */
package cricket.liveline.cricbuddy.Model;

import java.util.ArrayList;
import java.util.List;

public class Squad {

    private String squadName;
    private List<String> players;
    /**
     * A list, so more than one name can be stored here.
     */
    private List<String> captain;
    private List<String> wicketKeepers;


    public Squad(String squadName,List<String> players, List<String> captain, List<String> wicketKeepers) {
        this.squadName = squadName;
        this.players = players;
        this.captain = captain;
        this.wicketKeepers = wicketKeepers;
    }

    public List<String> getCaptain() {
        return captain;
    }

    public List<String> getPlayers() {
        return players;
    }

    public String getSquadName() {
        return squadName;
    }

    public List<String> getWicketKeepers() {
        return wicketKeepers;
    }

    public void setCaptain(List<String> captain) {
        this.captain = captain;
    }

    /**
     * When the argument is typed as ArrayList, Java picks this overload as the more specific one.
     * The effect is the same as the List overload.
     */
    public void setPlayers(ArrayList<String> players) {
        this.players = players;
    }

    public void setPlayers(List<String> players) {
        this.players = players;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

    public void setWicketKeepers(List<String> wicketKeepers) {
        this.wicketKeepers = wicketKeepers;
    }
}

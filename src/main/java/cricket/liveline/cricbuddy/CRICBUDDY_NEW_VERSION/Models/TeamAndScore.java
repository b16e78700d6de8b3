/*
 * Plain holder for a score string and a team id, declared together on one line and filled only
 * through setters.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class TeamAndScore {
    private String score,teamID;

    public String getScore() {
        return score;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }
}

/*
 * Carries one scorecard entry parsed by Gson, mapping single-letter JSON keys to named fields
 * through @SerializedName. Three fields are string lists and the rest plain strings, none checked,
 * so absent keys leave nulls.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScorecardData {

    /**
     * Empty no-argument constructor that Gson can use when creating instances, leaving every field
     * null until JSON values are assigned.
     */
    public ScorecardData(){

    }

    @SerializedName("b")
    private List<String> batsmen;

    @SerializedName("a")
    private List<String> bowlers;

    @SerializedName("e")
    private String extra;

    @SerializedName("p")
    private List<String> players;

    /**
     * The score arrives as text from the "d" key, so any arithmetic on it needs parsing by the
     * caller.
     */
    @SerializedName("d")
    private String score;

    @SerializedName("st")
    private String status;

    @SerializedName("c")
    private String teamID;

    @SerializedName("x")
    private String matchNote;

    // Getters
    public List<String> getBatsmen() {
        return batsmen;
    }

    public List<String> getBowlers() {
        return bowlers;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Accessors follow the JSON key rather than the field name, so getP returns players and getX
     * returns matchNote.
     */
    public List<String> getP() {
        return players;
    }

    public String getScore() {
        return score;
    }

    public String getSt() {
        return status;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getX() {
        return matchNote;
    }

    // Setters
    public void setBatsmen(List<String> batsmen) {
        this.batsmen = batsmen;
    }

    public void setBowlers(List<String> bowlers) {
        this.bowlers = bowlers;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setP(List<String> players) {
        this.players = players;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSt(String status) {
        this.status = status;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public void setX(String matchNote) {
        this.matchNote = matchNote;
    }


}

/*
 * Holds one entry of six String values mapped by Gson from keys "b", "dt", "play", "r", "vs" and
 * "w". These bind balls, date, play, runs, vs and wickets. Its getters follow the field names
 * rather than the keys, so getBalls reads key "b" and getWickets reads key "w".
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class RF {

    @SerializedName("b")
    private String balls;

    /**
     * date is plain text that nothing here parses, so its format is whatever the payload carries.
     */
    @SerializedName("dt")
    private String date;

    @SerializedName("play")
    private String play;

    @SerializedName("r")
    private String runs;

    @SerializedName("vs")
    private String vs;

    @SerializedName("w")
    private String wickets;

    public String getBalls() {
        return balls;
    }

    public String getDate() {
        return date;
    }

    public String getPlay() {
        return play;
    }

    public String getRuns() {
        return runs;
    }

    public String getVs() {
        return vs;
    }

    public String getWickets() {
        return wickets;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }
}

/*
 * Holds one bowler's figures (id, balls, maidens, runs, wickets) as strings behind plain
 * accessors, with no parsing or validation.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class Bowler {

    /**
     * All five fields start as null, and callers must parse the numeric ones themselves.
     */
    private String id,balls,maiden,runs,wickets;

    public String getBalls() {
        return balls;
    }

    public String getId() {
        return id;
    }

    public String getMaiden() {
        return maiden;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaiden(String maiden) {
        this.maiden = maiden;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }
}

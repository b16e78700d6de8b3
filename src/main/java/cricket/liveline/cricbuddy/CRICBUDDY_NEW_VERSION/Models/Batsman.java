/*
 * Holds one batter's scorecard as string fields: id, runs, balls, fours, sixes, dismissal details
 * and the IDs of the bowler and up to two fielders. It has plain getters and setters and a
 * toString that lists every field by name. Nothing is parsed or checked, so the object stores
 * exactly what the caller sets.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class Batsman {

    /**
     * All eleven fields are strings and start as null. Numeric values such as runs or balls stay
     * as text until a caller parses them. The dismissal fields keep whatever was last set,
     * including null.
     */
    private String id,runs,balls,fours,six,outBalls,outRuns,wicketType,wicketTakingBowlerID,fielder1ID,fielder2ID;

    public String getBalls() {
        return balls;
    }

    public String getFielder1ID() {
        return fielder1ID;
    }

    public String getFielder2ID() {
        return fielder2ID;
    }

    public String getFours() {
        return fours;
    }

    public String getId() {
        return id;
    }

    public String getOutBalls() {
        return outBalls;
    }

    public String getOutRuns() {
        return outRuns;
    }

    public String getRuns() {
        return runs;
    }

    public String getSix() {
        return six;
    }

    public String getWicketTakingBowlerID() {
        return wicketTakingBowlerID;
    }

    public String getWicketType() {
        return wicketType;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setFielder1ID(String fielder1ID) {
        this.fielder1ID = fielder1ID;
    }

    public void setFielder2ID(String fielder2ID) {
        this.fielder2ID = fielder2ID;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOutBalls(String outBalls) {
        this.outBalls = outBalls;
    }

    public void setOutRuns(String outRuns) {
        this.outRuns = outRuns;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setSix(String six) {
        this.six = six;
    }

    public void setWicketTakingBowlerID(String wicketTakingBowlerID) {
        this.wicketTakingBowlerID = wicketTakingBowlerID;
    }

    public void setWicketType(String wicketType) {
        this.wicketType = wicketType;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset id prints as
        // id='null' and does not throw.
        return "Batsman{" +
                "id='" + id + '\'' +
                ", runs='" + runs + '\'' +
                ", balls='" + balls + '\'' +
                ", fours='" + fours + '\'' +
                ", six='" + six + '\'' +
                ", outBalls='" + outBalls + '\'' +
                ", outRuns='" + outRuns + '\'' +
                ", wicketType='" + wicketType + '\'' +
                ", wicketTakingBowlerID='" + wicketTakingBowlerID + '\'' +
                ", fielder1ID='" + fielder1ID + '\'' +
                ", fielder2ID='" + fielder2ID + '\'' +
                '}';
    }
}

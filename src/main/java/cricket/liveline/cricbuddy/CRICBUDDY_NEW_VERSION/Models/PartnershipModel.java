/*
 * Holds one batting partnership as nine String values: balls, ID and runs for each of two batters,
 * plus the partnership's own balls, number and runs. Nothing is parsed or cross-checked, so the
 * class does not enforce any relation between pRuns and the two batters' runs. Callers needing
 * numbers must parse the values and handle null.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

/**
 * Carries no SerializedName keys, so any deserializer must match on the Java field names exactly; renaming a
 * field here breaks that mapping.
 */
public class PartnershipModel {

    private String bat1Balls;

    private String bat1ID;

    private String bat1Runs;

    private String bat2Balls;

    private String bat2ID;

    private String bat2Runs;

    private String pBalls;

    private String pNumber;

    private String pRuns;

    public String getBat1Balls() {
        return bat1Balls;
    }

    public String getBat1ID() {
        return bat1ID;
    }

    public String getBat1Runs() {
        return bat1Runs;
    }

    public String getBat2Balls() {
        return bat2Balls;
    }

    public String getBat2ID() {
        return bat2ID;
    }

    public String getBat2Runs() {
        return bat2Runs;
    }

    /**
     * The accessors for the p-prefixed fields keep the lowercase p after get or set, as in
     * getpBalls, and read or write pBalls, pNumber and pRuns directly.
     */
    public String getpBalls() {
        return pBalls;
    }

    public String getpNumber() {
        return pNumber;
    }

    public String getpRuns() {
        return pRuns;
    }

    public void setBat1Balls(String bat1Balls) {
        this.bat1Balls = bat1Balls;
    }

    public void setBat1ID(String bat1ID) {
        this.bat1ID = bat1ID;
    }

    public void setBat1Runs(String bat1Runs) {
        this.bat1Runs = bat1Runs;
    }

    public void setBat2Balls(String bat2Balls) {
        this.bat2Balls = bat2Balls;
    }

    public void setBat2ID(String bat2ID) {
        this.bat2ID = bat2ID;
    }

    public void setBat2Runs(String bat2Runs) {
        this.bat2Runs = bat2Runs;
    }

    public void setpBalls(String pBalls) {
        this.pBalls = pBalls;
    }

    public void setpNumber(String pNumber) {
        this.pNumber = pNumber;
    }

    public void setpRuns(String pRuns) {
        this.pRuns = pRuns;
    }
}

/*
 * Holds a running total of runs, balls and wickets as three mutable ints.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class CurrentRunWicketBall {

    private int currentRuns,currentBalls,currentWickets;

    /**
     * The arguments come in the order runs, balls, wickets, which is not the order of the class
     * name. A caller passing (runs, wickets, balls) would silently swap the two counts.
     */
    public CurrentRunWicketBall(int currentRuns, int currentBalls, int currentWickets) {
        this.currentRuns = currentRuns;
        this.currentBalls = currentBalls;
        this.currentWickets = currentWickets;
    }

    public int getCurrentBalls() {
        return currentBalls;
    }

    public int getCurrentRuns() {
        return currentRuns;
    }

    public int getCurrentWickets() {
        return currentWickets;
    }

    public void setCurrentBalls(int currentBalls) {
        this.currentBalls = currentBalls;
    }

    public void setCurrentRuns(int currentRuns) {
        this.currentRuns = currentRuns;
    }

    public void setCurrentWickets(int currentWickets) {
        this.currentWickets = currentWickets;
    }
}

/*
 * Records one fall of wicket as strings for runs, balls and batter, and provides a comparator by
 * balls.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import java.util.Comparator;

public class FallOfWicket {

    public static final Comparator<FallOfWicket> comp = new Comparator<FallOfWicket>() {
        @Override
        public int compare(FallOfWicket o1, FallOfWicket o2) {
            // The balls strings are parsed as ints, so "12" sorts before "30". If either value is
            // null or not numeric, the exception is printed and control falls through to return 0,
            // which makes that pair compare equal.
            String balls1 = o1.getBalls();
            String balls2 = o2.getBalls();

            try {
                try {
                    return Integer.compare(Integer.parseInt(balls1), Integer.parseInt(balls2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable t) {
                return 0;
            }

            return 0;
        }
    };

    private String runs,balls,batsman;

    public String getBalls() {
        return balls;
    }

    public String getBatsman() {
        return batsman;
    }

    public String getRuns() {
        return runs;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setBatsman(String batsman) {
        this.batsman = batsman;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }
}

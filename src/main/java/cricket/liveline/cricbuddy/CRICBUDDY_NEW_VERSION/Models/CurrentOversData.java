/*
 * Pairs an integer over number with a data string and provides a comparator that sorts such pairs
 * by over.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import java.util.Comparator;

public class CurrentOversData {

    /**
     * Sorts in ascending over order, so overs 3, 1, 2 come out as 1, 2, 3. Integer.compare avoids
     * the overflow that subtracting the two values could cause.
     */
    public static final Comparator<CurrentOversData> comp = new Comparator<CurrentOversData>() {
        @Override
        public int compare(CurrentOversData o1, CurrentOversData o2) {
            return Integer.compare(o1.getOver(), o2.getOver());
        }
    };

    private int over;
    private String data;

    public CurrentOversData(int over, String data) {
        this.over = over;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public int getOver() {
        return over;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOver(int over) {
        this.over = over;
    }
}

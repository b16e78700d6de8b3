package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

/**
 * Holds a single "fkey" value. This key has no underscore, unlike the "f_key" in the map classes.
 */
public class SeriesMatchBody {
    @b_2("fkey")
    private String fkey;

    public String getFkey() {
        return fkey;
    }

    public void setFkey(String fkey) {
        this.fkey = fkey;
    }
}

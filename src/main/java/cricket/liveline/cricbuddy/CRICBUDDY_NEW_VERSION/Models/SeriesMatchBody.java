/*
 * Wraps a single string read from the JSON key "fkey"; nothing else is stored or checked.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class SeriesMatchBody {
    @SerializedName("fkey")
    private String fkey;

    public String getFkey() {
        return fkey;
    }

    public void setFkey(String fkey) {
        this.fkey = fkey;
    }
}

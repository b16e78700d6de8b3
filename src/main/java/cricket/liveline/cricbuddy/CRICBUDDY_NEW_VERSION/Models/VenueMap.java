/*
 * Same shape as UmpireMap: keys f_key and n become two strings via @SerializedName, read back
 * through getF_key and getN.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class VenueMap {
    @SerializedName("f_key")
    private String f_key;

    @SerializedName("n")
    private String name;

    public String getF_key() {
        return f_key;
    }

    public String getN() {
        return name;
    }

    public void setF_key(String f_key) {
        this.f_key = f_key;
    }

    public void setN(String name) {
        this.name = name;
    }

}

/*
 * Decodes a JSON object with keys f_key and n into two strings; getN returns the name field, and
 * absent keys leave nulls.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class UmpireMap {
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

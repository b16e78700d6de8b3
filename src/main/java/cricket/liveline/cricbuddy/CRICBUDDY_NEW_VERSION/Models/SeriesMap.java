/*
 * Maps a JSON object with keys f_key, n and sn to three strings through @SerializedName. Getters
 * and setters carry the JSON key in their names, so getN returns name and getSn returns shortName;
 * absent keys stay null.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class SeriesMap {
    @SerializedName("f_key")
    private String f_key;

    @SerializedName("n")
    private String name;

    @SerializedName("sn")
    private String shortName;

    public String getF_key() {
        return f_key;
    }

    public String getN() {
        return name;
    }

    public String getSn() {
        return shortName;
    }

    public void setF_key(String f_key) {
        this.f_key = f_key;
    }

    public void setN(String name) {
        this.name = name;
    }

    public void setSn(String shortName) {
        this.shortName = shortName;
    }

}

/*
 * Maps a JSON team record with keys cc, dc, f_key, n, sn and uc to six strings via
 * @SerializedName. Accessors use the key names, so getN returns name and getUc returns
 * uniformCode. Nothing is validated; any missing key leaves its field null.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class TeamMap {
    @SerializedName("cc")
    private String countryCode;

    @SerializedName("dc")
    private String divisionCode;

    /**
     * Declared under the same name as its JSON key, while every other field here takes a longer
     * name than its key.
     */
    @SerializedName("f_key")
    private String f_key;

    @SerializedName("n")
    private String name;

    @SerializedName("sn")
    private String shortName;

    @SerializedName("uc")
    private String uniformCode;

    public String getCc() {
        return countryCode;
    }

    public String getDc() {
        return divisionCode;
    }

    public String getF_key() {
        return f_key;
    }

    public String getN() {
        return name;
    }

    public String getSn() {
        return shortName;
    }

    public String getUc() {
        return uniformCode;
    }

    public void setCc(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDc(String divisionCode) {
        this.divisionCode = divisionCode;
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

    public void setUc(String uniformCode) {
        this.uniformCode = uniformCode;
    }

}

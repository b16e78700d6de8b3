package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

/**
 * The accessors follow the keys: Cc returns countryCode, Dc divisionCode, N name, Sn shortName and
 * Uc uniformCode. f_key keeps the key as its field name.
 */
public class TeamMap {
    @b_2("cc")
    private String countryCode;

    @b_2("dc")
    private String divisionCode;

    @b_2("f_key")
    private String f_key;

    @b_2("n")
    private String name;

    @b_2("sn")
    private String shortName;

    @b_2("uc")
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

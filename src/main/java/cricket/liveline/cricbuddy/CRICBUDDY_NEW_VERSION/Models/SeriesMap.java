package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

/**
 * The accessors follow the keys: getN returns name and getSn returns shortName. f_key keeps the
 * key as its field name.
 */
public class SeriesMap {
    @b_2("f_key")
    private String f_key;

    @b_2("n")
    private String name;

    @b_2("sn")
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

package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

/**
 * Pairs a player's f_key with a display name read from the short key "n".
 */
public class PlayerMap {

    @b_2("f_key")
    private String f_key;

    @b_2("n")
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

/*
 * Holds one statistics row from Gson as five strings bound by @SerializedName, plus a toString for
 * logging.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class Stats {

    @SerializedName("name")
    private String name;

    @SerializedName("tf")
    private String teamFlag;

    /**
     * The value is text; callers parse it before any arithmetic.
     */
    @SerializedName("v")
    private String value;

    @SerializedName("pf")
    private String playerFlag;

    @SerializedName("bi")
    private String batInfo;

    // Getters
    public String getBi() {
        return batInfo;
    }

    public String getName() {
        return name;
    }

    public String getPf() {
        return playerFlag;
    }

    public String getTf() {
        return teamFlag;
    }

    public String getV() {
        return value;
    }

    // Setters
    public void setBi(String batInfo) {
        this.batInfo = batInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPf(String playerFlag) {
        this.playerFlag = playerFlag;
    }

    public void setTf(String teamFlag) {
        this.teamFlag = teamFlag;
    }

    public void setV(String value) {
        this.value = value;
    }

    /**
     * Builds one line labelled with the JSON keys, not the field names; for name "A", tf "B", v
     * "12" and the other two null it gives Stats{name='A', tf='B', v='12', pf='null', bi='null'}.
     */
    @Override
    public String toString() {
        return "Stats{" +
                "name='" + name + '\'' +
                ", tf='" + teamFlag + '\'' +
                ", v='" + value + '\'' +
                ", pf='" + playerFlag + '\'' +
                ", bi='" + batInfo + '\'' +
                '}';
    }
}

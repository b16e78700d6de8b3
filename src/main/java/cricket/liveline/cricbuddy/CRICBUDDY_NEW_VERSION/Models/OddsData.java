/*
 * Holds one odds entry mapped by Gson from ten short keys, all kept as Strings. OddsOverData
 * groups these entries per over, and OddsInningsData groups the overs per innings. Getters and
 * setters take their names from the keys, so getSo returns sessionOdds and getR2 returns
 * secondRate.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class OddsData {

    @SerializedName("b")
    private String bookId;

    @SerializedName("o")
    private String oddsValue;

    /**
     * "r" and "r2" are separate keys, so a payload carrying only "r" leaves secondRate null.
     */
    @SerializedName("r")
    private String rate;

    @SerializedName("r2")
    private String secondRate;

    @SerializedName("rt")
    private String rateType;

    @SerializedName("s")
    private String status;

    /**
     * "sn", "so" and "sy" are whole keys of their own and are not read from "s", which binds
     * status.
     */
    @SerializedName("sn")
    private String sessionName;

    @SerializedName("so")
    private String sessionOdds;

    @SerializedName("sy")
    private String sessionYes;

    @SerializedName("t")
    private String time;

    public String getB() {
        return bookId;
    }

    public String getO() {
        return oddsValue;
    }

    public String getR() {
        return rate;
    }

    public String getR2() {
        return secondRate;
    }

    public String getRt() {
        return rateType;
    }

    public String getS() {
        return status;
    }

    public String getSn() {
        return sessionName;
    }

    public String getSo() {
        return sessionOdds;
    }

    public String getSy() {
        return sessionYes;
    }

    public String getT() {
        return time;
    }

    public void setB(String bookId) {
        this.bookId = bookId;
    }

    public void setO(String oddsValue) {
        this.oddsValue = oddsValue;
    }

    public void setR(String rate) {
        this.rate = rate;
    }

    public void setR2(String secondRate) {
        this.secondRate = secondRate;
    }

    public void setRt(String rateType) {
        this.rateType = rateType;
    }

    public void setS(String status) {
        this.status = status;
    }

    public void setSn(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setSo(String sessionOdds) {
        this.sessionOdds = sessionOdds;
    }

    public void setSy(String sessionYes) {
        this.sessionYes = sessionYes;
    }

    public void setT(String time) {
        this.time = time;
    }

    /**
     * toString labels each value with its wire key rather than its field name, and it lists t
     * before sn, so the printed order differs from the declaration order. A null field prints as
     * the text null inside quotes, as in s='null', which looks the same as a stored string "null".
     */
    @Override
    public String toString() {
        return "OddsData{" +
                "b='" + bookId + '\'' +
                ", o='" + oddsValue + '\'' +
                ", r='" + rate + '\'' +
                ", r2='" + secondRate + '\'' +
                ", rt='" + rateType + '\'' +
                ", s='" + status + '\'' +
                ", t='" + time + '\'' +
                ", sn='" + sessionName + '\'' +
                ", so='" + sessionOdds + '\'' +
                ", sy='" + sessionYes + '\'' +
                '}';
    }
}

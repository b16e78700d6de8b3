/*
 * Holds a player's statistics as mapped by Gson from twenty-three short keys, each stored as raw
 * String text with no parsing. Accessor names copy the keys, so getE returns economy and getNo
 * returns notOuts. A key the response lacks leaves its field null, and so the getter's result is
 * null too. Callers doing arithmetic must parse the text and cope with null or non-numeric values.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class PlayerStatsResponse {

    /**
     * Key "a" binds average while "ba" binds battingAverage. They are separate values, and neither
     * getter falls back to the other when one is missing.
     */
    @SerializedName("a")
    private String average;

    @SerializedName("ba")
    private String battingAverage;

    @SerializedName("bb")
    private String bestBowling;

    @SerializedName("bi")
    private String bestInnings;

    @SerializedName("bm")
    private String bestMatch;

    @SerializedName("br")
    private String bestRuns;

    /**
     * battingStrikeRate under "bs" and strikeRate under "sr" are separate keys. getBs and getSr
     * can return different values, and either can be null on its own.
     */
    @SerializedName("bs")
    private String battingStrikeRate;

    /**
     * "btd" and "bwd" bind bowledDeliveries and bowlingDeliveries. Both getters return String, so
     * calling getBtd where getBwd was meant compiles silently.
     */
    @SerializedName("btd")
    private String bowledDeliveries;

    @SerializedName("bwd")
    private String bowlingDeliveries;

    @SerializedName("dh")
    private String doubleHundreds;

    @SerializedName("e")
    private String economy;

    @SerializedName("f")
    private String fifties;

    @SerializedName("fr")
    private String fiveWickets;

    @SerializedName("fw")
    private String fourWickets;

    @SerializedName("h")
    private String hundreds;

    /**
     * Values here are text, so compareTo orders them by character: "9" sorts after "10" because
     * '9' follows '1'. Parse to a number before ranking.
     */
    @SerializedName("hr")
    private String highestRuns;

    @SerializedName("i")
    private String innings;

    @SerializedName("m")
    private String matches;

    @SerializedName("no")
    private String notOuts;

    @SerializedName("s")
    private String sixes;

    @SerializedName("sr")
    private String strikeRate;

    /**
     * totalWickets under "tw" and wickets under "w" are separate keys. The class keeps both and
     * derives neither from the other.
     */
    @SerializedName("tw")
    private String totalWickets;

    @SerializedName("w")
    private String wickets;

    /**
     * Each getter returns the stored String reference unchanged. getA returns average; there is no
     * field named a.
     */
    public String getA() {
        return average;
    }

    public String getBa() {
        return battingAverage;
    }

    public String getBb() {
        return bestBowling;
    }

    public String getBi() {
        return bestInnings;
    }

    public String getBm() {
        return bestMatch;
    }

    public String getBr() {
        return bestRuns;
    }

    public String getBs() {
        return battingStrikeRate;
    }

    public String getBtd() {
        return bowledDeliveries;
    }

    public String getBwd() {
        return bowlingDeliveries;
    }

    public String getDh() {
        return doubleHundreds;
    }

    public String getE() {
        return economy;
    }

    public String getF() {
        return fifties;
    }

    public String getFr() {
        return fiveWickets;
    }

    public String getFw() {
        return fourWickets;
    }

    public String getH() {
        return hundreds;
    }

    public String getHr() {
        return highestRuns;
    }

    public String getI() {
        return innings;
    }

    public String getM() {
        return matches;
    }

    public String getNo() {
        return notOuts;
    }

    public String getS() {
        return sixes;
    }

    public String getSr() {
        return strikeRate;
    }

    public String getTw() {
        return totalWickets;
    }

    public String getW() {
        return wickets;
    }

    /**
     * Setters assign without checks, so null or non-numeric text is accepted and later returned
     * unchanged by the matching getter.
     */
    public void setA(String average) {
        this.average = average;
    }

    public void setBa(String battingAverage) {
        this.battingAverage = battingAverage;
    }

    public void setBb(String bestBowling) {
        this.bestBowling = bestBowling;
    }

    public void setBi(String bestInnings) {
        this.bestInnings = bestInnings;
    }

    public void setBm(String bestMatch) {
        this.bestMatch = bestMatch;
    }

    public void setBr(String bestRuns) {
        this.bestRuns = bestRuns;
    }

    public void setBs(String battingStrikeRate) {
        this.battingStrikeRate = battingStrikeRate;
    }

    public void setBtd(String bowledDeliveries) {
        this.bowledDeliveries = bowledDeliveries;
    }

    public void setBwd(String bowlingDeliveries) {
        this.bowlingDeliveries = bowlingDeliveries;
    }

    public void setDh(String doubleHundreds) {
        this.doubleHundreds = doubleHundreds;
    }

    public void setE(String economy) {
        this.economy = economy;
    }

    public void setF(String fifties) {
        this.fifties = fifties;
    }

    public void setFr(String fiveWickets) {
        this.fiveWickets = fiveWickets;
    }

    public void setFw(String fourWickets) {
        this.fourWickets = fourWickets;
    }

    public void setH(String hundreds) {
        this.hundreds = hundreds;
    }

    public void setHr(String highestRuns) {
        this.highestRuns = highestRuns;
    }

    public void setI(String innings) {
        this.innings = innings;
    }

    public void setM(String matches) {
        this.matches = matches;
    }

    public void setNo(String notOuts) {
        this.notOuts = notOuts;
    }

    public void setS(String sixes) {
        this.sixes = sixes;
    }

    public void setSr(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public void setTw(String totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setW(String wickets) {
        this.wickets = wickets;
    }
}

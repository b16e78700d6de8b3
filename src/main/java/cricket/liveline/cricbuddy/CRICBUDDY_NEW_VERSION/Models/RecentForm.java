/*
 * Holds one record decoded from JSON with short keys, each string or list field bound to its key
 * through a Gson @SerializedName annotation. Accessors are named after the JSON key, not the Java
 * field, so getBo returns batsmanOut and setRf replaces recentFixtures; search by key when tracing
 * a value. Nothing is checked or defaulted, so any key missing from the JSON leaves its field null
 * and callers must test for null before use.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentForm {
    @SerializedName("bo")
    private String batsmanOut;

    @SerializedName("bt")
    private String battingTeam;

    @SerializedName("d")
    private String date;

    @SerializedName("ht")
    private String homeTeam;

    @SerializedName("it")
    private String inningsTotal;

    @SerializedName("iu")
    private String inningsUrl;

    @SerializedName("p")
    private String playerId;

    @SerializedName("pf")
    private String profile;

    @SerializedName("pob")
    private String placeOfBirth;

    /**
     * Decoded element by element into RF objects; the list stays null, not empty, when the "rf"
     * key is absent.
     */
    @SerializedName("rf")
    private List<RF> recentFixtures;

    /**
     * Same as rf: elements become RK objects, and a missing "rk" key leaves this null.
     */
    @SerializedName("rk")
    private List<RK> rankings;

    @SerializedName("th")
    private String teamHeading;

    @SerializedName("ts")
    private String teamScore;

    @SerializedName("wb")
    private String wicketBowler;

    // Getters
    public String getBo() {
        return batsmanOut;
    }

    public String getBt() {
        return battingTeam;
    }

    public String getD() {
        return date;
    }

    public String getHt() {
        return homeTeam;
    }

    public String getIt() {
        return inningsTotal;
    }

    public String getIu() {
        return inningsUrl;
    }

    public String getP() {
        return playerId;
    }

    public String getPf() {
        return profile;
    }

    public String getPob() {
        return placeOfBirth;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public List<RF> getRf() {
        return recentFixtures;
    }

    public List<RK> getRk() {
        return rankings;
    }

    public String getTh() {
        return teamHeading;
    }

    public String getTs() {
        return teamScore;
    }

    public String getWb() {
        return wicketBowler;
    }

    // Setters
    public void setBo(String batsmanOut) {
        this.batsmanOut = batsmanOut;
    }

    public void setBt(String battingTeam) {
        this.battingTeam = battingTeam;
    }

    public void setD(String date) {
        this.date = date;
    }

    public void setHt(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setIt(String inningsTotal) {
        this.inningsTotal = inningsTotal;
    }

    public void setIu(String inningsUrl) {
        this.inningsUrl = inningsUrl;
    }

    public void setP(String playerId) {
        this.playerId = playerId;
    }

    public void setPf(String profile) {
        this.profile = profile;
    }

    public void setPob(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setRf(List<RF> recentFixtures) {
        this.recentFixtures = recentFixtures;
    }

    public void setRk(List<RK> rankings) {
        this.rankings = rankings;
    }

    public void setTh(String teamHeading) {
        this.teamHeading = teamHeading;
    }

    public void setTs(String teamScore) {
        this.teamScore = teamScore;
    }

    public void setWb(String wicketBowler) {
        this.wicketBowler = wicketBowler;
    }
}

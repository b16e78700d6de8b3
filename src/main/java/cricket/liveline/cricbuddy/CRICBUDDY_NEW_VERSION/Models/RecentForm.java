package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

import java.util.List;

public class RecentForm {
    @b_2("bo")
    private String batsmanOut;

    @b_2("bt")
    private String battingTeam;

    @b_2("d")
    private String date;

    @b_2("ht")
    private String homeTeam;

    @b_2("it")
    private String inningsTotal;

    @b_2("iu")
    private String inningsUrl;

    @b_2("p")
    private String playerId;

    @b_2("pf")
    private String profile;

    @b_2("pob")
    private String placeOfBirth;

    /**
     * The list is held by reference: setRf stores the caller's list and getRf returns that same
     * instance, so edits made through either side are shared. Nothing here initialises it, so it
     * stays null until set.
     */
    @b_2("rf")
    private List<RF> recentFixtures;

    /**
     * Shares its list by reference the same way as recentFixtures, and stays null until setRk is
     * called.
     */
    @b_2("rk")
    private List<RK> rankings;

    @b_2("th")
    private String teamHeading;

    @b_2("ts")
    private String teamScore;

    @b_2("wb")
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

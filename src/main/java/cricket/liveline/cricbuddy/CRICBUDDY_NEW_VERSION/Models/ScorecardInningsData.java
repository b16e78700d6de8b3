/*
 * Groups the batsman, bowler, fall-of-wicket and partnership lists for one innings together with
 * its totals, captain id and keeper id. Unlike the neighbouring models it has no @SerializedName
 * annotations, so if Gson reads it with default naming the JSON keys must equal the field names.
 * The constructor creates its lists empty, which lets callers append rows straight away through
 * the getters.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import java.util.ArrayList;

public class ScorecardInningsData {
    /**
     * Balls and runs are kept as strings, so totals such as runs per ball need explicit parsing
     * first.
     */
    private String balls;
    private ArrayList<Batsman> batsmen;

    /**
     * Starts all five lists empty rather than null, so a new instance can be filled with
     * getBatsmen().add(...) and iterated without null checks; passing null to a setter undoes
     * this.
     */
    public ScorecardInningsData(){
        batsmen=new ArrayList<>();
        yetToBat=new ArrayList<>();
        bowlers=new ArrayList<>();
        fallOfWickets=new ArrayList<>();
        partnerships=new ArrayList<>();
    }
    private ArrayList<Bowler> bowlers;
    private String captainID;
    private String extra;
    private ArrayList<FallOfWicket> fallOfWickets;
    private String id;
    private ArrayList<PartnershipModel> partnerships;
    private String runs;
    private String wicketKeeperID;
    private ArrayList<String> yetToBat;

    public String getBalls() {
        return balls;
    }

    public ArrayList<Batsman> getBatsmen() {
        return batsmen;
    }

    public ArrayList<Bowler> getBowlers() {
        return bowlers;
    }

    public String getCaptainID() {
        return captainID;
    }

    public String getExtra() {
        return extra;
    }

    public ArrayList<FallOfWicket> getFallOfWickets() {
        return fallOfWickets;
    }

    public String getId() {
        return id;
    }

    public ArrayList<PartnershipModel> getPartnerships() {
        return partnerships;
    }

    public String getRuns() {
        return runs;
    }

    public String getWicketKeeperID() {
        return wicketKeeperID;
    }

    public ArrayList<String> getYetToBat() {
        return yetToBat;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setBatsmen(ArrayList<Batsman> batsmen) {
        this.batsmen = batsmen;
    }

    public void setBowlers(ArrayList<Bowler> bowlers) {
        this.bowlers = bowlers;
    }

    public void setCaptainID(String captainID) {
        this.captainID = captainID;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFallOfWickets(ArrayList<FallOfWicket> fallOfWickets) {
        this.fallOfWickets = fallOfWickets;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPartnerships(ArrayList<PartnershipModel> partnerships) {
        this.partnerships = partnerships;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setWicketKeeperID(String wicketKeeperID) {
        this.wicketKeeperID = wicketKeeperID;
    }

    public void setYetToBat(ArrayList<String> yetToBat) {
        this.yetToBat = yetToBat;
    }




}

/*
 * Carries descriptive data for one match. This includes series, match number and type, venue and
 * date-time text, two teams' IDs and names, toss, and ground figures such as highest and lowest
 * totals, head-to-head, win counts batting or bowling first, total matches and four averages. It
 * also holds string lists for each team's playing eleven and bench, plus captains and umpires.
 * Every value goes in and out through plain accessors with no validation, parsing or defaulting. A
 * field read before it is set returns null.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import java.util.ArrayList;

public class InfoMatch {

    /**
     * All twenty-two scalar fields are strings, including numeric-looking ones such as totals and
     * averages. Callers that compare or sort them must parse them first. A missing value stays
     * null rather than an empty string.
     */
    private String seriesName,matchNumberType,venue,teamForm,winBatFirst,winBowlFirst,team1ID,team1Name,team2ID,team2Name,toss,highestTotal,highestChased,headToHead,lowestTotal,lowestDefended
            ,totalMatches,avg1,avg2,avg3,avg4,dateTime;

    /**
     * The six lists start as null rather than empty. Code that iterates them must handle a list
     * that was never set.
     */
    private ArrayList<String> team1Playing11,team2Playing11,captains,umpires,team2Bench,team1Bench;

    public String getAvg1() {
        return avg1;
    }

    public String getAvg2() {
        return avg2;
    }

    public String getAvg3() {
        return avg3;
    }

    public String getAvg4() {
        return avg4;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's captains.
     */
    public ArrayList<String> getCaptains() {
        return captains;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getHeadToHead() {
        return headToHead;
    }

    public String getHighestChased() {
        return highestChased;
    }

    public String getHighestTotal() {
        return highestTotal;
    }

    public String getLowestDefended() {
        return lowestDefended;
    }

    public String getLowestTotal() {
        return lowestTotal;
    }

    public String getMatchNumberType() {
        return matchNumberType;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public ArrayList<String> getTeam1Bench() {
        return team1Bench;
    }

    public String getTeam1ID() {
        return team1ID;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public ArrayList<String> getTeam1Playing11() {
        return team1Playing11;
    }

    public ArrayList<String> getTeam2Bench() {
        return team2Bench;
    }

    public String getTeam2ID() {
        return team2ID;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public ArrayList<String> getTeam2Playing11() {
        return team2Playing11;
    }

    public String getTeamForm() {
        return teamForm;
    }

    public String getToss() {
        return toss;
    }

    public String getTotalMatches() {
        return totalMatches;
    }

    public ArrayList<String> getUmpires() {
        return umpires;
    }

    public String getVenue() {
        return venue;
    }

    public String getWinBatFirst() {
        return winBatFirst;
    }

    public String getWinBowlFirst() {
        return winBowlFirst;
    }

    /**
     * The average is stored as the exact text given. No rounding or number formatting happens
     * here.
     */
    public void setAvg1(String avg1) {
        this.avg1 = avg1;
    }

    public void setAvg2(String avg2) {
        this.avg2 = avg2;
    }

    public void setAvg3(String avg3) {
        this.avg3 = avg3;
    }

    public void setAvg4(String avg4) {
        this.avg4 = avg4;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up here
     * too.
     */
    public void setCaptains(ArrayList<String> captains) {
        this.captains = captains;
    }

    /**
     * The date-time text is kept unparsed, so its format is whatever the caller supplies.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setHeadToHead(String headToHead) {
        this.headToHead = headToHead;
    }

    public void setHighestChased(String highestChased) {
        this.highestChased = highestChased;
    }

    public void setHighestTotal(String highestTotal) {
        this.highestTotal = highestTotal;
    }

    public void setLowestDefended(String lowestDefended) {
        this.lowestDefended = lowestDefended;
    }

    public void setLowestTotal(String lowestTotal) {
        this.lowestTotal = lowestTotal;
    }

    public void setMatchNumberType(String matchNumberType) {
        this.matchNumberType = matchNumberType;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Replaces the whole bench list for the first team. Passing null clears it.
     */
    public void setTeam1Bench(ArrayList<String> team1Bench) {
        this.team1Bench = team1Bench;
    }

    public void setTeam1ID(String team1ID) {
        this.team1ID = team1ID;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public void setTeam1Playing11(ArrayList<String> team1Playing11) {
        this.team1Playing11 = team1Playing11;
    }

    public void setTeam2Bench(ArrayList<String> team2Bench) {
        this.team2Bench = team2Bench;
    }

    public void setTeam2ID(String team2ID) {
        this.team2ID = team2ID;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public void setTeam2Playing11(ArrayList<String> team2Playing11) {
        this.team2Playing11 = team2Playing11;
    }

    public void setTeamForm(String teamForm) {
        this.teamForm = teamForm;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public void setTotalMatches(String totalMatches) {
        this.totalMatches = totalMatches;
    }

    public void setUmpires(ArrayList<String> umpires) {
        this.umpires = umpires;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setWinBatFirst(String winBatFirst) {
        this.winBatFirst = winBatFirst;
    }

    public void setWinBowlFirst(String winBowlFirst) {
        this.winBowlFirst = winBowlFirst;
    }
}

/*
 * Holds one poll's match details and counts as ten String fields with no SerializedName keys. Any
 * JSON mapping therefore uses the Java field names, including matchID with its uppercase ID. The
 * counts come as team1 with team1Count and team2 with team2Count, alongside nota, all as text.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class PollData {

    private String date;

    private String matchID;

    private String matchNumber;

    private String nota;

    private String seriesName;

    private String status;

    private String team1;

    /**
     * Counts are text, so team1Count + team2Count joins "30" and "10" into "3010". Parse with
     * Integer.parseInt first; it throws on null or non-numeric text.
     */
    private String team1Count;

    private String team2;

    private String team2Count;

    public String getDate() {
        return date;
    }

    public String getMatchID() {
        return matchID;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public String getNota() {
        return nota;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam1Count() {
        return team1Count;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTeam2Count() {
        return team2Count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam1Count(String team1Count) {
        this.team1Count = team1Count;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setTeam2Count(String team2Count) {
        this.team2Count = team2Count;
    }
}

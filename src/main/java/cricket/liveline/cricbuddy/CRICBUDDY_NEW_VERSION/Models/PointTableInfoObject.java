package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

/**
 * One team's row in a points table; all values stay as strings, including net run rate, so sorting
 * them numerically requires parsing first.
 */
public class PointTableInfoObject {

    @b_2("cuprate")
    private String cuprate;

    /**
     * Keys are case-sensitive and mixed: "Draw", "L", "P", "Pts", "Tie" and "W" start upper case
     * while "cuprate", "qualified" and "total" do not, and each must match the feed exactly.
     */
    @b_2("Draw")
    private String Draw;

    @b_2("format_type")
    private String format_type;

    @b_2("L")
    private String L;

    @b_2("NR")
    private String NR;

    @b_2("NRR")
    private String NRR;

    @b_2("P")
    private String P;

    @b_2("PCT")
    private String PCT;

    @b_2("Pts")
    private String Pts;

    @b_2("qualified")
    private String qualified;

    @b_2("RPW")
    private String RPW;

    @b_2("series_fkey")
    private String series_fkey;

    @b_2("series_played")
    private String series_played;

    @b_2("series_win")
    private String series_win;

    @b_2("team_fkey")
    private String team_fkey;

    /**
     * team_fkey and team_id are separate keys, so a row can carry either or both.
     */
    @b_2("team_id")
    private String team_id;

    @b_2("team_name")
    private String team_name;

    @b_2("Tie")
    private String Tie;

    @b_2("total")
    private String total;

    @b_2("W")
    private String W;

    public String getCuprate() {
        return cuprate;
    }

    public String getDraw() {
        return Draw;
    }

    public String getFormat_type() {
        return format_type;
    }

    public String getL() {
        return L;
    }

    public String getNR() {
        return NR;
    }

    public String getNRR() {
        return NRR;
    }

    public String getP() {
        return P;
    }

    public String getPCT() {
        return PCT;
    }

    public String getPts() {
        return Pts;
    }

    public String getQualified() {
        return qualified;
    }

    public String getRPW() {
        return RPW;
    }

    public String getSeries_fkey() {
        return series_fkey;
    }

    public String getSeries_played() {
        return series_played;
    }

    public String getSeries_win() {
        return series_win;
    }

    public String getTeam_fkey() {
        return team_fkey;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTie() {
        return Tie;
    }

    public String getTotal() {
        return total;
    }

    public String getW() {
        return W;
    }

    public void setCuprate(String cuprate) {
        this.cuprate = cuprate;
    }

    /**
     * Setters for capitalised fields assign without this., which works only because each parameter
     * is lower case; making the parameter match the field name would turn the assignment into a
     * self-assignment.
     */
    public void setDraw(String draw) {
        Draw = draw;
    }

    public void setFormat_type(String format_type) {
        this.format_type = format_type;
    }

    public void setL(String l) {
        L = l;
    }

    public void setNR(String NR) {
        this.NR = NR;
    }

    public void setNRR(String NRR) {
        this.NRR = NRR;
    }

    public void setP(String p) {
        P = p;
    }

    public void setPCT(String PCT) {
        this.PCT = PCT;
    }

    public void setPts(String pts) {
        Pts = pts;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    public void setRPW(String RPW) {
        this.RPW = RPW;
    }

    public void setSeries_fkey(String series_fkey) {
        this.series_fkey = series_fkey;
    }

    public void setSeries_played(String series_played) {
        this.series_played = series_played;
    }

    public void setSeries_win(String series_win) {
        this.series_win = series_win;
    }

    public void setTeam_fkey(String team_fkey) {
        this.team_fkey = team_fkey;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTie(String tie) {
        Tie = tie;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setW(String w) {
        W = w;
    }
}

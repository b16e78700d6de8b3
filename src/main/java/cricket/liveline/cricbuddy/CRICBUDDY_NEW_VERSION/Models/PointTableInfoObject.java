/*
 * Holds one team's row in a points table as twenty String fields mapped by Gson. Each key is
 * spelled exactly like its field, including uppercase keys such as "W", "L", "NRR" and "Pts". Keys
 * are matched case-sensitively, so a payload sending "w" or "pts" leaves W or Pts null. Rows are
 * reached through PointTableObject's pt_info list, and nothing here parses or validates the
 * values.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class PointTableInfoObject {

    @SerializedName("cuprate")
    private String cuprate;

    @SerializedName("Draw")
    private String Draw;

    @SerializedName("format_type")
    private String format_type;

    @SerializedName("L")
    private String L;

    /**
     * NR and NRR are separate keys even though one is a prefix of the other. Gson matches whole
     * keys, so each field reads only its own value.
     */
    @SerializedName("NR")
    private String NR;

    @SerializedName("NRR")
    private String NRR;

    @SerializedName("P")
    private String P;

    @SerializedName("PCT")
    private String PCT;

    /**
     * Values such as Pts and NRR are text, so sorting rows by String comparison goes wrong. "9"
     * ranks after "10", and "-1.2" ranks after "-0.5" even though it is numerically smaller. Parse
     * to numbers before sorting.
     */
    @SerializedName("Pts")
    private String Pts;

    @SerializedName("qualified")
    private String qualified;

    @SerializedName("RPW")
    private String RPW;

    @SerializedName("series_fkey")
    private String series_fkey;

    @SerializedName("series_played")
    private String series_played;

    @SerializedName("series_win")
    private String series_win;

    @SerializedName("team_fkey")
    private String team_fkey;

    @SerializedName("team_id")
    private String team_id;

    @SerializedName("team_name")
    private String team_name;

    @SerializedName("Tie")
    private String Tie;

    @SerializedName("total")
    private String total;

    @SerializedName("W")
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
     * Fields whose names start in uppercase are assigned without this, because the lowercase
     * parameter name differs from the field and so does not shadow it. setNR, setPCT and setRPW
     * reuse the field's exact name and therefore need this; without it, the parameter would be
     * assigned to itself.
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

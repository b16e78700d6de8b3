/*
 * Holds twenty-seven string fields, most under one- to three-letter names. Beside them sit captain
 * and wicketkeeper IDs for two teams and win-bat-first and win-bowl-first values. Each field has
 * exactly one getter and one setter, which store and return the string unchanged. Nothing is
 * parsed, checked or defaulted, so any field read before it is set returns null.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class InfoModel {

    /**
     * No field carries a SerializedName annotation. A name-based binder such as Gson would use
     * these exact field names as keys, so renaming a field changes which key fills it. All fields
     * start as null.
     */
    private String a1,a2,a3,a4,dt,h,hc,hth,l,ld,m,s,t,tb,team1CaptainID,team1WicketKeeperID,team2CaptainID,team2WicketKeeperID,
            tf,tm,tp,u,v,winBatFirst,winBowlFirst,x,y;

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getA3() {
        return a3;
    }

    public String getA4() {
        return a4;
    }

    public String getDt() {
        return dt;
    }

    public String getH() {
        return h;
    }

    public String getHc() {
        return hc;
    }

    public String getHth() {
        return hth;
    }

    public String getL() {
        return l;
    }

    public String getLd() {
        return ld;
    }

    public String getM() {
        return m;
    }

    public String getS() {
        return s;
    }

    public String getT() {
        return t;
    }

    public String getTb() {
        return tb;
    }

    /**
     * Only the ID text is kept, not a player object, so callers must resolve it to a player
     * themselves.
     */
    public String getTeam1CaptainID() {
        return team1CaptainID;
    }

    public String getTeam1WicketKeeperID() {
        return team1WicketKeeperID;
    }

    public String getTeam2CaptainID() {
        return team2CaptainID;
    }

    public String getTeam2WicketKeeperID() {
        return team2WicketKeeperID;
    }

    public String getTf() {
        return tf;
    }

    public String getTm() {
        return tm;
    }

    public String getTp() {
        return tp;
    }

    public String getU() {
        return u;
    }

    public String getV() {
        return v;
    }

    /**
     * Stored as plain text like every other field here. Any count it holds must be parsed by the
     * reader.
     */
    public String getWinBatFirst() {
        return winBatFirst;
    }

    public String getWinBowlFirst() {
        return winBowlFirst;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    /**
     * Each setter overwrites its field without checks, and passing null clears the value.
     */
    public void setA1(String a1) {
        this.a1 = a1;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public void setA4(String a4) {
        this.a4 = a4;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public void setHth(String hth) {
        this.hth = hth;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public void setTeam1CaptainID(String team1CaptainID) {
        this.team1CaptainID = team1CaptainID;
    }

    public void setTeam1WicketKeeperID(String team1WicketKeeperID) {
        this.team1WicketKeeperID = team1WicketKeeperID;
    }

    public void setTeam2CaptainID(String team2CaptainID) {
        this.team2CaptainID = team2CaptainID;
    }

    /**
     * Setting one team's keeper ID never touches the other team's fields. The four role IDs are
     * independent.
     */
    public void setTeam2WicketKeeperID(String team2WicketKeeperID) {
        this.team2WicketKeeperID = team2WicketKeeperID;
    }

    public void setTf(String tf) {
        this.tf = tf;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setWinBatFirst(String winBatFirst) {
        this.winBatFirst = winBatFirst;
    }

    public void setWinBowlFirst(String winBowlFirst) {
        this.winBowlFirst = winBowlFirst;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}

/*
 * Holds one live-match record mapped by Gson, with every value kept as the raw String the payload
 * carries and nothing parsed or checked. Twenty-seven fields are each bound to a key of one or two
 * letters. Wherever an accessor's name is a single letter, that letter is the key's letter and not
 * the field's, so getD returns status and setF writes matchFormat. The remaining accessors follow
 * the field names. Callers must parse any numbers or scores themselves and handle null for any key
 * the payload leaves out.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class LiveMatch3 {

    /**
     * Every field is a String bound by SerializedName to a short wire key, so the key, not the field name,
     * must match the feed; renaming a field is harmless but changing a key string silently leaves
     * that field null.
     */
    @SerializedName("A")
    private String teamA;

    /**
     * teamB sits under uppercase "B" and b_fKey under lowercase "b". Gson matches keys
     * case-sensitively, so the two never collide, and getB reads only this field.
     */
    @SerializedName("B")
    private String teamB;

    @SerializedName("D")
    private String status;

    @SerializedName("F")
    private String matchFormat;

    @SerializedName("Z")
    private String zone;

    @SerializedName("b")
    private String b_fKey;

    @SerializedName("c")
    private String code;

    /**
     * Key "T" is separate from "t", which binds time. getT therefore returns time, and the value
     * under "T" is reachable only through getDlsTarget.
     */
    @SerializedName("T")
    private String dlsTarget;

    @SerializedName("i")
    private String info;

    /**
     * The four innings scores use "j" and "k", then uppercase "J" and "K", so inning3Score pairs
     * with "J". Changing the case of one of these keys moves a score to a different innings.
     */
    @SerializedName("j")
    private String inning1Score;
    @SerializedName("k")
    private String inning2Score;

    @SerializedName("J")
    private String inning3Score;

    @SerializedName("K")
    private String inning4Score;

    @SerializedName("l")
    private String label;

    /**
     * matchId under "m", mom under "mm" and sessionOpenMinMax under "M" are three distinct keys,
     * and getM returns only matchId.
     */
    @SerializedName("m")
    private String matchId;

    @SerializedName("mm")
    private String mom;

    @SerializedName("n")
    private String name;

    @SerializedName("p")
    private String position;

    @SerializedName("q")
    private String quality;

    /**
     * result under "r" and rates under "R" are separate values. getR returns result, never rates.
     */
    @SerializedName("r")
    private String result;

    @SerializedName("R")
    private String rates;

    /**
     * summary under "s" and sessionHistory under "S" are separate values. getS returns summary
     * only.
     */
    @SerializedName("s")
    private String summary;

    @SerializedName("S")
    private String sessionHistory;

    @SerializedName("M")
    private String sessionOpenMinMax;

    @SerializedName("t")
    private String time;

    /**
     * teamIds sits under lowercase "a" and has no link to teamA under "A". getA returns teamA, and
     * teamIds is read only through getTeamIds.
     */
    @SerializedName("a")
    private String teamIds;

    /**
     * Gson rejects a class in which two fields share one key, so a new field needs a key not used
     * above. Case counts, so "x" and "X" would be distinct keys.
     */
    @SerializedName("x")
    private String extra;

    /**
     * Each getter returns the stored reference as is, which is null when the key was absent from
     * the payload or a setter stored null.
     */
    public String getA() {
        return teamA;
    }

    public String getB() {
        return teamB;
    }

    public String getB_fKey() {
        return b_fKey;
    }

    public String getC() {
        return code;
    }

    public String getD() {
        return status;
    }

    public String getDlsTarget() {
        return dlsTarget;
    }

    public String getF() {
        return matchFormat;
    }

    public String getI() {
        return info;
    }

    public String getInning1Score() {
        return inning1Score;
    }

    public String getInning2Score() {
        return inning2Score;
    }

    public String getInning3Score() {
        return inning3Score;
    }

    public String getInning4Score() {
        return inning4Score;
    }

    public String getL() {
        return label;
    }

    public String getM() {
        return matchId;
    }

    public String getMom() {
        return mom;
    }

    public String getN() {
        return name;
    }

    public String getP() {
        return position;
    }

    public String getQ() {
        return quality;
    }

    public String getR() {
        return result;
    }

    public String getRates() {
        return rates;
    }

    public String getS() {
        return summary;
    }

    public String getSessionHistory() {
        return sessionHistory;
    }

    public String getSessionOpenMinMax() {
        return sessionOpenMinMax;
    }

    public String getT() {
        return time;
    }

    public String getTeamIds() {
        return teamIds;
    }

    public String getX() {
        return extra;
    }

    public String getZ() {
        return zone;
    }

    /**
     * Setters only assign: they accept null and do no trimming or validation, so the matching
     * getter returns exactly what was set.
     */
    public void setA(String teamA) {
        this.teamA = teamA;
    }

    public void setB(String teamB) {
        this.teamB = teamB;
    }

    public void setB_fKey(String b_fKey) {
        this.b_fKey = b_fKey;
    }

    public void setC(String code) {
        this.code = code;
    }

    public void setD(String status) {
        this.status = status;
    }

    public void setDlsTarget(String dlsTarget) {
        this.dlsTarget = dlsTarget;
    }

    public void setF(String matchFormat) {
        this.matchFormat = matchFormat;
    }

    public void setI(String info) {
        this.info = info;
    }

    public void setInning1Score(String inning1Score) {
        this.inning1Score = inning1Score;
    }

    public void setInning2Score(String inning2Score) {
        this.inning2Score = inning2Score;
    }

    public void setInning3Score(String inning3Score) {
        this.inning3Score = inning3Score;
    }

    public void setInning4Score(String inning4Score) {
        this.inning4Score = inning4Score;
    }

    public void setL(String label) {
        this.label = label;
    }

    public void setM(String matchId) {
        this.matchId = matchId;
    }

    public void setMom(String mom) {
        this.mom = mom;
    }

    public void setN(String name) {
        this.name = name;
    }

    public void setP(String position) {
        this.position = position;
    }

    public void setQ(String quality) {
        this.quality = quality;
    }

    public void setR(String result) {
        this.result = result;
    }

    public void setRates(String rates) {
        this.rates = rates;
    }

    public void setS(String summary) {
        this.summary = summary;
    }

    public void setSessionHistory(String sessionHistory) {
        this.sessionHistory = sessionHistory;
    }

    public void setSessionOpenMinMax(String sessionOpenMinMax) {
        this.sessionOpenMinMax = sessionOpenMinMax;
    }

    public void setT(String time) {
        this.time = time;
    }

    public void setTeamIds(String teamIds) {
        this.teamIds = teamIds;
    }

    public void setX(String extra) {
        this.extra = extra;
    }

    public void setZ(String zone) {
        this.zone = zone;
    }
}

/*
 * Holds one match entry decoded by Gson, with thirteen string fields each bound by @SerializedName
 * to a short JSON key. Accessors carry the key in their names rather than the field's, for example
 * getDt returns dateTime and getSf returns seriesKey. Every value, dates and numbers included, is
 * kept as raw text, so any comparison or ordering of matches needs the caller to parse it first.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class SeriesMatchObject {
    @SerializedName("cc")
    private String countryCode;

    /**
     * Kept as the unparsed JSON string; sorting on it compares characters, not points in time,
     * unless the caller converts it.
     */
    @SerializedName("dt")
    private String dateTime;

    @SerializedName("ft")
    private String finishTime;

    @SerializedName("id")
    private String id;

    @SerializedName("mf")
    private String matchFormat;

    /**
     * Also text, so plain string order puts "10" before "9"; parse before comparing match numbers.
     */
    @SerializedName("mn")
    private String matchNumber;

    @SerializedName("r")
    private String result;

    @SerializedName("s")
    private String state;

    @SerializedName("sf")
    private String seriesKey;

    @SerializedName("t")
    private String title;

    /**
     * Team and venue flags are stored exactly as received; nothing here checks or builds them.
     */
    @SerializedName("t1f")
    private String team1Flag;

    @SerializedName("t2f")
    private String team2Flag;

    @SerializedName("vf")
    private String venueFlag;



    // Getters
    public String getCc() {
        return countryCode;
    }

    public String getDt() {
        return dateTime;
    }

    public String getFt() {
        return finishTime;
    }

    public String getId() {
        return id;
    }

    public String getMf() {
        return matchFormat;
    }

    public String getMn() {
        return matchNumber;
    }

    public String getR() {
        return result;
    }

    public String getS() {
        return state;
    }

    public String getSf() {
        return seriesKey;
    }

    public String getT() {
        return title;
    }

    public String getT1f() {
        return team1Flag;
    }

    public String getT2f() {
        return team2Flag;
    }

    public String getVf() {
        return venueFlag;
    }

    // Setters
    public void setCc(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDt(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFt(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMf(String matchFormat) {
        this.matchFormat = matchFormat;
    }

    public void setMn(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public void setR(String result) {
        this.result = result;
    }

    public void setS(String state) {
        this.state = state;
    }

    public void setSf(String seriesKey) {
        this.seriesKey = seriesKey;
    }

    public void setT(String title) {
        this.title = title;
    }

    public void setT1f(String team1Flag) {
        this.team1Flag = team1Flag;
    }

    public void setT2f(String team2Flag) {
        this.team2Flag = team2Flag;
    }

    public void setVf(String venueFlag) {
        this.venueFlag = venueFlag;
    }

}

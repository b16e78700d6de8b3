/*
 * Describes one squad entry parsed by Gson: five string lists and four single strings, most bound
 * to short JSON keys with @SerializedName. Accessors are named by key, so getIw returns
 * injuredPlayers and getPf returns playingSquad. No list is created by default, so each getter
 * returns null when its key is missing.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesSquadObject {

    @SerializedName("c")
    private List<String> captains;

    @SerializedName("f")
    private List<String> fielders;

    @SerializedName("ft")
    private String fixtureType;

    @SerializedName("gi")
    private String groupId;

    @SerializedName("iw")
    private List<String> injuredPlayers;

    @SerializedName("pf")
    private List<String> playingSquad;

    @SerializedName("st")
    private String squadStatus;

    @SerializedName("tf")
    private String teamFlag;

    private List<String> vc;


    // Getters
    public List<String> getC() {
        return captains;
    }

    public List<String> getF() {
        return fielders;
    }

    public String getFt() {
        return fixtureType;
    }

    public String getGi() {
        return groupId;
    }

    /**
     * Returns the stored list without copying, so edits by a caller change this object.
     */
    public List<String> getIw() {
        return injuredPlayers;
    }

    public List<String> getPf() {
        return playingSquad;
    }

    public String getSt() {
        return squadStatus;
    }

    public String getTf() {
        return teamFlag;
    }

    public List<String> getVc() {
        return vc;
    }

    // Setters
    public void setC(List<String> captains) {
        this.captains = captains;
    }

    public void setF(List<String> fielders) {
        this.fielders = fielders;
    }

    public void setFt(String fixtureType) {
        this.fixtureType = fixtureType;
    }

    public void setGi(String groupId) {
        this.groupId = groupId;
    }

    public void setIw(List<String> injuredPlayers) {
        this.injuredPlayers = injuredPlayers;
    }

    public void setPf(List<String> playingSquad) {
        this.playingSquad = playingSquad;
    }

    public void setSt(String squadStatus) {
        this.squadStatus = squadStatus;
    }

    public void setTf(String teamFlag) {
        this.teamFlag = teamFlag;
    }

    public void setVc(List<String> vc) {
        this.vc = vc;
    }

}

/*
 * Carries four String values, id, mtId, play and stId, each under a key spelled like its field. It
 * has only the implicit no-argument constructor, so it is filled through the setters. When Gson
 * serializes it with default settings, fields left null are omitted from the JSON.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class PlayerStatsBody {

    @SerializedName("id")
    private String id;

    @SerializedName("mtId")
    private String mtId;


    @SerializedName("play")
    private String play;

    @SerializedName("stId")
    private String stId;

    public String getId() {
        return id;
    }

    public String getMtId() {
        return mtId;
    }

    public String getPlay() {
        return play;
    }

    public String getStId() {
        return stId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMtId(String mtId) {
        this.mtId = mtId;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }
}

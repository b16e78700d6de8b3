package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

/**
 * Request body for player statistics; the wire keys here equal the field names, so both must
 * change together.
 */
public class PlayerStatsBody {

    @b_2("id")
    private String id;

    @b_2("mtId")
    private String mtId;


    @b_2("play")
    private String play;

    @b_2("stId")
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

package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import c.d.d.b0.b_2;

/**
 * Request body pairing an id with a play value; the no-argument constructor leaves both null until
 * the setters are called.
 */
public class RFBody {

    @b_2("id")
    private String id;

    @b_2("play")
    private String play;

    public RFBody() {
    }

    public RFBody(String id, String play) {
        this.id = id;
        this.play = play;
    }

    public String getId() {
        return id;
    }

    public String getPlay() {
        return play;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlay(String play) {
        this.play = play;
    }
}

/*
 * Carries an id and a play value under keys "id" and "play". It is built either empty and filled
 * by setters, or in one step through the two-argument constructor.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

public class RFBody {

    @SerializedName("id")
    private String id;

    @SerializedName("play")
    private String play;

    public RFBody() {
    }

    /**
     * Arguments go id first, then play. Both are Strings, so swapping them compiles but stores
     * each value in the other field.
     */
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

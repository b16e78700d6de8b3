/*
 * Gson model for one ranking entry: name, team, rating and flag are read from JSON keys of the
 * same names and kept as Strings.
 */
package cricket.liveline.cricbuddy.Model;

import com.google.gson.annotations.SerializedName;

public class PlayerRanking {
    @SerializedName("name")
    private String name;

    @SerializedName("team")
    private String team;

    /**
     * rating is text, so comparing two ratings as strings orders them by characters: "95" sorts
     * after "120".
     */
    @SerializedName("rating")
    private String rating;

    @SerializedName("flag")
    private String flag;

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getRating() {
        return rating;
    }

    public String getFlag() {
        return flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

package cricket.liveline.cricbuddy.Model;

import c.d.d.b0.b_2;

/**
 * One ranking row as received from JSON. rating is a String, so sorting by it is text order, not
 * numeric order.
 */
public class PlayerRanking {
    @b_2("name")
    private String name;

    @b_2("team")
    private String team;

    @b_2("rating")
    private String rating;

    @b_2("flag")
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

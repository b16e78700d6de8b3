package cricket.liveline.cricbuddy.Model;

import c.d.d.b0.b_2;

/**
 * All values, numeric ones included, are held as strings, so sorting by rating or points needs
 * parsing first. Each b_2 key repeats its field name.
 */
public class TeamRanking {
    @b_2("name")
    private String name;
    @b_2("rating")
    private String rating;
    @b_2("points")
    private String points;
    @b_2("matches")
    private String matches;
    @b_2("rflag")
    private String rflag;

    public String getMatches() {
        return matches;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getRating() {
        return rating;
    }

    public String getRflag() {
        return rflag;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRflag(String rflag) {
        this.rflag = rflag;
    }
}

package cricket.liveline.cricbuddy.Model;

import com.google.gson.annotations.SerializedName;

/**
 * All values, numeric ones included, are held as strings, so sorting by rating or points needs
 * parsing first. Each SerializedName key repeats its field name.
 */
public class TeamRanking {
    @SerializedName("name")
    private String name;
    @SerializedName("rating")
    private String rating;
    @SerializedName("points")
    private String points;
    @SerializedName("matches")
    private String matches;
    @SerializedName("rflag")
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

package cricket.liveline.cricbuddy.Model;

/**
 * One player under player_info/&lt;folder&gt; in the database, filled by key through the setters:
 * "id" (a number, turned into the player key by PlayerAdapter), "name" and "country".
 */
public class PlayerInfo {
    /**
     * Stored as an int. PlayerAdapter writes it in base 36 as the player key: 1000 becomes "RS",
     * 36 becomes "10".
     */
    private int id;
    private String name;
    private String country;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

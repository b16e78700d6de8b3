/*
 * Pairs a player name with an image String. Both are set at construction and can be changed
 * through the setters.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class Playing11 {

    private String image;

    private String playerName;

    /**
     * Takes the name first and the image second, the reverse of the field order. Both are Strings,
     * so swapped arguments compile without error. There is no no-argument constructor.
     */
    public Playing11(String playerName, String image) {
        this.playerName = playerName;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
}

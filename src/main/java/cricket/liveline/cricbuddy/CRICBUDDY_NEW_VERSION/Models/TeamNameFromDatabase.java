package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

/**
 * A team's names as read from the TeamMap table: the short name and the full name.
 */
public class TeamNameFromDatabase {
    /**
     * The short name, used alongside fullName; either stays null until its setter runs.
     */
    private String name;
    private String fullName;

    public String getFullName() {
        return fullName;
    }

    public String getName() {
        return name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setName(String name) {
        this.name = name;
    }
}

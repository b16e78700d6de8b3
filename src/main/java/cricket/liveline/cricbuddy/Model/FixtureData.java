/*
 * Pairs a date string with the Fixture list for that date; the constructor and setFixtures store
 * the passed list itself, so later changes to it show through getFixtures.
 */
package cricket.liveline.cricbuddy.Model;

import java.util.ArrayList;

public class FixtureData {
    private String date;
    private ArrayList<Fixture>fixtures;

    public FixtureData(String date, ArrayList<Fixture> fixtures) {
        this.date = date;
        this.fixtures = fixtures;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<Fixture> getFixtures() {
        return fixtures;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFixtures(ArrayList<Fixture> fixtures) {
        this.fixtures = fixtures;
    }
}

/*
 * Pairs an over number, held as a String, with the list of OddsData entries for that over.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import java.util.ArrayList;

public class OddsOverData {

    private String overNumber;

    private ArrayList<OddsData> oddsData;

    public OddsOverData() {
    }

    public OddsOverData(String overNumber, ArrayList<OddsData> oddsData) {
        this.overNumber = overNumber;
        this.oddsData = oddsData;
    }

    public ArrayList<OddsData> getOddsData() {
        return oddsData;
    }

    public String getOverNumber() {
        return overNumber;
    }

    public void setOddsData(ArrayList<OddsData> oddsData) {
        this.oddsData = oddsData;
    }

    public void setOverNumber(String overNumber) {
        this.overNumber = overNumber;
    }

    /**
     * toString nests through the list, so each OddsData prints with its own toString. A null list
     * prints as null and an empty one as [].
     */
    @Override
    public String toString() {
        return "OddsOverData{" +
                "overNumber='" + overNumber + '\'' +
                ", oddsData=" + oddsData +
                '}';
    }
}

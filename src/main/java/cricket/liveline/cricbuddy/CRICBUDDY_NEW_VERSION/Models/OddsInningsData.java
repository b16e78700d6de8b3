/*
 * Groups the OddsOverData entries of one innings under an inning number held as a String. It has
 * no SerializedName keys and can be filled through either constructor or the setters.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import java.util.ArrayList;

public class OddsInningsData {

    private String inningNumber;

    private ArrayList<OddsOverData> overs;

    public OddsInningsData() {
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show up
     * here.
     */
    public OddsInningsData(String inningNumber, ArrayList<OddsOverData> overs) {
        this.inningNumber = inningNumber;
        this.overs = overs;
    }

    public String getInningNumber() {
        return inningNumber;
    }

    public ArrayList<OddsOverData> getOvers() {
        return overs;
    }

    public void setInningNumber(String inningNumber) {
        this.inningNumber = inningNumber;
    }

    public void setOvers(ArrayList<OddsOverData> overs) {
        this.overs = overs;
    }

    @Override
    public String toString() {
        return "OddsInningsData{" +
                "inningNumber='" + inningNumber + '\'' +
                ", overs=" + overs +
                '}';
    }
}

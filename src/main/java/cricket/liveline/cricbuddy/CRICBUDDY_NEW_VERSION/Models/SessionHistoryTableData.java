package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

/**
 * One row of the session history table: type 1 is an innings header whose data is the innings
 * number, type 2 a session row whose data is "over.open.pass".
 */
public class SessionHistoryTableData {
    private int type;
    private String data;

    /**
     * Neither value is checked: a type other than 1 or 2 is stored as given, and data is not split
     * here.
     */
    public SessionHistoryTableData(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}

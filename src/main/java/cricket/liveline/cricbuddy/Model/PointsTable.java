/*
 * Pairs a series name with its list of PointTableInfoObject rows; the list passed to the
 * constructor or to setTeams is stored as that same reference, not copied.
 */
package cricket.liveline.cricbuddy.Model;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PointTableInfoObject;

import java.util.List;

public class PointsTable {
    private String seriesName;
    private List<PointTableInfoObject> teams;

    /**
     * Either argument may be null; nothing checks it.
     */
    public PointsTable(String seriesName, List<PointTableInfoObject> teams) {
        this.seriesName = seriesName;
        this.teams = teams;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public List<PointTableInfoObject> getTeams() {
        return teams;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setTeams(List<PointTableInfoObject> teams) {
        this.teams = teams;
    }
}

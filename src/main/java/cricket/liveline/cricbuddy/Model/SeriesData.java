/*
 * One month row for the series list: WomenSeriesFragment builds it from a response map entry, with
 * the entry's key as seriesMonth and a fresh ArrayList of that entry's Series.
 */
package cricket.liveline.cricbuddy.Model;

import java.util.ArrayList;

public class SeriesData {
    private String seriesMonth;
    private ArrayList<Series>series;

    public SeriesData(String seriesMonth, ArrayList<Series> series) {
        this.seriesMonth = seriesMonth;
        this.series = series;
    }

    public ArrayList<Series> getSeries() {
        return series;
    }

    public String getSeriesMonth() {
        return seriesMonth;
    }

    public void setSeries(ArrayList<Series> series) {
        this.series = series;
    }

    public void setSeriesMonth(String seriesMonth) {
        this.seriesMonth = seriesMonth;
    }
}

/*
 * Gson model for one series entry in the month lists that WomenSeriesFragment receives: id,
 * series_name and time_period are read under keys of the same names as Strings.
 */
package cricket.liveline.cricbuddy.Model;

import com.google.gson.annotations.SerializedName;

public class Series {
    @SerializedName("id")
    private String id;
    @SerializedName("series_name")
    private String series_name;
    /**
     * time_period is stored as given; nothing parses it.
     */
    @SerializedName("time_period")
    private String time_period;

    public String getId() {
        return id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getTime_period() {
        return time_period;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setTime_period(String time_period) {
        this.time_period = time_period;
    }
}

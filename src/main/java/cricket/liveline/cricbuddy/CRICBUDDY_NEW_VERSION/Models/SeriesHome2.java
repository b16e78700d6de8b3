/*
 * Small Gson model pairing an id and a status string from key "sf" with a list of integers from
 * key "format".
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesHome2 {

    /**
     * Elements must be values Gson can read as int; a missing key leaves the list null.
     */
    @SerializedName("format")
    private List<Integer> format;

    @SerializedName("id")
    private String id;

    @SerializedName("sf")
    private String seriesStatus;

    // Getters
    public List<Integer> getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    public String getSf() {
        return seriesStatus;
    }

    // Setters
    public void setFormat(List<Integer> format) {
        this.format = format;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSf(String seriesStatus) {
        this.seriesStatus = seriesStatus;
    }

}

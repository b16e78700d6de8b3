package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a series' stats: the series id under "id".
 */
public class StatsBody {
    /**
     * The annotation fixes the JSON key, so renaming the field leaves the request body unchanged.
     */
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

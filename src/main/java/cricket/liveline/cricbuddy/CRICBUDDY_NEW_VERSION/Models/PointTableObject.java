/*
 * Holds one named group of a points table: g_name plus the list of PointTableInfoObject rows under
 * "pt_info". A missing "pt_info" key leaves the list null, while an empty array gives an empty
 * list, so callers must check for both.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointTableObject {


    @SerializedName("g_name")
    private String g_name;

    @SerializedName("pt_info")
    private List<PointTableInfoObject> pt_info;

    public String getG_name() {
        return g_name;
    }

    public List<PointTableInfoObject> getPt_info() {
        return pt_info;
    }

    public void setG_name(String g_name) {
        this.g_name = g_name;
    }

    public void setPt_info(List<PointTableInfoObject> pt_info) {
        this.pt_info = pt_info;
    }
}

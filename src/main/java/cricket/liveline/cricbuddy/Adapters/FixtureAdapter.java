/*
 * Shows fixtures grouped by date. Each row turns its group's date string into a readable heading
 * and hosts a nested RecyclerView, which does not scroll, run by FixturesAdapter over that date's
 * fixtures. The date string is expected as year, month and day separated by slashes, and the month
 * number is replaced by its English name. The public isClicked flag and this adapter are handed to
 * each nested FixturesAdapter, so every date group shares one instance.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.FixturesAdapter;
import cricket.liveline.cricbuddy.Model.FixtureData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class FixtureAdapter extends RecyclerView.Adapter<FixtureAdapter.FixtureHolder> {

    private Context context;
    private ArrayList<FixtureData> fixtureData;
    public boolean isClicked;

    public FixtureAdapter(Context context, ArrayList<FixtureData> fixtureData) {
        this.context = context;
        this.fixtureData = fixtureData;
        isClicked = false;
    }

    @Override
    public int getItemCount() {
        return fixtureData.size();
    }

    @Override
    public void onBindViewHolder(FixtureHolder holder, int i) {

        // Example: a string of the form Y/03/D splits into the parts Y, 03 and D. The month
        // becomes March and the heading reads "D March, Y".
        String date = fixtureData.get(i).getDate();
        date = date.trim();
        // Input with fewer than three slash-separated parts makes the index reads below throw
        // ArrayIndexOutOfBoundsException.
        String[] dateParts = date.split("/");
        String year = dateParts[0];
        // Only the month part is trimmed. Spaces next to the slashes stay in the year and day
        // text.
        String month = dateParts[1].trim();
        // A value outside "01" to "12", including one without a leading zero such as "3", is shown
        // as the raw number.
        if (month.equals("01")) {
            month = "January";
        } else if (month.equals("02")) {
            month = "February";
        } else if (month.equals("03")) {
            month = "March";
        } else if (month.equals("04")) {
            month = "April";
        } else if (month.equals("05")) {
            month = "May";
        } else if (month.equals("06")) {
            month = "June";
        } else if (month.equals("07")) {
            month = "July";
        } else if (month.equals("08")) {
            month = "August";
        } else if (month.equals("09")) {
            month = "September";
        } else if (month.equals("10")) {
            month = "October";
        } else if (month.equals("11")) {
            month = "November";
        } else if (month.equals("12")) {
            month = "December";
        }

        String day = dateParts[2];

        holder.date.setText(day + " " + month + ", " + year);

        FixturesAdapter fixturesAdapter = new FixturesAdapter(context, fixtureData.get(i).getFixtures(), this);
        // Turning off inner scrolling lets the outer list scroll and the nested list show all of
        // its fixtures.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // A new pool per bind keeps nested fixture rows from being shared between date groups.
        holder.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        holder.recyclerView.setAdapter(fixturesAdapter);
    }

    @Override
    public FixtureHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_fixture, viewGroup, false);
        return new FixtureHolder(v);
    }

    public class FixtureHolder extends RecyclerView.ViewHolder {

        private TextView date;
        private RecyclerView recyclerView;

        public FixtureHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date_item_fixtures);
            recyclerView = itemView.findViewById(R.id.recycler_view_item_fixtures);

        }
    }

    // This method is to notify if any viewHolder is clicked.
    public void setIsClicked(boolean isClicked) {
        // The flag is public and starts false. This setter is how it is changed after
        // construction.
        this.isClicked = isClicked;
    }

}

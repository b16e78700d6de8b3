/*
 * Lists a series' matches in a RecyclerView using a single fixtures layout, and opens
 * MatchActivity when a row with a match key is tapped. Each row shows a formatted date and time, a
 * status icon, the venue, team logos and names, the match number and the series name, each set in
 * its own try block. Team and series names are read from the activity's currTeamMap and currSeries
 * caches first and otherwise from its mapDatabase; a database hit is written back to the cache. A
 * miss triggers at most one reload per kind through the activity flags isTeamAgainLoaded,
 * isVenueAgainLoaded and isSeriesAgainLoaded. The isClicked flag lets only one tap launch
 * MatchActivity.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

public class SeriesDetailsMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SeriesDetailsActivity context;
    private ArrayList<SeriesMatchObject> matches;
    /**
     * Set on the first tap that starts MatchActivity and blocks later taps. Within this class it
     * goes back to false only when launching throws.
     */
    public boolean isClicked;

    /**
     * Used only to hand to the CommonFunctions reload calls when a team, venue or series lookup
     * misses.
     */
    private SharedPreferences sharedPreferences;

    public SeriesDetailsMatchesAdapter(SeriesDetailsActivity context, ArrayList<SeriesMatchObject> matches) {
        this.context = context;
        this.matches = matches;
        this.isClicked = false;

        sharedPreferences = context.getSharedPreferences("cricket.liveline.cricbuddy.prefs", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 1, so onCreateViewHolder always takes its inflating branch.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.fixtures_item, parent, false);
            return new SeriesMatchHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType() == 1){
            bindView((SeriesMatchHolder) holder, position);
        }
    }

    private void bindView(SeriesMatchHolder holder, int position){
        try {
            // Joins the two parts, for example "<prefix> Mar, 15" + ", 3:05 PM". A blank timestamp
            // adds nothing, so no trailing comma appears.
            holder.date.setText(getDate(matches.get(position).getDt()) + getTime(matches.get(position).getT()));
        }catch (Exception e){
            holder.date.setText("");
        }
        try {
            String status = matches.get(position).getS();
            // Clears the icon first so that a recycled view does not keep the previous row's icon
            // when this status is blank or unrecognised.
            holder.status.setImageDrawable(null);

            if(status != null && !status.trim().equals(""))
            {
                // Status codes are "0" upcoming, "1" live and "2" finished. Any other value shows
                // no icon.
                if (status.trim().equals("0")) {
                    holder.status.setImageResource(R.drawable.ic_upcoming_match);
                } else if (status.trim().equals("1")) {
                    holder.status.setImageResource(R.drawable.ic_live_match);
                } else if (status.trim().equals("2")) {
                    holder.status.setImageResource(R.drawable.ic_finished_match);
                }
            }
        }catch (Exception e){
        }
        try {
            // Venue names are not cached in the activity, so every bind queries the database
            // again.
            holder.venue.setText(getVenue(matches.get(position).getVf()));
        }catch (Exception e){
            holder.venue.setText("");
        }
        try {
            holder.result.setText(matches.get(position).getR());
        }catch (Exception e){
            holder.result.setText("");
        }
        try {
            // Logo URL is the IMAGE_BASE_URL string resource plus the team key plus ".png". A
            // failure leaves whatever image the recycled view already had.
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + matches.get(position).getT1f() + ".png", holder.img1);
        }catch (Exception e){

        }
        try {
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + matches.get(position).getT2f() + ".png", holder.img2);
        }catch (Exception e){

        }
        try {
            // Cache hits come from getTeamFullName or getTeamName storing full names under the
            // team key.
            if(context.currTeamMap.containsKey(matches.get(position).getT1f())) {
                holder.team1.setText(context.currTeamMap.get(matches.get(position).getT1f()));
            }
            else
                holder.team1.setText(getTeamFullName(matches.get(position).getT1f()));
        }catch (Exception e){
            holder.team1.setText("");
        }
        try {
            if(context.currTeamMap.containsKey(matches.get(position).getT2f()))
                holder.team2.setText(context.currTeamMap.get(matches.get(position).getT2f()));
            else
                holder.team2.setText(getTeamFullName(matches.get(position).getT2f()));
        }catch (Exception e){
            holder.team2.setText("");
        }
        try {
            holder.matchNumber.setText(CommonFunctions.getMatchNumberWithoutN(matches.get(position).getMn(), matches.get(position).getFt()));
        }catch (Exception e){
            holder.matchNumber.setText("");
        }
        try {
            // currSeries is filled by getSeries on a database hit.
            if(context.currSeries.containsKey(matches.get(position).getSf())){
                holder.seriesName.setText(context.currSeries.get(matches.get(position).getSf()));
            }
            else
                holder.seriesName.setText(getSeries(matches.get(position).getSf()));
        }catch (Exception e){
            holder.seriesName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    public class SeriesMatchHolder extends RecyclerView.ViewHolder{
        private TextView date, venue, matchNumber, seriesName, team1, team2, result;
        private CircleImageView img1, img2;
        private ImageView status;
        public SeriesMatchHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            venue = itemView.findViewById(R.id.venue);
            matchNumber = itemView.findViewById(R.id.match_number);
            seriesName = itemView.findViewById(R.id.series_name);
            img1 = itemView.findViewById(R.id.image_1);
            team1 = itemView.findViewById(R.id.team_1);
            img2 = itemView.findViewById(R.id.image_2);
            team2 = itemView.findViewById(R.id.team_2);
            result = itemView.findViewById(R.id.result);
            status = itemView.findViewById(R.id.status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A null or blank match key shows a toast and leaves isClicked unchanged,
                        // so another row can still be opened.
                        if(matches.get(getAdapterPosition()).getMf() == null || matches.get(getAdapterPosition()).getMf().trim().equals(""))
                            Toast.makeText(context, "Match details not available!!!", Toast.LENGTH_SHORT)
                                    .show();
                        else
                        {
                            if(!isClicked) {
                                isClicked = true;

                                // Read again after the check; a row with no adapter position makes
                                // the get throw, which the catch turns into isClicked = false.
                                int pos = getAdapterPosition();
                                SeriesMatchObject match = matches.get(pos);
                                Intent intent = new Intent(context, MatchActivity.class);

                                intent.putExtra("key", match.getMf());
                                intent.putExtra("team1ID", match.getT1f());
                                intent.putExtra("team2ID", match.getT2f());
                                // getTeamName returns the short name for the extras, while the
                                // bound row shows the full name.
                                intent.putExtra("team1Name", getTeamName(match.getT1f()));
                                intent.putExtra("team2Name", getTeamName(match.getT2f()));
                                intent.putExtra("seriesID", match.getSf());
                                intent.putExtra("seriesName", getSeries(match.getSf()));
                                // A null status throws here, which cancels the launch and clears
                                // isClicked. Unknown codes are sent as "upcoming".
                                if(match.getS().equals("0"))
                                    intent.putExtra("status", "upcoming");
                                else if(match.getS().equals("1"))
                                    intent.putExtra("status", "live");
                                else if(match.getS().equals("2"))
                                    intent.putExtra("status", "finished");
                                else
                                    intent.putExtra("status", "upcoming");

                                // Innings and man-of-the-match extras are always sent as empty
                                // strings from this list.
                                intent.putExtra("firstInning", "");
                                intent.putExtra("secondInning", "");
                                intent.putExtra("manOfTheMatch", "");

                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        isClicked = false;
                    }
                }
            });
        }
    }

    /**
     * Returns "" for a blank key or a database miss. The first miss per activity starts
     * loadVenueMap, guarded by isVenueAgainLoaded.
     */
    private String getVenue(String key) {
        if(context == null || key == null || key.trim().equals(""))
            return "";

        String venue = CommonFunctions.getVenueFromDB(context.mapDatabase, key);

        if(venue.equals("")) {
            if(!context.isVenueAgainLoaded) {
                context.isVenueAgainLoaded = true;
                CommonFunctions.loadVenueMap(sharedPreferences, context.mapDatabase, context.apiRequest, context);
            }
            return "";
        }

        return venue;
    }

    /**
     * Converts a millisecond timestamp to ", h:mm AM/PM" in the device time zone. Hour 0 becomes
     * 12 AM, hours 1 to 11 are AM, 12 stays 12 PM, and 13 to 23 lose 12 and are PM. For example,
     * 15:05 gives ", 3:05 PM". A non-numeric timestamp throws NumberFormatException and returns
     * "".
     */
    private String getTime(String timestamp) {
        if(timestamp == null || timestamp.trim().equals(""))
            return "";

        String result = ", ";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(timestamp.trim()));

            int hour, min, isAm = 0;

            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);

            // isAm starts at 0, so hour 12 and any later hour fall through as PM.
            if(hour == 0) {
                hour = 12;
                isAm = 1;
            }
            else if(hour < 12)
                isAm = 1;
            else if(hour != 12)
                hour = hour - 12;

            result += hour + ":";
            // Pads single-digit minutes, so 5 becomes "05".
            if(min < 10)
                result += "0";
            result += min + " " + (isAm == 1 ? "AM" : "PM");
        }
        catch (Exception e){
            return "";
        }
        catch (Throwable e){
            return result;
        }
        return result;
    }

    /**
     * Splits on a literal "/" and uses part 0 as the day and part 1 as the month. Part 2 goes
     * through getMatchNumberPrefixFromMatchStr, and the result is "<that> <Mon>, <day>". A month
     * of "01" or "1" becomes "Jan", while an unmatched value such as "13" is kept as it is. Fewer
     * than three parts throw and return "".
     */
    private String getDate(String date) {
        if(date == null || date.trim().equals(""))
            return "";

        String res = "";
        try {
            date = date.trim();
            String[] dates = date.split(Pattern.quote("/"));
            String dt = dates[0];
            String month = dates[1].trim();

            if (month.equals("01") || month.equals("1"))
                month = "Jan";
            else if (month.equals("02") || month.equals("2"))
                month = "Feb";
            else if (month.equals("03") || month.equals("3"))
                month = "Mar";
            else if (month.equals("04") || month.equals("4"))
                month = "Apr";
            else if (month.equals("05") || month.equals("5"))
                month = "May";
            else if (month.equals("06") || month.equals("6"))
                month = "Jun";
            else if (month.equals("07") || month.equals("7"))
                month = "Jul";
            else if (month.equals("08") || month.equals("8"))
                month = "Aug";
            else if (month.equals("09") || month.equals("9"))
                month = "Sep";
            else if (month.equals("10"))
                month = "Oct";
            else if (month.equals("11"))
                month = "Nov";
            else if (month.equals("12"))
                month = "Dec";

            res = CommonFunctions.getMatchNumberPrefixFromMatchStr(dates[2]) + " " + month + ", " + dt;
        }
        catch (Exception e){
            return "";
        }
        return res;
    }

    /**
     * Caches the full name but returns the short name, so the caller gets a short label while the
     * cache stays consistent with getTeamFullName. A miss returns "" and starts at most one team
     * reload per activity.
     */
    private String getTeamName(String key) {
        if(context == null || key == null || key.trim().equals(""))
            return "";

        TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(context.mapDatabase, key);

        if(team == null) {
            if(!context.isTeamAgainLoaded) {
                context.isTeamAgainLoaded = true;
                CommonFunctions.loadTeamMap(sharedPreferences, context.mapDatabase, context.apiRequest, context);
            }
            return "";
        }

        context.currTeamMap.put(key, team.getFullName());
        return team.getName();
    }

    /**
     * Looks up the team key in mapDatabase and caches the full name in currTeamMap on a hit; a
     * miss returns "" and shares isTeamAgainLoaded with getTeamName and the points-table adapter.
     */
    private String getTeamFullName(String key) {
        if(context == null || key == null || key.trim().equals(""))
            return "";

        TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(context.mapDatabase, key);

        if(team == null) {
            if(!context.isTeamAgainLoaded) {
                context.isTeamAgainLoaded = true;
                CommonFunctions.loadTeamMap(sharedPreferences, context.mapDatabase, context.apiRequest, context);
            }
            return "";
        }

        context.currTeamMap.put(key, team.getFullName());
        return team.getFullName();
    }

    private String getSeries(String key) {
        // The key is not trimmed here, unlike the other lookups, so a whitespace-only key is
        // passed to the database.
        if(context == null || key == null || key.equals(""))
            return "";

        String series = CommonFunctions.getSeriesFromDB(context.mapDatabase, key);

        if(series.equals("")) {
            if(!context.isSeriesAgainLoaded) {
                context.isSeriesAgainLoaded = true;
                CommonFunctions.loadSeriesMap(sharedPreferences, context.mapDatabase, context.apiRequest, context);
            }
            return "";
        }

        // Caching the series name lets later binds of the same key read currSeries instead of the
        // database.
        context.currSeries.put(key, series);
        return series;
    }
}

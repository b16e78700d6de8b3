/*
 * Binds a list of LiveMatch2 records to RecyclerView rows that show two teams, their scores, a
 * status icon, rates or a man-of-the-match line, and a toss, break, date, result or chase message.
 * The adapter's single type picks one of two layouts and holder classes, and bindData or bindData2
 * fills every view of the chosen holder. Team and series names come first from the HomeActivity
 * maps currTeamMap, currTeamFullNames and currSeriesMap, then from the database, and database hits
 * are written back into those maps. Tapping a row or its pin control starts MatchActivity or
 * PinMatchActivity, guarded by one shared isClicked flag that only a failed launch or
 * resetAdapterClick clears.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PinMatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.LiveMatch2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * The list and the activity are held by reference, so later changes to arr or to the activity's
 * name maps are picked up on the next bind; the adapter must still be notified through the usual
 * RecyclerView calls for rows to be rebound.
 */
public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, to read the image base URL string resource and to start the match
     * activities.
     */
    private Context context;
    /**
     * Items are read by adapter position in every bind and in every click listener; the list
     * passed to the constructor is kept as is, not copied.
     */
    private ArrayList<LiveMatch2> arr;
    /**
     * Supplies the name and series caches, its own mapDatabase, apiRequest and the two reload
     * flags; it must be non-null because the constructor calls getSharedPreferences on it.
     */
    private HomeActivity activity;
    /**
     * Fixed at construction and compared with Constants.MATCH_VIEWPAGER in onCreateViewHolder,
     * onBindViewHolder and getItemCount, so one adapter instance never mixes the two row layouts.
     */
    private int type;
    /**
     * Opened by this adapter; getSeries reads series names from it and it is handed to the team
     * and series reload calls, while team lookups read activity.mapDatabase instead.
     */
    private SQLiteDatabase mapDatabase;
    /**
     * One flag for every row and for both tap targets; it is set before the intent is built so a
     * second tap while the first launch is in progress is ignored.
     */
    private boolean isClicked;
    /**
     * Only passed on to CommonFunctions.loadTeamMap and loadSeriesMap when a name is missing from
     * the database.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Runs synchronous setup on the calling thread: opening the database and the preferences file
     * both happen here, before any row is created.
     */
    public MatchAdapter(Context context, ArrayList<LiveMatch2> arr, int type, HomeActivity activity) {
        this.context = context;
        this.arr = arr;
        this.type = type;
        // openOrCreateDatabase creates the database file in private mode if it does not exist yet,
        // so the first adapter on a fresh install still gets a usable handle.
        mapDatabase = context.openOrCreateDatabase("MapDatabase", Context.MODE_PRIVATE, null);
        isClicked = false;
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("cricket.liveline.cricbuddy.prefs", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view;

        // MATCH_VIEWPAGER inflates live_match2_item with MatchHolder. Any other value uses
        // live_match2_item2 with MatchHolder2. The cast in onBindViewHolder depends on this same
        // split.
        if (type == Constants.MATCH_VIEWPAGER) {
            view = layoutInflater.inflate(R.layout.live_match2_item, parent, false);
            return new MatchHolder(view);
        }
        else {
            view = layoutInflater.inflate(R.layout.live_match2_item2, parent, false);
            return new MatchHolder2(view);

        }

    }

    /**
     * Each bind rewrites the holder's views, because holders are recycled and would otherwise keep
     * text and visibility from the match shown before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (type == Constants.MATCH_VIEWPAGER)
            bindData((MatchHolder) holder, position);
        else
            bindData2((MatchHolder2) holder, position);

    }

    /**
     * Caches the row's view lookups once per inflated view; its listeners read the position at tap
     * time through getAdapterPosition, so they stay correct after the holder is rebound to another
     * match.
     */
    public class MatchHolder extends RecyclerView.ViewHolder {

        private TextView date;
        private ImageView status;
        private TextView matchNumber;
        private TextView seriesName;

        private CircleImageView img1;
        private TextView team1;
        private TextView score1;
        private TextView ball1;
        /**
         * Made visible only in the Test cases that put an earlier team 1 innings into score12 and
         * ball12.
         */
        private LinearLayout llInning1;
        private TextView score12;
        private TextView ball12;
        /**
         * Shows "*" beside team 1's main score when that row holds the innings in progress of a
         * live Test match.
         */
        private TextView activeInning1;

        private CircleImageView img2;
        private TextView team2;
        private TextView score2;
        private TextView ball2;
        /**
         * Made visible only in the Test cases that put an earlier team 2 innings into score22 and
         * ball22.
         */
        private LinearLayout llInning2;
        private TextView score22;
        private TextView ball22;
        private TextView activeInning2;
        /**
         * Receives the toss, break or plain comment text, the finished result or the live chase
         * message; hidden when a date is shown.
         */
        private TextView result;

        /**
         * Holds the team name attached to the rates for unfinished matches, or the "M.O.M: " line
         * for finished ones.
         */
        private TextView rateTeam;
        private TextView rate1;
        private TextView rate2;
        private TextView rateDash;

        /**
         * Visible only for live matches on API level 26 or higher, as decided in bindData.
         */
        private LinearLayout pinLiveScore;


        public MatchHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.status);
            matchNumber = itemView.findViewById(R.id.match_number);
            seriesName = itemView.findViewById(R.id.series_name);

            img1 = itemView.findViewById(R.id.image_1);
            team1 = itemView.findViewById(R.id.team_1);
            score1 = itemView.findViewById(R.id.score_1);
            ball1 = itemView.findViewById(R.id.ball1);
            llInning1 = itemView.findViewById(R.id.ll_inning1);
            score12 = itemView.findViewById(R.id.score_12);
            ball12 = itemView.findViewById(R.id.ball12);
            activeInning1 = itemView.findViewById(R.id.active_inning1);

            img2 = itemView.findViewById(R.id.image_2);
            team2 = itemView.findViewById(R.id.team_2);
            score2 = itemView.findViewById(R.id.score_2);
            ball2 = itemView.findViewById(R.id.ball2);
            llInning2 = itemView.findViewById(R.id.ll_inning2);
            score22 = itemView.findViewById(R.id.score_22);
            ball22 = itemView.findViewById(R.id.ball22);
            activeInning2 = itemView.findViewById(R.id.active_inning2);
            result = itemView.findViewById(R.id.result);

            rateTeam = itemView.findViewById(R.id.rate_team);
            rate1 = itemView.findViewById(R.id.rate_1);
            rate2 = itemView.findViewById(R.id.rate_2);
            rateDash = itemView.findViewById(R.id.rate_dash);

            pinLiveScore = itemView.findViewById(R.id.pin_match);

            // Opens the full match screen; every extra is read from arr at tap time, not captured
            // at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // While the shared flag is set, taps on any row are dropped without effect.
                    if (!isClicked) {

                        try {
                            isClicked = true;
                            // getAdapterPosition can return NO_POSITION (-1) while the list is
                            // changing; arr.get then throws, the catch clears the flag and the tap
                            // does nothing.
                            int  position = getAdapterPosition();

                            String t1 = arr.get(position).getB();
                            String t2 = arr.get(position).getC();
                            // The series id is Q without its first character, the same rule used
                            // when binding the series name and in getSeries; a null or empty Q
                            // throws and lands in the catch.
                            String sid = arr.get(position).getQ().substring(1);

                            Intent intent = new Intent(context, MatchActivity.class);
                            intent.putExtra( "key",  arr.get(position).getF_key());
                            intent.putExtra("team1ID", t1);
                            intent.putExtra("team2ID", t2);

                            // Names here come only from the activity caches and fall back to an
                            // empty string, without the database lookup that binding performs.
                            intent.putExtra("team1Name", activity.currTeamMap.containsKey(t1) ? activity.currTeamMap.get(t1) : "");
                            intent.putExtra("team2Name", activity.currTeamMap.containsKey(t2) ? activity.currTeamMap.get(t2) : "");

                            intent.putExtra("seriesID", sid);
                            intent.putExtra("seriesName", activity.currSeriesMap.containsKey(sid) ? activity.currSeriesMap.get(sid) : "");


                            intent.putExtra("status", CommonFunctions.getMatchStatus(arr.get(position).getN()));
                            intent.putExtra("firstInning", arr.get(position).getJ() == null? "" : arr.get(position).getJ());
                            // Test matches send an empty second inning, while other types send K
                            // or an empty string when K is null.
                            String mt = CommonFunctions.getMatchTypeFromN(arr.get(position).getN());
                            if(!mt.equals("Test"))
                                intent.putExtra("secondInning", arr.get(position).getK() == null? "" : arr.get(position).getK());
                            else
                                intent.putExtra("secondInning", "");
                            // Passes the raw Mm value; only the finished-match binding turns it
                            // into a name through getManOfTheMatch.
                            intent.putExtra("manOfTheMatch", arr.get(position).getMm() != null? arr.get(position).getMm() : "");


                            // After a successful start the flag stays true, so every row ignores
                            // taps until resetAdapterClick is called.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            isClicked = false;
                        }

                    }

                }
            });

            // Opens the pinned live score screen for this match; the control is only visible for
            // live matches on API 26 or higher.
            pinLiveScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!isClicked) {

                        try {
                            isClicked = true;
                            int position = getAdapterPosition();


                            Intent intent = new Intent(context, PinMatchActivity.class);
                            intent.putExtra( "key",  arr.get(position).getF_key());

                            intent.putExtra("team1ID", arr.get(position).getB());
                            intent.putExtra("team2ID", arr.get(position).getC());

                            // Full names here go through getTeamFullName, which queries the
                            // database on each tap, may start a team reload and caches what it
                            // finds.
                            intent.putExtra("team1Name", getTeamFullName(arr.get(position).getB()));
                            intent.putExtra("team2Name", getTeamFullName(arr.get(position).getC()));

                            context.startActivity(intent);
                        } catch (Exception e) {
                            isClicked = false;
                        }

                    }

                }
            });

        }

    }

    /**
     * Same view ids and listeners as MatchHolder, used with the live_match2_item2 layout; a change
     * to either holder or to its bind method must be repeated in the other.
     */
    public class MatchHolder2 extends RecyclerView.ViewHolder {

        private TextView date;
        private ImageView status;
        private TextView matchNumber;
        private TextView seriesName;

        private CircleImageView img1;
        private TextView team1;
        private TextView score1;
        private TextView ball1;
        private LinearLayout llInning1;
        private TextView score12;
        private TextView ball12;
        private TextView activeInning1;

        private CircleImageView img2;
        private TextView team2;
        private TextView score2;
        private TextView ball2;
        private LinearLayout llInning2;
        private TextView score22;
        private TextView ball22;
        private TextView activeInning2;
        private TextView result;

        private TextView rateTeam;
        private TextView rate1;
        private TextView rate2;
        private TextView rateDash;

        private LinearLayout pinLiveScore;


        public MatchHolder2(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.status);
            matchNumber = itemView.findViewById(R.id.match_number);
            seriesName = itemView.findViewById(R.id.series_name);

            img1 = itemView.findViewById(R.id.image_1);
            team1 = itemView.findViewById(R.id.team_1);
            score1 = itemView.findViewById(R.id.score_1);
            ball1 = itemView.findViewById(R.id.ball1);
            llInning1 = itemView.findViewById(R.id.ll_inning1);
            score12 = itemView.findViewById(R.id.score_12);
            ball12 = itemView.findViewById(R.id.ball12);
            activeInning1 = itemView.findViewById(R.id.active_inning1);

            img2 = itemView.findViewById(R.id.image_2);
            team2 = itemView.findViewById(R.id.team_2);
            score2 = itemView.findViewById(R.id.score_2);
            ball2 = itemView.findViewById(R.id.ball2);
            llInning2 = itemView.findViewById(R.id.ll_inning2);
            score22 = itemView.findViewById(R.id.score_22);
            ball22 = itemView.findViewById(R.id.ball22);
            activeInning2 = itemView.findViewById(R.id.active_inning2);
            result = itemView.findViewById(R.id.result);

            rateTeam = itemView.findViewById(R.id.rate_team);
            rate1 = itemView.findViewById(R.id.rate_1);
            rate2 = itemView.findViewById(R.id.rate_2);
            rateDash = itemView.findViewById(R.id.rate_dash);

            pinLiveScore = itemView.findViewById(R.id.pin_match);

            // Builds the same MatchActivity extras as MatchHolder's row listener, under the same
            // shared guard.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isClicked) {

                        try {
                            isClicked = true;
                            int  position = getAdapterPosition();

                            String t1 = arr.get(position).getB();
                            String t2 = arr.get(position).getC();
                            // Dropping the first character of Q gives the series id used for both
                            // the cache lookup and the seriesID extra.
                            String sid = arr.get(position).getQ().substring(1);


                            Intent intent = new Intent(context, MatchActivity.class);
                            intent.putExtra("key", arr.get(position).getF_key());
                            intent.putExtra("team1ID", t1);
                            intent.putExtra("team2ID", t2);

                            intent.putExtra("team1Name", activity.currTeamMap.containsKey(t1) ? activity.currTeamMap.get(t1) : "");
                            intent.putExtra("team2Name", activity.currTeamMap.containsKey(t2) ? activity.currTeamMap.get(t2) : "");

                            intent.putExtra("seriesID", sid);
                            intent.putExtra("seriesName", activity.currSeriesMap.containsKey(sid) ? activity.currSeriesMap.get(sid) : "");

                            intent.putExtra("status", CommonFunctions.getMatchStatus(arr.get(position).getN()));
                            intent.putExtra("firstInning", arr.get(position).getJ() == null? "" : arr.get(position).getJ());
                            String mt = CommonFunctions.getMatchTypeFromN(arr.get(position).getN());
                            if(!mt.equals("Test"))
                                intent.putExtra("secondInning", arr.get(position).getK() == null? "" : arr.get(position).getK());
                            else
                                intent.putExtra("secondInning", "");
                            intent.putExtra("manOfTheMatch", arr.get(position).getMm() != null? arr.get(position).getMm() : "");

                            context.startActivity(intent);
                        } catch (Exception e) {
                            isClicked = false;
                        }
                    }

                }
            });

            // Same pin behaviour as in MatchHolder: the key, the two team ids and the team full
            // names are passed to PinMatchActivity.
            pinLiveScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!isClicked) {

                        try {
                            isClicked = true;
                            int position = getAdapterPosition();


                            Intent intent = new Intent(context, PinMatchActivity.class);
                            intent.putExtra( "key",  arr.get(position).getF_key());

                            intent.putExtra("team1ID", arr.get(position).getB());
                            intent.putExtra("team2ID", arr.get(position).getC());

                            intent.putExtra("team1Name", getTeamFullName(arr.get(position).getB()));
                            intent.putExtra("team2Name", getTeamFullName(arr.get(position).getC()));

                            context.startActivity(intent);
                        } catch (Exception e) {
                            isClicked = false;
                        }

                    }

                }
            });
        }

    }

    /**
     * Fills a MatchHolder in a fixed order: images, short and full team names, status, pin
     * visibility, rates or man of the match, series, match number, scores, then the result or date
     * line. Each step sits in its own try so one malformed field leaves the other views bound, but
     * a step that throws leaves its views showing whatever the recycled holder held before.
     */
    private void bindData(final MatchHolder holder, int position) {

        // setting icons

        try {
            // The image URL is the IMAGE_BASE_URL string resource followed by the team id and
            // ".png"; loading is left to CommonFunctions.loadImage.
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + arr.get(position).getB() + ".png", holder.img1);
        } catch (Exception e) {

        }

        try {
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + arr.get(position).getC() + ".png", holder.img2);

        } catch (Exception e) {

        }

        // setting teams

        String teamA = "", teamB = "";

        try {
            // Short name lookup order is the activity cache, then getTeamName, which on a database
            // hit fills both the short and full name caches for later binds.
            teamA = activity.currTeamMap.containsKey(arr.get(position).getB()) ? activity.currTeamMap.get(arr.get(position).getB()) : getTeamName(arr.get(position).getB());
            holder.team1.setText(teamA);
        } catch (Exception e) {

        }

        try {
            teamB = activity.currTeamMap.containsKey(arr.get(position).getC()) ? activity.currTeamMap.get(arr.get(position).getC()) : getTeamName(arr.get(position).getC());
            holder.team2.setText(teamB);
        } catch (Exception e) {

        }


        String teamAFullName = "", teamBFullName = "";

        try {
            teamAFullName = activity.currTeamFullNames.containsKey(arr.get(position).getB()) ? activity.currTeamFullNames.get(arr.get(position).getB()) : getTeamFullName(arr.get(position).getB());
        } catch (Exception e) {

        }

        try {
            teamBFullName = activity.currTeamFullNames.containsKey(arr.get(position).getC()) ? activity.currTeamFullNames.get(arr.get(position).getC()) : getTeamFullName(arr.get(position).getC());
        } catch (Exception e) {

        }


        // setting status

        String matchStatus = arr.get(position).getN();
        try {
            matchStatus = CommonFunctions.getMatchStatus(matchStatus);
            // A status other than live, upcoming or finished leaves the icon the recycled holder
            // already had.
            if (matchStatus != null && !matchStatus.trim().equals("")) {
                if (matchStatus.equals("live"))
                    holder.status.setImageResource(R.drawable.ic_live_match);
                else if (matchStatus.equals("upcoming"))
                    holder.status.setImageResource(R.drawable.ic_upcoming_match);
                else if (matchStatus.equals("finished"))
                    holder.status.setImageResource(R.drawable.ic_finished_match);
            }
        } catch (Exception e) {

        }


        // The date is hidden alongside the pin; the later date step only shows the date for
        // upcoming matches, so the pin and the date are never shown together.
        if(matchStatus.equals("live") && Build.VERSION.SDK_INT >= 26) {
            holder.pinLiveScore.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);
        }
        else
            holder.pinLiveScore.setVisibility(View.GONE);


        // setting rates and teams

        try {

            // Unfinished matches show the two rates with a "|" separator; finished ones clear them
            // and reuse rateTeam for the man of the match.
            if(!matchStatus.equals("finished")) {

                String rate1 = arr.get(position).getG();
                String rate2 = arr.get(position).getH();
                String teamRate = arr.get(position).getI();

                String teamName = "";
                // A null or blank rate is shown as "0" rather than left empty.
                if (rate1 != null && !rate1.trim().equals(""))
                    holder.rate1.setText(rate1);
                else
                    holder.rate1.setText("0");

                if (rate2 != null && !rate2.trim().equals(""))
                    holder.rate2.setText(rate2);
                else
                    holder.rate2.setText("0");

                if(teamRate != null && !teamRate.trim().equals("")) {
                    teamRate = teamRate.trim();
                    if(teamRate.equals("0"))
                        teamName = teamAFullName;
                    else if(teamRate.equals("1"))
                        teamName = teamBFullName;
                    else
                        teamName = teamRate;
                }

                holder.rateTeam.setText(teamName);

                holder.rateDash.setText("|");
            }
            else {
                holder.rate1.setText("");
                holder.rate2.setText("");

                String mom = "";
                // The man-of-the-match name is resolved through the activity's database; a blank
                // Mm leaves rateTeam empty.
                if(arr.get(position).getMm() != null && !arr.get(position).getMm().trim().equals(""))
                    mom = "M.O.M: " + CommonFunctions.getManOfTheMatch(activity.mapDatabase, arr.get(position).getMm());

                holder.rateTeam.setText(mom);
                holder.rateTeam.setVisibility(View.VISIBLE);
                holder.rateDash.setText("");
            }
        }
        catch (Exception e) {

        }


        // setting series

        try {
            // The cache key is Q without its first character, while getSeries receives the full Q
            // and strips that character itself, so both paths look up the same id.
            holder.seriesName.setText(activity.currSeriesMap.containsKey(arr.get(position).getQ().substring(1)) ? activity.currSeriesMap.get(arr.get(position).getQ().substring(1)) : getSeries(arr.get(position).getQ()));
        } catch (Exception e) {

        }


        // setting match numbers

        try {
            // The match number text is derived from E and N by
            // CommonFunctions.getMatchNumberFromN.
            String matchNo = CommonFunctions.getMatchNumberFromN(arr.get(position).getE(), arr.get(position).getN());
            holder.matchNumber.setText(matchNo);
        } catch (Exception e) {

        }


        // setting match scores

        try {
            // For Test matches D holds the number of the innings in progress, from 1 to 6, and
            // selects how J, K, L and M are spread over the score slots.
            String innings = arr.get(position).getD();
            String matchType = CommonFunctions.getMatchTypeFromN(arr.get(position).getN());

            // Limited-overs matches use only the main rows, J for team 1 and K for team 2; the
            // second-row views and markers are cleared in every branch below because holders are
            // recycled.
            if(!matchType.equals("Test")) {

                if (arr.get(position).getJ() != null && !arr.get(position).getJ().equals(""))
                    setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                else
                    setScore(null, holder.score1, holder.ball1);

                if (arr.get(position).getK() != null && !arr.get(position).getK().equals("")) {
                    setScore(arr.get(position).getK(), holder.score2, holder.ball2);
                }
                else
                    setScore(null, holder.score2, holder.ball2);

                holder.score12.setText("");
                holder.ball12.setText("");
                holder.score22.setText("");
                holder.ball22.setText("");
                holder.activeInning1.setText("");
                holder.activeInning2.setText("");
                holder.activeInning1.setVisibility(View.GONE);
                holder.activeInning2.setVisibility(View.GONE);
                holder.llInning1.setVisibility(View.GONE);
                holder.llInning2.setVisibility(View.GONE);
            }
            else {
                // A Test match with no innings count shows "-/-" for both teams and hides the
                // extra rows.
                if(innings == null || innings.trim().equals("")) {
                    setScore(null, holder.score1, holder.ball1);
                    setScore(null, holder.score2, holder.ball2);

                    holder.score12.setText("");
                    holder.ball12.setText("");
                    holder.score22.setText("");
                    holder.ball22.setText("");
                    holder.activeInning1.setText("");
                    holder.activeInning2.setText("");
                    holder.activeInning1.setVisibility(View.GONE);
                    holder.activeInning2.setVisibility(View.GONE);
                    holder.llInning1.setVisibility(View.GONE);
                    holder.llInning2.setVisibility(View.GONE);
                }
                else {
                    try {
                        // A non-numeric D throws here and the inner catch blanks every score view.
                        int inningsNumber = Integer.parseInt(innings);
                        switch (inningsNumber) {
                            // First innings: only J is shown, on team 1's main row, with "*" when
                            // the match is live and J exists.
                            case 1:
                                setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                                setScore(null, holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");
                                holder.score22.setText("");
                                holder.ball22.setText("");
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.GONE);
                                holder.activeInning1.setVisibility(View.VISIBLE);
                                holder.activeInning2.setVisibility(View.GONE);

                                if(matchStatus.trim().equals("live") && arr.get(position).getJ() != null)
                                    holder.activeInning1.setText("*");
                                else {
                                    holder.activeInning1.setText("");
                                    holder.activeInning1.setVisibility(View.GONE);
                                }

                                holder.activeInning2.setText("");

                                break;
                            // Second innings: J stays on team 1 and K goes to team 2's main row,
                            // which carries the live marker.
                            case 2:
                                setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                                setScore(arr.get(position).getK(), holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");
                                holder.score22.setText("");
                                holder.ball22.setText("");
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.GONE);
                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.VISIBLE);

                                holder.activeInning1.setText("");
                                if(matchStatus.equals("live") && arr.get(position).getK() != null)
                                    holder.activeInning2.setText("*");
                                else{
                                    holder.activeInning2.setText("");
                                    holder.activeInning2.setVisibility(View.GONE);
                                }
                                break;
                            // Third innings: J moves to team 1's second row and L, the innings in
                            // progress, takes team 1's main row. For example J "250/10(80.2)", K
                            // "300/10(90.1)", L "45/1(12.0)" puts "45/1" above "250/10" for team 1
                            // and "300/10" for team 2.
                            case 3:
                                holder.llInning1.setVisibility(View.VISIBLE);
                                holder.llInning2.setVisibility(View.GONE);

                                setScore(arr.get(position).getJ(), holder.score12, holder.ball12);
                                setScore(arr.get(position).getK(), holder.score2, holder.ball2);
                                setScore(arr.get(position).getL(), holder.score1, holder.ball1);

                                holder.score22.setText("");
                                holder.ball22.setText("");

                                holder.activeInning1.setVisibility(View.VISIBLE);
                                holder.activeInning2.setVisibility(View.GONE);

                                if(matchStatus.equals("live") && arr.get(position).getL() != null)
                                    holder.activeInning1.setText("*");
                                else{
                                    holder.activeInning1.setText("");
                                    holder.activeInning1.setVisibility(View.GONE);
                                }

                                holder.activeInning2.setText("");

                                break;
                            // Fourth innings: K moves to team 2's second row and L becomes team
                            // 2's main score with the live marker, while J stays on team 1's main
                            // row.
                            case 4:
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.VISIBLE);

                                setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                                setScore(arr.get(position).getK(), holder.score22, holder.ball22);
                                setScore(arr.get(position).getL(), holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");

                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.VISIBLE);

                                holder.activeInning1.setText("");

                                if(matchStatus.equals("live") && arr.get(position).getL() != null)
                                    holder.activeInning2.setText("*");
                                else{
                                    holder.activeInning2.setText("");
                                    holder.activeInning2.setVisibility(View.GONE);
                                }

                                break;
                            // Case 5 fills all four slots: J and K in the second rows, L on team
                            // 2's main row and M, marked live, on team 1's main row.
                            case 5:
                                holder.llInning1.setVisibility(View.VISIBLE);
                                holder.llInning2.setVisibility(View.VISIBLE);

                                setScore(arr.get(position).getJ(), holder.score12, holder.ball12);
                                setScore(arr.get(position).getK(), holder.score22, holder.ball22);
                                setScore(arr.get(position).getL(), holder.score2, holder.ball2);
                                setScore(arr.get(position).getM(), holder.score1, holder.ball1);


                                holder.activeInning1.setVisibility(View.VISIBLE);
                                holder.activeInning2.setVisibility(View.GONE);

                                if(matchStatus.equals("live") && arr.get(position).getM() != null)
                                    holder.activeInning1.setText("*");
                                else {
                                    holder.activeInning1.setText("");
                                    holder.activeInning1.setVisibility(View.GONE);
                                }

                                holder.activeInning2.setText("");
                                break;
                            // Case 6 fills all four slots with L on team 1's main row and M,
                            // marked live, on team 2's main row; J and K again take the second
                            // rows.
                            case 6:
                                holder.llInning1.setVisibility(View.VISIBLE);
                                holder.llInning2.setVisibility(View.VISIBLE);

                                setScore(arr.get(position).getJ(), holder.score12, holder.ball12);
                                setScore(arr.get(position).getK(), holder.score22, holder.ball22);
                                setScore(arr.get(position).getL(), holder.score1, holder.ball1);
                                setScore(arr.get(position).getM(), holder.score2, holder.ball2);


                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.VISIBLE);

                                holder.activeInning1.setText("");

                                if(matchStatus.equals("live") && arr.get(position).getM() != null)
                                    holder.activeInning2.setText("*");
                                else{
                                    holder.activeInning2.setText("");
                                    holder.activeInning2.setVisibility(View.GONE);
                                }


                                break;
                            // Any innings count outside 1 to 6 falls back to the same blank layout
                            // as a missing count.
                            default:
                                setScore(null, holder.score1, holder.ball1);
                                setScore(null, holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");
                                holder.score22.setText("");
                                holder.ball22.setText("");
                                holder.activeInning1.setText("");
                                holder.activeInning2.setText("");
                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.GONE);
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.GONE);
                                break;

                        }
                    } catch (Exception e) {
                        setScore(null, holder.score1, holder.ball1);
                        setScore(null, holder.score2, holder.ball2);

                        holder.score12.setText("");
                        holder.ball12.setText("");
                        holder.score22.setText("");
                        holder.ball22.setText("");
                        holder.activeInning1.setText("");
                        holder.activeInning2.setText("");
                        holder.activeInning1.setVisibility(View.GONE);
                        holder.activeInning2.setVisibility(View.GONE);
                        holder.llInning1.setVisibility(View.GONE);
                        holder.llInning2.setVisibility(View.GONE);

                    }
                }
            }

        } catch (Exception e) {

        }


        // setting result and date

        try {
            // A is a coded comment: a leading '&' carries an encoded start time and anything else
            // goes through getComment.
            String comment = arr.get(position).getA();
            if(comment != null && !comment.trim().equals("")) {
                // Encoded times are shown only for upcoming matches; for any other status both the
                // date and the result views are hidden.
                if(comment.charAt(0) == '&') {
                    if(matchStatus.equals("upcoming")) {
                        holder.date.setVisibility(View.VISIBLE);
                        holder.result.setVisibility(View.GONE);
                        holder.date.setText(getDate(comment));
                    }
                    else {
                        holder.date.setVisibility(View.GONE);
                        holder.result.setVisibility(View.GONE);
                    }
                }
                else  {
                    // Toss, break and plain comments replace the date line and use the result
                    // view.
                    holder.date.setVisibility(View.GONE);
                    holder.result.setVisibility(View.VISIBLE);
                    holder.result.setText(getComment(comment, position));
                }
            }
            else {
                // With no comment the result view is kept visible and its text depends on the
                // status.
                holder.result.setVisibility(View.VISIBLE);
                if(matchStatus.equals("finished")) {
                    String mtt = CommonFunctions.getMatchTypeFromN(arr.get(position).getN());
                    // Only T20, ODI and T10 finished matches get a computed result, from full team
                    // names; other finished types show an empty result.
                    if(mtt.equals("T20") || mtt.equals("ODI") || mtt.equals("T10"))
                        holder.result.setText(getResult(arr.get(position).getJ(), arr.get(position).getK(), teamAFullName, teamBFullName));
                    else
                        holder.result.setText("");

                }
                else {
                    // Live matches get a chase or lead message built from the short names teamA
                    // and teamB, not the full names used for results.
                    if (matchStatus.equals("live"))
                        setNeedText(arr.get(position), holder.result, CommonFunctions.getMatchTypeFromN(arr.get(position).getN()), teamA, teamB);
                    else
                        holder.result.setText("");
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Fills a MatchHolder2 with exactly the steps of bindData, since both holders expose the same
     * views; keeping the two methods in step avoids rows that differ between layouts.
     */
    private void bindData2(final MatchHolder2 holder, int position) {

        // setting icons

        try {
            // Each image load is wrapped separately, so a failure for one team still lets the
            // other logo load.
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + arr.get(position).getB() + ".png", holder.img1);
        } catch (Exception e) {

        }

        try {
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + arr.get(position).getC() + ".png", holder.img2);

        } catch (Exception e) {

        }

        // setting teams

        String teamA = "", teamB = "";

        try {
            // A team missing from both the cache and the database shows an empty name, and
            // getTeamName may start a one-time team reload.
            teamA = activity.currTeamMap.containsKey(arr.get(position).getB()) ? activity.currTeamMap.get(arr.get(position).getB()) : getTeamName(arr.get(position).getB());
            holder.team1.setText(teamA);
        } catch (Exception e) {

        }

        try {
            teamB = activity.currTeamMap.containsKey(arr.get(position).getC()) ? activity.currTeamMap.get(arr.get(position).getC()) : getTeamName(arr.get(position).getC());
            holder.team2.setText(teamB);
        } catch (Exception e) {

        }


        String teamAFullName = "", teamBFullName = "";

        try {
            teamAFullName = activity.currTeamFullNames.containsKey(arr.get(position).getB()) ? activity.currTeamFullNames.get(arr.get(position).getB()) : getTeamFullName(arr.get(position).getB());
        } catch (Exception e) {

        }

        try {
            teamBFullName = activity.currTeamFullNames.containsKey(arr.get(position).getC()) ? activity.currTeamFullNames.get(arr.get(position).getC()) : getTeamFullName(arr.get(position).getC());
        } catch (Exception e) {

        }


        // setting status

        String matchStatus = arr.get(position).getN();
        // getMatchStatus turns N into the status word that every later step compares against.
        try {
            matchStatus = CommonFunctions.getMatchStatus(matchStatus);
            if (matchStatus != null && !matchStatus.trim().equals("")) {
                if (matchStatus.equals("live"))
                    holder.status.setImageResource(R.drawable.ic_live_match);
                else if (matchStatus.equals("upcoming"))
                    holder.status.setImageResource(R.drawable.ic_upcoming_match);
                else if (matchStatus.equals("finished"))
                    holder.status.setImageResource(R.drawable.ic_finished_match);
            }
        } catch (Exception e) {

        }


        // The pin control needs API level 26 or higher as well as a live status; otherwise it is
        // hidden.
        if(matchStatus.equals("live") && Build.VERSION.SDK_INT >= 26) {
            holder.pinLiveScore.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);
        }
        else
            holder.pinLiveScore.setVisibility(View.GONE);


        // setting rates and teams

        try {
            // The rate views and the rate team label are always rewritten here, so a recycled row
            // never keeps another match's rates.
            if(!matchStatus.equals("finished")) {
                String rate1 = arr.get(position).getG();
                String rate2 = arr.get(position).getH();
                String teamRate = arr.get(position).getI();

                String teamName = "";
                if (rate1 != null && !rate1.trim().equals(""))
                    holder.rate1.setText(rate1);
                else
                    holder.rate1.setText("0");

                if (rate2 != null && !rate2.trim().equals(""))
                    holder.rate2.setText(rate2);
                else
                    holder.rate2.setText("0");

                if(teamRate != null && !teamRate.trim().equals("")) {
                    teamRate = teamRate.trim();
                    if(teamRate.equals("0"))
                        teamName = teamAFullName;
                    else if(teamRate.equals("1"))
                        teamName = teamBFullName;
                    else
                        teamName = teamRate;
                }

                holder.rateTeam.setText(teamName);

                holder.rateDash.setText("|");
            }
            else {
                holder.rate1.setText("");
                holder.rate2.setText("");

                // The man-of-the-match line appears only when Mm is present after trimming.
                String mom = "";
                if(arr.get(position).getMm() != null && !arr.get(position).getMm().trim().equals(""))
                    mom = "M.O.M: " + CommonFunctions.getManOfTheMatch(activity.mapDatabase, arr.get(position).getMm());

                holder.rateTeam.setText(mom);
                holder.rateTeam.setVisibility(View.VISIBLE);
                holder.rateDash.setText("");
            }
        }
        catch (Exception e) {

        }


        // setting series

        try {
            // A series missing from the cache and the database shows an empty name and may start a
            // one-time series reload.
            holder.seriesName.setText(activity.currSeriesMap.containsKey(arr.get(position).getQ().substring(1)) ? activity.currSeriesMap.get(arr.get(position).getQ().substring(1)) : getSeries(arr.get(position).getQ()));
        } catch (Exception e) {

        }


        // setting match numbers

        try {
            String matchNo = CommonFunctions.getMatchNumberFromN(arr.get(position).getE(), arr.get(position).getN());
            holder.matchNumber.setText(matchNo);
        } catch (Exception e) {

        }


        // setting match scores

        try {
            // D is read as the innings count only in the Test branch; limited-overs rows ignore it
            // here.
            String innings = arr.get(position).getD();
            String matchType = CommonFunctions.getMatchTypeFromN(arr.get(position).getN());

            if(!matchType.equals("Test")) {

                if (arr.get(position).getJ() != null && !arr.get(position).getJ().equals(""))
                    setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                else
                    setScore(null, holder.score1, holder.ball1);

                if (arr.get(position).getK() != null && !arr.get(position).getK().equals("")) {
                    setScore(arr.get(position).getK(), holder.score2, holder.ball2);
                }
                else
                    setScore(null, holder.score2, holder.ball2);

                holder.score12.setText("");
                holder.ball12.setText("");
                holder.score22.setText("");
                holder.ball22.setText("");
                holder.activeInning1.setText("");
                holder.activeInning2.setText("");
                holder.activeInning1.setVisibility(View.GONE);
                holder.activeInning2.setVisibility(View.GONE);
                holder.llInning1.setVisibility(View.GONE);
                holder.llInning2.setVisibility(View.GONE);
            }
            else {
                if(innings == null || innings.trim().equals("")) {
                    setScore(null, holder.score1, holder.ball1);
                    setScore(null, holder.score2, holder.ball2);

                    holder.score12.setText("");
                    holder.ball12.setText("");
                    holder.score22.setText("");
                    holder.ball22.setText("");
                    holder.activeInning1.setText("");
                    holder.activeInning2.setText("");
                    holder.activeInning1.setVisibility(View.GONE);
                    holder.activeInning2.setVisibility(View.GONE);
                    holder.llInning1.setVisibility(View.GONE);
                    holder.llInning2.setVisibility(View.GONE);
                }
                else {
                    try {
                        int inningsNumber = Integer.parseInt(innings);
                        switch (inningsNumber) {
                            case 1:
                                setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                                setScore(null, holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");
                                holder.score22.setText("");
                                holder.ball22.setText("");
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.GONE);
                                holder.activeInning1.setVisibility(View.VISIBLE);
                                holder.activeInning2.setVisibility(View.GONE);

                                if(matchStatus.trim().equals("live") && arr.get(position).getJ() != null)
                                    holder.activeInning1.setText("*");
                                else {
                                    holder.activeInning1.setText("");
                                    holder.activeInning1.setVisibility(View.GONE);
                                }

                                holder.activeInning2.setText("");

                                break;
                            case 2:
                                setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                                setScore(arr.get(position).getK(), holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");
                                holder.score22.setText("");
                                holder.ball22.setText("");
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.GONE);
                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.VISIBLE);

                                holder.activeInning1.setText("");
                                if(matchStatus.equals("live") && arr.get(position).getK() != null)
                                    holder.activeInning2.setText("*");
                                else{
                                    holder.activeInning2.setText("");
                                    holder.activeInning2.setVisibility(View.GONE);
                                }
                                break;
                            // As in bindData, the third innings shifts team 1's first innings J
                            // into its second row and shows L as the current score.
                            case 3:
                                holder.llInning1.setVisibility(View.VISIBLE);
                                holder.llInning2.setVisibility(View.GONE);

                                setScore(arr.get(position).getJ(), holder.score12, holder.ball12);
                                setScore(arr.get(position).getK(), holder.score2, holder.ball2);
                                setScore(arr.get(position).getL(), holder.score1, holder.ball1);

                                holder.score22.setText("");
                                holder.ball22.setText("");

                                holder.activeInning1.setVisibility(View.VISIBLE);
                                holder.activeInning2.setVisibility(View.GONE);

                                if(matchStatus.equals("live") && arr.get(position).getL() != null)
                                    holder.activeInning1.setText("*");
                                else{
                                    holder.activeInning1.setText("");
                                    holder.activeInning1.setVisibility(View.GONE);
                                }

                                holder.activeInning2.setText("");

                                break;
                            case 4:
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.VISIBLE);

                                setScore(arr.get(position).getJ(), holder.score1, holder.ball1);
                                setScore(arr.get(position).getK(), holder.score22, holder.ball22);
                                setScore(arr.get(position).getL(), holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");

                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.VISIBLE);

                                holder.activeInning1.setText("");

                                if(matchStatus.equals("live") && arr.get(position).getL() != null)
                                    holder.activeInning2.setText("*");
                                else{
                                    holder.activeInning2.setText("");
                                    holder.activeInning2.setVisibility(View.GONE);
                                }

                                break;
                            case 5:
                                holder.llInning1.setVisibility(View.VISIBLE);
                                holder.llInning2.setVisibility(View.VISIBLE);

                                setScore(arr.get(position).getJ(), holder.score12, holder.ball12);
                                setScore(arr.get(position).getK(), holder.score22, holder.ball22);
                                setScore(arr.get(position).getL(), holder.score2, holder.ball2);
                                setScore(arr.get(position).getM(), holder.score1, holder.ball1);


                                holder.activeInning1.setVisibility(View.VISIBLE);
                                holder.activeInning2.setVisibility(View.GONE);

                                if(matchStatus.equals("live") && arr.get(position).getM() != null)
                                    holder.activeInning1.setText("*");
                                else {
                                    holder.activeInning1.setText("");
                                    holder.activeInning1.setVisibility(View.GONE);
                                }

                                holder.activeInning2.setText("");
                                break;
                            // Innings six puts L on team 1 and M on team 2, the reverse of innings
                            // five's main-row placement.
                            case 6:
                                holder.llInning1.setVisibility(View.VISIBLE);
                                holder.llInning2.setVisibility(View.VISIBLE);

                                setScore(arr.get(position).getJ(), holder.score12, holder.ball12);
                                setScore(arr.get(position).getK(), holder.score22, holder.ball22);
                                setScore(arr.get(position).getL(), holder.score1, holder.ball1);
                                setScore(arr.get(position).getM(), holder.score2, holder.ball2);


                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.VISIBLE);

                                holder.activeInning1.setText("");

                                if(matchStatus.equals("live") && arr.get(position).getM() != null)
                                    holder.activeInning2.setText("*");
                                else{
                                    holder.activeInning2.setText("");
                                    holder.activeInning2.setVisibility(View.GONE);
                                }


                                break;
                            default:
                                setScore(null, holder.score1, holder.ball1);
                                setScore(null, holder.score2, holder.ball2);

                                holder.score12.setText("");
                                holder.ball12.setText("");
                                holder.score22.setText("");
                                holder.ball22.setText("");
                                holder.activeInning1.setText("");
                                holder.activeInning2.setText("");
                                holder.activeInning1.setVisibility(View.GONE);
                                holder.activeInning2.setVisibility(View.GONE);
                                holder.llInning1.setVisibility(View.GONE);
                                holder.llInning2.setVisibility(View.GONE);
                                break;

                        }
                    } catch (Exception e) {
                        setScore(null, holder.score1, holder.ball1);
                        setScore(null, holder.score2, holder.ball2);

                        holder.score12.setText("");
                        holder.ball12.setText("");
                        holder.score22.setText("");
                        holder.ball22.setText("");
                        holder.activeInning1.setText("");
                        holder.activeInning2.setText("");
                        holder.activeInning1.setVisibility(View.GONE);
                        holder.activeInning2.setVisibility(View.GONE);
                        holder.llInning1.setVisibility(View.GONE);
                        holder.llInning2.setVisibility(View.GONE);

                    }
                }
            }

        } catch (Exception e) {

        }


        // setting result and date

        try {
            // The same comment decoding as bindData: '&' means a date, other non-blank text goes
            // through getComment.
            String comment = arr.get(position).getA();
            if(comment != null && !comment.trim().equals("")) {
                if(comment.charAt(0) == '&') {
                    if(matchStatus.equals("upcoming")) {
                        holder.date.setVisibility(View.VISIBLE);
                        holder.result.setVisibility(View.GONE);
                        holder.date.setText(getDate(comment));
                    }
                    else {
                        holder.date.setVisibility(View.GONE);
                        holder.result.setVisibility(View.GONE);
                    }
                }
                else  {
                    holder.date.setVisibility(View.GONE);
                    holder.result.setVisibility(View.VISIBLE);
                    holder.result.setText(getComment(comment, position));
                }
            }
            else {
                holder.result.setVisibility(View.VISIBLE);

                if(matchStatus.equals("finished")) {
                    String mtt = CommonFunctions.getMatchTypeFromN(arr.get(position).getN());
                    // Only limited-overs formats have a runs or wickets margin computed by
                    // getResult.
                    if(mtt.equals("T20") || mtt.equals("ODI") || mtt.equals("T10"))
                        holder.result.setText(getResult(arr.get(position).getJ(), arr.get(position).getK(), teamAFullName, teamBFullName));
                    else
                        holder.result.setText("");
                }
                else {
                    if (matchStatus.equals("live"))
                        setNeedText(arr.get(position), holder.result, CommonFunctions.getMatchTypeFromN(arr.get(position).getN()), teamA, teamB);
                    else
                        holder.result.setText("");
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Turns a coded comment into display text using the row at position for team names; null,
     * blank or a missing activity gives an empty string.
     */
    private String getComment(String comment, int position) {
        if(activity == null || comment == null || comment.trim().equals(""))
            return "";

        // Toss codes: "^0" and "^1" name team B's counterpart, team 1 (getB), batting or bowling,
        // and "^2" and "^3" do the same for team 2 (getC); any other "^" code gives an empty
        // string.
        if(comment.charAt(0) == '^') {
            if(comment.equals("^0")) {
                return (activity.currTeamMap.containsKey(arr.get(position).getB()) ? activity.currTeamMap.get(arr.get(position).getB()) : getTeamName(arr.get(position).getB())) + " won the toss and decided to bat";
            }
            else if(comment.equals("^1")) {
                return (activity.currTeamMap.containsKey(arr.get(position).getB()) ? activity.currTeamMap.get(arr.get(position).getB()) : getTeamName(arr.get(position).getB())) + " won the toss and decided to bowl";

            }
            else if(comment.equals("^2")) {
                return (activity.currTeamMap.containsKey(arr.get(position).getC()) ? activity.currTeamMap.get(arr.get(position).getC()) : getTeamName(arr.get(position).getC())) + " won the toss and decided to bat";
            }
            else if(comment.equals("^3")) {
                return (activity.currTeamMap.containsKey(arr.get(position).getC()) ? activity.currTeamMap.get(arr.get(position).getC()) : getTeamName(arr.get(position).getC())) + " won the toss and decided to bowl";
            }
            else
                return "";

        }
        else if(comment.charAt(0) == '$') {
            // A "$" code maps its second character, 'a' to 'n', to a fixed break, pause,
            // cancellation, stumps, timeout or draw phrase; any other letter gives an empty
            // string.
            switch (comment.charAt(1)) {
                case 'a':
                    return "Innings Break";
                case 'b':
                    return "Drinks Break";
                case 'c':
                    return "Lunch Break";
                case 'd':
                    return "Tea Break";
                case 'e':
                    return "Break";
                case 'f':
                    return "Match paused due to rain";
                case 'g':
                    return "Match paused due to low light";
                case 'h':
                    return "Match paused";
                case 'i':
                    return "Match cancelled due to rain";
                case 'j':
                    return "Match cancelled due to low light";
                case 'k':
                    return "Match cancelled";
                case 'l':
                    return "Stumps";
                case 'm':
                    return "Timeout";
                case 'n':
                    return "Match Drawn";
                default:
                    return "";

            }
        }
        else {
            // Plain text is shown only if it contains none of the marker characters '^', '$' or
            // '&' anywhere.
            for(int i = 0; i < comment.length(); i++) {
                if(comment.charAt(i) == '^' || comment.charAt(i) == '$' || comment.charAt(i) == '&')
                    return "";
            }
            return comment;
        }
    }

    /**
     * Decodes an '&'-prefixed time and formats it as an ordinal day, the month name and a 12-hour
     * clock time; anything not starting with '&' after trimming gives an empty string.
     */
    private String getDate(String dateFromN) {


        if(dateFromN == null || dateFromN.trim().equals("") || dateFromN.trim().charAt(0) != '&')
            return "";

        // Calendar.getInstance uses the device's default time zone, so the shown time is local to
        // the device.
        Calendar calendar = Calendar.getInstance();

        long sum = 0;

        // the part after '&' is a base-62 count of minutes since the epoch
        String newStr = dateFromN.substring(1);

        // Digits map as '0' to '9' to 0 to 9, 'A' to 'Z' to 10 to 35 and 'a' to 'z' to 36 to 61,
        // most significant first; for example "&1A" gives 1 × 62 + 10 = 72 minutes.
        for (int i = 0; i < newStr.length(); i++) {
            int myChar = (int) newStr.charAt(i);
            int myNo;
            if (myChar <= (int) '9')
                myNo = myChar - 48;
            else if (myChar <= (int) 'Z')
                myNo = myChar - 55;
            else
                myNo = myChar - 61;

            // Math.pow returns a double that is cast to long for each place value before being
            // added to the running sum.
            sum += (long) myNo * (long) Math.pow(62, newStr.length() - i - 1);
        }

        // Minutes are scaled to milliseconds; the 72 minutes of "&1A" become 4,320,000 ms, which
        // in a UTC time zone formats as "1st January, 1:12 AM".
        calendar.setTimeInMillis(sum * 60L * 1000L);


        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String month = getMonth(calendar.get(Calendar.MONTH));
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        boolean am;

        String finalString = "";

        try {
            finalString += day;
            // Days ending in 1, 2 or 3 get "st", "nd" or "rd" except 11, 12 and 13, so 22 becomes
            // "22nd" and 13 becomes "13th".
            int lastDigit = day % 10;
            int lastTwoDigits = day % 100;

            if (lastDigit == 1) {
                if (lastTwoDigits == 11)
                    finalString = finalString + "th";
                else
                    finalString = finalString + "st";
            } else if (lastDigit == 2) {
                if (lastTwoDigits == 12)
                    finalString = finalString + "th";
                else
                    finalString = finalString + "nd";
            } else if (lastDigit == 3) {
                if (lastTwoDigits == 13)
                    finalString = finalString + "th";
                else
                    finalString = finalString + "rd";
            } else
                finalString = finalString + "th";

        } catch (Exception e) {
            e.printStackTrace();
        }


        finalString += " " + month + ", ";

        // Hour 0 becomes 12 AM, hours 1 to 11 stay AM, 12 stays 12 PM and 13 to 23 lose 12 and
        // become PM, so 21:05 prints as "9:05 PM".
        if (hours == 0) {
            hours = 12;
            am = true;
        } else if (hours < 12)
            am = true;
        else if (hours != 12) {
            hours -= 12;
            am = false;
        } else
            am = false;

        finalString += hours + ":";
        // Minutes below 10 get a leading zero, so 5 prints as "05".
        if (minutes < 10) {
            finalString += "0";
        }
        finalString += minutes + " ";

        if (am)
            finalString += "AM";
        else
            finalString += "PM";

        return finalString;

    }

    /**
     * Takes a Calendar month index from 0 to 11; any other value gives an empty string.
     */
    private String getMonth(int m) {

        switch (m) {
            case 0:
                return "January";

            case 1:
                return "February";

            case 2:
                return "March";

            case 3:
                return "April";

            case 4:
                return "May";

            case 5:
                return "June";

            case 6:
                return "July";

            case 7:
                return "August";

            case 8:
                return "September";

            case 9:
                return "October";

            case 10:
                return "November";

            case 11:
                return "December";

        }
        return "";

    }

    /**
     * Computes a finished limited-overs result from two "runs/wickets(overs)" scores, with team 1
     * batting first; any null argument gives an empty string.
     */
    private String getResult(String s1, String s2, String t1, String t2) {
        if(s1 == null || s2 == null || t1 == null || t2 == null)
            return "";

        try {
            // Splitting on "/" separates runs from the rest; for "180/5(20.0)" the parts are "180"
            // and "5(20.0)".
            String[] score1Parts = s1.split("/");
            String[] score2Parts = s2.split("/");

            s1 = score1Parts[0];
            s2 = score2Parts[0];

            int i1 = Integer.parseInt(s1.trim());
            int i2 = Integer.parseInt(s2.trim());

            // Team 1 wins by the run difference when ahead, team 2 by its wickets in hand when
            // ahead, and equal runs give an empty string.
            if(i1 > i2) {
                return t1 + " won by " + (i1 - i2) + " runs";
            }
            else if(i2 > i1) {
                // Wickets in hand are 10 minus the wickets before "(" in the second score; with s2
                // "181/4(19.2)" that is 10 − 4 = 6. A second score without "/" makes the index
                // fail and the method returns an empty string.
                int wicketMargin = 10 - Integer.parseInt( score2Parts[1].split(Pattern.quote("("))[0].trim());
                return t2 + " won by " + wicketMargin + " wickets";
            }
            else
                return "";

        } catch (Exception e) {
            return "";
        }


    }

    /**
     * Writes a chase or lead message for a live match. A revised target with reduced balls wins
     * over everything else when D is "2" and the type is not Test; otherwise the match type picks
     * the branch, and unknown types clear the text.
     */
    private void setNeedText(LiveMatch2 match, TextView needText, String mt, String t1, String t2) {
        // match.getD() is called without a null check here. It is reached only when both
        // revised-target fields are set, and a null D throws an NPE into the caller's try block.
        if(match.getNewTarget() != null && !match.getNewTarget().trim().equals("") && match.getReducedBalls() != null && !match.getReducedBalls().trim().equals("") && !mt.equals("Test") && match.getD().equals("2")) {

            try {
                int balls = Integer.parseInt(match.getReducedBalls().trim());
                int target = Integer.parseInt(match.getNewTarget().trim());

                // Example for a revised target: with target 180, 102 balls and K "120/3(12.4)",
                // the balls used are 12*6 + 4 = 76. That gives "Needs 60 runs on 26 balls to win".
                // Here K is read as the chasing side's score, and both runs and balls must stay
                // above zero.
                String[] sTemp = match.getK().trim().split("\\(");
                int runs = Integer.parseInt(sTemp[0].split("/")[0].trim());
                sTemp = sTemp[1].split("\\.");
                int overs = Integer.parseInt(sTemp[0].trim());
                int br = Integer.parseInt(sTemp[1].trim());
                overs = overs * 6 + br;
                runs = target - runs;
                balls = balls - overs;
                if(runs > 0 && balls > 0)
                    needText.setText("Needs " + runs + " runs on " + balls + " balls to win");
                else
                    needText.setText("");
            } catch (Exception e) {
                needText.setText("");
            }

        }
        else if(mt.equals("Test")) {
            // a Test innings state without a lead or target leaves the text as it is
            if(match.getD() != null) {
                // For Test matches D selects how the innings runs J, K, L and M are combined; only
                // the runs before "/" of each score are used.
                switch (match.getD().trim()) {
                    // Second innings: team 2's runs minus team 1's; with J "300/10" and K "250/4"
                    // the text is "t2 trail by 50 runs", and equal runs give "Score Levels".
                    case "2":
                        try {
                            String fs = match.getJ();
                            String ss = match.getK();

                            int i1 = Integer.parseInt(fs.split("/")[0].trim());
                            int i2 = Integer.parseInt(ss.split("/")[0].trim());
                            int difference = i2 - i1;
                            if(difference > 0)
                                needText.setText(t2 + " lead by " + difference + " runs");
                            else if(difference < 0)
                                needText.setText(t2 + " trail by " + (-difference) + " runs");
                            else
                                needText.setText("Score Levels");


                        } catch (Exception e) {
                            needText.setText("");
                        }
                        break;
                    // Third innings: team 1 leads by J + L − K; with J 300, K 250 and L 20 that is
                    // "t1 lead by 70 runs".
                    case "3":
                        try {
                            String fs = match.getJ();
                            String ss = match.getK();
                            String ts = match.getL();

                            int i1 = Integer.parseInt(fs.split("/")[0].trim());
                            int i2 = Integer.parseInt(ss.split("/")[0].trim());
                            int i3 = Integer.parseInt(ts.split("/")[0].trim());
                            int difference = i1 + i3 - i2;

                            if(difference > 0)
                                needText.setText(t1 + " lead by " + difference + " runs");
                            else if(difference < 0)
                                needText.setText(t1 + " trail by " + (-difference) + " runs");
                            else
                                needText.setText("Score Levels");

                        } catch (Exception e) {
                            needText.setText("");
                        }
                        break;
                    // Fourth innings: team 2 leads by K + L − J, reported as a lead, a trail or
                    // "Score Levels" like the other cases.
                    case "4":
                        try {
                            String fs = match.getJ();
                            String ss = match.getK();
                            String ts = match.getL();

                            int i1 = Integer.parseInt(fs.split("/")[0].trim());
                            int i2 = Integer.parseInt(ss.split("/")[0].trim());
                            int i3 = Integer.parseInt(ts.split("/")[0].trim());
                            int difference = i2 + i3 - i1;

                            if(difference > 0)
                                needText.setText(t2 + " lead by " + difference + " runs");
                            else if(difference < 0)
                                needText.setText(t2 + " trail by " + (-difference) + " runs");
                            else
                                needText.setText("Score Levels");
                        } catch (Exception e) {
                            needText.setText("");
                        }
                        break;
                    // Fifth innings: team 1 needs K + L − J + 1 − M to win; with J 300, K 250, L
                    // 200 and M 100 that is 51. The text is only written when the result is
                    // positive.
                    case "5":
                        try {
                            String fs = match.getJ();
                            String ss = match.getK();
                            String ts = match.getL();
                            String ls = match.getM();

                            int i1 = Integer.parseInt(fs.split("/")[0].trim());
                            int i2 = Integer.parseInt(ss.split("/")[0].trim());
                            int i3 = Integer.parseInt(ts.split("/")[0].trim());
                            int i4 = Integer.parseInt(ls.split("/")[0].trim());

                            int difference = i2 + i3 - i1 + 1 - i4;

                            if(difference > 0)
                                needText.setText(t1 + " needs " + difference + " runs to win");
                        } catch (Exception e) {
                            needText.setText("");
                        }
                        break;
                    // Sixth innings: team 2 needs J + L − K + 1 − M to win, written only when
                    // positive.
                    case "6":
                        try {
                            String fs = match.getJ();
                            String ss = match.getK();
                            String ts = match.getL();
                            String ls = match.getM();

                            int i1 = Integer.parseInt(fs.split("/")[0].trim());
                            int i2 = Integer.parseInt(ss.split("/")[0].trim());
                            int i3 = Integer.parseInt(ts.split("/")[0].trim());
                            int i4 = Integer.parseInt(ls.split("/")[0].trim());

                            int difference = i1 + i3 - i2 + 1 - i4;

                            if(difference > 0)
                                needText.setText(t2 + " needs " + difference + " runs to win");
                        } catch (Exception e) {
                            needText.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        else if(mt.equals("ODI")) {
            if(match.getD() != null && match.getD().trim().equals("2")) {
                try {
                    String fs = match.getJ();
                    String ss = match.getK();

                    String[] sTemp = fs.split("/");
                    int target = Integer.parseInt(sTemp[0].trim()) + 1;

                    sTemp = ss.split("\\(");
                    int score = Integer.parseInt(sTemp[0].split("/")[0].trim());
                    sTemp = sTemp[1].split("\\.");
                    int o = Integer.parseInt(sTemp[0].trim());
                    int b = Integer.parseInt(sTemp[1].trim());
                    int currBalls = o * 6 + b;
                    int runs = target - score;
                    int balls = 50 * 6 - currBalls;
                    if(runs > 0 && balls > 0)
                        needText.setText(t2 + " needs " + runs + " runs on " + balls + " balls to win");
                    else
                        needText.setText("");
                } catch (Exception e) {
                    needText.setText("");
                }
            }
            else
                needText.setText("");
        }
        else if(mt.equals("T20")) {
            if(match.getD() != null && match.getD().trim().equals("2")) {
                try {
                    String fs = match.getJ();
                    String ss = match.getK();

                    String[] sTemp = fs.split("/");
                    int target = Integer.parseInt(sTemp[0].trim()) + 1;

                    sTemp = ss.split("\\(");
                    int score = Integer.parseInt(sTemp[0].split("/")[0].trim());
                    sTemp = sTemp[1].split("\\.");
                    int o = Integer.parseInt(sTemp[0].trim());
                    int b = Integer.parseInt(sTemp[1].trim());
                    int currBalls = o * 6 + b;
                    int runs = target - score;
                    int balls = 20 * 6 - currBalls;
                    if(runs > 0 && balls > 0)
                        needText.setText(t2 + " needs " + runs + " runs on " + balls + " balls to win");
                    else
                        needText.setText("");
                } catch (Exception e) {
                    needText.setText("");
                }
            }
            else
                needText.setText("");
        }
        else if(mt.equals("T10")) {
            if(match.getD() != null && match.getD().trim().equals("2")) {
                try {
                    String fs = match.getJ();
                    String ss = match.getK();

                    String[] sTemp = fs.split("/");
                    int target = Integer.parseInt(sTemp[0].trim()) + 1;

                    sTemp = ss.split("\\(");
                    int score = Integer.parseInt(sTemp[0].split("/")[0].trim());
                    sTemp = sTemp[1].split("\\.");
                    int o = Integer.parseInt(sTemp[0].trim());
                    int b = Integer.parseInt(sTemp[1].trim());
                    int currBalls = o * 6 + b;
                    int runs = target - score;
                    int balls = 10 * 6 - currBalls;
                    if(runs > 0 && balls > 0)
                        needText.setText(t2 + " needs " + runs + " runs on " + balls + " balls to win");
                    else
                        needText.setText("");
                } catch (Exception e) {
                    needText.setText("");
                }
            }
            else
                needText.setText("");
        }
        else
            needText.setText("");
    }

    /**
     * Splits a "runs/wickets(overs)" string at the first "(": the part before goes to scoreText
     * and the part after to oversText; null or blank shows "-/-" with empty overs.
     */
    private void setScore(String s, TextView scoreText, TextView oversText) {

        if(s == null || s.trim().equals("")) {
            scoreText.setText("-/-");
            oversText.setText("");
        }
        else {
            // Pattern.quote is needed because "(" is a regex metacharacter and String.split takes
            // a regex.
            String[] sTemp = s.split(Pattern.quote("("));

            try {
                scoreText.setText(sTemp[0]);
            } catch (Exception e) {
                scoreText.setText("");
            }

            // A score without "(" has no second part, so the index fails and the overs view is
            // cleared.
            try {
                oversText.setText(sTemp[1]);
            } catch (Exception e) {
                oversText.setText("");
            }
        }

    }

    /**
     * Looks a team's short name up in the activity's database; on a hit both caches are filled, on
     * a miss an empty string is returned.
     */
    private String getTeamName(String tid) {
        if(activity == null || tid == null || tid.trim().equals(""))
            return "";

        TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(activity.mapDatabase, tid);
        if(team == null) {
            // Only the first miss while the activity's isTeamAgainLoaded flag is false starts
            // loadTeamMap; later misses just return an empty string.
            if(!activity.isTeamAgainLoaded) {
                activity.isTeamAgainLoaded = true;
                CommonFunctions.loadTeamMap(sharedPreferences, mapDatabase, activity.apiRequest, activity);
            }
            return "";
        }
        else {
            // Writing both the short and the full name lets the next bind of any row with this
            // team read the caches instead of the database.
            activity.currTeamMap.put(tid, team.getName());
            activity.currTeamFullNames.put(tid, team.getFullName());
            return team.getName();
        }
    }

    /**
     * Same lookup and reload rule as getTeamName but returns the full name; both caches are still
     * filled on a hit.
     */
    private String getTeamFullName(String tid) {
        if(activity == null || tid == null || tid.trim().equals(""))
            return "";

        TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(activity.mapDatabase, tid);
        if(team == null) {
            if(!activity.isTeamAgainLoaded) {
                activity.isTeamAgainLoaded = true;
                CommonFunctions.loadTeamMap(sharedPreferences, mapDatabase, activity.apiRequest, activity);
            }
            return "";
        }
        else {
            activity.currTeamMap.put(tid, team.getName());
            activity.currTeamFullNames.put(tid, team.getFullName());
            return team.getFullName();
        }
    }

    /**
     * Expects the full Q value and strips its first character to get the series id used for both
     * the database lookup and the cache key.
     */
    private String getSeries(String sid) {

        if(activity == null || sid == null || sid.trim().equals(""))
            return "";

        String series = CommonFunctions.getSeriesFromDB(mapDatabase, sid.substring(1));
        if(series.equals("")) {
            // A missing series starts loadSeriesMap only while the activity's isSeriesAgainLoaded
            // flag is false, so repeated misses do not repeat the reload.
            if(!activity.isSeriesAgainLoaded) {
                activity.isSeriesAgainLoaded = true;
                CommonFunctions.loadSeriesMap(sharedPreferences, mapDatabase, activity.apiRequest, activity);
            }
            return "";
        }
        else {
            // Caching the found name lets later binds of this series skip the database.
            activity.currSeriesMap.put(sid.substring(1), series);
            return series;
        }

    }


    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so it follows the position rather than the match.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the adapter's own type, so all rows share one view type and one
        // holder class.
        return type;
    }

    /**
     * The MATCH_VIEWPAGER layout shows at most 6 matches however long the list is. Other types
     * show every item.
     */
    @Override
    public int getItemCount() {
        if(type == Constants.MATCH_VIEWPAGER)
            return Math.min(6, arr.size());
        else
            return arr.size();
    }

    /**
     * Re-enables row and pin taps after a launch; until this is called, the shared flag set by a
     * successful start keeps every row inactive.
     */
    public void resetAdapterClick() {
        isClicked = false;
    }

}

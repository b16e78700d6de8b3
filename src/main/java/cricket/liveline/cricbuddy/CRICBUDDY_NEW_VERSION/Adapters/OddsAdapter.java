/*
 * Feeds an expandable list of odds by over: each group is one OddsOverData and its children are
 * that over's OddsData rows. Groups are shown in reverse list order, so group 0 is the last entry
 * in the list. Every group index is mapped back through size-1-index, using the size captured in
 * the constructor. Child rows show rates, session values, ball, score and a formatted time, and
 * the ball cell is tinted by its text.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.OddsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.OddsOverData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Calendar;

public class OddsAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<OddsOverData> odds;
    /**
     * List length fixed at construction; all group-to-list index conversions use it rather than
     * the current list size.
     */
    private int size;

    public OddsAdapter(Context context, ArrayList<OddsOverData> odds) {
        this.context = context;
        this.odds = odds;

        size = odds.size();
    }

    // function that converts time from milliseconds to hr:min AM/PM
    private String getTime(String millies) {

        String str = "";

        Calendar c = Calendar.getInstance();

        if(millies!=null && !millies.equals("")) {
            c.setTimeInMillis(Long.parseLong(millies));

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);

            String am_pm = "AM";

            if(hour>=12) {
                am_pm = "PM";
            }

            if(hour==0) {
                hour = 12;
            }
            else if(hour>=12) {
                if(hour!=12) {
                    hour = hour%12;
                }
            }

            StringBuilder hourBuilder = new StringBuilder();
            if(hour<10){
                hourBuilder.append("0");
            }
            else {
                hourBuilder.append("");
            }

            hourBuilder.append(hour);

            StringBuilder minuteBuilder = new StringBuilder();
            if(min<10){
                minuteBuilder.append("0");
            }
            else{
                minuteBuilder.append("");
            }

            minuteBuilder.append(min);

            str = hourBuilder.toString() + ":" + minuteBuilder.toString() + " " + am_pm;
        }
        else {
            str = "";
        }

        return str;
    }

    @Override
    public Object getChild(int overNumber, int childPosition) {
        return odds.get(size-1-overNumber).getOddsData().get(childPosition);
    }

    @Override
    public long getChildId(int overNumber, int childPosition) {
        // Combines the list index and child position: size 5, group 0, child 3 gives 4*100+3 =
        // 403. The ids stay distinct only while an over has fewer than 100 children.
        return (size-1-overNumber)*100 + childPosition;
    }

    @Override
    public View getChildView(int overNumber, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final OddsData data = odds.get(size-1-overNumber).getOddsData().get(childPosition);

        View view = convertView;

        // Reuses the recycled row when given one, so every field below is set on each bind to
        // overwrite the old row's content.
        if(view==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.odds_child_item, null);
        }

        TextView rate_team = view.findViewById(R.id.rate_team);
        TextView rate1 = view.findViewById(R.id.rate1);
        TextView rate2 = view.findViewById(R.id.rate2);
        TextView session_open = view.findViewById(R.id.session_open);
        TextView session_no = view.findViewById(R.id.session_no);
        TextView session_yes = view.findViewById(R.id.session_yes);
        TextView ball = view.findViewById(R.id.ball);
        TextView score = view.findViewById(R.id.score);
        TextView time = view.findViewById(R.id.time);

        score.setText(data.getS() + " ("+data.getO() + ")");
        rate_team.setText(data.getRt());
        rate1.setText(data.getR());
        rate2.setText(data.getR2());
        session_open.setText(data.getSo());
        session_no.setText(data.getSn());
        session_yes.setText(data.getSy());
        ball.setText(data.getB());
        time.setText(getTime(data.getT()));

        // Must be non-null, since equals and contains are called on it.
        String ball_text = data.getB();

        int color_id;

        // Exact "0" is grey; "1", "2", "3", "5", "7" and "8" are green; "4" is blue; "6" is
        // purple; any text containing "W" is red; everything else is brown.
        if(ball_text.equals("0")) {
            color_id = R.color.fade_grey;
        }
        else if(ball_text.equals("1") ||
                ball_text.equals("2") ||
                ball_text.equals("3") ||
                ball_text.equals("5") ||
                ball_text.equals("7") ||
                ball_text.equals("8") ) {
            color_id = R.color.fade_green;
        }
        else if(ball_text.equals("4")) {
            color_id = R.color.fade_blue;
        }
        else if(ball_text.equals("6")) {
            color_id = R.color.fade_purple;
        }
        else if(ball_text.contains("W")) {
            color_id = R.color.fade_red;
        }
        else {
            color_id = R.color.fade_brown;
        }

        // The tint is applied on every bind so a reused view never keeps a previous ball's color.
        ball.setBackgroundTintList(ContextCompat.getColorStateList(context, color_id));

        return view;
    }

    @Override
    public int getChildrenCount(int overNumber) {

        return odds.get(size-1-overNumber).getOddsData().size();
    }

    @Override
    public Object getGroup(int overNumber) {
        return odds.get(size-1-overNumber);
    }

    @Override
    public int getGroupCount() {
        return odds.size();
    }

    @Override
    public long getGroupId(int overNumber) {
        // Returns the underlying list index of the group, computed in long arithmetic.
        return (long)size-(long)1-(long)overNumber;
    }

    @Override
    public View getGroupView(int overNumber, boolean isExpanded, View convertView, ViewGroup parent) {

        OddsOverData over = odds.get(size-overNumber-1);

        View view = convertView;

        if(view==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.odds_parent_item, null);
        }

        TextView over_number = view.findViewById(R.id.over_number);

        // The label uses the over number stored in the data, not the group position.
        over_number.setText("Over " + over.getOverNumber());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int overNumber, int ballNumber) {
        return true;
    }
}

/*
 * Feeds an Android ExpandableListView with a cricket scorecard. Each group is one
 * ScorecardInningsData: its header shows the batting team and its score, and its children are, in
 * order, batsman rows, one extras/total/yet-to-bat row, bowler rows, fall-of-wicket rows and
 * partnership rows. getChildrenCount, getChild and getChildView map a child position to a section
 * using running counts of the innings' lists, so all three must keep the same order. Private
 * helpers turn raw model values (ball counts, dot-separated extras, wicket codes, player ids) into
 * display text. Player names come from the activity's shared name map, with a database lookup that
 * fills that map when a name is missing.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Batsman;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Bowler;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.FallOfWicket;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PartnershipModel;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ScorecardInningsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class ScorecardAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate every row layout and to start PlayerActivity when a player name is tapped.
     */
    private Context context;
    /**
     * One entry per group. The adapter keeps this list reference rather than a copy, so changes
     * the caller makes to it are what the adapter later reads.
     */
    private ArrayList<ScorecardInningsData> inningsData;
    /**
     * Supplies the shared player-name cache, the database and reload state used by getPlayer, and
     * the two team ids and names used by getTeamName. It may be null, in which case names and team
     * names come out empty.
     */
    private MatchActivity activity;

    public ScorecardAdapter(Context context, ArrayList<ScorecardInningsData> inningsData, MatchActivity activity) {
        this.context = context;
        this.inningsData = inningsData;
        this.activity = activity;
    }

    /**
     * Economy is runs per six balls, rounded to two decimals with integer arithmetic so the result
     * always shows exactly two decimal digits. For example, run "25" and ball "19" give 25/19*6 =
     * 7.8947…; times 100 and rounded this is 789, printed as "7" + "." + "89" = "7.89". Blank,
     * non-numeric or zero-ball input yields "0.0".
     */
    private String getEconomy(String run, String ball)
    {
        if(run == null || ball == null || run.trim().equals("") || ball.trim().equals(""))
        {
            return "0.0";
        }
        try{
            int r = Integer.parseInt(run.trim());
            int b = Integer.parseInt(ball.trim());
            if(b == 0)
                return "0.0";
            // The ball count is multiplied by 6 to convert it to an overs basis, so the input is a
            // ball count, not an overs value.
            double ec = ((double)r/b)*6.0;
            ec = ec*100;
            ec = Math.round(ec);
            long hundredths = (long)ec;
            // The tens-digit check pads the fractional part. For example, 500 hundredths becomes
            // "5.00", and 503 becomes "5.03" rather than "5.3".
            return hundredths/100+"."+(hundredths%100 < 10 ? "0" : "")+hundredths%100;

        }catch(Exception e)
        {
            e.printStackTrace();
            return "0.0";
        }
    }

    // extras are dot-separated in the order b.lb.wd.nb.p
    private String getExtras(String s)
    {
        if(s == null || s.trim().equals(""))
            return "";
        // The dot is escaped because split takes a regex, and an unescaped "." would match every
        // character.
        String[] temp = s.split("\\.");
        String ans = "";
        try {
            // This block only computes the total. If any of the five parts is missing or
            // non-numeric, the total is left out and the breakdown below is still built. For
            // example, "1.4.6.2.0" gives "13 (b 1, lb 4, wd 6, nb 2, p 0)".
            int r = Integer.parseInt(temp[0].trim());
            r += Integer.parseInt(temp[1].trim());
            r += Integer.parseInt(temp[2].trim());
            r += Integer.parseInt(temp[3].trim());
            r += Integer.parseInt(temp[4].trim());
            ans+= r + " ";

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Each append evaluates temp[i] before it assigns, so a short array stops at the last
        // complete label, and finally still closes the bracket. For example, "1.4" yields "(b 1,
        // lb 4, )".
        try{
            ans += "(";
            ans += "b "+temp[0];
            ans += ", ";
            ans += "lb "+temp[1];
            ans += ", ";
            ans += "wd "+temp[2];
            ans += ", ";
            ans += "nb "+temp[3];
            ans += ", ";
            ans += "p "+temp[4];
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            ans += ")";
        }

        return ans;
    }

    /**
     * Maps the numeric wicket-type code to dismissal text, using getPlayer for the bowler and
     * fielder names. A batsman with no wicket type is shown as "batting". Codes not handled here,
     * and any exception, give an empty string.
     */
    private String getOut(Batsman batsman)
    {
        if(batsman == null)
            return "";
        if(batsman.getWicketType() == null || batsman.getWicketType().trim().equals(""))
        {
            return "batting";
        }
        try{
            String wicketType = batsman.getWicketType().trim();
            if(wicketType.equals("1"))
            {
                return "bowled b "+getPlayer(batsman.getWicketTakingBowlerID());
            }
            else if(wicketType.equals("2"))
            {
                return "c "+getPlayer(batsman.getFielder1ID())+" b "+getPlayer(batsman.getWicketTakingBowlerID());
            }
            else if(wicketType.equals("3"))
            {
                return "c&b "+getPlayer(batsman.getWicketTakingBowlerID());
            }
            else if(wicketType.equals("4"))
            {
                return "run out ("+getPlayer(batsman.getFielder1ID())+")";
            }
            else if(wicketType.equals("5"))
            {
                return "lbw b "+getPlayer(batsman.getWicketTakingBowlerID());
            }
            else if(wicketType.equals("6"))
            {
                Log.d("ScorecardTest", "getOut: "+batsman.toString());
                // For this code only, a missing bowler id is allowed. The text then drops the " b
                // <name>" part instead of ending in a blank name.
                if(batsman.getWicketTakingBowlerID() == null || batsman.getWicketTakingBowlerID().trim().equals(""))
                    return "hit wicket";
                return "hit wicket b "+getPlayer(batsman.getWicketTakingBowlerID());
            }
            else if(wicketType.equals("8"))
            {
                return "stumped b "+getPlayer(batsman.getWicketTakingBowlerID());
            }
            else if(wicketType.equals("9"))
            {
                return "mankaded";
            }
            else if(wicketType.equals("11"))
            {
                return  "retired hut";
            }
            else if(wicketType.equals("12"))
            {
                return "retired out";
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }

        return "";
    }

    /**
     * Converts a raw ball count into overs.balls notation: for example, "27" gives 27/6 = 4 and
     * 27%6 = 3, so "4.3". The string is parsed without trimming, so any non-numeric text,
     * including padded text, gives "".
     */
    private String getOvers(String s)
    {
        if(s == null)
            return "";
        try{
            int balls = Integer.parseInt(s);
            int overs = balls/6;
            int ballsInOver = balls%6;
            return overs+"."+ballsInOver;
        }catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Checks the activity's in-memory name map first and only queries the database on a miss. Any
     * id that cannot be resolved yields "". Callers across the adapter, and the click listeners,
     * depend on this returning a non-null string.
     */
    private String getPlayer(String id)
    {
        if(activity == null || id == null || id.trim().equals("")) return "";
        if(activity.currPlayerMap.containsKey(id)){
            return activity.currPlayerMap.get(id);
        }
        return getPlayerFromDB(id);
    }

    private String getPlayerFromDB(String id)
    {
        if(activity == null || id == null || id.trim().equals(""))
            return "";
        // When the database finds the name, it is stored in currPlayerMap, so later rows with the
        // same id skip the database. An empty result triggers a full player-map reload, guarded by
        // isPlayerAgainLoaded so that it starts at most once per activity instance. The name still
        // returns "" for this call.
        String ans = CommonFunctions.getPlayerFromDB(activity.mapDatabase, id);
        if(ans.equals(""))
        {
            if(!activity.isPlayerAgainLoaded)
            {
                activity.isPlayerAgainLoaded = true;
                CommonFunctions.loadPlayerMap(activity.sharedPreferences, activity.mapDatabase, activity.apiRequest,activity);
            }
            return "";
        }
        activity.currPlayerMap.put(id, ans);
        return ans;
    }

    /**
     * Strike rate is runs per 100 balls, rounded to two decimals the same way as getEconomy. For
     * example, run "7" and ball "3" give 233.33…; times 100 and rounded this is 23333, printed as
     * "233.33". Run "21" and ball "20" give 2100 hundredths, printed as "105.00".
     */
    private String getStrikeRate(String run, String ball)
    {
        if(run == null || ball == null || run.trim().equals("") || ball.trim().equals(""))
            return  "0.0";

        try{
            int r = Integer.parseInt(run.trim());
            int b = Integer.parseInt(ball.trim());
            if(b == 0)
                return "0.0";
            double sr = ((double)r/b)*100;
            sr = sr*100;
            sr = Math.round(sr);
            long hundredths = (long) sr;
            return hundredths/100+"."+(hundredths%100 < 10 ? "0" : "")+hundredths%100;

        }catch(Exception e)
        {
            e.printStackTrace();
            return "0.0";
        }
    }

    /**
     * Resolves the innings' team id against the activity's two teams. An id that matches neither
     * team, a blank id or a null activity gives "".
     */
    private String getTeamName(String id)
    {
        if(activity != null && id != null && ! id.trim().equals("")){
            if(id.equals(activity.team1ID))
            {
                return activity.team1FullName;
            }
            if(id.equals(activity.team2ID))
            {
                return activity.team2FullName;
            }
        }
        return "";
    }

    /**
     * Turns a partnership number into an ordinal. Only "1", "2" and "3" get special suffixes, and
     * every other value takes "th", for example "5" → "5th".
     */
    private String getWicketString(String s)
    {
        switch (s)
        {
            case "1":
                return "1st";
            case "2":
                return "2nd";
            case "3":
                return "3rd";
            default:
                return s+"th";
        }
    }

    /**
     * Builds a comma-separated list of names for the innings at index. Captain and wicket-keeper
     * tags are applied as in the batsman rows, and the last name has no trailing separator. For
     * example, ids A and B, where B is captain and keeper, give "NameA, NameB (c & wk)". Because
     * the return is in finally, an exception part-way still returns the names appended so far.
     */
    private String getYetToBat(ArrayList<String> yetToBat, int index) {
        if(yetToBat == null || yetToBat.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        try {
            for(int i=0;i<yetToBat.size();i++)
            {
                if(i == yetToBat.size()-1)
                {
                    String temp1 = getPlayer(yetToBat.get(i));
                    if(yetToBat.get(i).equals(inningsData.get(index).getCaptainID()))
                    {
                        if(yetToBat.get(i).equals(inningsData.get(index).getWicketKeeperID()))
                        {
                            temp1 += " (c & wk)";
                        }else{
                            temp1 += " (c)";
                        }
                    }
                    else if(yetToBat.get(i).equals(inningsData.get(index).getWicketKeeperID()))
                    {
                        temp1 += " (wk)";
                    }
                    sb.append(temp1);
                }else{
                    String temp1 = getPlayer(yetToBat.get(i));
                    if(yetToBat.get(i).equals(inningsData.get(index).getCaptainID()))
                    {
                        if(yetToBat.get(i).equals(inningsData.get(index).getWicketKeeperID()))
                        {
                            temp1 += " (c & wk)";
                        }else{
                            temp1 += " (c)";
                        }
                    }
                    else if(yetToBat.get(i).equals(inningsData.get(index).getWicketKeeperID()))
                    {
                        temp1 += " (wk)";
                    }
                    temp1 += (", ");
                    sb.append(temp1);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            return sb.toString();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child rows of one innings are laid out in a fixed order: batsmen 0..batsmanCount-1, then one
        // extras/total row at index batsmanCount, then bowlers, fall of wickets and partnerships. For
        // example, with 11 batsmen, 5 bowlers, 8 wickets and 7 partnerships, child 11 is the
        // extras row, 12..16 are bowlers, 17..24 are wickets and 25..31 are partnerships.
        int batsmanCount = 0;
        // Counts are read fresh on every call, so the mapping follows whatever the innings lists
        // hold at that moment.
        batsmanCount = inningsData.get(groupPosition).getBatsmen().size();
        int bowlerCount = 0;
        bowlerCount = inningsData.get(groupPosition).getBowlers().size();
        int wicketCount = 0;
        wicketCount = inningsData.get(groupPosition).getFallOfWickets().size();
        int partnershipCount = 0;
        partnershipCount = inningsData.get(groupPosition).getPartnerships().size();

        if(childPosition < batsmanCount) {

            return inningsData.get(groupPosition).getBatsmen().get(childPosition);

        }else if(childPosition == batsmanCount){

            // The extras row's child object is the raw extras string, not a model object.
            return inningsData.get(groupPosition).getExtra();

        }else if(childPosition < batsmanCount+bowlerCount+1){

            return inningsData.get(groupPosition).getBowlers().get(childPosition - batsmanCount - 1);

        }else if(childPosition < batsmanCount+bowlerCount+wicketCount+1){

            return inningsData.get(groupPosition).getFallOfWickets().get(childPosition - batsmanCount - bowlerCount - 1);

        }else if(childPosition < batsmanCount+bowlerCount+wicketCount+partnershipCount + 1){

            return inningsData.get(groupPosition).getPartnerships().get(childPosition - batsmanCount - bowlerCount - wicketCount - 1);

        }

        // Reached only when childPosition is at or past getChildrenCount, that is, beyond the last
        // partnership.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The two positions are packed into one number. Ids stay distinct only while each group
        // has fewer than 100 children: for example, group 1, child 5 gives 105.
        return groupPosition*100+childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // The recycled view parameter is never used. Each call inflates a new layout chosen by the
        // row's section and by whether it is the section's first row.
        View childView = null;

        int batsmanCount = 0;
        batsmanCount = inningsData.get(groupPosition).getBatsmen().size();
        int bowlerCount = 0;
        bowlerCount = inningsData.get(groupPosition).getBowlers().size();
        int wicketCount = 0;
        wicketCount = inningsData.get(groupPosition).getFallOfWickets().size();
        int partnershipCount = 0;
        partnershipCount = inningsData.get(groupPosition).getPartnerships().size();


        TextView name = null;
        TextView out = null;
        TextView runs = null;
        TextView balls = null;
        TextView fours = null;
        TextView sixes = null;
        TextView sr = null;
        TextView extra = null;
        TextView total = null;
        TextView yetToBat = null;

        TextView maiden = null;
        TextView bat1 = null;
        TextView batr1 = null;
        TextView batr2 = null;
        TextView bat2 = null;
        TextView pScore = null;
        TextView wicket = null;

        TextView overs = null;
        TextView score = null;

        TextView economy = null;


        // Set for batsman, bowler and fall-of-wicket rows and attached to the name view at the end
        // of the method. The extras and partnership rows return before that point.
        View.OnClickListener listener = null;
        if(childPosition < batsmanCount){
            if(childPosition == 0)
            {
                // The first batsman row uses the first_batsman_scorecard layout, and later rows
                // use batsman_scorecard. Both are filled in the same way.
                childView = LayoutInflater.from(context).inflate(R.layout.first_batsman_scorecard, null);
                name = childView.findViewById(R.id.name);
                out = childView.findViewById(R.id.out);
                runs = childView.findViewById(R.id.runs);
                balls = childView.findViewById(R.id.balls);
                fours = childView.findViewById(R.id.fours);
                sixes = childView.findViewById(R.id.sixes);
                sr = childView.findViewById(R.id.sr);
                final Batsman b = inningsData.get(groupPosition).getBatsmen().get(childPosition);
                String temp = getPlayer(b.getId());
                // The captain check comes first, so a player who is both captain and keeper gets
                // the combined " (c & wk)" tag, not two separate tags.
                if(b.getId().equals(inningsData.get(groupPosition).getCaptainID()))
                {
                    if(b.getId().equals(inningsData.get(groupPosition).getWicketKeeperID()))
                    {
                        temp += " (c & wk)";
                    }else{
                        temp += " (c)";
                    }
                }
                else if(b.getId().equals(inningsData.get(groupPosition).getWicketKeeperID()))
                {
                    temp += " (wk)";
                }
                name.setText(temp);
                out.setText(getOut(b));
                runs.setText(b.getRuns());
                balls.setText(b.getBalls());
                fours.setText(b.getFours());
                sixes.setText(b.getSix());
                // Strike rate is derived from the batsman's runs and balls strings, not read from
                // the model.
                sr.setText(getStrikeRate(b.getRuns(), b.getBalls()));
                // Opens the player screen with the id, the resolved name and an empty country. The
                // name is looked up again when the row is tapped, so the screen can receive a name
                // that was still missing when the row was drawn.
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", b.getId());
                        intent.putExtra("playerName", getPlayer(b.getId()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                };

            }else{
                childView = LayoutInflater.from(context).inflate(R.layout.batsman_scorecard, null);
                name = childView.findViewById(R.id.name);
                out = childView.findViewById(R.id.out);
                runs = childView.findViewById(R.id.runs);
                balls = childView.findViewById(R.id.balls);
                fours = childView.findViewById(R.id.fours);
                sixes = childView.findViewById(R.id.sixes);
                sr = childView.findViewById(R.id.sr);
                final Batsman b = inningsData.get(groupPosition).getBatsmen().get(childPosition);
                String temp = getPlayer(b.getId());
                if(b.getId().equals(inningsData.get(groupPosition).getCaptainID()))
                {
                    if(b.getId().equals(inningsData.get(groupPosition).getWicketKeeperID()))
                    {
                        temp += " (c & wk)";
                    }else{
                        temp += " (c)";
                    }
                }
                else if(b.getId().equals(inningsData.get(groupPosition).getWicketKeeperID()))
                {
                    temp += " (wk)";
                }
                name.setText(temp);
                out.setText(getOut(b));
                runs.setText(b.getRuns());
                balls.setText(b.getBalls());
                fours.setText(b.getFours());
                sixes.setText(b.getSix());
                sr.setText(getStrikeRate(b.getRuns(), b.getBalls()));
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", b.getId());
                        intent.putExtra("playerName", getPlayer(b.getId()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                };

            }
        }
        else if(childPosition == batsmanCount){

            // This one row carries extras, the innings total and the yet-to-bat list. It sits at
            // index batsmanCount, between the batsmen and the bowlers.
            childView = LayoutInflater.from(context).inflate(R.layout.remaining_scorecard, null);
            extra = childView.findViewById(R.id.extra);
            total = childView.findViewById(R.id.total);
            yetToBat = childView.findViewById(R.id.yet_to_bat);
            try{
                extra.setText(getExtras(inningsData.get(groupPosition).getExtra()));
            }catch (Exception e)
            {
                e.printStackTrace();
                extra.setText("");
            }
            boolean isD = false;
            String ov = "";
            // A trailing "d" or "D" on the innings ball count marks a declaration. It is removed
            // before the overs conversion and shown after the total instead. For example, runs
            // "450" and balls "543d" show "450 (90.3) d".
            if(inningsData.get(groupPosition).getBalls().endsWith("d") || inningsData.get(groupPosition).getBalls().endsWith("D"))
            {
                ov = getOvers(inningsData.get(groupPosition).getBalls().substring(0, inningsData.get(groupPosition).getBalls().length()-1));
                isD = true;
            }else{
                ov = getOvers(inningsData.get(groupPosition).getBalls());
            }
            total.setText(
                    inningsData.get(groupPosition).getRuns()+" ("+ov+") "+(isD?"d":"")
            );
            yetToBat.setText(getYetToBat(inningsData.get(groupPosition).getYetToBat(), groupPosition));
            // Returns before the shared listener step, so this row has no click handler.
            return childView;

        }
        else if(childPosition < batsmanCount+bowlerCount+1){

            // bowler

            if(childPosition == batsmanCount+1)
            {
                // The bowler index skips the batsmen and the extras row. For example, with 11
                // batsmen, child 12 is bowler 0.
                childView = LayoutInflater.from(context).inflate(R.layout.first_bowler_scorecard, null);
                name = childView.findViewById(R.id.name);
                overs = childView.findViewById(R.id.overs);
                maiden = childView.findViewById(R.id.maiden);
                runs = childView.findViewById(R.id.runs);
                TextView wickets = childView.findViewById(R.id.wickets);
                economy = childView.findViewById(R.id.economy);
                final Bowler b = inningsData.get(groupPosition).getBowlers().get(childPosition - batsmanCount - 1);
                name.setText(getPlayer(b.getId()));
                overs.setText(getOvers(b.getBalls()));
                maiden.setText(b.getMaiden());
                runs.setText(b.getRuns());
                wickets.setText(b.getWickets());
                // Economy is computed from the bowler's runs and raw ball count. getOvers is used
                // only for the overs column.
                economy.setText(getEconomy(b.getRuns(), b.getBalls()));
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", b.getId());
                        intent.putExtra("playerName", getPlayer(b.getId()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                };

            }else {
                // Non-first bowler rows use the plain bowler_scorecard layout but are filled and
                // wired exactly like the first one.
                childView = LayoutInflater.from(context).inflate(R.layout.bowler_scorecard, null);
                name = childView.findViewById(R.id.name);
                overs = childView.findViewById(R.id.overs);
                maiden = childView.findViewById(R.id.maiden);
                runs = childView.findViewById(R.id.runs);
                TextView wickets = childView.findViewById(R.id.wickets);
                economy = childView.findViewById(R.id.economy);
                final Bowler b = inningsData.get(groupPosition).getBowlers().get(childPosition - batsmanCount - 1);
                name.setText(getPlayer(b.getId()));
                overs.setText(getOvers(b.getBalls()));
                maiden.setText(b.getMaiden());
                runs.setText(b.getRuns());
                wickets.setText(b.getWickets());
                economy.setText(getEconomy(b.getRuns(), b.getBalls()));
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", b.getId());
                        intent.putExtra("playerName", getPlayer(b.getId()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                };

            }
        }

        else if(childPosition < batsmanCount+bowlerCount+wicketCount+1){

            // fow

            if(childPosition == batsmanCount+bowlerCount+1)
            {
                // The fall-of-wicket index skips the batsmen, the extras row and the bowlers. The
                // batsman id on the FallOfWicket both names the row and supplies the id for the
                // click.
                childView = LayoutInflater.from(context).inflate(R.layout.first_wicket_scorecard, null);
                name = childView.findViewById(R.id.name);
                score = childView.findViewById(R.id.score);
                overs = childView.findViewById(R.id.overs);
                final FallOfWicket fw = inningsData.get(groupPosition).getFallOfWickets().get(childPosition - batsmanCount - bowlerCount - 1);
                name.setText(getPlayer(fw.getBatsman()));
                // The wicket number is this row's 1-based place among the fall-of-wicket rows. For
                // example, with batsmanCount=11 and bowlerCount=5, child 17 gives 17-11-5 = 1, so the row shows
                // "1-<runs>".
                score.setText((childPosition - batsmanCount -bowlerCount)+"-"+fw.getRuns());
                // The overs column shows the ball count at the fall of the wicket, converted by
                // getOvers.
                overs.setText(getOvers(fw.getBalls()));
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", fw.getBatsman());
                        intent.putExtra("playerName", getPlayer(fw.getBatsman()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                };

            }else{
                childView = LayoutInflater.from(context).inflate(R.layout.wicket_scorecard, null);
                name = childView.findViewById(R.id.name);
                score = childView.findViewById(R.id.score);
                overs = childView.findViewById(R.id.overs);
                final FallOfWicket fw = inningsData.get(groupPosition).getFallOfWickets().get(childPosition - batsmanCount - bowlerCount - 1);
                name.setText(getPlayer(fw.getBatsman()));
                score.setText((childPosition - batsmanCount -bowlerCount)+"-"+fw.getRuns());
                overs.setText(getOvers(fw.getBalls()));
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", fw.getBatsman());
                        intent.putExtra("playerName", getPlayer(fw.getBatsman()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                };
            }
        }

        else if(childPosition < batsmanCount+bowlerCount+wicketCount+partnershipCount + 1){

            // partnership

            if(childPosition == batsmanCount+bowlerCount+wicketCount+1)
            {
                // The partnership index skips every earlier section and the extras row. For
                // example, with 11 batsmen, 5 bowlers and 8 wickets, child 25 is partnership 0.
                childView = LayoutInflater.from(context).inflate(R.layout.first_partnership, null);
                wicket = childView.findViewById(R.id.wicket);
                pScore = childView.findViewById(R.id.partnership);
                bat1 = childView.findViewById(R.id.bat1);
                batr1 = childView.findViewById(R.id.score1);
                bat2 = childView.findViewById(R.id.bat2);
                batr2 = childView.findViewById(R.id.score2);
                final PartnershipModel pn = inningsData.get(groupPosition).getPartnerships().get(childPosition - batsmanCount - bowlerCount - wicketCount - 1);
                // The heading comes from the model's own partnership number, not from the row's
                // position.
                wicket.setText(getWicketString(pn.getpNumber())+" wicket");
                // The full resolved name is passed through CommonFunctions.getPlayerShortName for
                // the narrow batsman columns.
                bat1.setText(CommonFunctions.getPlayerShortName(getPlayer(pn.getBat1ID())));
                bat2.setText(CommonFunctions.getPlayerShortName(getPlayer(pn.getBat2ID())));
                batr1.setText(pn.getBat1Runs()+"("+pn.getBat1Balls()+")");
                batr2.setText(pn.getBat2Runs()+"("+pn.getBat2Balls()+")");
                pScore.setText(pn.getpRuns()+"("+pn.getpBalls()+")");
                // A partnership row holds two players, so each batsman view gets its own listener
                // instead of using the shared name listener.
                bat1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", pn.getBat1ID());
                        intent.putExtra("playerName", getPlayer(pn.getBat1ID()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                });
                bat2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", pn.getBat2ID());
                        intent.putExtra("playerName", getPlayer(pn.getBat2ID()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                });
            }else{
                childView = LayoutInflater.from(context).inflate(R.layout.partnership_scorecard, null);
                wicket = childView.findViewById(R.id.wicket);
                pScore = childView.findViewById(R.id.partnership);
                bat1 = childView.findViewById(R.id.bat1);
                batr1 = childView.findViewById(R.id.score1);
                bat2 = childView.findViewById(R.id.bat2);
                batr2 = childView.findViewById(R.id.score2);
                final PartnershipModel pn = inningsData.get(groupPosition).getPartnerships().get(childPosition - batsmanCount - bowlerCount - wicketCount - 1);
                wicket.setText(getWicketString(pn.getpNumber())+" wicket");
                bat1.setText(CommonFunctions.getPlayerShortName(getPlayer(pn.getBat1ID())));
                bat2.setText(CommonFunctions.getPlayerShortName(getPlayer(pn.getBat2ID())));
                batr1.setText(pn.getBat1Runs()+"("+pn.getBat1Balls()+")");
                batr2.setText(pn.getBat2Runs()+"("+pn.getBat2Balls()+")");
                pScore.setText(pn.getpRuns()+"("+pn.getpBalls()+")");
                bat1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", pn.getBat1ID());
                        intent.putExtra("playerName", getPlayer(pn.getBat1ID()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                });
                bat2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("playerID", pn.getBat2ID());
                        intent.putExtra("playerName", getPlayer(pn.getBat2ID()));
                        intent.putExtra("country", "");
                        context.startActivity(intent);
                    }
                });
            }
            // Returns early because both batsman views already have their listeners, and this row
            // has no name view.
            return childView;
        }
        else {
            // Positions past the last partnership get the still-null view.
            return childView;
        }

        // name is non-null here because only the batsman, bowler and wicket branches reach this
        // line, and each of them sets name.
        name.setOnClickListener(listener);

        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The count covers batsmen, the extras row, bowlers, fall of wickets and partnerships,
        // the rows getChild and getChildView map.
        int batsmanCount = 0;
        batsmanCount = inningsData.get(groupPosition).getBatsmen().size();
        int bowlerCount = 0;
        bowlerCount = inningsData.get(groupPosition).getBowlers().size();
        int wicketCount = 0;
        wicketCount = inningsData.get(groupPosition).getFallOfWickets().size();

        // The +1 is the extras row, so an innings with every list empty still has one child.
        return batsmanCount+bowlerCount+wicketCount+inningsData.get(groupPosition).getPartnerships().size()+1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return inningsData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return inningsData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        // Unlike child rows, the group header reuses the recycled view when one is given.
        if(view == null)
            view = LayoutInflater.from(context).inflate(R.layout.scorecard_parent_item, null);
        TextView name = view.findViewById(R.id.name);
        TextView score = view.findViewById(R.id.score);

        // Shows a blank title when the innings id matches neither team held by the activity.
        name.setText(getTeamName(inningsData.get(groupPosition).getId()));
        boolean isD = false;
        String balls = "";
        // Uses the same declared-innings handling as the extras row, so the header and that row
        // show the same score text.
        if(inningsData.get(groupPosition).getBalls().endsWith("d") || inningsData.get(groupPosition).getBalls().endsWith("D"))
        {
            balls = getOvers(inningsData.get(groupPosition).getBalls().substring(0, inningsData.get(groupPosition).getBalls().length()-1));
            isD = true;
        }else{
            balls = getOvers(inningsData.get(groupPosition).getBalls());
        }
        score.setText(
                inningsData.get(groupPosition).getRuns()+" ("+balls+") "+(isD?"d":"")
                );

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false matches getChildId, whose values follow row positions and change when
        // the innings lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

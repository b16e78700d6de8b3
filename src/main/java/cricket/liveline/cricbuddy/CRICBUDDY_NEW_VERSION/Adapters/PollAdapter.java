/*
 * Shows a list of match polls, one row per poll, with team logos and names, series, match number,
 * three vote buttons and a pie chart of vote shares. Binding looks up team and series names first
 * in caches held by HomeActivity, then in a local map database, and fills those caches when the
 * database has the entry. A vote tap reads the current count from the Firebase poll node for that
 * match and writes it back incremented. On success it records the choice in a local MyPolls table,
 * updates the in-memory poll and rebinds the list. A row whose match id is found in MyPolls hides
 * its buttons and shows the stored choice.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PollData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.DBHelper;
import cricket.liveline.cricbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  /**
   * Read by index throughout; updateVotes changes the count fields of its entries so that the next
   * bind draws the new totals.
   */
  private ArrayList<PollData> polls;
  private HomeActivity activity;
  /**
   * Passed to loadSeriesMap and loadTeamMap when a name lookup misses the database.
   */
  private SharedPreferences sharedPreferences;

  /**
   * Builds a three-slice pie from the counts of the poll at pos. The poll argument adds one to a
   * count first (1 team1, 2 team2, 0 tie); bindView passes -1, which matches none, so the stored
   * counts are drawn. For example, counts 3, 1 and 0 give 75.0, 25.0 and 0.0.
   */
  private void setUpPieChart(PieChart pieChart, int pos, String team1, String team2, int poll) {
    try {
      Description description = pieChart.getDescription();
      description.setEnabled(false);
      pieChart.setRotationEnabled(true);
      pieChart.setDrawEntryLabels(true);
      pieChart.setHoleRadius(0);
      ArrayList<String> xVals = new ArrayList<String>();
      xVals.add(team1);
      xVals.add(team2);
      xVals.add("Tie/Draw");
      ArrayList<Float> yVals = new ArrayList<Float>();
      int vote1=0,vote2=0,vote3=0;
      // Each count is parsed in its own try, so a count that is missing or not numeric stays 0
      // without zeroing the other two.
      try {
        if(poll==1){
          vote1 = Integer.parseInt(polls.get(pos).getTeam1Count())+1;
        }else{
          vote1 = Integer.parseInt(polls.get(pos).getTeam1Count());
        }
      } catch (Exception e) { }
      try {
        if(poll==2){
          vote2 = Integer.parseInt(polls.get(pos).getTeam2Count())+1;
        }else{
          vote2 = Integer.parseInt(polls.get(pos).getTeam2Count());
        }
      } catch (Exception e) { }
      try {
        if(poll==0){
          vote3 = Integer.parseInt(polls.get(pos).getNota())+1;
        }else{
          vote3 = Integer.parseInt(polls.get(pos).getNota());
        }
      } catch (Exception e) { }
      // no votes yet: show an even split
      if(vote1==0 && vote2==0 && vote3==0) {
        vote1=1;
        vote2=1;
        vote3=1;
      }
      // sum is a float, so each division below is floating point rather than integer division.
      float sum = vote1+vote2+vote3;
      float percentTeam2 = (vote2/sum)*100, percentTie = (vote3/sum)*100;
      // Rounds to one decimal place by scaling by 10, rounding and scaling back. For example, 1 of
      // 3 votes gives 33.333, which becomes 333 and then 33.3. The three shares need not add up to
      // exactly 100.
      float per_team1 = (float) Math.round(((vote1/sum)*100) * 10) / 10;
      float per_team2 = (float) Math.round(percentTeam2 * 10) / 10;
      float per_tie = (float) Math.round(percentTie * 10) / 10;
      yVals.add(per_team1);
      yVals.add(per_team2);
      yVals.add(per_tie);
      ArrayList<PieEntry> pieEntries = new ArrayList<>();
      // xVals and yVals share one order (team1, team2, Tie/Draw), which is also the order of the
      // colours below.
      for (int i = 0; i < yVals.size(); i++) {
        pieEntries.add(new PieEntry(yVals.get(i), xVals.get(i)));
      }
      PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
      pieDataSet.setSliceSpace(2f);
      pieDataSet.setSelectionShift(12f);
      int white = activity.getResources().getColor(R.color.white);
      // The value colour list is cleared and given one entry, so every slice value is drawn in
      // white.
      pieDataSet.getValueColors().clear();
      pieDataSet.getValueColors().add(white);
      ArrayList<Integer> colors = new ArrayList<>();
      colors.add(activity.getResources().getColor(R.color.fade_blue));
      colors.add(activity.getResources().getColor(R.color.fade_red));
      colors.add(activity.getResources().getColor(R.color.fade_brown));
      pieDataSet.setColors(colors);
      Legend legend = pieChart.getLegend();
      legend.setForm(Legend.LegendForm.CIRCLE);
      legend.setTextColor(activity.getResources().getColor(R.color.text_color));
      PieData pieData = new PieData(pieDataSet);
      pieChart.setData(pieData);
      pieChart.invalidate();
    }catch (Exception e){}
  }

  /**
   * Calls getSharedPreferences on activity here, so a null activity throws during construction.
   */
  public PollAdapter(Context context, ArrayList<PollData> polls, HomeActivity activity){
    this.context=context;
    this.polls=polls;
    this.activity=activity;
    sharedPreferences=activity.getSharedPreferences("cricket.liveline.cricbuddy.prefs", Context.MODE_PRIVATE);
  }

  /**
   * Stores the user's choice for this match as display text: nota is stored as Tie/Draw, and a
   * team field is stored as that team's full name. If the full name lookup returns empty, or type
   * is none of the three fields, nothing is inserted, and the row will not show a stored vote.
   */
  private void addToDatabase(String type, int pos) {
    if (activity == null)
      return;
    try {
      String team = "";
      if (type.equals("nota")) {
        team = "Tie/Draw";
      } else if (type.equals("team1_count")) {
        team = polls.get(pos).getTeam1();
        team = getTeamFullName(team);
      } else if (type.equals("team2_count")) {
        team = polls.get(pos).getTeam2();
        team = getTeamFullName(team);
      }
      if (!team.equals("")) {
        ArrayList<String> dbKeys = new ArrayList<>();
        dbKeys.add("id");
        dbKeys.add("team");
        ArrayList<String> dbValues = new ArrayList<>();
        dbValues.add(polls.get(pos).getMatchID());
        dbValues.add(team);
        DBHelper.insert("MyPolls", activity.myPollsDatabase, dbKeys, dbValues);
      }
    } catch (Exception e) { }
  }

  /**
   * Each field is filled in its own try, so a failed lookup leaves only that view unset. Short
   * team names label the vote buttons, and full names label the team text views.
   */
  private void bindView(PollHolder holder,final int pos){
    String teamName1="", teamName2="";
    try{
      CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL)+polls.get(pos).getTeam1()+".png",holder.img1);
    }catch (Exception e){}
    try{
      CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL)+polls.get(pos).getTeam2()+".png",holder.img2);
    }catch (Exception e){}
    try {
      // On a cache miss, getTeamName reads the database and also fills both name caches for later
      // binds.
      if (activity.currTeamMap.containsKey(polls.get(pos).getTeam1())) {
        teamName1 = activity.currTeamMap.get(polls.get(pos).getTeam1());
      } else {
        teamName1 = getTeamName(polls.get(pos).getTeam1());
      }
      holder.poll1.setText(teamName1);
    }catch (Exception e){}
    try {
      if (activity.currTeamMap.containsKey(polls.get(pos).getTeam2())) {
        teamName2 = activity.currTeamMap.get(polls.get(pos).getTeam2());
      } else {
        teamName2 = getTeamName(polls.get(pos).getTeam2());
      }
      holder.poll2.setText(teamName2);
    }catch (Exception e){}
    try {
      String team1 = "";
      // Same lookup order as above, but for the full name shown under the logo.
      if (activity.currTeamFullNames.containsKey(polls.get(pos).getTeam1())) {
        team1 = activity.currTeamFullNames.get(polls.get(pos).getTeam1());
      } else {
        team1 = getTeamFullName(polls.get(pos).getTeam1());
      }
      holder.team1.setText(team1);
    }catch (Exception e){}
    try {
      String team2 = "";
      if (activity.currTeamFullNames.containsKey(polls.get(pos).getTeam2())) {
        team2 = activity.currTeamFullNames.get(polls.get(pos).getTeam2());
      } else {
        team2 = getTeamFullName(polls.get(pos).getTeam2());
      }
      holder.team2.setText(team2);
    }catch (Exception e){}
    try {
      String number= CommonFunctions.getMatchNumberFromN(polls.get(pos).getMatchNumber(),polls.get(pos).getStatus());
      holder.matchNumber.setText(number);
    }catch (Exception e){}
    try {
      // The cache lookup drops the first character of the series name. getSeries also strips it
      // when querying the database and when it stores the name in the cache.
      if (activity.currSeriesMap.containsKey(polls.get(pos).getSeriesName().substring(1)))
        holder.seriesName.setText(activity.currSeriesMap.get(polls.get(pos).getSeriesName().substring(1)));
      else
        holder.seriesName.setText(getSeries(polls.get(pos).getSeriesName()));
    }catch (Exception e){}
    try {
      // Holders are recycled, so visibility is set in both branches; otherwise a row could keep
      // hidden buttons from a poll that was already voted on.
      if(loadMyVote(holder.myVote,pos)){
        holder.poll1.setVisibility(View.GONE);
        holder.poll2.setVisibility(View.GONE);
        holder.tie.setVisibility(View.GONE);
      }else{
        holder.poll1.setVisibility(View.VISIBLE);
        holder.poll2.setVisibility(View.VISIBLE);
        holder.tie.setVisibility(View.VISIBLE);
      }
    }catch (Exception e){}
    try{
      // teamName1 and teamName2 are the short names, or empty if both lookups failed.
      setUpPieChart(holder.pieChart, pos, teamName1, teamName2, -1);
    }catch (Exception e){}
  }

  /**
   * Uses the id without its first character as the database and cache key. On a database miss it
   * starts at most one series map reload per activity, guarded by isSeriesAgainLoaded, and returns
   * empty for now; later binds may then find the name.
   */
  private String getSeries(String id) {
    if(activity==null||id==null||id.trim().equals(""))
      return "";
    String name = CommonFunctions.getSeriesFromDB(activity.mapDatabase, id.substring(1));
    if (name.equals("")) {
      if (!activity.isSeriesAgainLoaded) {
        activity.isSeriesAgainLoaded = true;
        CommonFunctions.loadSeriesMap(sharedPreferences, activity.mapDatabase,
                activity.apiRequest, activity);
      }
      return "";
    } else {
      activity.currSeriesMap.put(id.substring(1), name);
      return name;
    }
  }

  /**
   * Same lookup as getTeamName but returns the full name. Both fill both caches, and both share
   * isTeamAgainLoaded, so a miss in either starts at most one team map reload.
   */
  private String getTeamFullName(String teamTag){
    if(activity==null||teamTag==null||teamTag.trim().equals(""))
      return "";
    TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(activity.mapDatabase, teamTag);
    if (team == null) {
      if (!activity.isTeamAgainLoaded) {
        activity.isTeamAgainLoaded = true;
        CommonFunctions.loadTeamMap(sharedPreferences, activity.mapDatabase,
                activity.apiRequest, activity);
      }
      return "";
    }
    activity.currTeamMap.put(teamTag, team.getName());
    activity.currTeamFullNames.put(teamTag, team.getFullName());
    return team.getFullName();
  }

  private String getTeamName(String teamTag) {
    if(activity==null||teamTag==null||teamTag.trim().equals(""))
      return "";
    TeamNameFromDatabase team = CommonFunctions.getTeamFromDB(activity.mapDatabase, teamTag);
    if (team == null) {
      if (!activity.isTeamAgainLoaded) {
        activity.isTeamAgainLoaded = true;
        CommonFunctions.loadTeamMap(sharedPreferences, activity.mapDatabase,
                activity.apiRequest, activity);
      }
      return "";
    }
    activity.currTeamMap.put(teamTag, team.getName());
    activity.currTeamFullNames.put(teamTag, team.getFullName());
    return team.getName();
  }

  /**
   * Returns true only when MyPolls holds a row for this match id; it then shows the team text from
   * the first such row. No row, or any exception, hides the view or leaves it as is and returns
   * false.
   */
  private boolean loadMyVote(TextView myVote, int pos) {
    try {
      Cursor c = DBHelper.select("MyPolls", activity.myPollsDatabase, "id", polls.get(pos).getMatchID());
      if (c.getCount() > 0) {
        c.moveToFirst();
        myVote.setText("My Vote: " + c.getString(c.getColumnIndex("team")));
        myVote.setVisibility(View.VISIBLE);
        // The cursor is closed on both paths before the method returns.
        DBHelper.closeCursor(c);
        return true;
      } else {
        myVote.setVisibility(View.GONE);
      }
      DBHelper.closeCursor(c);
    } catch (Exception e) { }
    return false;
  }

  /**
   * Writes total_vote as a string to this match's type field. The dialog is dismissed whatever the
   * outcome. On success the vote is recorded locally, the matching in-memory count is set to the
   * new total, and notifyDataSetChanged rebinds every row so the chart and buttons reflect the
   * vote.
   */
  private void updateVotes(String type, int total_vote, String id, ProgressDialog dialog, int pos, Button team1Button, Button team2Button, Button
          tieButton, int poll){
    if(activity==null)
      return;
    activity.pollsDatabase.child(id).child(type).setValue(Integer.toString(total_vote)).addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override
      public void onComplete(@NonNull Task<Void> task) {
        dialog.dismiss();
        if(task.isSuccessful()){
          try {
            addToDatabase(type, pos);
            // Hides the buttons at once; the rebind keeps them hidden because loadMyVote now finds
            // the MyPolls row.
            team1Button.setVisibility(View.GONE);
            team2Button.setVisibility(View.GONE);
            tieButton.setVisibility(View.GONE);
            // The poll code chooses which count to update, matching the field chosen in
            // upgradeVotes.
            if(poll==0){
              polls.get(pos).setNota(Integer.toString(total_vote));
            }else if(poll==1){
              polls.get(pos).setTeam1Count(Integer.toString(total_vote));
            }else if(poll==2){
              polls.get(pos).setTeam2Count(Integer.toString(total_vote));
            }
            notifyDataSetChanged();
            Toast.makeText(activity, "Voted Successfully", Toast.LENGTH_SHORT).show();
          } catch (Exception e) { }
        }else{
          Toast.makeText(activity, "Unable to Vote", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Maps the poll code to a field name (0 nota, 1 team1_count, 2 team2_count), reads that count
   * once, and hands count plus one to updateVotes. pos is captured at tap time and used again
   * after both asynchronous calls return.
   */
  private void upgradeVotes(int poll, int pos, Button team1Button, Button team2Button, Button tieButton){
    if(activity==null)
      return;
    // The dialog cannot be cancelled, so the user cannot vote again while the read and write are
    // in flight. It is dismissed in updateVotes, or in onDataChange or onCancelled on a failure.
    final ProgressDialog dialog = new ProgressDialog(activity);
    dialog.setCancelable(false);
    dialog.setMessage("Adding your vote...");
    dialog.show();
    String voteStr="";
    if(poll==0){
      voteStr="nota";
    }else if(poll==1){
      voteStr="team1_count";
    }else if(poll==2){
      voteStr="team2_count";
    }
    final String type=voteStr;
    // read the current count once, then write it back incremented
    activity.pollsDatabase.child(polls.get(pos).getMatchID()).child(type).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot snapshot) {
        try{
          // A missing or non-numeric count throws here and is reported as Unable to Vote, so a
          // count must already exist at this path for a vote to be written.
          int vote=Integer.parseInt(snapshot.getValue().toString());
          updateVotes(type, vote+1, polls.get(pos).getMatchID(), dialog, pos, team1Button, team2Button, tieButton, poll);
        }catch(Exception e){
          dialog.dismiss();
          Toast.makeText(activity, "Unable to Vote", Toast.LENGTH_SHORT).show();
        }
      }
      @Override
      public void onCancelled(@NonNull DatabaseError error) {
        dialog.dismiss();
        Toast.makeText(activity, "Unable to Vote", Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public int getItemViewType(int position) {
    // Every row uses view type 1, the only type that onCreateViewHolder and onBindViewHolder
    // handle.
    return 1;
  }

  @Override
  public int getItemCount() {
    return polls.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case 1:
        bindView((PollHolder) holder, position);
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Any other view type would return null; getItemViewType never produces one.
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case 1:
        View view = LayoutInflater.from(context).inflate(R.layout.item_poll2, parent, false);
        holder = new PollHolder(view);
        break;
    }
    return holder;
  }

  /**
   * Listeners are attached once per holder and read getAdapterPosition at click time, so a
   * recycled holder votes for the poll it currently shows.
   */
  public class PollHolder extends RecyclerView.ViewHolder {
    private TextView matchNumber,seriesName,team1,team2,myVote;
    private CircleImageView img1,img2;
    private Button poll1,poll2,tie;
    private PieChart pieChart;

    public PollHolder(View v) {
      super(v);
      matchNumber = v.findViewById(R.id.match_number);
      seriesName = v.findViewById(R.id.series_name);
      img1=v.findViewById(R.id.img1);
      team1 = v.findViewById(R.id.name1);
      img2=v.findViewById(R.id.img2);
      team2 = v.findViewById(R.id.name2);
      poll1 = v.findViewById(R.id.poll_team1);
      poll2 = v.findViewById(R.id.poll_team2);
      tie = v.findViewById(R.id.tie);
      myVote = v.findViewById(R.id.my_vote);
      pieChart = v.findViewById(R.id.pie_chart);
      poll1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try{
            // Codes passed to upgradeVotes: 1 team1, 2 team2, 0 tie. The three buttons are passed
            // in so a successful vote can hide them.
            upgradeVotes(1, getAdapterPosition(), poll1, poll2, tie);
          }catch(Exception e){ }
        }
      });
      poll2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try{
            upgradeVotes(2, getAdapterPosition(), poll1, poll2, tie);
          }catch(Exception e){ }
        }
      });
      tie.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try{
            upgradeVotes(0, getAdapterPosition(), poll1, poll2, tie);
          }catch(Exception e){ }
        }
      });
    }
  }
}

/*
 * Binds a list of Fixture rows into fixtures_item cards. Each card shows a 12-hour start time,
 * venue, match number, series, two team logos, team names and an optional result. Every field is
 * filled inside its own try block, so one bad field leaves only that view unset. Tapping a card
 * whose f_key is not blank opens MatchActivity with the match key, team and series ids and names,
 * a status word and score strings. That launch is gated by the isClicked flag on the
 * FixtureAdapter passed in. This class sets the flag to true and clears it only when the tap
 * handler throws.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Adapters.FixtureAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.Model.Fixture;
import cricket.liveline.cricbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FixturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Fixture> fixtures;
    /**
     * The FixtureAdapter is held only for its isClicked flag, which blocks repeat taps.
     */
    private FixtureAdapter fixtureAdapter;
    public FixturesAdapter(Context context, ArrayList<Fixture> fixtures, FixtureAdapter fixtureAdapter) {
        this.context = context;
        this.fixtures = fixtures;
        this.fixtureAdapter=fixtureAdapter;
    }

    @Override
    public int getItemCount() {
        return fixtures.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, so onCreateViewHolder always inflates fixtures_item.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            final FixturesAdapter.FixtureHolder fixtureHolder = (FixturesAdapter.FixtureHolder) holder;
            bindView(fixtureHolder,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fixtures_item, parent, false);
        return new FixtureHolder(view);
    }

    private void bindView(FixtureHolder holder,int position){
        try{
            // Expects date_time as "<date> <HH:mm...>"; a missing part or a non-numeric hour falls
            // into the catch and clears the date view.
            String[] dateTime = fixtures.get(position).getDate_time().split(" ");
            // Expects "<date> <time>". A value with no space fails here, and a null date_time
            // fails on split; either way the catch clears the date.
            String time = dateTime[1];
            String[] timeParts = time.split(":");
            String hour = timeParts[0];
            String amPm="AM";
            hour=hour.trim();
            // Any hour above 11 is PM. For "18:30", the hour is 18, so it is PM and 18 % 12 gives
            // "6:30 PM". For "00:15", the hour becomes "12:15 AM". For "12:05", the hour stays 12
            // with PM.
            if(Integer.parseInt(hour)>11)
                amPm="PM";

            if(Integer.parseInt(hour)==0)
                hour="12";
            else{
                if(Integer.parseInt(hour)>12){
                    hour= ""+Integer.parseInt(hour)%12;
                }
            }
            // Only the hours and minutes are used, so a seconds part such as "18:30:00" is
            // dropped. An hour between 1 and 12 keeps its original digits, so "09:05" gives "09:05
            // AM".
            time=""+hour+":"+timeParts[1].trim()+" "+amPm;
            holder.date.setText(time);
        }catch(Exception e){
            holder.date.setText("");
        }

        try{
            String venue=fixtures.get(position).getVenue();
            holder.venue.setText(venue);
        }catch(Exception e){}

        try{
            // Chooses a format code. It is "0" when t20 is "1" (after trimming). It is "1" when
            // odi is exactly "1". It is "2" when only test is "1". It stays "0" when none match.
            // odi and test are not trimmed.
            String t20=fixtures.get(position).getT20(),odi=fixtures.get(position).getOdi(),test=fixtures.get(position).getTest();
            String formatCode="0";
            if(t20==null || t20.equals("")||!t20.trim().equals("1")){
                if(odi==null || odi.equals("")||!odi.equals("1")){

                }else formatCode="1";

                if(formatCode.equals("1")){

                }else{
                    //check if test
                    if(test==null || test.equals("")||!test.equals("1")){

                    }else formatCode="2";
                }
            }else formatCode="0";

            // The match number and the format code go to CommonFunctions to build the label shown
            // in the card.
            String matchNo=CommonFunctions.getMatchNumberFromN(fixtures.get(position).getMatch_number(),formatCode);
            holder.matchNumber.setText(matchNo);

        }catch(Exception e){}

        try{
            String seriesName=fixtures.get(position).getSeries_name();
            holder.seriesName.setText(seriesName);
        }catch(Exception e){}

        try{
            // The logo URL is IMAGE_BASE_URL plus the team key plus ".png", for example base +
            // "12" + ".png".
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + fixtures.get(position).getTeam1FKey() + ".png", holder.img1);
        }catch(Exception e){}

        try{
            CommonFunctions.loadImage(context.getString(R.string.IMAGE_BASE_URL) + fixtures.get(position).getTeam2FKey() + ".png", holder.img2);
        }catch(Exception e){}

        try{
            String team1=fixtures.get(position).getTeam1();
            holder.team1.setText(team1);
        }catch(Exception e){}

        try{
            String team2=fixtures.get(position).getTeam2();
            holder.team2.setText(team2);
        }catch(Exception e){}

        try{
            String result=fixtures.get(position).getResult();
            // A null result clears and hides the view. Without this, a recycled card would keep
            // showing an older result.
            if(result!=null){
                holder.result.setText(result);
                holder.result.setVisibility(View.VISIBLE);
            }else{
                holder.result.setText("");
                holder.result.setVisibility(View.GONE);
            }
        }catch(Exception e){}
    }

    /**
     * Turns a ball count into overs.balls, so 45 gives "7.3". A null, blank or non-numeric value
     * gives "".
     */
    private String getOvers(String balls){

        String str="";
        if(balls==null || balls.trim().equals(""))return str;
        else{
            try{
                int overs = Integer.parseInt(balls);
                return ""+(overs/6)+"."+(overs%6);
            }catch(Throwable e){
                return str;
            }
        }
    }

    public class FixtureHolder extends RecyclerView.ViewHolder{
        private TextView date,venue,matchNumber,seriesName,team1,team2,result;
        private CircleImageView img1,img2;
        public FixtureHolder(View itemView) {
            super(itemView);
            {
                date=itemView.findViewById(R.id.date);
                venue=itemView.findViewById(R.id.venue);
                matchNumber=itemView.findViewById(R.id.match_number);
                seriesName=itemView.findViewById(R.id.series_name);
                img1=itemView.findViewById(R.id.image_1);
                team1=itemView.findViewById(R.id.team_1);
                img2=itemView.findViewById(R.id.image_2);
                team2=itemView.findViewById(R.id.team_2);
                result=itemView.findViewById(R.id.result);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A null or blank f_key shows the toast instead. A tap made while the
                        // position is -1 makes get throw, which the catch handles.
                        if(fixtures.get(getAdapterPosition()).getF_key()!=null && !fixtures.get(getAdapterPosition()).getF_key().trim().equals("")){
                            // Once the flag is true, later taps on any card do nothing. Here it
                            // goes back to false only in the catch below.
                            if(!fixtureAdapter.isClicked){ //if its not clicked yet then turn it to clicked and execute the view
                                fixtureAdapter.isClicked=true;
                                int position = getAdapterPosition();
                                Fixture fixture = fixtures.get(position);
                                Intent intent=new Intent(context, MatchActivity.class);
                                intent.putExtra("key",fixture.getF_key());
                                intent.putExtra("team1ID",fixture.getTeam1FKey());
                                intent.putExtra("team2ID",fixture.getTeam2FKey());
                                intent.putExtra("team1Name",fixture.getTeam1());
                                intent.putExtra("team2Name",fixture.getTeam2());
                                intent.putExtra("seriesID",fixture.getSeriesFKey());
                                intent.putExtra("seriesName",fixture.getSeries_name());
                                // Status "0" maps to upcoming, "1" to live and "2" to finished,
                                // and any other value to upcoming. A null status throws, so the
                                // flag is reset and no activity is started.
                                if(fixture.getStatus().equals("0"))
                                    intent.putExtra("status","upcoming");
                                else if(fixture.getStatus().equals("1"))
                                    intent.putExtra("status","live");
                                else if(fixture.getStatus().equals("2"))
                                    intent.putExtra("status","finished");
                                else
                                    intent.putExtra("status","upcoming");

                                // Built as score/wicket(overs, so score 150, wicket 4 and 45 balls
                                // give "150/4(7.3". If any of the three parts is null, the extra
                                // is "".
                                if(fixture.getScore()!=null && fixture.getWicket()!=null && fixture.getBallsdone()!=null)
                                    intent.putExtra("firstInning",fixture.getScore()+"/"+fixture.getWicket()+"("+getOvers(fixture.getBallsdone()));
                                else
                                    intent.putExtra("firstInning","");

                                if(fixture.getScore2()!=null && fixture.getWicket2()!=null && fixture.getBallsdone2()!=null)
                                    intent.putExtra("secondInning",fixture.getScore2()+"/"+fixture.getWicket2()+"("+getOvers(fixture.getBallsdone2()));
                                else
                                    intent.putExtra("secondInning","");

                                // This screen always sends an empty man-of-the-match value.
                                intent.putExtra("manOfTheMatch","");

                                context.startActivity(intent);
                            }
                        }else{
                            Toast.makeText(context,"Match details not available!!!",Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){
                        fixtureAdapter.isClicked=false;
                    }
                }
            });
        }
    }
}

/*
 * Shows a match's innings scorecards in an expandable list. The data is either fetched over the
 * network or reused from the hosting MatchActivity's cached list. onCreateView wires the views,
 * swipe-to-refresh and the adapter, then loadScorecard chooses between a request and a copy based
 * on activity.firstTimeScorecards. callApi fetches a list of ScorecardData, and
 * convertToInningsData parses its dot-separated strings into bowlers, batsmen, fall of wickets and
 * partnerships. The results are pushed into the activity's list so a later instance of this
 * fragment can skip the request.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.ScorecardAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Batsman;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Bowler;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.FallOfWicket;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PartnershipModel;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ScorecardData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ScorecardInningsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class ScorecardFragment extends Fragment {
    private LinearLayout noScorecard;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refresh;
    private ExpandableListView scorecards;
    public ScorecardAdapter adapter;
    /**
     * Passed to the adapter once in adapters(), so it is cleared and refilled in place and never
     * reassigned, followed by adapter.notifyDataSetChanged().
     */
    private ArrayList<ScorecardInningsData> scorecardInningsData;
    private ApiRequest apiRequest;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_scorecard2, container, false);
        
        // Order matters: views must exist before clicks() sets a listener, and initialisations()
        // must create the list before adapters() hands it to the adapter.
        findViews(rootView);
        clicks();
        initialisations();
        adapters();
        loadScorecard();
        
        return rootView;
    }
    
    // load information onCreateView
    private void loadScorecard(){
        MatchActivity activity = (MatchActivity)getActivity();
        if(activity == null) return;
        
        // Every completion of callApi (success, HTTP error or network failure) clears
        // firstTimeScorecards, so later fragment views copy from the activity instead of
        // refetching.
        if(activity.firstTimeScorecards){
            callApi();
        }else{
            // copyFromParent appends without clearing; here the list is still the empty one
            // created in initialisations.
            copyFromParent();
            adapter.notifyDataSetChanged();
            showRequiredUI();
            if(scorecardInningsData != null && scorecardInningsData.size() != 0){
                // Expands the latest innings, the last group index; with 3 innings, group 2 opens.
                scorecards.expandGroup(scorecardInningsData.size() - 1);
            }
        }
    }
    
    // clicks
    private void clicks(){
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always refetches, whatever firstTimeScorecards holds.
                callApi();
            }
        });
    }
    
    // adapters
    private void adapters(){
        adapter = new ScorecardAdapter(getActivity(), scorecardInningsData, (MatchActivity)getActivity());
        scorecards.setAdapter(adapter);
    }
    
    // initialisations
    private void initialisations(){
        apiRequest = ApiRequest.getInstance();
        scorecardInningsData = new ArrayList<>();
    }
    
    private void showRequiredUI(){
        progressBar.setVisibility(View.GONE);
        refresh.setRefreshing(false);
        if(scorecardInningsData == null || scorecardInningsData.size() == 0){
            noScorecard.setVisibility(View.VISIBLE);
            scorecards.setVisibility(View.GONE);
        }else{
            noScorecard.setVisibility(View.GONE);
            scorecards.setVisibility(View.VISIBLE);
        }
    }
    
    private void findViews(View rootView){
        progressBar = rootView.findViewById(R.id.pb_scorecards);
        noScorecard = rootView.findViewById(R.id.unavailable_scorecards);
        refresh = rootView.findViewById(R.id.refresh);
        scorecards = rootView.findViewById(R.id.scorecards);
    }
    
    // returns a batsman object to be added
    private Batsman getBatsman(String[] value){
        Batsman batsman = null;
        
        if(value == null || value.length < 5){
            return null;
        }
        
        try{
            batsman = new Batsman();
            
            if(value.length == 5){
                batsman.setId(value[0]);
                batsman.setRuns(value[1]);
                batsman.setBalls(value[2]);
                batsman.setFours(value[3]);
                batsman.setSix(value[4]);
            }else{
                batsman.setId(value[0]);
                batsman.setRuns(value[1]);
                batsman.setBalls(value[2]);
                batsman.setFours(value[3]);
                batsman.setSix(value[4]);
    
                batsman.setOutBalls(value[5]);
                batsman.setOutRuns(value[6]);
                batsman.setWicketType(value[7]);
    
                // Types 1, 3, 5, 6 and 8 read a bowler ID from index 8, and type 2 also reads
                // fielder 1 from index 9. Type 4 reads fielder 1 from index 8 and fielder 2 only
                // when exactly 10 parts exist. Any other type stores nothing extra, and a missing
                // index makes the method return null.
                if(batsman.getWicketType().equals("1")){
                    batsman.setWicketTakingBowlerID(value[8]);
                }else if(batsman.getWicketType().equals("2")){
                    batsman.setWicketTakingBowlerID(value[8]);
                    batsman.setFielder1ID(value[9]);
                }else if(batsman.getWicketType().equals("3")){
                    batsman.setWicketTakingBowlerID(value[8]);
                }else if(batsman.getWicketType().equals("4")){
                    batsman.setFielder1ID(value[8]);
                    if(value.length == 10){
                        batsman.setFielder2ID(value[9]);
                    }
                }else if(batsman.getWicketType().equals("5")){
                    batsman.setWicketTakingBowlerID(value[8]);
                }else if(batsman.getWicketType().equals("6")){
                    batsman.setWicketTakingBowlerID(value[8]);
                }else if(batsman.getWicketType().equals("8")){
                    batsman.setWicketTakingBowlerID(value[8]);
                }else if(batsman.getWicketType().equals("9")){
                
                }else if(batsman.getWicketType().equals("11")){
                
                }else if(batsman.getWicketType().equals("12")){
                
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            batsman = null;
        }catch (Throwable t){
        
        }finally {
            // A return inside finally overrides any thrown exception or error, so callers only
            // ever see a Batsman or null.
            return batsman;
        }
        
    }
    
    // returns a bowler object to be added
    private Bowler getBowler(String value){
        Bowler bowler = null;
        if(value == null || value.trim().equals("")) return null;
        try {
            bowler = new Bowler();
            
            // Expects at least 5 dot-separated parts: "3.24.36.1.2" gives id 3, runs 24, balls 36,
            // maidens 1, wickets 2. Fewer parts throw and the method returns null.
            String bowlerElements[] = value.split("\\.");
            bowler.setId(bowlerElements[0]);
            bowler.setRuns(bowlerElements[1]);
            bowler.setBalls(bowlerElements[2]);
            bowler.setMaiden(bowlerElements[3]);
            bowler.setWickets(bowlerElements[4]);
            
        }catch (Exception e){
            e.printStackTrace();
            bowler = null;
        }catch (Throwable t){
        
        }finally {
            return bowler;
        }
        
    }
    
    // returns a fall of wicket object
    private FallOfWicket getFallOfWicket(String[] value){
        FallOfWicket fallOfWicket = null;
        
        // The check lets through 6-element arrays, but index 6 is read below, so exactly 6 parts
        // throws and returns null; 7 or more are needed.
        if(value == null || value.length <= 5) return null;
        
        try {
            fallOfWicket = new FallOfWicket();
            // Uses the dismissed batsman's ID plus the out-balls and out-runs fields, the same
            // indices 5 and 6 that getBatsman stores.
            fallOfWicket.setBatsman(value[0]);
            fallOfWicket.setBalls(value[5]);
            fallOfWicket.setRuns(value[6]);
        } catch (Exception e){
            fallOfWicket = null;
        }catch (Throwable t){
        
        }finally {
            return fallOfWicket;
        }
        
    }
    
    // converts a ScorecardData to a ScorecardInningsData object and adds it to the list
    private void convertToInningsData(List<ScorecardData> list){
        MatchActivity activity = (MatchActivity)getActivity();
        // A null body still hides the spinner and shows whatever the list already holds; without
        // the activity nothing is touched.
        if(activity == null || list == null){
            if(activity != null) showRequiredUI();
            return;
        }
        
        scorecardInningsData.clear();
        // The activity's list is cleared too, because copyToParent only appends and would
        // otherwise duplicate innings on every refresh.
        activity.scorecardInningsData.clear();
        
        for(ScorecardData data : list){
            // Entries without a team ID are skipped entirely, so they never become a group in the
            // list.
            if(data.getTeamID() == null || data.getTeamID().equals("")) continue;
            
            ScorecardInningsData sData = new ScorecardInningsData();
            
            if(data.getBowlers() != null){
                for(String s : data.getBowlers()){
                    Bowler bowler = getBowler(s);
                    if(bowler != null){
                        sData.getBowlers().add(bowler);
                    }
                }
            }
            
            if(data.getBatsmen() != null){
                for(String s : data.getBatsmen()){
                    String[] elements = s.split("\\.");
                    
                    // A string with no dot is a bare player ID, taken as yet to bat; everything
                    // else goes through getBatsman.
                    if(elements.length == 1){
                        sData.getYetToBat().add(elements[0]);
                    }else{
                        Batsman batsman = getBatsman(elements);
                        if(batsman != null){
                            sData.getBatsmen().add(batsman);
                        }
                    }
                }
            }
            
            // A second pass over the same strings: only dismissed batsmen (more than 5 parts)
            // produce a fall-of-wicket entry, which is then ordered with FallOfWicket.comp.
            if(data.getBatsmen() != null){
                for(String s : data.getBatsmen()){
                    String[] elements = s.split("\\.");
                    
                    if(elements.length > 5){
                        FallOfWicket fallOfWicket = getFallOfWicket(elements);
                        if(fallOfWicket != null){
                            sData.getFallOfWickets().add(fallOfWicket);
                        }
                    }
                }
            }
            
            Collections.sort(sData.getFallOfWickets(), FallOfWicket.comp);
            
            if(data.getP() != null){
                for(int i = 0; i < data.getP().size(); i++){
                    try {
                        String[] elements = data.getP().get(i).split("\\.");
                        
                        // Only strings of exactly 8 parts become partnerships; anything else, or
                        // an exception, is silently dropped.
                        if(elements.length == 8){
                            PartnershipModel partnership = new PartnershipModel();
                            partnership.setBat1ID(elements[0]);
                            partnership.setBat1Runs(elements[1]);
                            partnership.setBat1Balls(elements[2]);
                            partnership.setBat2ID(elements[3]);
                            partnership.setBat2Runs(elements[4]);
                            partnership.setBat2Balls(elements[5]);
                            partnership.setpRuns(elements[6]);
                            partnership.setpBalls(elements[7]);
                            // The number is the 1-based position in the raw list, so skipped
                            // entries still consume a number: if entry two is malformed, entry
                            // three is labelled "3".
                            partnership.setpNumber("" + (i + 1));
                            sData.getPartnerships().add(partnership);
                        }
                    }catch (Exception e){
            
                    }
                }
            }
            
            if(data.getTeamID() != null){
                sData.setId(data.getTeamID());
            }
            if(data.getScore() != null){
                // Splits the score at the first '(': "150/4(20.0)" gives runs "150/4" and balls
                // "20.0)", which keeps the closing bracket. With no '(' the index stays at the
                // length, runs is the whole string and balls is "". Math.min keeps the start index
                // within bounds.
                int brace_index = data.getScore().length();
                for(int i = 0; i < data.getScore().length(); i++){
                    if(data.getScore().charAt(i) == '('){
                        brace_index = i;
                        break;
                    }
                }
                sData.setRuns(data.getScore().substring(0, brace_index));
                sData.setBalls(data.getScore().substring(Math.min(brace_index + 1, data.getScore().length())));
            }
            if(data.getExtra() != null){
                sData.setExtra(data.getExtra());
            }
            if(data.getX() != null && !data.getX().trim().equals("")){
                // The value is split on '/': "12/34" sets captain 12 and wicket keeper 34, and a
                // single value sets only the captain.
                String[] tempArr = data.getX().split("/");
                if(tempArr.length > 0) sData.setCaptainID(tempArr[0]);
                if(tempArr.length > 1) sData.setWicketKeeperID(tempArr[1]);
            }
            
            scorecardInningsData.add(sData);
        }
        
        // Shares the same innings objects with the activity, so a later fragment's copyFromParent
        // reuses them without reparsing.
        copyToParent();
    
        if(scorecardInningsData != null && scorecardInningsData.size() != 0){
            adapter.notifyDataSetChanged();
            // The newest innings, the last group, is expanded, matching loadScorecard.
            scorecards.expandGroup(scorecardInningsData.size() - 1);
        }
        showRequiredUI();
    }
    
    public void callApi(){
        final MatchActivity activity = (MatchActivity)getActivity();
        if(activity == null) return;
        refresh.setRefreshing(true);
        // The URL is the base string resource followed by the activity's match key and ".json";
        // the activity is captured now and reused in both callbacks.
        apiRequest.getScorecard(getString(R.string.SCORECARD_BASE_URL) + activity.key + ".json", new retrofit2.Callback<List<ScorecardData>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ScorecardData>> call, Response<List<ScorecardData>> response) {
                if(activity == null) return;
                
                // An unsuccessful HTTP status still counts as the first load having happened, so
                // later views will copy instead of requesting.
                if(!response.isSuccessful()){
                    activity.firstTimeScorecards = false;
                    showRequiredUI();
                    return;
                }else{
                    activity.firstTimeScorecards = false;
                    convertToInningsData(response.body());
                }
            }
            
            @Override
            public void onFailure(retrofit2.Call<List<ScorecardData>> call, Throwable t) {
                // On network failure the current list is left as is and only the loading
                // indicators are cleared.
                activity.firstTimeScorecards = false;
                showRequiredUI();
            }
        });
    }
    
    private void copyFromParent(){
        MatchActivity activity = (MatchActivity)getActivity();
        if(activity == null) return;
        
        // Appends references without clearing, so it assumes the fragment's list is empty on
        // entry, as it is when called from loadScorecard.
        for(ScorecardInningsData sData : activity.scorecardInningsData){
            scorecardInningsData.add(sData);
        }
    }
    
    private void copyToParent(){
        MatchActivity activity = (MatchActivity)getActivity();
        if(activity == null) return;
        
        // Appends only; convertToInningsData clears the activity's list beforehand so repeated
        // loads do not stack duplicates.
        for(ScorecardInningsData sData : scorecardInningsData){
            activity.scorecardInningsData.add(sData);
        }
    }
}

/*
 * Shows series as rows grouped by month in a RecyclerView and loads more months at both ends as
 * the user scrolls. onCreateView resets the paging state, wires up the list and requests page 0
 * downward. After that, the scroll listener asks for the next page when the list settles at its
 * bottom edge and for the previous page when it settles at its top. loadSeries turns each response
 * map into SeriesData rows, appends downward pages and prepends upward ones, then refreshes the
 * adapter. A single isLoading flag allows only one request at a time, and each page counter is
 * moved before a request and moved back if that request fails or returns no months.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Adapters.AllSeriesAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.Model.Series;
import cricket.liveline.cricbuddy.Model.SeriesData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class WomenSeriesFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ApiRequest apiRequest;
    /**
     * Row list given to AllSeriesAdapter in onCreateView; loadSeries adds rows to either end of it
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<SeriesData> seriesData;
    private AllSeriesAdapter adapter;
    /**
     * Both counters start at 0, the first page requested; downPage then goes 1, 2, ... at the
     * bottom edge and upPage goes -1, -2, ... at the top edge.
     */
    private int downPage=0;
    private int upPage=0;
    private LinearLayout parent;
    /**
     * Shared by both directions: it is set before every request and cleared in both callbacks, so
     * reaching an edge while a request is running starts nothing.
     */
    private boolean isLoading;
    /**
     * Set when a page in that direction returns an empty map; that edge then sends no more
     * requests until onCreateView runs again.
     */
    private boolean isAllLoadedDown;
    private boolean isAllLoadedUp;
    /**
     * Index, counted from the start of the batch being merged, of the first month key whose date
     * is not before now; it stays 0 if no key matches.
     */
    private int currDatePos;
    private boolean isFirstTime;
    private boolean isScrolled;
    public WomenSeriesFragment() {
    }

    /**
     * Requests one page and merges it into seriesData; isDown decides which end the rows go to and
     * which counter and done flag a bad or empty reply changes. Callers set isLoading and move the
     * counter before calling.
     */
    private void loadSeries(String page, final boolean isDown) {
        String url="https://backend.example/um.php?wise=series&type=women&page="+page;
        apiRequest.loadSeries(url, new retrofit2.Callback<Map<String, List<Series>>>() {
            @Override
            public void onResponse(retrofit2.Call<Map<String, List<Series>>> call, Response<Map<String, List<Series>>> response) {
                // Only a 2xx status reaches the merge; any other status takes the rollback in the
                // else branch below.
                if(response.isSuccessful()) {
                    Map<String,List<Series>>series=response.body();
                    if(isDown) {
                        int i=0;
                        //Series data added in bottom
                        for (Map.Entry mapElement : series.entrySet()) {
                            String key = mapElement.getKey().toString();
                            ArrayList<Series>monthSeries=new ArrayList<>();
                            // The date test runs only until a current or later month is found;
                            // isFirstTime then stays false until onCreateView resets it.
                            if(isFirstTime){
                                // The key is expected to start with an English month name followed
                                // by a space, such as "March 2021". A first word that matches no
                                // month leaves month at 0 (January).
                                String[]parts=key.split(" ");
                                int month=0;
                                if(parts[0].equalsIgnoreCase("January")){
                                    month=0;
                                }
                                else if(parts[0].equalsIgnoreCase("February")){
                                    month=1;
                                }
                                else if(parts[0].equalsIgnoreCase("March")){
                                    month=2;
                                }
                                else if(parts[0].equalsIgnoreCase("April")){
                                    month=3;
                                }
                                else if(parts[0].equalsIgnoreCase("May")){
                                    month=4;
                                }
                                else if(parts[0].equalsIgnoreCase("June")){
                                    month=5;
                                }
                                else if(parts[0].equalsIgnoreCase("July")){
                                    month=6;
                                }
                                else if(parts[0].equalsIgnoreCase("August")){
                                    month=7;
                                }
                                else if(parts[0].equalsIgnoreCase("September")){
                                    month=8;
                                }
                                else if(parts[0].equalsIgnoreCase("October")){
                                    month=9;
                                }
                                else if(parts[0].equalsIgnoreCase("November")){
                                    month=10;
                                }
                                else if(parts[0].equalsIgnoreCase("December")){
                                    month=11;
                                }
                                // The month and the key's year are set on the current calendar,
                                // so the day and time of now are kept. For today in June 2021, a
                                // "March 2021" key gives a date three months back and is skipped,
                                // while a "June 2021" key gives now or later, which counts as
                                // current.
                                try{
                                    Date currentDate=new Date();
                                    Calendar cal = Calendar.getInstance();
                                    // A key with no second word, or a non-numeric one, throws
                                    // here; the empty catch then skips the test for that key only.
                                    cal.set(Calendar.YEAR, Integer.parseInt(parts[1]));
                                    cal.set(Calendar.MONTH, month);
                                    Date tempDate=cal.getTime();
                                    // compareTo <= 0 means now is not after the built date;
                                    // clearing isFirstTime makes the first such key the one that
                                    // is kept.
                                    if(currentDate.compareTo(tempDate)<=0){
                                        currDatePos=i;
                                        isFirstTime=false;
                                    }
                                }catch(Exception e){

                                }
                            }

                            // The raw Map.Entry returns Object, so the value is cast back to
                            // List<Series> and its items are copied into the new monthSeries list.
                            List<Series>values=(List<Series>)mapElement.getValue();
                            for(Series item:values){
                                monthSeries.add(item);
                            }
                            seriesData.add(new SeriesData(key,monthSeries));
                            i++;
                        }

                    }

                    else{
                        //Series data added at the top
                        ArrayList<SeriesData>tempSeries=new ArrayList<>();
                        for (Map.Entry mapElement : series.entrySet()) {
                            String key = mapElement.getKey().toString();
                            ArrayList<Series>monthSeries=new ArrayList<>();
                            List<Series>values=(List<Series>)mapElement.getValue();
                            for(Series item:values){
                                monthSeries.add(item);
                            }
                            // Adding at index 0 reverses the batch: entries A, B, C leave
                            // tempSeries as C, B, A.
                            tempSeries.add(0,new SeriesData(key,monthSeries));
                        }
                        for(int p=0;p<tempSeries.size();p++){
                            // Inserting each row at index 0 reverses the order again, so
                            // seriesData becomes A, B, C followed by the rows it held before.
                            seriesData.add(0,tempSeries.get(p));

                        }
                        int pos=tempSeries.size();
                        // Scrolling to the batch size keeps the former top row in view: after
                        // three new rows, old row 0 sits at position 3.
                        recyclerView.scrollToPosition(pos);
                    }
                    // An empty map closes that edge: the counter goes back to the last page that
                    // had data, and the done flag stops further requests.
                    if(series.size()==0){
                        //Series data list returned is empty
                        if(isDown){
                            downPage--;
                            isAllLoadedDown=true;
                        }
                        else{
                            upPage++;
                            isAllLoadedUp=true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    //Scroll down to current month series if not scrolled before
                    if(!isScrolled) {
                        // Jumps to the current month only once; currDatePos is 0 when no key
                        // matched.
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled=true;
                    }

                    parent.setVisibility(View.VISIBLE);


                }
                else{
                    // A non-2xx reply rolls the counter back, so the same page is requested again
                    // at the next edge; only downward loads show the progress bar, so only they
                    // hide it.
                    if(isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);

                    }

                    else{
                        upPage++;
                    }
                }
                isLoading = false;
            }
            @Override
            public void onFailure(retrofit2.Call<Map<String, List<Series>>> call, Throwable t) {
                // Network or conversion errors get the same rollback as a non-2xx reply.
                if(isDown) {
                    downPage--;
                    progressBar.setVisibility(View.GONE);
                }

                else{
                    upPage++;
                }
                isLoading=false;
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_women_series, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_women_series);
        progressBar = view.findViewById(R.id.progress_bar_women_series);
        parent=view.findViewById(R.id.parent_women_series);
        apiRequest=ApiRequest.getInstance();
        // A fresh list and reset flags on each call, because a fragment kept on the back stack can
        // have its view created again.
        seriesData=new ArrayList<>();
        adapter=new AllSeriesAdapter(getActivity(),seriesData);

        downPage=0;
        upPage=0;
        isLoading=false;
        isAllLoadedDown=false;
        isAllLoadedUp=false;
        currDatePos=0;
        isFirstTime=true;
        isScrolled=false;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the bottom edge is shown; acting only at
                // SCROLL_STATE_IDLE sends one request per settled scroll.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isAllLoadedDown) {
                            isLoading=true;
                            // The counter is moved before the call; loadSeries moves it back if
                            // the page fails or is empty.
                            downPage++;
                            progressBar.setVisibility(View.VISIBLE);
                            loadSeries(Integer.toString(downPage), true);
                        }

                    }

                }
                // The same test for the top edge. A list shorter than the screen is at both edges
                // at once: the bottom request, if that edge is still open, starts first, and its
                // isLoading flag blocks this one.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isAllLoadedUp) {
                            isLoading=true;
                            upPage--;
                            loadSeries(Integer.toString(upPage), false);
                        }

                    }

                }
            }

        });


        progressBar.setVisibility(View.VISIBLE);
        isLoading=true;
        loadSeries(Integer.toString(downPage), true);

        return view;
    }

    /**
     * Forwards to the adapter, which exists only after onCreateView has run; calling this earlier
     * finds the adapter null.
     */
    public void resetAdapterClick(){
        adapter.setIsClicked(false);
    }



}

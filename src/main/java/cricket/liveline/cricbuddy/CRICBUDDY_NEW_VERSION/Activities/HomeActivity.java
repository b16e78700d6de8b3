/*
 * Runs the main screen and acts as the data hub for its tabs. onCreate builds the lists, caches
 * and database handles, then selects the starting tab. It then starts three Firebase reads: a live
 * listener on the match list and one-shot reads of the newest news page and of the home series.
 * Each read fills a public list, clears its first-time flag and calls into whichever tab fragments
 * currently have views; tabs created later read the filled lists themselves. Name-map reload
 * callbacks rebind the visible lists, onResume re-enables their clicks, and onDestroy detaches the
 * match listener.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.HomeFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.MatchesFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.MoreFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.NewsFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.PollFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.LiveMatch2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.News;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PollData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesHome2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreSeries;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreTeams;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The main screen: a bottom navigation over the Home, Matches, News, Polls and More tabs. The
 * public fields hold the data and caches the tabs read, so a tab created again shows them at once;
 * the match list, the home news and the home series are loaded here and pushed into the tabs.
 */
public class HomeActivity extends AppCompatActivity implements AddMoreSeries.AddMoreSeriesListener,
        AddMoreTeams.AddTeamsListener {

    public Toolbar toolbar;
    private BottomNavigationView navigation;

    /**
     * The tab shown; a recreated activity opens on it again.
     */
    private int selectedTab;

    /**
     * Each field is set whenever showTab creates that tab, and it keeps pointing at the old
     * fragment after another tab replaces it. That is why every use goes through hasView.
     */
    private HomeFragment homeFragment;
    private MatchesFragment matchesFragment;
    private NewsFragment newsFragment;
    private PollFragment pollFragment;

    /**
     * The same list object is cleared and refilled on each update rather than replaced, so any
     * holder of this reference sees the new contents.
     */
    public ArrayList<LiveMatch2> matches;
    /**
     * newses holds the home news page loaded here. allNewses and allNewsPageNumber are only
     * initialised in this class.
     */
    public ArrayList<News> newses, allNewses;
    public ArrayList<SeriesHome2> seriesHomes;
    public ArrayList<PollData> polls;
    public int allNewsPageNumber;
    /**
     * firstTimeMatches, firstTimeHomeNews and firstTimeHomeSeries turn false when their read
     * finishes, whether it returned data or was cancelled. firstTimeAllNews and firstTimePolls are
     * only set true in this class.
     */
    public boolean firstTimeMatches, firstTimeHomeNews, firstTimeHomeSeries, firstTimeAllNews, firstTimePolls;

    public DatabaseReference pollsDatabase;
    public SQLiteDatabase mapDatabase, myPollsDatabase;
    public ApiRequest apiRequest;

    /**
     * Names looked up in the map database, by team or series id.
     */
    public Map<String, String> currTeamMap, currTeamFullNames, currSeriesMap;
    /**
     * A missing name reloads its map once per activity.
     */
    public boolean isTeamAgainLoaded, isSeriesAgainLoaded;

    /**
     * Both are kept so onDestroy can remove the same listener from the same reference it was added
     * to.
     */
    private DatabaseReference matchesDatabase;
    private ValueEventListener matchesListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The lists, maps and databases must exist before the first tab is created.
        findViews();
        initialisations();
        databases();
        // After a recreation, the saved menu item id reopens the same tab. A fresh start, or a
        // bundle without the key, falls back to nav_home.
        navigation(savedInstanceState == null ? R.id.nav_home : savedInstanceState.getInt("selectedTab", R.id.nav_home));

        // The three reads run in parallel and may finish in any order. Each one touches only its
        // own list, flag and hooks.
        loadMatches();
        loadNews();
        loadSeries();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        navigation = findViewById(R.id.home_navigation);

        setSupportActionBar(toolbar);
    }

    private void initialisations() {
        matches = new ArrayList<>();
        newses = new ArrayList<>();
        allNewses = new ArrayList<>();
        seriesHomes = new ArrayList<>();
        polls = new ArrayList<>();
        allNewsPageNumber = 0;
        firstTimeMatches = firstTimeHomeNews = firstTimeHomeSeries = firstTimeAllNews = firstTimePolls = true;

        currTeamMap = new HashMap<>();
        currTeamFullNames = new HashMap<>();
        currSeriesMap = new HashMap<>();
        isTeamAgainLoaded = isSeriesAgainLoaded = false;
    }

    private void databases() {
        mapDatabase = openOrCreateDatabase(Constants.MAP_DATABASE, MODE_PRIVATE, null);
        // myPollsDatabase is opened here for the tabs to use and is not read by this class.
        myPollsDatabase = openOrCreateDatabase("MyPollsDatabase", MODE_PRIVATE, null);
        apiRequest = ApiRequest.getInstance();

        // The node PollFragment lists the polls from; PollAdapter writes the votes here.
        pollsDatabase = FirebaseDatabase.getInstance(FirebaseApp.getInstance("cricfast-c1320")).getReference().child("poll2");
    }

    private void navigation(int tab) {
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                selectedTab = item.getItemId();
                showTab(selectedTab);
                return true;
            }
        });

        // Each tab is created anew, after a recreation too (the fragment restored by the fragment
        // manager is replaced), so the fragment fields always name the fragments shown.
        navigation.setSelectedItemId(tab);
    }

    private void showTab(int tab) {
        Fragment fragment;
        // Any id other than the four named ones falls through to Home. MoreFragment gets no field
        // because no hook in this class calls into it.
        if (tab == R.id.nav_matches)
            fragment = matchesFragment = new MatchesFragment();
        else if (tab == R.id.nav_news)
            fragment = newsFragment = new NewsFragment();
        else if (tab == R.id.nav_polls)
            fragment = pollFragment = new PollFragment();
        else if (tab == R.id.nav_more)
            fragment = new MoreFragment();
        else
            fragment = homeFragment = new HomeFragment();

        // replace removes the previous tab's fragment and destroys its view, so hasView rejects it
        // from then on. The commit runs asynchronously, so the new fragment's view does not exist
        // yet on return.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    /**
     * A fragment whose view is shown now: the hooks below fill views, so fragments not created
     * yet, or replaced by another tab, are left out (they read the data when created).
     */
    private static boolean hasView(Fragment fragment) {
        return fragment != null && fragment.getView() != null;
    }

    /**
     * The match list with live updates: each child of "matches" is one match under its key.
     */
    private void loadMatches() {
        matchesDatabase = FirebaseDatabase.getInstance(FirebaseApp.getInstance("ce-1182")).getReference().child("matches");
        // A value listener fires once with the current data and again on every change under
        // "matches", and each call rebuilds the whole list.
        matchesListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                matches.clear();
                for (DataSnapshot match : snapshot.getChildren())
                    matches.add(getMatch(match));
                matchesLoaded();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // The tabs leave their progress bars for their empty panels.
                matchesLoaded();
            }
        };
        matchesDatabase.addValueEventListener(matchesListener);
    }

    /**
     * Key by key, as LiveMatch2's keys name them; "p" feeds both p and reducedBalls.
     */
    private LiveMatch2 getMatch(DataSnapshot match) {
        LiveMatch2 liveMatch = new LiveMatch2();
        liveMatch.setF_key(match.getKey());

        for (DataSnapshot data : match.getChildren()) {
            String key = data.getKey();
            // A null value becomes "" and every other value is trimmed, so the setters never
            // receive null. Keys not listed below are ignored, so a match with no known children
            // keeps only its key from setF_key.
            String value = (data.getValue() != null) ? data.getValue().toString().trim() : "";

            if (key.equals("a"))
                liveMatch.setA(value);
            else if (key.equals("b"))
                liveMatch.setB(value);
            else if (key.equals("c"))
                liveMatch.setC(value);
            else if (key.equals("d"))
                liveMatch.setD(value);
            else if (key.equals("e"))
                liveMatch.setE(value);
            else if (key.equals("f"))
                liveMatch.setF(value);
            else if (key.equals("g"))
                liveMatch.setG(value);
            else if (key.equals("h"))
                liveMatch.setH(value);
            else if (key.equals("i"))
                liveMatch.setI(value);
            else if (key.equals("j"))
                liveMatch.setJ(value);
            else if (key.equals("k"))
                liveMatch.setK(value);
            else if (key.equals("l"))
                liveMatch.setL(value);
            else if (key.equals("m"))
                liveMatch.setM(value);
            else if (key.equals("mm"))
                liveMatch.setMm(value);
            else if (key.equals("n"))
                liveMatch.setN(value);
            else if (key.equals("o"))
                liveMatch.setNewTarget(value);
            else if (key.equals("p")) {
                liveMatch.setP(value);
                liveMatch.setReducedBalls(value);
            }
            else if (key.equals("q"))
                liveMatch.setQ(value);
            else if (key.equals("cc"))
                liveMatch.setCc(value);
        }

        return liveMatch;
    }

    private void matchesLoaded() {
        // The flag is cleared before the hooks run, so the fragments called below already see the
        // load as done.
        firstTimeMatches = false;

        if (hasView(homeFragment))
            homeFragment.loadMatches();
        if (hasView(matchesFragment)) {
            // Each child list is reached through MatchesFragment's fields and only if its own view
            // exists, since not every child may have been created yet.
            if (hasView(matchesFragment.liveMatchesFragment))
                matchesFragment.liveMatchesFragment.loadLiveMatches();
            if (hasView(matchesFragment.upcomingMatchesFragment))
                matchesFragment.upcomingMatchesFragment.loadUpcomingMatches();
            if (hasView(matchesFragment.recentMatchesFragment))
                matchesFragment.recentMatchesFragment.loadRecentMatches();
        }
    }

    /**
     * The newest page of the "blog" node, found as NewsFragment finds it.
     */
    private void loadNews() {
        // Two chained one-shot reads. First blog/paging_details/page gives the newest page number,
        // then blog/<page> holds that page's articles.
        final DatabaseReference newsDatabase = FirebaseDatabase.getInstance(FirebaseApp.getInstance("cricfast-c1320")).getReference().child("blog");
        newsDatabase.child("paging_details").child("page").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                int page;
                try {
                    // A missing value or a non-numeric one lands in the catch, which ends the load
                    // and leaves newses as it was. For example, a stored " 12 " trims to 12 and
                    // the next read uses child "12".
                    page = Integer.parseInt(snapshot.getValue().toString().trim());
                } catch (Exception e) {
                    newsLoaded();
                    return;
                }

                newsDatabase.child("" + page).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The list is cleared only once the new page's data has arrived, so a
                        // cancelled read keeps the old items.
                        newses.clear();
                        for (DataSnapshot news : snapshot.getChildren())
                            newses.add(getNews(news));
                        newsLoaded();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        newsLoaded();
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                newsLoaded();
            }
        });
    }

    private News getNews(DataSnapshot newsData) {
        News news = new News();
        // The article's id is the child's own key, not one of its fields. Children with keys not
        // listed below are ignored.
        news.setKey(newsData.getKey());

        for (DataSnapshot data : newsData.getChildren()) {
            String key = data.getKey();
            String value = data.getValue().toString();

            if (key.equals("date"))
                news.setDate(value);
            else if (key.equals("description"))
                news.setDescription(value);
            else if (key.equals("image_url"))
                news.setImage_url(value);
            else if (key.equals("popularity"))
                news.setPopularity(value);
            else if (key.equals("source"))
                news.setSource(value);
            else if (key.equals("tags"))
                news.setTags(value);
            else if (key.equals("title"))
                news.setTitle(value);
            else if (key.equals("type"))
                news.setType(value);
        }

        return news;
    }

    private void newsLoaded() {
        firstTimeHomeNews = false;

        if (hasView(homeFragment))
            homeFragment.loadNews();
    }

    /**
     * The series shown on the home tab: each child of "series" has a format list, an id and the
     * series key sf.
     */
    private void loadSeries() {
        // Read once: unlike matches, the home series are not updated live.
        FirebaseDatabase.getInstance(FirebaseApp.getInstance("cricfast-c1320")).getReference().child("series").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                seriesHomes.clear();
                for (DataSnapshot seriesData : snapshot.getChildren()) {
                    SeriesHome2 series = new SeriesHome2();

                    for (DataSnapshot data : seriesData.getChildren()) {
                        String key = data.getKey();

                        if (key.equals("format")) {
                            // Each child of "format" is parsed as an integer in child order. For
                            // example, children "1" and "3" give [1, 3].
                            ArrayList<Integer> format = new ArrayList<>();
                            for (DataSnapshot type : data.getChildren())
                                format.add(Integer.parseInt(type.getValue().toString().trim()));
                            series.setFormat(format);
                        }
                        else if (key.equals("id"))
                            series.setId(data.getValue().toString());
                        else if (key.equals("sf"))
                            series.setSf(data.getValue().toString());
                    }

                    // Every child of "series" becomes an entry, even one without an id or sf.
                    seriesHomes.add(series);
                }
                seriesLoaded();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                seriesLoaded();
            }
        });
    }

    private void seriesLoaded() {
        firstTimeHomeSeries = false;

        if (hasView(homeFragment))
            homeFragment.loadSeries();
    }

    /**
     * Called by MoreFragment right after it sets the night mode, which makes AppCompatDelegate
     * recreate this activity: the recreated one opens on the More tab.
     */
    public void modeChanged() {
        // This only records the tab. onSaveInstanceState then saves it, and the recreated
        // activity's onCreate reads it back.
        selectedTab = R.id.nav_more;
    }

    /**
     * The names a reloaded map now has: the lists that show team and series names bind again.
     */
    private void refreshLists() {
        // Home's match list and series list both show names from the maps, so both bind again. The
        // poll list binds too, when its tab is shown.
        if (hasView(homeFragment)) {
            homeFragment.adapter.notifyDataSetChanged();
            homeFragment.seriesAdapter.notifyDataSetChanged();
        }
        if (hasView(matchesFragment)) {
            if (hasView(matchesFragment.liveMatchesFragment))
                matchesFragment.liveMatchesFragment.adapter.notifyDataSetChanged();
            if (hasView(matchesFragment.upcomingMatchesFragment))
                matchesFragment.upcomingMatchesFragment.adapter.notifyDataSetChanged();
            if (hasView(matchesFragment.recentMatchesFragment))
                matchesFragment.recentMatchesFragment.adapter.notifyDataSetChanged();
        }
        if (hasView(pollFragment))
            pollFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSeriesLoaded() {
        // Both map callbacks rebind the same lists, because either map may supply names to any of
        // them.
        refreshLists();
    }

    @Override
    public void onTeamsLoaded() {
        refreshLists();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The menu item id is saved, and onCreate passes it on to navigation() and then
        // setSelectedItemId.
        outState.putInt("selectedTab", selectedTab);
    }

    @Override
    public void onResume() {
        // Runs again on returning from a screen opened from a list, so the lists in view take
        // clicks again.
        super.onResume();
        // Home has three clickable lists. Its series adapter is re-enabled by clearing isClicked
        // directly, while the other two use resetAdapterClick().
        if (hasView(homeFragment)) {
            homeFragment.adapter.resetAdapterClick();
            homeFragment.newsAdapter.resetAdapterClick();
            homeFragment.seriesAdapter.isClicked = false;
        }
        if (hasView(matchesFragment)) {
            if (hasView(matchesFragment.liveMatchesFragment))
                matchesFragment.liveMatchesFragment.adapter.resetAdapterClick();
            if (hasView(matchesFragment.upcomingMatchesFragment))
                matchesFragment.upcomingMatchesFragment.adapter.resetAdapterClick();
            if (hasView(matchesFragment.recentMatchesFragment))
                matchesFragment.recentMatchesFragment.adapter.resetAdapterClick();
        }
        // NewsFragment resets its own adapter's click state.
        if (hasView(newsFragment))
            newsFragment.resetAdapterClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The match list stops updating with the activity.
        if (matchesListener != null)
            matchesDatabase.removeEventListener(matchesListener);
    }
}

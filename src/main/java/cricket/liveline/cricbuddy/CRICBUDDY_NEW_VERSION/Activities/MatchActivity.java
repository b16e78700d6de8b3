/*
 * Builds one match screen from its intent extras. onCreate finds the views, then fills every
 * shared field: the match ids and names, the preferences, the map database and the empty page
 * state. Only then does it make the pager adapter, add or recover the chat, and pick the first
 * page from the status. The map-download callbacks redraw whichever pages are already showing
 * names. Two rewarded ads, loaded last, raise the chat's stored message and name-change counters
 * and tell the chat fragment to redraw them.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.material.tabs.TabLayout;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.MatchDetailsPagerAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.ChatFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.InfoFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.LiveLineSV3Fragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.OddsFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.ScorecardFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ChatMessage;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.InfoModel;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.LiveMatch3;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.OddsInningsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ScorecardInningsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamAndScore;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMorePlayers;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreTeams;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreVenues;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for one match: Info, Live Line, Scorecard and Odds in a pager, and the match chat in a
 * panel that the toolbar's Chat button swaps with the pager. Public fields hold the match's
 * identity, the name caches and map reload flags the adapters share, and what each page has
 * loaded, so a page made again shows it without loading again; all are set in onCreate before the
 * pages are created.
 */
public class MatchActivity extends AppCompatActivity implements AddMorePlayers.AddMorePlayersListener,
        AddMoreVenues.AddVenueListener, AddMoreTeams.AddTeamsListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The chat panel and the pager with its tabs are shown one at a time, and chatButton's text
     * names the side a tap switches to.
     */
    private FrameLayout chatContainer;
    private TextView chatButton;
    private MatchDetailsPagerAdapter adapter;

    /**
     * Set only through childReferences. Each stays null until its page is made or found again
     * after a restore, which is why refreshPages checks each one for null.
     */
    private InfoFragment infoFragment;
    private LiveLineSV3Fragment liveLineFragment;
    private ScorecardFragment scorecardFragment;
    private OddsFragment oddsFragment;
    /**
     * Made once on a fresh start or found again in the chat container after a restore. The ad
     * callbacks reach the watch-ad views and counters through it.
     */
    private ChatFragment chatFragment;

    /**
     * The first ad rewards messages and the second rewards name changes. Both are released in
     * onDestroy.
     */
    private RewardedVideoAd rewardedVideoAd, rewardedVideoAdUserName;

    /**
     * Read from the intent extras in initialisations. The two full names are set only in
     * setTeamNames, which can also fill in a blank short name.
     */
    public String key, team1ID, team2ID, team1Name, team2Name, team1FullName, team2FullName, seriesID, seriesName;

    public SharedPreferences sharedPreferences;
    public SQLiteDatabase mapDatabase;
    public ApiRequest apiRequest;
    public Map<String, String> currPlayerMap, currTeamMap;
    public boolean isPlayerAgainLoaded, isTeamAgainLoaded, isVenueAgainLoaded;

    public InfoModel infoModel;
    /**
     * The firstTime flags start true for every page. refreshPages redraws Info and Live Line only
     * after theirs has turned false.
     */
    public boolean firstTimeInfo;

    public LiveMatch3 liveMatch;
    public ArrayList<TeamAndScore> teamAndScores;
    public boolean firstTimeLiveLine, noDataLiveLine;
    public int watchedOvers;

    public ArrayList<ScorecardInningsData> scorecardInningsData;
    public boolean firstTimeScorecards;

    public ArrayList<OddsInningsData> inningsData;
    public int selectedInning, totalInnings;
    public boolean firstTimeOdds;

    public ArrayList<ChatMessage> messages;
    public ArrayList<String> myMessageIds;
    public String userName, userID;
    /**
     * The two ad flags are set by the ad listeners: true once an ad is loaded and false again as
     * soon as it is shown.
     */
    public boolean firstTimeChat, isRewardedAdLoaded, isRewardedAdLoadedUserName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every field the pages read is set before the pager and the chat create them.
        findViews();
        initialisations();
        // Needs the fields from initialisations, since the adapter is handed this activity and the
        // pages read its fields.
        adapters(savedInstanceState);
        clicks();
        // The ads load after the chat fragment's add is committed. Even so, an ad can load before
        // the chat has a view, and then only its flag is set.
        loadRewardedAds();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.view_pager);
        chatContainer = findViewById(R.id.chat_container);
        chatButton = findViewById(R.id.chat_button);

        // Must come before the getSupportActionBar calls below, which would otherwise return no
        // action bar.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Tints the up arrow, enabled just above, white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * A missing extra reads as "".
     */
    private String getExtra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private void initialisations() {
        // getExtra never returns null, so the equals checks in setTeamNames and adapters always
        // have a string to compare.
        key = getExtra(Constants.MATCH_KEY);
        team1ID = getExtra(Constants.MATCH_TEAM1_ID);
        team2ID = getExtra(Constants.MATCH_TEAM2_ID);
        team1Name = getExtra(Constants.MATCH_TEAM1_NAME);
        team2Name = getExtra(Constants.MATCH_TEAM2_NAME);
        seriesID = getExtra(Constants.MATCH_SERIES_ID);
        seriesName = getExtra(Constants.MATCH_SERIES_NAME);

        // The same preferences file and map database that the launcher fills; setTeamNames looks
        // up its team rows there.
        sharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES, MODE_PRIVATE);
        mapDatabase = openOrCreateDatabase(Constants.MAP_DATABASE, MODE_PRIVATE, null);
        apiRequest = ApiRequest.getInstance();

        currPlayerMap = new HashMap<>();
        currTeamMap = new HashMap<>();
        isPlayerAgainLoaded = isTeamAgainLoaded = isVenueAgainLoaded = false;

        // Runs before the title is set, so a blank short name is already filled. For example,
        // extras "" and "AUS" with a row for team 1 give the title "<row's short name> vs AUS".
        setTeamNames();
        getSupportActionBar().setTitle(team1Name + " vs " + team2Name);

        infoModel = new InfoModel();
        liveMatch = new LiveMatch3();
        teamAndScores = new ArrayList<>();
        scorecardInningsData = new ArrayList<>();
        inningsData = new ArrayList<>();
        messages = new ArrayList<>();
        myMessageIds = new ArrayList<>();

        // Every page starts as never loaded. These fields are set again on each onCreate, restores
        // included, so restored pages load afresh.
        firstTimeInfo = firstTimeLiveLine = firstTimeScorecards = firstTimeOdds = firstTimeChat = true;
        noDataLiveLine = false;
        watchedOvers = selectedInning = totalInnings = 0;

        // Both read as "" until a name or id has been stored.
        userName = sharedPreferences.getString(Constants.USER_NAME, "");
        userID = sharedPreferences.getString(Constants.USER_ID, "");
        isRewardedAdLoaded = isRewardedAdLoadedUserName = false;
    }

    /**
     * Full names come from the team map, falling back to the name extras; a blank short name
     * extra (a list whose name cache was cold) takes the map's short name.
     */
    private void setTeamNames() {
        // Start from the extras, so a team missing from the map keeps its extra name as its full
        // name.
        team1FullName = team1Name;
        team2FullName = team2Name;

        TeamNameFromDatabase team1 = CommonFunctions.getTeamFromDB(mapDatabase, team1ID);
        if (team1 != null) {
            team1FullName = team1.getFullName();
            // Only a blank short name is replaced; a given short name wins over the map's.
            if (team1Name.equals(""))
                team1Name = team1.getName();
        }

        TeamNameFromDatabase team2 = CommonFunctions.getTeamFromDB(mapDatabase, team2ID);
        if (team2 != null) {
            team2FullName = team2.getFullName();
            if (team2Name.equals(""))
                team2Name = team2.getName();
        }
    }

    private void adapters(Bundle savedInstanceState) {
        // Only the current page is resumed, so each page listens or fetches only while shown.
        adapter = new MatchDetailsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // On a fresh start the chat is added once. After a restore the fragment manager has
        // already put it back, so it is only looked up.
        if (savedInstanceState == null) {
            chatFragment = new ChatFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commit();
        } else {
            // Restored pages are not made again through getItem, so their references are looked
            // up under the pager's tags.
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_container);
            // The tag is the one FragmentPagerAdapter gives its pages, "android:switcher:" + pager
            // id + ":" + position, so i = 2 finds the Scorecard page.
            for (int i = 0; i < adapter.getCount(); i++)
                childReferences(i, getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i));
        }

        // The page to start on follows the match status: upcoming Info, live Live Line, finished
        // Scorecard.
        String status = getExtra(Constants.MATCH_STATUS);
        // Any other status, including a missing one read as "", leaves the pager on page 0, Info.
        if (status.equals("live"))
            viewPager.setCurrentItem(1);
        else if (status.equals("finished"))
            viewPager.setCurrentItem(2);
    }

    private void clicks() {
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat while its panel is hidden and closes it while it is shown.
                showChat(chatContainer.getVisibility() != View.VISIBLE);
            }
        });
    }

    private void showChat(boolean show) {
        chatContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(show ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        chatButton.setText(show ? "Match" : "Chat");
    }

    /**
     * Keeps the pages the pager adapter makes, by position: 0 Info, 1 Live Line, 2 Scorecard,
     * 3 Odds.
     */
    public void childReferences(int position, Fragment fragment) {
        // Any position above 3 is ignored. A null fragment, such as a tag lookup that found
        // nothing, clears that reference.
        if (position == 0) {
            infoFragment = (InfoFragment) fragment;
        } else if (position == 1) {
            liveLineFragment = (LiveLineSV3Fragment) fragment;
        } else if (position == 2) {
            scorecardFragment = (ScorecardFragment) fragment;
        } else if (position == 3) {
            oddsFragment = (OddsFragment) fragment;
        }
    }

    /**
     * Redraws the pages that show names from the maps, once their views and data are there.
     */
    private void refreshPages() {
        // Info and Live Line are redrawn only once their view exists and their first data has
        // arrived; Live Line is also skipped while it has no data.
        if (infoFragment != null && infoFragment.getView() != null && !firstTimeInfo)
            infoFragment.setData();
        if (liveLineFragment != null && liveLineFragment.getView() != null && !firstTimeLiveLine && !noDataLiveLine)
            liveLineFragment.setLiveData(liveMatch);
        // The Scorecard only needs its list adapter told to rebind its rows with the new names.
        if (scorecardFragment != null && scorecardFragment.adapter != null)
            scorecardFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayersLoaded() {
        refreshPages();
    }

    @Override
    public void onVenuesLoaded() {
        refreshPages();
    }

    @Override
    public void onTeamsLoaded() {
        // The team names are taken again first, so a short name filled from the new map reaches
        // the pages. The toolbar title is not set again.
        setTeamNames();
        refreshPages();
    }

    /**
     * One rewarded ad for each of the chat's watch-ad buttons, shown when no messages or no name
     * changes are left; watching one to its end adds EXTRA_MESSAGES or EXTRA_USER_NAME_CHANGES.
     * Each ad loads again after it has been shown.
     */
    private void loadRewardedAds() {
        rewardedVideoAd = loadRewardedAd(R.string.chat_messages_rewarded, false);
        rewardedVideoAdUserName = loadRewardedAd(R.string.chat_user_name_rewarded, true);
    }

    private RewardedVideoAd loadRewardedAd(int placementId, final boolean userName) {
        final RewardedVideoAd rewardedAd = new RewardedVideoAd(this, getString(placementId));
        rewardedAd.loadAd(rewardedAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The chat reads these flags whenever it shows a watch-ad button.
                setAdLoaded(true);
                // Without a chat view there is nothing to wire. The flag set above still tells the
                // chat an ad is ready when it shows a watch-ad button later.
                if (chatFragment == null || chatFragment.getView() == null)
                    return;
                final View watchAd = userName ? chatFragment.watchAdUserName : chatFragment.watchAd;
                final View adPB = userName ? chatFragment.adPBUserName : chatFragment.adPB;
                // Hides the spinner and wires the button only now that an ad is ready.
                adPB.setVisibility(View.GONE);
                watchAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing if the ad is no longer loaded.
                        if (rewardedAd.isAdLoaded()) {
                            // The ad is used up once shown; the button waits for the next load.
                            setAdLoaded(false);
                            adPB.setVisibility(View.VISIBLE);
                            watchAd.setClickable(false);
                            rewardedAd.show();
                        }
                    }
                });
                // Makes the button clickable again after a previous show disabled it.
                watchAd.setClickable(true);
            }

            private void setAdLoaded(boolean loaded) {
                if (userName)
                    isRewardedAdLoadedUserName = loaded;
                else
                    isRewardedAdLoaded = loaded;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                String key = userName ? Constants.USER_NAME_CHANGE_REMAINING : Constants.REM_MESSAGES;
                int reward = userName ? Constants.EXTRA_USER_NAME_CHANGES : Constants.EXTRA_MESSAGES;
                // Adds the reward to the stored counter. With 0 left, 0 + reward is stored; with
                // nothing stored yet, the -1 default gives reward - 1.
                sharedPreferences.edit().putInt(key, sharedPreferences.getInt(key, -1) + reward).apply();
                if (chatFragment == null || chatFragment.getView() == null)
                    return;
                // Lets the chat redraw the counter it shows.
                if (userName)
                    chatFragment.setNameChangeRem();
                else
                    chatFragment.setRem();
            }

            @Override
            public void onRewardedVideoClosed() {
                // Reloads with this same listener, so the next load goes through onAdLoaded again
                // and re-enables the button.
                rewardedAd.loadAd(rewardedAd.buildLoadAdConfig().withAdListener(this).build());
            }
        }).build());
        return rewardedAd;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open chat first.
        if (chatContainer.getVisibility() == View.VISIBLE) {
            // The pager and tabs come back and the screen stays open.
            showChat(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both ads along with the screen.
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy();
        if (rewardedVideoAdUserName != null)
            rewardedVideoAdUserName.destroy();
    }
}

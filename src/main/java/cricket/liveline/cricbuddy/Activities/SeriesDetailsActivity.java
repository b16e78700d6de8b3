/*
 * Hosts one series' tabbed pages and the state those pages share. onCreate reads the intent extras
 * into fields, sets up the toolbar, starts a banner ad and installs the pager, whose fragments
 * read the public caches and first-time flags kept here. When the team, player, series or venue
 * name maps finish reloading, the listener callbacks rebind every page's list. onResume re-enables
 * clicks on the Matches page after a return.
 */
package cricket.liveline.cricbuddy.Activities;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import cricket.liveline.cricbuddy.Adapters.SeriesDetailsPagerAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.SeriesStatsFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Stats;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMorePlayers;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreSeries;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreTeams;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreVenues;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.Fragments.SeriesDetailsMatchesFragment;
import cricket.liveline.cricbuddy.Fragments.SeriesDetailsPointsTableFragment;
import cricket.liveline.cricbuddy.Fragments.SeriesDetailsSquadsFragment;
import cricket.liveline.cricbuddy.Model.PointsTable;
import cricket.liveline.cricbuddy.Model.Squad;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One series, with tabs for its matches, points tables, squads and stats (the Stats tab is left
 * out when the "hideStats" extra is true). Public fields hold what the pages fetched, so a page
 * made again does not fetch again, and the name caches and map reload flags their adapters share.
 */
public class SeriesDetailsActivity extends AppCompatActivity implements AddMoreTeams.AddTeamsListener,
        AddMorePlayers.AddMorePlayersListener, AddMoreSeries.AddMoreSeriesListener, AddMoreVenues.AddVenueListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SeriesDetailsPagerAdapter viewPagerAdapter;
    private AdView adViewFB;
    private LinearLayout adLL, adContainer;

    /**
     * These come straight from the intent extras and are null when the launching intent leaves one
     * out.
     */
    public String seriesID, seriesName, seriesFKey;
    private boolean hideStats;

    public ApiRequest apiRequest;
    public SQLiteDatabase mapDatabase;
    /**
     * Name caches shared by the pages' adapters. They are filled from mapDatabase and start empty
     * each time the activity is created.
     */
    public Map<String, String> currTeamMap, currPlayerMap, currSeries;
    /**
     * All four start false in initialisations(). They are public so the page adapters can read and
     * set them.
     */
    public boolean isTeamAgainLoaded, isPlayerAgainLoaded, isSeriesAgainLoaded, isVenueAgainLoaded;

    /**
     * Each flag is paired with the list or map below it. Every flag starts true and every list
     * starts empty, so the first visit to a page finds nothing cached.
     */
    public boolean firstTimeSeriesMatches, firstTimePointsTable, firstTimeSquads, firstTimeStats;
    public ArrayList<SeriesMatchObject> seriesMatches2;
    public ArrayList<PointsTable> pointsTables;
    public ArrayList<Squad> squads;
    public Map<String, Map<String, List<Stats>>> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_details);

        // Hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initialisations() first: findViews() puts seriesName in the toolbar.
        initialisations();
        findViews();
        loadAds();
        adapters();
    }

    private void initialisations() {
        seriesID = getIntent().getStringExtra("seriesID");
        seriesName = getIntent().getStringExtra("seriesName");
        seriesFKey = getIntent().getStringExtra("seriesFKey");
        hideStats = getIntent().getBooleanExtra("hideStats", false);

        apiRequest = ApiRequest.getInstance();
        // The tables are made by App on every start.
        mapDatabase = openOrCreateDatabase(Constants.MAP_DATABASE, MODE_PRIVATE, null);
        currTeamMap = new HashMap<>();
        currPlayerMap = new HashMap<>();
        currSeries = new HashMap<>();
        isTeamAgainLoaded = isPlayerAgainLoaded = isSeriesAgainLoaded = isVenueAgainLoaded = false;

        // Every page starts as not yet fetched, with empty caches.
        firstTimeSeriesMatches = firstTimePointsTable = firstTimeSquads = firstTimeStats = true;
        seriesMatches2 = new ArrayList<>();
        pointsTables = new ArrayList<>();
        squads = new ArrayList<>();
        data = new HashMap<>();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar_series_details);
        tabLayout = findViewById(R.id.tab_layout_series_details);
        viewPager = findViewById(R.id.view_pager_series_details);
        adContainer = findViewById(R.id.banner_container);
        adLL = findViewById(R.id.ad);

        // The toolbar must be installed as the action bar before getSupportActionBar() is used on
        // the following lines.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(seriesName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow behaves exactly like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // getNavigationIcon() has an icon here only because setDisplayHomeAsUpEnabled(true) above
        // gave the toolbar an up arrow. SRC_ATOP tints that arrow white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    private void loadAds() {
        // Only onAdLoaded acts. On an error, the placeholder layout adLL simply stays visible.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // hides the placeholder layout as soon as the banner ad is loaded
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The banner is built in code and added to adContainer before it loads, so onAdLoaded can
        // hide adLL as the banner appears.
        adViewFB = new AdView(this, getString(R.string.series_details_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adViewFB);
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void adapters() {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach onResume, while
        // neighbouring pages stay started. hideStats makes the adapter report three pages instead
        // of four.
        viewPagerAdapter = new SeriesDetailsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, hideStats);
        viewPager.setAdapter(viewPagerAdapter);
        // The tab labels are taken from the adapter's getPageTitle, in the same position order.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Rebinds every page that has been made, so names missing before a map reload are looked up
     * again in the database.
     */
    private void refreshPages() {
        // getFragments() lists only pages already attached, so unvisited tabs are skipped and pick
        // up the new names when first made. Each branch also needs a non-null adapter, since a
        // page can be attached before its list is built.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SeriesDetailsMatchesFragment && ((SeriesDetailsMatchesFragment) fragment).adapter != null) {
                ((SeriesDetailsMatchesFragment) fragment).adapter.notifyDataSetChanged();
            } else if (fragment instanceof SeriesDetailsPointsTableFragment && ((SeriesDetailsPointsTableFragment) fragment).adapter != null) {
                ((SeriesDetailsPointsTableFragment) fragment).adapter.notifyDataSetChanged();
            } else if (fragment instanceof SeriesDetailsSquadsFragment && ((SeriesDetailsSquadsFragment) fragment).squadsAdapter != null) {
                ((SeriesDetailsSquadsFragment) fragment).squadsAdapter.notifyDataSetChanged();
            } else if (fragment instanceof SeriesStatsFragment && ((SeriesStatsFragment) fragment).adapter != null) {
                ((SeriesStatsFragment) fragment).adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTeamsLoaded() {
        // All four map callbacks do the same thing, because any reloaded map may supply names on
        // any page.
        refreshPages();
    }

    @Override
    public void onPlayersLoaded() {
        refreshPages();
    }

    @Override
    public void onSeriesLoaded() {
        refreshPages();
    }

    @Override
    public void onVenuesLoaded() {
        refreshPages();
    }

    @Override
    public void onResume() {
        // Runs again on returning from a match opened from the Matches page, so that page can
        // accept clicks again.
        super.onResume();
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id, ":" and the
        // item id, which here is the position. This therefore finds the page now shown. The
        // instanceof test is false when that page is missing or is another tab.
        if(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_series_details + ":" + viewPager.getCurrentItem()) instanceof SeriesDetailsMatchesFragment) {
            SeriesDetailsMatchesFragment seriesDetailsMatchesFragment = (SeriesDetailsMatchesFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_series_details + ":" + viewPager.getCurrentItem());
            seriesDetailsMatchesFragment.resetAdapterClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adViewFB is null only if onCreate stopped before loadAds.
        if (adViewFB != null) {
            adViewFB.destroy();
        }
    }
}

/*
 * Builds a full-screen player screen: a toolbar with a back arrow, tabs linked to a view pager fed
 * by PlayerPagerAdapter, and a banner ad below. Player id, name and country come from intent
 * extras. Empty batting and bowling stats holders for four formats, plus a recent-form holder, are
 * created here. They, the shared ApiRequest and three first-time flags are public fields, so other
 * code holding this activity can read and fill them. onCreate runs the steps in a fixed order.
 * Views are found first, because the toolbar title, pager and ad container all need them. The
 * fields are set up before the pager is attached.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.PlayerPagerAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerStatsResponse;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.RecentForm;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.R;

public class PlayerActivity extends AppCompatActivity {
    /**
     * adContainer receives the AdView built in loadAds. adLL is a separate layout that gets hidden
     * once an ad loads.
     */
    private LinearLayout adContainer;
    private AdView adViewFB;
    private LinearLayout adLL;
    private PlayerPagerAdapter adapter;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * All three flags are set true together in initialisations; they are public so other code can
     * clear them.
     */
    public boolean firstTimeBowling,firstTimeBatting,firstTimeInfo;
    public RecentForm recentForm;
    /**
     * One holder per format, each created empty in initialisations, so none is null after
     * onCreate.
     */
    public PlayerStatsResponse battingTest,battingOdi,battingT20,battingIpl;
    public PlayerStatsResponse bowlingTest,bowlingOdi,bowlingT20,bowlingIpl;
    public ApiRequest apiRequest;
    public String playerID,playerName,playerCountry;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Passing the same flag as value and mask turns on full screen without touching other
        // window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViews();
        initialisations();
        adapters();
        loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adViewFB is still null if the activity is destroyed before loadAds has run.
        if (adViewFB != null) {
            adViewFB.destroy();
        }
    }

    private void loadAds() {
        //Facebook
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // adLL is hidden only on a successful load. onError does nothing, so on failure
                // adLL stays as the layout set it.
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The placement id comes from a string resource, and the banner is fixed at 50dp high.
        adViewFB = new AdView(this, getString(R.string.player_details_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(adViewFB);

        // Request an ad
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void adapters() {
        // With this behaviour only the page on screen is moved to the resumed state; neighbouring
        // pages stop at started.
        adapter=new PlayerPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        // The tabs are built from the adapter's pages, so the adapter must be set before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void findViews() {

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.view_pager);
        adContainer = findViewById(R.id.banner_container);
        adLL=findViewById(R.id.ad);

        // setSupportActionBar must come first, or getSupportActionBar below returns null.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The navigation icon exists only after the up button is enabled above; it is tinted
        // white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    private void initialisations() {
        // get sent data from intent
        try{
            // Defaults are empty strings, so a missing extra or a swallowed exception leaves ""
            // rather than null.
            playerCountry="";
            playerName="";
            playerID="";
            if(getIntent()!=null){
                if(getIntent().getStringExtra("playerID")!=null)
                    playerID = getIntent().getStringExtra("playerID");
                if(getIntent().getStringExtra("playerName")!=null)
                    playerName = getIntent().getStringExtra("playerName");
                if(getIntent().getStringExtra("country")!=null)
                    playerCountry = getIntent().getStringExtra("country");
            }
        }catch(Exception e){}

        // The toolbar title is set from the intent; with no playerName extra it is "".
        toolbar.setTitle(playerName);

        // One shared ApiRequest instance, exposed publicly alongside the stats holders.
        apiRequest=ApiRequest.getInstance();
        firstTimeBowling = firstTimeBatting = firstTimeInfo = true;
        battingTest = new PlayerStatsResponse();
        battingOdi = new PlayerStatsResponse();
        battingT20 = new PlayerStatsResponse();
        battingIpl = new PlayerStatsResponse();
        bowlingTest = new PlayerStatsResponse();
        bowlingOdi = new PlayerStatsResponse();
        bowlingT20 = new PlayerStatsResponse();
        bowlingIpl = new PlayerStatsResponse();
        recentForm = new RecentForm();

    }
}

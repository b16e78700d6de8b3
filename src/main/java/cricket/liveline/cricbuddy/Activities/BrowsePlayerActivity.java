/*
 * Shows a list of players read from the Firebase Realtime Database under player_info, one numbered
 * child folder at a time, alongside Facebook Audience Network banner and interstitial ads.
 * onCreate sets up the views and list, then fetches folder 1 through loadData(). Each later folder
 * is fetched through the shared valueEventListener when the list is scrolled to the bottom and
 * comes to rest, until folder 83 has arrived. The fields isLoading, isAllLoaded and currFolder are
 * shared by the scroll listener and both database callbacks, and they keep just one request in
 * flight. loadAds counts openings in shared preferences and loads an interstitial once the stored
 * count reaches 3; that ad is shown when the user leaves.
 */
package cricket.liveline.cricbuddy.Activities;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import cricket.liveline.cricbuddy.Adapters.PlayerAdapter;
import cricket.liveline.cricbuddy.Model.PlayerInfo;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class BrowsePlayerActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ProgressBar progressBar, progressBar2;
    private DatabaseReference databaseReference;
    /**
     * Number of the next player_info child folder to fetch: it is set to 2 after folder 1 arrives
     * and raised by one after each later page.
     */
    private int currFolder;
    private ArrayList<PlayerInfo> players;
    private PlayerAdapter playerAdapter;
    /**
     * True while a fetch is pending; the scroll listener starts no new request while it is set, so
     * pages are neither requested twice nor out of order.
     */
    private boolean isLoading;
    private ValueEventListener valueEventListener;
    /**
     * Set once folder 83 has been added; after that, scrolling to the end fetches nothing more.
     */
    private boolean isAllLoaded;
    private LinearLayout adLL;
    private AdView adViewFB;
    private LinearLayout adContainer;
    private InterstitialAd interstitialAdFB;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        toolbar = findViewById(R.id.toolbar_browse_player);
        recyclerView = findViewById(R.id.recycler_view_browse_player);
        progressBar = findViewById(R.id.progress_bar_browse_player);
        progressBar2 = findViewById(R.id.progress_bar_2_browse_player);
        adContainer = findViewById(R.id.banner_container);
        adLL = findViewById(R.id.ad);

        // Must be assigned before loadAds, which reads and writes the ad counter in it.
        sharedPreferences = getSharedPreferences("cricket.liveline.cricbuddy.prefs", MODE_PRIVATE);
        loadAds();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        databaseReference = FirebaseDatabase.getInstance(FirebaseApp.getInstance("YOUR_FIREBASE_APP_NAME")).getReference();
        currFolder = 1;
        isLoading = false;
        isAllLoaded = false;
        players = new ArrayList<>();

        playerAdapter = new PlayerAdapter(this, players);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(playerAdapter);
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next folder only when the list cannot scroll further down and
                // scrolling has stopped; isLoading and isAllLoaded then block a request while one
                // is pending or after the last folder.
                if (!recyclerView.canScrollVertically(1) && newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoading && !isAllLoaded) {
                        isLoading = true;
                        progressBar2.setVisibility(View.VISIBLE);
                        loadData(Integer.toString(currFolder));
                    }
                }
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        // Set before the first fetch, so a scroll to the end while folder 1 is still pending
        // cannot start a second request.
        isLoading = true;
        // The shared listener must exist before any scroll-triggered loadData(folder), which hands
        // this field to Firebase.
        setValueEventListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad objects exist only if loadAds created them; the interstitial stays null on
        // openings where the counter was not 3.
        if (adViewFB != null) {
            adViewFB.destroy();
        }

        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, so the activity is already finishing when the
        // interstitial is shown; it is shown only if it has finished loading by then.
        super.onBackPressed();

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded())
            interstitialAdFB.show();
    }

    /**
     * Fetches folder 1 once with its own listener, which uses the main progress bar and sets
     * currFolder to 2, so the first scroll-triggered fetch asks for folder 2.
     */
    private void loadData() {
        // Empties the list so the first page starts it afresh; later pages only append.
        players.clear();
        databaseReference.child("player_info").child("1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    PlayerInfo playerInfo = data.getValue(PlayerInfo.class);
                    players.add(playerInfo);
                }

                playerAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                currFolder = 2;
                isLoading = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
                isLoading = false;
            }
        });
    }

    /**
     * Fetches one later folder through the shared listener; the caller sets isLoading first and
     * passes currFolder as text, for example "2" after the first page.
     */
    private void loadData(String folder) {
        databaseReference.child("player_info").child(folder).addListenerForSingleValueEvent(valueEventListener);
    }

    private void setValueEventListener() {
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    PlayerInfo playerInfo = data.getValue(PlayerInfo.class);
                    players.add(playerInfo);
                }

                // Checked before currFolder is raised, so the flag is set when the data of folder
                // 83 arrives; with folder 1 loaded first, folders 1 to 83 are shown in all.
                if (currFolder == 83)
                    isAllLoaded = true;

                playerAdapter.notifyDataSetChanged();
                progressBar2.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Raised only on success; onCancelled leaves it unchanged, so the next scroll to
                // the end retries the same folder.
                currFolder++;
                isLoading = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar2.setVisibility(View.GONE);
                isLoading = false;
            }
        };
    }


    private void loadAds() {
        AdListener adListenerFB = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Hides the adLL view once the banner has loaded; if the banner fails, the view
                // stays visible.
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adViewFB = new AdView(this, getString(R.string.browse_player_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adViewFB);
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListenerFB).build());

        // A value of -1 means no counter has been stored yet.
        int adFreqCounter = sharedPreferences.getInt("adFreqCounter", -1);
        int newAdFreqCounter;

        //ad part
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Trace: the first opening reads -1 and stores 0, and the following openings store 1, 2
        // and 3. The opening that reads 3 loads an interstitial and stores 0 again, so from then
        // on one opening in four loads one.
        if (adFreqCounter != -1 && adFreqCounter == 3) {
            newAdFreqCounter = 0;

            //initializing interstitial ad
            interstitialAdFB = new InterstitialAd(this, getString(R.string.browse_player_interstitial));
            InterstitialAdListener interstitialAdListenerFB = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            interstitialAdFB.loadAd(interstitialAdFB.buildLoadAdConfig().withAdListener(interstitialAdListenerFB).build());
        } else {
            // Left null so onBackPressed and onDestroy skip the interstitial on this opening.
            interstitialAdFB = null;
            newAdFreqCounter = adFreqCounter + 1;
        }

        editor.putInt("adFreqCounter", newAdFreqCounter);
        // apply() writes the new count in the background; the count is stored on every opening,
        // whichever branch ran.
        editor.apply();
    }
}

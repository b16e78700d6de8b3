package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMorePlayers;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreSeries;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreTeams;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.AddMoreVenues;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

/**
 * The launcher, also opened by a notification tap. It registers the named Firebase apps the
 * screens ask for, downloads the id-to-name maps not downloaded yet, then opens HomeActivity.
 */
public class LoadingScreenActivity extends AppCompatActivity implements AddMorePlayers.AddMorePlayersListener,
        AddMoreTeams.AddTeamsListener, AddMoreSeries.AddMoreSeriesListener, AddMoreVenues.AddVenueListener {

    private SharedPreferences sharedPreferences;
    private SQLiteDatabase mapDatabase;
    private ApiRequest apiRequest;

    /**
     * Map downloads started and not called back yet; every download calls back, failed ones too.
     */
    private int pendingDownloads;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The apps must exist before any screen calls FirebaseApp.getInstance(name).
        registerFirebaseApp("ce-1182", R.string.firebase_database_ce_1182);
        registerFirebaseApp("cricfast-c1320", R.string.firebase_database_cricfast_c1320);
        registerFirebaseApp("YOUR_FIREBASE_APP_NAME", R.string.firebase_database_player_info);

        // Preferences, the map database and the request client are opened before loadMaps, which
        // reads the flags and hands all three to each download.
        databases();
        loadMaps();
    }

    /**
     * A name already registered is kept as it is: a notification tap opens this screen again in
     * the running process.
     */
    private void registerFirebaseApp(String name, int databaseUrl) {
        for (FirebaseApp app : FirebaseApp.getApps(this)) {
            if (app.getName().equals(name))
                return;
        }
        // Every named app shares the application id and API key; only the database URL differs.
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.firebase_application_id))
                .setApiKey(getString(R.string.firebase_api_key))
                .setDatabaseUrl(getString(databaseUrl))
                .build();
        // Firebase throws IllegalStateException if a name is initialised twice, which the loop
        // above prevents.
        FirebaseApp.initializeApp(this, options, name);
    }

    private void databases() {
        sharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES, MODE_PRIVATE);
        mapDatabase = openOrCreateDatabase(Constants.MAP_DATABASE, MODE_PRIVATE, null);
        apiRequest = ApiRequest.getInstance();
    }

    /**
     * Starts a download for each map whose downloaded flag is still false. They are all counted
     * before the first starts, so an early callback can't open the home screen too soon.
     */
    private void loadMaps() {
        // Each flag is read as still to download; a flag never written counts as not downloaded.
        boolean players = !sharedPreferences.getBoolean(Constants.IS_PLAYER_MAP_DOWNLOADED, false);
        boolean teams = !sharedPreferences.getBoolean(Constants.IS_TEAM_MAP_DOWNLOADED, false);
        boolean series = !sharedPreferences.getBoolean(Constants.IS_SERIES_MAP_DOWNLOADED, false);
        boolean venues = !sharedPreferences.getBoolean(Constants.IS_VENUE_MAP_DOWNLOADED, false);

        // For example, with only the player and venue flags false this is 2, and home opens on the
        // second callback.
        pendingDownloads = (players ? 1 : 0) + (teams ? 1 : 0) + (series ? 1 : 0) + (venues ? 1 : 0);
        // Nothing to download: home opens at once, since no callback will come.
        if (pendingDownloads == 0) {
            openHome();
            return;
        }

        if (players)
            CommonFunctions.loadPlayerMap(sharedPreferences, mapDatabase, apiRequest, this);
        if (teams)
            CommonFunctions.loadTeamMap(sharedPreferences, mapDatabase, apiRequest, this);
        if (series)
            CommonFunctions.loadSeriesMap(sharedPreferences, mapDatabase, apiRequest, this);
        if (venues)
            CommonFunctions.loadVenueMap(sharedPreferences, mapDatabase, apiRequest, this);
    }

    private void mapLoaded() {
        // Only the callback that brings the count to 0 opens home; the ones before it do nothing.
        pendingDownloads--;
        if (pendingDownloads == 0)
            openHome();
    }

    private void openHome() {
        // Left by the user while the maps were loading: the home screen isn't pushed on them.
        if (isFinishing())
            return;
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes this screen, so back from home doesn't return to it.
        finish();
    }

    /**
     * All four callbacks share one countdown; which map arrives last makes no difference.
     */
    @Override
    public void onPlayersLoaded() {
        mapLoaded();
    }

    @Override
    public void onTeamsLoaded() {
        mapLoaded();
    }

    @Override
    public void onSeriesLoaded() {
        mapLoaded();
    }

    @Override
    public void onVenuesLoaded() {
        mapLoaded();
    }
}

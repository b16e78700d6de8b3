package cricket.liveline.cricbuddy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.LoadingScreenActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the jobs' tests share: the stand-ins' data (a Firebase tree loaded from a JSON resource, the
 * API stand-in serving a resource folder) and waiting for the app's asynchronous work.
 */
public class AppRule extends ExternalResource {
    /**
     * Started by api(File). It is stopped before a replacement and in after().
     */
    private ApiServer server;
    /** Destroyed after the test: AppCompat's night mode switch recreates every activity still alive. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public SharedPreferences prefs() {
        return context().getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Registers the named Firebase apps through the launcher, with the maps marked downloaded. */
    public void registerApps() {
        // Marks every map as downloaded so the launcher skips downloading them. commit() writes
        // before the launcher is created.
        prefs().edit().putBoolean(Constants.IS_PLAYER_MAP_DOWNLOADED, true)
                .putBoolean(Constants.IS_TEAM_MAP_DOWNLOADED, true)
                .putBoolean(Constants.IS_SERIES_MAP_DOWNLOADED, true)
                .putBoolean(Constants.IS_VENUE_MAP_DOWNLOADED, true).commit();
        // Only onCreate runs. The launcher is not kept in screens, so after() never destroys it.
        Robolectric.buildActivity(LoadingScreenActivity.class).create();
    }

    public DatabaseReference firebase(String app) {
        // The named app must already be registered, by registerApps or start, or getInstance
        // throws.
        return FirebaseDatabase.getInstance(FirebaseApp.getInstance(app)).getReference();
    }

    /** Puts a JSON resource into the root of a registered Firebase app's tree. */
    public void seed(String app, String jsonResource) throws Exception {
        // A missing resource gives a null stream, and this fails here.
        try (Reader json = new InputStreamReader(getClass().getResourceAsStream(jsonResource), StandardCharsets.UTF_8)) {
            // Replaces the whole tree at the root.
            firebase(app).setValue(new Gson().fromJson(json, Map.class));
        }
        // Idling lets listeners see the write before the test goes on.
        idle();
    }

    /** Serves a resource folder through the API stand-in and points the app's requests at it. */
    public void api(String folder) throws Exception {
        // The resource must be a folder on disk; new File(URI) needs a file: URI.
        api(new File(getClass().getResource(folder).toURI()));
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: network callbacks are posted to it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // This is at most 1000 rounds of 10 ms, about ten seconds. The sleep gives network threads
        // time to post their callbacks.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // The test fails here if the condition never held.
        assertTrue(done.getAsBoolean());
    }

    @Override
    protected void after() {
        // Screens are destroyed in lifecycle order so none is left to be recreated by the next
        // test.
        for (ActivityController<?> screen : screens)
            screen.pause().stop().destroy();
        // Cleared so a later test never reaches a stopped server.
        System.clearProperty("api.host");
        if (server != null)
            server.stop();
        // Lets the next test register the named Firebase apps again.
        FirebaseApp.clearInstancesForTest();
    }

    /** Puts each top-level entry of a JSON file (a Firebase app's name: its tree) into that app. */
    @SuppressWarnings("unchecked")
    public static void seedApps(Reader json) {
        // Each top-level key must be a registered app name.
        for (Map.Entry<String, Object> app : ((Map<String, Object>) new Gson().fromJson(json, Map.class)).entrySet())
            FirebaseDatabase.getInstance(FirebaseApp.getInstance(app.getKey())).getReference().setValue(app.getValue());
        idle();
    }

    /**
     * Starts the app from its launcher, which downloads the maps (serve them with api() first),
     * with the Firebase apps' trees from a JSON resource (see seedApps), and returns the home
     * screen it opens.
     */
    public ActivityController<HomeActivity> start(String appsJsonResource) throws Exception {
        // The launcher registers the apps when created, so seeding has to come after setup.
        ActivityController<LoadingScreenActivity> launcher = Robolectric.buildActivity(LoadingScreenActivity.class).setup();
        try (Reader json = new InputStreamReader(getClass().getResourceAsStream(appsJsonResource), StandardCharsets.UTF_8)) {
            seedApps(json);
        }
        // The launcher finishes once the maps are downloaded and it has started the home screen.
        await(() -> launcher.get().isFinishing());
        // Opens home with the exact intent the launcher sent.
        ActivityController<HomeActivity> home = open(HomeActivity.class, shadowOf(launcher.get()).getNextStartedActivity());
        // As Android does once the next screen is up, the finished launcher goes.
        launcher.pause().stop().destroy();
        idle();
        return home;
    }

    /** The text of one view in each row that a list has laid out, in order. */
    public static List<String> texts(RecyclerView list, int viewId) {
        // Only laid-out rows are included. Every row must hold a TextView with viewId.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        return texts;
    }

    /** Serves a folder the test wrote (data dated relative to today) through the API stand-in. */
    public void api(File folder) throws Exception {
        // Only one server runs at a time.
        if (server != null)
            server.stop();
        server = new ApiServer(folder, 0);
        server.start();
        // The app's requests go to api.host, so this must run before a screen that fetches opens.
        System.setProperty("api.host", "http://127.0.0.1:" + server.getPort());
    }

    /** The texts of the TextViews shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views, GONE or INVISIBLE, and everything under them add no texts.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        // Subclasses count too, so a Button's label appears; the format buttons read "Test",
        // "ODI", "T20I".
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Scrolls a list by dy as a user's fling does, until it stops: paged lists load when they stop at an end. */
    public static void scroll(RecyclerView list, int dy) {
        // Advancing the main looper clock by two seconds lets the smooth scroll run to its end.
        list.smoothScrollBy(0, dy);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts a screen with an intent (null: none) as Android does: created, started, resumed and shown. */
    public <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Each opened screen is recorded so after() can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }
}

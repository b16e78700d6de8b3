/*
 * Prepares process-wide state at app start: a notification channel, the ad SDK, a private
 * preferences file and two local databases whose tables are created only if absent. The four map
 * tables created here are the ones the AddMore tasks fill. They declare no key, so keeping one row
 * per id depends on those tasks looking the id up before inserting. initialValues then fills in
 * any missing preference defaults and applies the saved night mode, and the device finally
 * subscribes to the "all" messaging topic.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

public class App extends Application {
    private SharedPreferences sharedPreferences;
    private SQLiteDatabase mapDatabase, myPollsDatabase;

    private void subscribeToAllTopics() {
        String topic = "all";
        // The success value is evaluated and discarded, so nothing reacts to the outcome.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener(task -> task.isSuccessful());
    }

    private void createNotificationsChannel() {
        // Notification channels exist only from API 26. On older versions no channel is needed, so
        // nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = Constants.NOTIFICATION_CHANNEL_ID;
            NotificationChannel notificationChannel = new NotificationChannel(channelID,
                "Match Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This channel shows the cricket news and match updates");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * A default is written only when its key is missing (-1 for integers, an empty string for
     * userID), so values the user has changed survive restarts. appVersion is overwritten on every
     * launch.
     */
    private void initialValues() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appVersion", Constants.CURRENT_VERSION);
        if(sharedPreferences.getInt("speakerMode", -1) == -1)
            editor.putInt("speakerMode", 1);
        if(sharedPreferences.getInt("speakerLanguage", -1) == -1)
            editor.putInt("speakerLanguage", 1);
        if(sharedPreferences.getInt("remMessages", -1) == -1)
            editor.putInt("remMessages", Constants.INITIAL_MESSAGES);
        if(sharedPreferences.getString("userID", "").equals(""))
            editor.putString("userID", UUID.randomUUID().toString());
        if(sharedPreferences.getInt("userNameChangeRemaining", -1) == -1)
            editor.putInt("userNameChangeRemaining", Constants.INITIAL_USER_NAME_CHANGES);
        // A missing appMode becomes 1, which loadMode treats as dark mode. In either branch the
        // mode is applied on every start.
        int appModeLocal = sharedPreferences.getInt("appMode", -1);
        if(appModeLocal == -1) {
            editor.putInt("appMode", 1);
            loadMode(1);
        }else
            loadMode(appModeLocal);
        if(sharedPreferences.getInt("adFreqCounter", -1) == -1)
            editor.putInt("adFreqCounter", 0);
        // apply() writes to disk asynchronously, but the new values are readable at once through
        // this SharedPreferences object.
        editor.apply();
    }

    // appMode 0 is light mode, anything else is dark mode
    private void loadMode(int appModePref) {
        int defaultMode = AppCompatDelegate.MODE_NIGHT_YES;
        if(appModePref == 0)
            defaultMode = AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(defaultMode);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationsChannel();
        AudienceNetworkAds.initialize(this);
        sharedPreferences = getSharedPreferences("cricket.liveline.cricbuddy.prefs", Context.MODE_PRIVATE);
        mapDatabase = openOrCreateDatabase("MapDatabase", Context.MODE_PRIVATE, null);
        mapDatabase.execSQL("CREATE TABLE IF NOT EXISTS TeamMap(id varchar2(20), name varchar2(50), " +
            "short_name varchar2(50))");
        mapDatabase.execSQL("CREATE TABLE IF NOT EXISTS SeriesMap(id varchar2(20), name varchar2(100))");
        mapDatabase.execSQL("CREATE TABLE IF NOT EXISTS PlayerMap(id varchar2(20), name varchar2(100))");
        mapDatabase.execSQL("CREATE TABLE IF NOT EXISTS VenueMapTable(id varchar2(20), name varchar2(100))");
        myPollsDatabase = openOrCreateDatabase("MyPollsDatabase", Context.MODE_PRIVATE, null);
        myPollsDatabase.execSQL("CREATE TABLE IF NOT EXISTS MyPolls(id varchar2(10), team varchar2(100))");
        // This must run after sharedPreferences is assigned, because initialValues reads and edits
        // that field.
        initialValues();
        subscribeToAllTopics();
    }
}

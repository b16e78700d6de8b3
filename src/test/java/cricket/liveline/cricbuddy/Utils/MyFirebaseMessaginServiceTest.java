/*
 * Checks how MyFirebaseMessaginService turns an incoming message into notification 1182 on
 * "Channel1". receive builds the message as an intent with the gcm.notification title and body
 * extras and an optional "update" extra, then creates and starts the service. It asserts that
 * exactly one notification is posted. The first test follows the notification's tap through
 * LoadingScreenActivity to HomeActivity. It then sends an update message, whose tap opens the
 * store page. The second test sends only the update extra and expects no notification.
 */
package cricket.liveline.cricbuddy.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.LoadingScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message: a notification whose tap opens the app, or the store page for an update. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessaginServiceTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * The message arrives as the service's start intent. startCommand(0, 1) passes no flags and
     * start id 1.
     */
    private Notification receive(String title, String body, String update) {
        Intent message = new Intent(app.context(), MyFirebaseMessaginService.class)
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        if (update != null)
            message.putExtra("update", update);
        Robolectric.buildService(MyFirebaseMessaginService.class, message).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.context().getSystemService(Context.NOTIFICATION_SERVICE));
        // The count is still one after the second message in the first test, because both use id
        // 1182 and the later one replaces the earlier.
        assertEquals(1, notifications.size());
        return notifications.getNotification(1182);
    }

    @Test
    public void messageShowsANotificationThatOpensTheAppAndAnUpdateReplacesItWithTheStore() throws Exception {
        app.registerApps();
        Notification wicket = receive("Wicket!", "IND 120/4 in 14.2 overs", null);
        assertEquals("Channel1", wicket.getChannelId());
        assertEquals("Wicket! IND 120/4 in 14.2 overs", shadowOf(wicket).getContentTitle() + " " + shadowOf(wicket).getContentText());

        // The tap opens the launcher again in the running app, which goes on to the home screen.
        Intent tap = shadowOf(wicket.contentIntent).getSavedIntent();
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent, so the tap
        // can be replayed without a real click.
        assertEquals(LoadingScreenActivity.class.getName(), tap.getComponent().getClassName());
        // setup takes the launcher through create, start and resume, after which it has already
        // asked to start HomeActivity.
        ActivityController<LoadingScreenActivity> launcher = Robolectric.buildActivity(LoadingScreenActivity.class, tap).setup();
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
        // The launcher is torn down before the next message, so it does not linger into the update
        // check.
        launcher.pause().stop().destroy();

        Notification update = receive("New version", "Update now", "1");
        // The store address is read from the tap intent's data URI.
        assertEquals("http://play.google.com/store/apps/details?id=cricket.liveline.cricbuddy",
                shadowOf(update.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void dataOnlyMessageShowsNoNotification() throws Exception {
        app.registerApps();
        // With no title or body extras, only "update", the service posts nothing, so the count is
        // zero.
        Robolectric.buildService(MyFirebaseMessaginService.class,
                new Intent(app.context(), MyFirebaseMessaginService.class).putExtra("update", "1")).create().startCommand(0, 1);
        assertEquals(0, shadowOf((NotificationManager) app.context().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}

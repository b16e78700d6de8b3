/*
 * Turns each incoming push message that has a notification part into a local notification.
 * onMessageReceived reads the optional "update" data value and passes the title and body to
 * showNotification, which builds the notification and its tap action. An "update" value of "1"
 * makes the tap open the app's store listing with ACTION_VIEW; any other value, or none, opens
 * LoadingScreenActivity.
 */
package cricket.liveline.cricbuddy.Utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.LoadingScreenActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

public class MyFirebaseMessaginService extends FirebaseMessagingService {
    private void showNotification(String title,String body,boolean isUpdated) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, Constants.NOTIFICATION_CHANNEL_ID);
        mBuilder.setContentTitle(title);
        mBuilder.setSmallIcon(R.drawable.app_icon);
        // The notification is dismissed when the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(body);
        Intent intent = isUpdated ? new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=cricket.liveline.cricbuddy")) : new Intent(this, LoadingScreenActivity.class);
        // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent is kept and its extras are
        // replaced with this intent's.
        PendingIntent contentIntent = PendingIntent.getActivity(this, Constants.NOTIFICATION_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(this);
        Notification notification = mBuilder.build();
        // Because the id is fixed, a new notification replaces any earlier one still shown under
        // that id, so only the latest stays visible.
        mNotificationManager.notify(Constants.NOTIFICATION_CODE, notification);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification part to show.
        if (remoteMessage.getNotification() == null) return;
        // The key may be absent. Both a null value and any value other than "1" take the
        // non-update branch.
        String isUpdate = remoteMessage.getData().get("update");
        if (isUpdate!=null && isUpdate.equals("1")){
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),true);
        }else{
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),false);
        }
    }
}

package cricket.liveline.cricbuddy.Utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import b.f.a_2;
import b.h.b.l;
import b.h.b.p;

import c.d.c.s.q;

import com.google.firebase.messaging.FirebaseMessagingService;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.LoadingScreenActivity;
import cricket.liveline.cricbuddy.R;

public class MyFirebaseMessaginService extends FirebaseMessagingService {
    private void showNotification(String title,String body,boolean isUpdated) {
        l mBuilder = new l(this,"Channel1");
        mBuilder.e(title);
        mBuilder.q.icon = R.drawable.app_icon;
        mBuilder.c(true);
        mBuilder.d(body);
        // An update message opens the store listing; any other message starts the loading screen.
        Intent intent = isUpdated ? new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=cricket.liveline.cricbuddy")) : new Intent(this, LoadingScreenActivity.class);
        // Request code and notification id are both fixed at 1182, so each new message replaces
        // the one shown. FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1182, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.f = contentIntent;
        p mNotificationManager = new p(this);
        Notification notification = mBuilder.a();
        Bundle extras = notification.extras;
        // Side-channel notifications go through the side channel handler; the regular one is cancelled
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            p.a_2 sideChannelNotification = new p.a_2(mNotificationManager.a_5.getPackageName(), 1182, null, notification);
            // p.g is created at most once, under the p.f lock, so concurrent callers share one
            // instance.
            synchronized (p.f) {
                if (p.g == null) {
                    p.g = new p.c_2(mNotificationManager.a_5.getApplicationContext());
                }
                p.g.e.obtainMessage(0, sideChannelNotification).sendToTarget();
            }
            mNotificationManager.b_4.cancel(null, 1182);
        } else {
            mNotificationManager.b_4.notify(null, 1182, notification);
        }
    }


    @Override
    public void onMessageReceived(q remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Builds the data map from the string extras, leaving out the reserved keys
        if (remoteMessage.d==null){
            Bundle data = remoteMessage.c_4;
            a_2<String, String> arrayMap = new a_2<>();
            for (String key : data.keySet()) {
                Object value = data.get(key);
                if (value instanceof String) {
                    String str = (String) value;
                    if (!((key.startsWith("google.") || key.startsWith("gcm.")) || (key.equals("from") || key.equals("message_type") || key.equals("collapse_key")))) {
                        arrayMap.put(key, str);
                    }
                }
            }
            remoteMessage.d = arrayMap;
        }
        String isUpdate = remoteMessage.d.get("update");
        // Only the exact string "1" picks the store link; a missing key or any other value opens
        // the app.
        if (isUpdate!=null && isUpdate.equals("1")){
            showNotification(remoteMessage.c().a,remoteMessage.c().b,true);
        }else{
            showNotification(remoteMessage.c().a,remoteMessage.c().b,false);
        }
    }
}

package cricket.liveline.cricbuddy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher, as Android would, with the stand-ins ready, and runs until the
 * home screen shows; then prints that screen's visible text and writes a PNG of it. Not a test
 * (surefire's default names leave it out):
 * mvn -q test -Dtest=AppStart -Dstart.firebase=FILE.json -Dstart.api=FOLDER -Dstart.png=FILE.png
 * The JSON file's top-level keys are Firebase app names, each holding that app's tree; the API
 * stand-in serves the folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Port 0 lets the system pick a free port.
        ApiServer server = new ApiServer(new File(System.getProperty("start.api")), 0);
        server.start();
        // This is set before the launcher is built, so the app uses this host from its first
        // request on.
        System.setProperty("api.host", "http://127.0.0.1:" + server.getPort());

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The first screen's class comes from the manifest's launch intent.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch)
                .setup().get();

        // The launcher has registered the Firebase apps: each gets its tree before a screen reads it.
        try (Reader json = new InputStreamReader(new FileInputStream(System.getProperty("start.firebase")), StandardCharsets.UTF_8)) {
            AppRule.seedApps(json);
        }

        // Each screen started is started in turn, until the home screen is up.
        while (!(activity instanceof HomeActivity)) {
            Activity from = activity;
            // The lambda needs an effectively final copy of the activity, which changes on each
            // round.
            AppRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
            // This call consumes the recorded intent, so the next round waits on the new
            // activity's own starts.
            Intent next = shadowOf(from).getNextStartedActivity();
            activity = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        }
        // What the home screen asked for arrives on the main looper.
        for (int i = 0; i < 100; i++) {
            AppRule.idle();
            Thread.sleep(10);
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printText(screen);

        // With the @Config qualifiers the window is 411 × 891 dp at xxhdpi, 3 px per dp, so about
        // 1233 × 2673 px. The decor view must already be laid out, because createBitmap throws on
        // a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels need the NATIVE graphics mode set on the class. The copy reports back
        // through the main looper, so the idle below must run before the bitmap is written. The
        // result code is not checked.
        PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        AppRule.idle();
        String png = System.getProperty("start.png", "target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + Paths.get(png).toAbsolutePath());
        server.stop();
    }

    /** The text of every text view on screen, in layout order. */
    private static void printText(View view) {
        // A hidden view is skipped with all its children, and so is any view with no part inside
        // the window.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printText(((ViewGroup) view).getChildAt(i));
    }
}

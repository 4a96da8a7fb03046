/*
 * Drives a whole launch by hand: it registers the audio service binding and media info, then loops
 * for up to 20 s. Each pass builds the activity the app last asked for, idles the main looper and
 * stops once the newest activity's main flipper has moved past its first child. It then prints the
 * slider text and the visible feed rows and draws the window into a PNG, with NATIVE graphics mode
 * giving the drawing real pixels.
 */
package com.cyvotia.app194765;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.activity.SplashActivity;
import com.cyvotia.app194765.media.audio.AudioService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app the way a device would, with Robolectric as its host, against the running host
 * replacement (see README): launches SplashActivity, follows the activities it starts, waits for
 * the first section and prints what it shows. Run by name: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void run() throws Exception {
        // The host's part: the phone-state grant, the audio service binding and the media player's info.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent audio = new Intent(RuntimeEnvironment.getApplication(), AudioService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(audio,
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(audio));
        // Media info for the audio file on port 8194: 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8194/media/interview.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity activity = null;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (next != null) {
                // Runs only when the previous pass found a started intent; otherwise the same
                // activity is idled again.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("Activity: " + activity.getClass().getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idle();
            ViewFlipper flipper = activity.findViewById(R.id.main_content_flipper);
            // Screens without the flipper give null here, so the loop goes on to the next started
            // activity.
            if (flipper != null && flipper.getDisplayedChild() > 0) {
                break;
            }
            // Consumes the intent, so each started activity is built once; null when nothing new
            // was started.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Leaves real time for background work, such as feed loading, between passes.
            Thread.sleep(50);
        }
        System.out.println("Slider: " + ((TextView) activity.findViewById(R.id.slider_text)).getText());
        ListView rows = activity.findViewById(R.id.feedview);
        // Only rows laid out as children are printed, not the whole adapter.
        for (int i = 0; rows.getAdapter() != null && i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.entryTitle);
            TextView description = rows.getChildAt(i).findViewById(R.id.entryDescription);
            System.out.println("Row " + (i + 1) + ": " + title.getText() + " | " + description.getText());
        }
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}

/*
 * Base for Robolectric app tests: one HostServer runs per test class, and each test grants the
 * phone-state permission, loads AppProperties and snapshots its live Properties. Activities
 * started through launch are tracked so that endApp can destroy them newest first, restore the
 * snapshot and reset NavigationModule's currentLink. Helpers drive the main looper (idle, await),
 * start the next requested activity (follow), open the main screen and set up the audio service
 * binding.
 */
package com.cyvotia.app194765;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ViewFlipper;

import org.robolectric.RuntimeEnvironment;

import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.config.AppProperties;
import com.cyvotia.app194765.logging.NavigationModule;
import com.cyvotia.app194765.media.audio.AudioService;
import com.cyvotia.host.HostServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app under Robolectric against the host replacement (stubs/host) on config.json's port.
 * Each test ends the way the app ends: its activities are destroyed, so the registry's destroy
 * runs, and settings it changed are put back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static HostServer host;
    /**
     * Every controller that launch has made, in launch order; endApp walks it backwards.
     */
    private final List<ActivityController> controllers = new ArrayList<ActivityController>();
    /**
     * Taken after load and put back into the same Properties object after each test.
     */
    private Properties savedSettings;

    @BeforeClass
    public static void startHost() throws Exception {
        // Shared by every test in the class until stopHost.
        host = HostServer.start(8194, new File("stubs/host"));
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    @Before
    public void grantAndSnapshot() throws Exception {
        shadowOf(application()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Loading before the snapshot makes savedSettings hold the loaded values, not an empty
        // table.
        AppProperties.getInstance().load(application());
        // clone gives a separate table, and its String values are immutable, so a shallow copy is
        // enough.
        savedSettings = (Properties) settings().clone();
    }

    @After
    public void endApp() throws Exception {
        // Newest first, the way a back stack unwinds.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            end((Activity) controllers.get(i).get());
        }
        // Runs the work the destroy calls posted before the settings change back.
        idle();
        // Restored in place, because AppProperties keeps this same Properties object and its
        // readers see the changed contents.
        settings().clear();
        settings().putAll(savedSettings);
        // A new process starts with no current section.
        Field current = NavigationModule.class.getDeclaredField("currentLink");
        current.setAccessible(true);
        current.set(ModuleRegistry.getInstance().getNavigationModule(), null);
    }

    /** Finishes and destroys the activity, as the system does after finish(). */
    protected void end(Activity activity) {
        for (ActivityController controller : controllers) {
            // Skips activities already destroyed, such as ones a test ended itself.
            if (controller.get() == activity && !activity.isDestroyed()) {
                activity.finish();
                // Robolectric does not move the lifecycle on after finish, so it is driven here.
                controller.pause().stop().destroy();
            }
        }
    }

    protected static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Properties settings() throws Exception {
        Field field = AppProperties.class.getDeclaredField("properties");
        field.setAccessible(true);
        // The live object AppProperties reads, not a copy, so edits change the app's settings
        // directly.
        return (Properties) field.get(AppProperties.getInstance());
    }

    protected static void setting(String key, String value) throws Exception {
        // Lasts only until endApp restores the snapshot.
        settings().setProperty(key, value);
    }

    protected static void idle() {
        // Runs every task due now without moving the clock; delayed posts keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Moves the main looper's clock on too, so animations and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            // Real time passes too, so background threads such as loaders can finish; a post
            // delayed 300 ms runs by about the sixth loop.
            Thread.sleep(20);
        }
        return false;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup drives create, start and resume and makes the activity visible.
        return controller.setup().get();
    }

    /** The host's part of audio: binding AudioService and the media player's info on the file. */
    protected static AudioService bindAudio(String source, int durationMs) {
        Intent intent = new Intent(application(), AudioService.class);
        // setupService runs onCreate, and the binder from onBind is what the app gets when it
        // binds with this intent.
        AudioService service = Robolectric.setupService(AudioService.class);
        shadowOf(application()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(application(), AudioService.class), service.onBind(intent));
        // Gives the media player the source's duration of durationMs with no preparation delay, so
        // prepare completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return service;
    }

    /** Opens the main screen and waits until its first section shows. */
    protected MainActivity openMain() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent(application(), MainActivity.class));
        ViewFlipper flipper = main.findViewById(R.id.main_content_flipper);
        // The flipper leaves the loader view once the first section is ready.
        await(() -> flipper.getCurrentView().getId() != R.id.loaderview);
        return main;
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected Activity follow(Activity from) throws Exception {
        // The activity's own started intent comes first, then one started through the application
        // context.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(application()).getNextStartedActivity();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }
}

package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import catalogueserver.CatalogueServer;

import com.zalvanex.umgecatalogue.bl.SyncData;
import com.zalvanex.umgecatalogue.common.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the app under Robolectric against the catalogue server stand-in, which serves a copy of the
 * sample catalogue that a test may change.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Path data;
    protected CatalogueServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        data = Files.createTempDirectory("catalogue");
        Path sample = Paths.get("stubs/catalogue-server/sample");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(sample.relativize(file).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = new CatalogueServer(data, 0);
        Global.DOMAIN = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches SplashActivity as the launcher does and returns the intent of the screen it opens. */
    protected Intent startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        runLooperUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("SplashActivity opened no screen", next);
        return next;
    }

    /** A new install, then the catalogue downloaded by the app's own SyncData. */
    protected void startAppWithCatalogue() throws Exception {
        startApp();
        new SyncData().downloadapi();
        downloadImages();
    }

    /** SyncData.downloadImages, which waits for Glide, on a background thread as the app runs it. */
    protected boolean downloadImages() {
        ProgressDialog progress = new ProgressDialog(app);
        boolean[] result = new boolean[1];
        Thread images = new Thread(() -> result[0] = new SyncData().downloadImages(app, progress));
        images.start();
        runLooperUntil(() -> !images.isAlive());
        return result[0];
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** Runs the main looper, with real time for background threads, until done or 20 s. */
    protected static void runLooperUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the row at position, as RecyclerItemClickListener sees it. */
    protected static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts a user sees under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

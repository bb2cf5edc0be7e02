/*
 * Robolectric tests of the GIF screens, run against the local Backend server, which is started on
 * port 80 before each test and stopped after it. Picasso loads images on its own threads, so
 * loaded() keeps idling the paused main looper until the result reaches the view. Each check
 * decodes the same file the server sends from GNHN and compares pixels with Bitmap.sameAs.
 */
package acc2.example.mnrana.gnhindi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import smscollection.Backend;

@RunWith(RobolectricTestRunner.class)
public class GifScreensTest {
    /**
     * Path, relative to the project root the tests run from, of the folder whose files Backend
     * sends for /smscollection/gnhn/ requests.
     */
    private static final String GNHN = "stubs/backend/smscollection/gnhn/";
    private HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(80);
    }

    @After
    public void stopBackend() {
        // Stopping at once frees port 80, so the next test's start(80) can bind it again.
        backend.stop(0);
    }

    @Test
    public void eachShareViewSharesTheGifItShows() throws Exception {
        Good good = Robolectric.buildActivity(Good.class).setup().get();
        // Walks from the content root to its first child, a ScrollView, then to that view's first
        // child; if Good's layout nests differently, one of these casts throws.
        ViewGroup gifs = (ViewGroup) ((ScrollView) ((ViewGroup) good.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        File shared = new File(Environment.getExternalStorageDirectory(), "sharingGif.gif");
        int views = 0;
        for (int i = 0; i < gifs.getChildCount(); i++) {
            // Only ImageView children are share views, so any other child is skipped and not
            // counted.
            if (!(gifs.getChildAt(i) instanceof ImageView))
                continue;
            ImageView view = (ImageView) gifs.getChildAt(i);
            view.performClick();
            views++;
            // Each call takes the next queued started intent, so every click is checked against
            // the intent that click started.
            Intent chooser = shadowOf(good).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("image/gif", send.getType());
            assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(BitmapFactory.decodeFile(shared.getPath()).sameAs(shown(view)));
            // Besides matching pixels, the 15th share view must write the drawable's GIF bytes
            // unchanged, checked byte for byte.
            if (views == 15) // share19 shares a27
                assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/a27.gif")), Files.readAllBytes(shared.toPath()));
        }
        // Every ImageView child is counted, so Good's layout must hold exactly 36 of them.
        assertEquals(36, views);
    }

    @Test
    public void listRowsShowTheBackendsImagesAndATapOpensFullGif() {
        @SuppressWarnings("unchecked")
        Class<? extends message_ol>[] screens = new Class[]{message_ol.class, Danger.class, Hanuman.class, Ganesh.class, Khrishna.class, Shiva.class};
        String[] first = {"gn1.gif", "danger1.gif", "hanuman1.gif", "ganesh1.gif", "krishna1.gif", "shiva1.gif"};
        for (int i = 0; i < screens.length; i++) {
            message_ol screen = Robolectric.buildActivity(screens[i]).setup().get();
            // Runs the pending main-thread tasks before row 0 is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The cast expects each list row to be the ImageView itself.
            ImageView row = (ImageView) screen.lvgif.getChildAt(0);
            assertTrue(loaded(row).sameAs(BitmapFactory.decodeFile(GNHN + first[i])));
            row.performClick();
            Intent full = shadowOf(screen).getNextStartedActivity();
            assertEquals(first[i], full.getStringExtra("img"));
            // FullGif is opened and checked only once, for the first screen's file.
            if (i == 0) {
                Activity fullGif = Robolectric.buildActivity(FullGif.class, full).setup().get();
                assertTrue(loaded(fullGif.findViewById(R.id.imfull)).sameAs(BitmapFactory.decodeFile(GNHN + first[i])));
            }
        }
    }

    @Test
    public void anEntryTheBackendLacksShowsTheErrorImage() {
        Intent missing = new Intent().putExtra("img", "missing.gif");
        // GNHN has no missing.gif, so Backend answers 404 and Picasso falls back to its error
        // drawable.
        ImageView view = Robolectric.buildActivity(FullGif.class, missing).setup().get().findViewById(R.id.imfull);
        // Called only to wait for the image; shown() inside it needs the error drawable to be a
        // BitmapDrawable.
        loaded(view);
        assertEquals(R.drawable.image, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static Bitmap shown(ImageView view) {
        // A null drawable makes this throw NullPointerException, so a load that never finishes
        // fails the test here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Waits, at most ten seconds, for Picasso to set the view's image. */
    private static Bitmap loaded(ImageView view) {
        // Each pass advances the main looper by 100 ms and yields so Picasso's threads can finish;
        // if no drawable has arrived by the deadline, shown() throws.
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        return shown(view);
    }
}

/*
 * Robolectric tests of the smsgn message screen, run against the local Backend on port 80. The
 * screen lists the Base64 text rows of the mymessages table in MsgDB together with the records
 * Backend returns above the highest stored recid, newest first. store() seeds that table before
 * open() runs, and open() waits for the progress dialog pd to close, which marks the end of the
 * request. A failed request leaves the stored rows and a toast, and a tapped row goes through
 * ShareInfo to a plain-text share.
 */
package acc2.example.mnrana.gnhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smscollection.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmsgnTest {
    /**
     * Text of the newest record Backend returns for this screen; it is listed first whenever it
     * comes back.
     */
    private static final String NEWEST = "Sweet dreams, see you in the morning.";
    private HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(80);
    }

    @After
    public void stopBackend() {
        // backend is null when serverDownShowsTheErrorAndTheStoredMessages has already stopped the
        // server itself.
        if (backend != null)
            backend.stop(0);
    }

    @Test
    public void opensWithEveryMessageOfTheBackendNewestFirst() {
        assertEquals(Arrays.asList(NEWEST, "May the stars keep watch over you tonight.",
                "Good night, sleep tight.", "शुभ रात्रि! मीठे सपने देखो।"), listed(open()));
    }

    @Test
    public void asksOnlyForRecordsAboveTheHighestStored() {
        // With recids 1 and 2 stored, the screen asks for records above 2; only the two newest
        // come back, and the stored texts take the places of the server's first two.
        store(1, "stored one");
        store(2, "stored two");
        assertEquals(Arrays.asList(NEWEST, "May the stars keep watch over you tonight.", "stored two", "stored one"),
                listed(open()));
    }

    @Test
    public void noNewRecordsLeavesTheStoredList() {
        // Recid 4 leaves Backend with no record above it, so the server answers NRF and only the
        // stored row is listed.
        store(4, "the only one");
        assertEquals(Arrays.asList("the only one"), listed(open()));
    }

    @Test
    public void serverDownShowsTheErrorAndTheStoredMessages() {
        // Stopping the server before open() makes the request fail; backend is set to null so
        // stopBackend does not stop it a second time.
        backend.stop(0);
        backend = null;
        store(7, "kept offline");
        smsgn screen = open();
        // Only the ending of the toast is checked; whatever comes before the newline is left open.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\nPlease check your internet connection!"));
        assertEquals(Arrays.asList("kept offline"), listed(screen));
    }

    @Test
    public void tappedMessageIsSharedAsTextWithTheLink() {
        smsgn screen = open();
        // Row 0 holds NEWEST, the first item in the list.
        shadowOf(screen.lvsmslist).performItemClick(0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NEWEST, opened.getStringExtra("msg"));

        // Robolectric only records started intents, so ShareInfo is built by hand from the intent
        // smsgn queued.
        ShareInfo share = Robolectric.buildActivity(ShareInfo.class, opened).setup().get();
        assertEquals(NEWEST, ((TextView) share.findViewById(R.id.tvmsgsharei)).getText().toString());
        ViewGroup screenRoot = (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
        // Child 2 of ShareInfo's layout root is the share control; reordering that layout breaks
        // this index.
        screenRoot.getChildAt(2).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the message, then a newline and a space, then the app link.
        assertEquals(NEWEST + "\n https://share-link.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void store(int recid, String text) {
        // Uses the same database and table names the screen reads; CREATE IF NOT EXISTS lets
        // store() run before smsgn has made the table.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("MsgDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS mymessages(msgs VARCHAR,cid INT,recid INT);");
        // Texts are stored Base64-encoded in cid 38, the form in which the listing tests expect to
        // find them on this screen, and bound as parameters so quotes in them need no escaping.
        db.execSQL("INSERT INTO mymessages (msgs,cid,recid) VALUES (?,?,?)",
                new Object[]{Base64.encodeToString(text.getBytes(), Base64.DEFAULT), 38, recid});
        db.close();
    }

    /** Opens smsgn and waits, at most ten seconds, for its request to the backend to end. */
    private smsgn open() {
        // setup() starts the request; the loop idles the main looper until the request's result
        // closes pd.
        smsgn screen = Robolectric.buildActivity(smsgn.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (screen.pd.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Fails here, instead of hanging, when pd is still showing at the deadline.
        assertFalse(screen.pd.isShowing());
        return screen;
    }

    private List<String> listed(smsgn screen) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = screen.lvsmslist.getAdapter();
        // A screen that never set an adapter lists nothing; each item must be a String.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            shown.add((String) adapter.getItem(i));
        return shown;
    }
}

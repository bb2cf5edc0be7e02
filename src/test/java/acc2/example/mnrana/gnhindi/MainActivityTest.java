/*
 * Robolectric tests of the home screen, each run on a MainActivity created from the package's
 * launch intent. They cover the storage permission request made at start, what each permission
 * result does to the imgcollectiongif folder, and which screen each button starts, taken in layout
 * order.
 */
package acc2.example.mnrana.gnhindi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity home;

    @Before
    public void launch() {
        // The intent is built as a launcher would build it, from the package's launcher entry in
        // the manifest.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("acc2.example.mnrana.gnhindi");
        home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void startAsksForStorageWithRequestCode1() {
        // setup() runs the activity through create, start and resume, so this is the request
        // MainActivity makes before the screen shows.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void grantMakesTheFolderWithNomediaAndDenialMakesNone() {
        File folder = new File(Environment.getExternalStorageDirectory(), "imgcollectiongif");
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial and an empty result array, which Android sends when the request is interrupted,
        // must both leave the folder uncreated; they come first so the check runs before a grant
        // creates it.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        home.onRequestPermissionsResult(1, asked, new int[0]);
        assertFalse(folder.exists());
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant creates the folder together with a .nomedia file inside it.
        assertTrue(new File(folder, ".nomedia").exists());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        List<Button> buttons = new ArrayList<>();
        // collect walks the views depth-first, so buttons holds them in layout order and button i
        // must match screens[i].
        collect(home.findViewById(android.R.id.content), buttons);
        Class<?>[] screens = {message_ol.class, Danger.class, Hanuman.class, Ganesh.class,
                Khrishna.class, Shiva.class, Good.class, smsgn.class};
        // There is one button more than there are screens: the last one opens a web search instead
        // of a screen.
        assertEquals(screens.length + 1, buttons.size());
        for (int i = 0; i < screens.length; i++) {
            buttons.get(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // The toast is checked only after the first button.
            if (i == 0)
                assertEquals("Dont Scroll until images loads completely!", ShadowToast.getTextOfLatestToast());
        }
        buttons.get(screens.length).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // startsWith lets the URL carry further parameters after the query.
        assertTrue(search.getDataString().startsWith("https://www.google.co.in/search?q=good+night+gif"));
    }

    /**
     * Pre-order recursion: a view is added before its children are visited, and a Button has no
     * children to visit.
     */
    private void collect(View view, List<Button> buttons) {
        if (view instanceof Button)
            buttons.add((Button) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), buttons);
    }
}

/*
 * Robolectric tests of the photo tab at tab index 5 for a crew that has a current job. The list
 * shows one photo scaled to the screen. Tapping it opens a PhotoView dialog, and its double-tap
 * and pinch zooms are driven with synthetic MotionEvents. Other cases check the no-photo text and
 * a refused request. The listing tests wait for the application's arrange to load before opening
 * the tab, and each test changes the back end fixture, by clearing photos or replacing the API
 * key, to pick its outcome.
 */
package com.galvaro.primeline.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
    }

    /** Opens the 写真 tab and waits for the photo request to come back. */
    static void openImageTab(MainActivity hub) {
        AppHost.click(((ViewGroup) hub.findViewById(R.id.main_tab_bar)).getChildAt(5));
        AppHost.settle();
    }

    static TextView noImageText(MainActivity hub) {
        TextView text = hub.findViewById(R.id.image_no_image_tv);
        // The photo request completes off the test's call, so the helper waits until the app makes
        // the text visible before returning it.
        AppHost.waitFor(() -> text.getVisibility() == View.VISIBLE);
        return text;
    }

    /** A finger gesture on a view: each step gives the x of one or two fingers. */
    static void touch(View view, int... actionsAndXs) {
        long t = SystemClock.uptimeMillis();
        // The arguments come in triples: an action, the x of finger 0 and the x of finger 1. DOWN
        // and UP carry one pointer, so their second x is ignored.
        for (int i = 0; i < actionsAndXs.length; i += 3) {
            int action = actionsAndXs[i];
            int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
            MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int p = 0; p < count; p++) {
                props[p] = new MotionEvent.PointerProperties();
                props[p].id = p;
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = actionsAndXs[i + 1 + p];
                coords[p].y = 100;
            }
            // Each event comes 100 ms after the previous one, starting from the current uptime, so
            // two taps fall close enough together to count as a double tap.
            t += 100;
            // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, deviceId
            // 0, edgeFlags 0, source 0 and flags 0. The down time equals each event's own time.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, count, props, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void crewSeesTheJobsPhotosAndZoomsOne() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        AppHost.waitFor(() -> ((PrimeLineApplication) hub.getApplication()).getArrange() != null);
        openImageTab(hub);

        ListView list = hub.findViewById(R.id.image_list_image);
        // Waits for both one adapter item and one laid-out child, so getChildAt(0) exists.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        ImageView row = (ImageView) list.getChildAt(0);
        Bitmap shown = ((BitmapDrawable) row.getDrawable()).getBitmap();
        // The list row's bitmap is scaled to the height of the fragment container.
        assertEquals(list.getRootView().findViewById(R.id.main_fragment_container).getHeight(), shown.getHeight());

        list.performItemClick(row, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        PhotoView photo = dialog.findViewById(R.id.dialog_image_detail_view);
        Bitmap decoded = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The dialog decodes the photo at full size, 64 by 48.
        assertEquals(64 + "x" + 48, decoded.getWidth() + "x" + decoded.getHeight()); // photo_green.png

        int down = MotionEvent.ACTION_DOWN, up = MotionEvent.ACTION_UP;
        // Two quick taps at x 50 zoom to 1.5; a second double tap returns to 1.
        touch(photo, down, 50, 0, up, 50, 0, down, 50, 0, up, 50, 0);
        assertEquals(1.5f, photo.getScale(), 0.001f);
        touch(photo, down, 50, 0, up, 50, 0, down, 50, 0, up, 50, 0);
        assertEquals(1f, photo.getScale(), 0.001f);

        // pinch: two fingers spread far apart, beyond the maximum
        int move = MotionEvent.ACTION_MOVE, pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The second finger moves from 300 to 600 and then 6000 while the first stays at 100,
        // asking for far more zoom than allowed, so the scale stops at 5.
        touch(photo, down, 100, 0, pointerDown, 100, 300, move, 100, 600, move, 100, 6000);
        assertEquals(5f, photo.getScale(), 0.001f);

        AppHost.click(dialog.findViewById(R.id.dialog_image_detail_button_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jobWithoutPhotosShowsTheNoPhotoText() throws Exception {
        // The photos are cleared before login, so the job's request returns none.
        backend.photos.clear();
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        AppHost.waitFor(() -> ((PrimeLineApplication) hub.getApplication()).getArrange() != null);
        openImageTab(hub);
        assertEquals(hub.getString(R.string.fragment_image_no_images), noImageText(hub).getText().toString());
    }

    @Test
    public void refusedRequestShowsTheErrorText() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        // Replacing the key after login makes the back end refuse the photo request, which shows
        // the error text and a failure dialog.
        backend.system.put("rakApiKey", "another-key");
        openImageTab(hub);
        assertEquals(hub.getString(R.string.fragment_image_error_get_images), noImageText(hub).getText().toString());
        assertTrue(AppHost.dialogTexts().contains("写真の取得に失敗しました。"));
    }
}

/*
 * Robolectric tests of the main hub: which fragment each tab and listener method shows, the held
 * job fetched at start, the home status buttons against the back end's device status and break
 * reasons, the tablet shown on home, and the move to delivery. setUp re-seeds both the back end
 * and the map service before setting up the device. Most cases reach the hub through
 * AppHost.onHub; "yamada" starts with no job and "sato" with job 2024061201/01.
 */
package com.galvaro.primeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.custom_parts.models.KeyValuePair;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.fragment.AccidentDetailEndFragment;
import com.galvaro.primeline.fragment.AccidentDetailFragment;
import com.galvaro.primeline.fragment.ArrangeConectFragment;
import com.galvaro.primeline.fragment.ArrangeHistoryDetailFragment;
import com.galvaro.primeline.fragment.ArrangeHistoryFragment;
import com.galvaro.primeline.fragment.ArrangeTransferDetailFragment;
import com.galvaro.primeline.fragment.ArrangeTransferFragment;
import com.galvaro.primeline.fragment.ArrangeTransferSearchResultFragment;
import com.galvaro.primeline.fragment.HomeFragment;
import com.galvaro.primeline.fragment.ImageFragment;
import com.galvaro.primeline.fragment.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.mapService();
        AppHost.setUpDevice();
    }

    /**
     * Idling the main looper first lets pending fragment transactions commit, so the lookup
     * returns the screen just asked for.
     */
    static Fragment shown(MainActivity hub) {
        shadowOf(Looper.getMainLooper()).idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    @Test
    public void tabsAndListenersShowOneScreenAtATime() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // onHub also leaves the static ActiveFlg at 1 and the notification receive flag stored as
        // true.
        assertEquals(1, MainActivity.ActiveFlg);
        assertTrue(hub.getSharedPreferences("TSQ_MOBILE_SETTINGS", 0).getBoolean("SPK_REGIST_CAR_AND_USER_INFO_GCM_RECIVE_FLG", false));
        assertTrue(shown(hub) instanceof HomeFragment);

        ViewGroup tabs = hub.findViewById(R.id.main_tab_bar);
        Class<?>[] screens = {HomeFragment.class, MapFragment.class, AccidentDetailFragment.class,
                ArrangeTransferFragment.class, ArrangeHistoryFragment.class, ImageFragment.class};
        // Going from the last tab down means every click changes the screen, since home is already
        // shown, and the loop ends back on home. After each switch exactly one fragment remains,
        // so the screens replace each other rather than stack up.
        for (int i = screens.length - 1; i >= 0; i--) {
            AppHost.click(tabs.getChildAt(i));
            assertEquals(screens[i], shown(hub).getClass());
            AppHost.settle();
            assertEquals(1, hub.getSupportFragmentManager().getFragments().size());
        }

        // The hub's listener methods are called directly with null arguments and must still swap
        // the screen. The number strings follow each method's own parameter order:
        // ResultSetClickListener takes the reception number first, and HistoryResultSetClick takes
        // it second.
        hub.onEndOfWorkClickListenerFromDetail(null);
        assertTrue(shown(hub) instanceof AccidentDetailEndFragment);
        hub.onConectClickFromDetail(null);
        assertTrue(shown(hub) instanceof ArrangeConectFragment);
        hub.onSearchButtonClickListener(null);
        assertTrue(shown(hub) instanceof ArrangeTransferSearchResultFragment);
        hub.ResultSetClickListener("2024061001", "01", null);
        assertTrue(shown(hub) instanceof ArrangeTransferDetailFragment);
        hub.moveDetail(null);
        assertTrue(shown(hub) instanceof AccidentDetailFragment);
        hub.HistoryResultSetClick("01", "2024050001", null);
        assertTrue(shown(hub) instanceof ArrangeHistoryDetailFragment);
        hub.moveHome();
        assertTrue(shown(hub) instanceof HomeFragment);
    }

    @Test
    public void activeArrangementIsFetchedAtStart() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        PrimeLineApplication application = (PrimeLineApplication) hub.getApplication();
        AppHost.waitFor(() -> application.getArrange() != null);
        // The job's reception number and customer phone match the back end's record keyed
        // "2024061201/01".
        assertEquals("2024061201", application.getArrange().getReceptionNo());
        assertEquals(backend.arranges.get("2024061201/01").customerTel, application.getArrange().getCustomerTel());
    }

    @Test
    public void homeStatusFollowsTheAllowedMoves() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        TextView rest = hub.findViewById(R.id.home_status_rest_button);
        // while waiting the rest button reads the plain break ("1")
        assertEquals(backend.breakReasons.get(0).breakReasonRyakuName, rest.getText().toString());
        // work is allowed only from dispatched: nothing is sent from wait
        AppHost.click(hub.findViewById(R.id.home_status_work_button));
        // In wait, the work button sends nothing and opens no dialog.
        assertTrue(AppHost.dialogTexts().isEmpty());

        AppHost.click(hub.findViewById(R.id.home_status_rest_button));
        RadioGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        // Picking the other-movement reason and pressing OK sets the crew's device status to "5"
        // on the back end and stores the second break reason's code.
        reasons.check(R.id.radio_button_rest_reason_other_movement);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button));
        AppHost.waitFor(() -> "5".equals(backend.users.get("yamada").deviceStatusCd));
        assertEquals(backend.breakReasons.get(1).breakReasonCd, backend.users.get("yamada").breakReasonCd);

        // The wait button is enabled again only after the reply is handled, and by then the rest
        // button shows the chosen break's short name.
        AppHost.waitFor(() -> hub.findViewById(R.id.home_status_wait_button).isEnabled());
        // on break it reads the break's own name
        assertEquals(backend.breakReasons.get(1).breakReasonRyakuName, rest.getText().toString());
        AppHost.click(hub.findViewById(R.id.home_status_wait_button));
        // Confirming wait brings the status back to "1" both on the back end and in the local
        // staff, and the rest button again reads the first break reason.
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> "1".equals(backend.users.get("yamada").deviceStatusCd));
        AppHost.waitFor(() -> "1".equals(((PrimeLineApplication) hub.getApplication()).getStaff().getDeviceStatusCd()));
        assertEquals(backend.breakReasons.get(0).breakReasonRyakuName, rest.getText().toString());

        // Emptying the token map makes the back end refuse the next request. The test waits for
        // the rest button to be enabled again before tapping it, and the OK click then ends in the
        // authentication alert.
        backend.tokens.clear();
        AppHost.waitFor(() -> hub.findViewById(R.id.home_status_rest_button).isEnabled());
        AppHost.click(hub.findViewById(R.id.home_status_rest_button));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button));
        AppHost.waitFor(() -> AppHost.dialogTexts().contains("認証に失敗しました。"));
    }

    @Test
    public void homeShowsEveryTabletThatRegistrationOffers() throws Exception {
        AppHost.startupMessageRead();
        Activity registration = AppHost.start(AppHost.logIn(AppHost.launch(), "yamada", "yamada01!"));
        Spinner tablets = registration.findViewById(R.id.regist_car_and_user_info_spinner_notification_destination);
        // Position 0 is the blank entry, so the last position is the count minus one; the value
        // offered there is what home must display.
        int last = tablets.getCount() - 1;
        String offered = ((KeyValuePair) tablets.getItemAtPosition(last)).getValue();
        MainActivity hub = AppHost.start(AppHost.register(registration, 1, 1, last));
        AppHost.settle();

        TextView tablet = hub.findViewById(R.id.home_notification_mobile_tel_text);
        assertEquals(offered, tablet.getText().toString());
        // too long for the phone's width: one line that ends in an ellipsis
        assertEquals(1, tablet.getLayout().getLineCount());
        assertTrue(tablet.getLayout().getEllipsisCount(0) > 0);
    }

    @Test
    public void homeStillWorksWhenItsTabletIsGone() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // Deletes every tablet row straight from the app's database. Switching to tab 4 and back
        // to tab 0 rebuilds home, which must then show an empty tablet text and still open the
        // break reason dialog.
        new TSQMobileDBOpenHelper(hub, "tsq_mobile", null, 6).getWritableDatabase().execSQL("DELETE FROM tablet");
        ViewGroup tabs = hub.findViewById(R.id.main_tab_bar);
        AppHost.click(tabs.getChildAt(4));
        AppHost.settle();
        AppHost.click(tabs.getChildAt(0));
        AppHost.settle();
        assertEquals("", ((TextView) hub.findViewById(R.id.home_notification_mobile_tel_text)).getText().toString());
        AppHost.click(hub.findViewById(R.id.home_status_rest_button));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.radio_group) != null);
    }

    @Test
    public void workingCrewMovesToDelivery() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        AppHost.waitFor(() -> ((PrimeLineApplication) hub.getApplication()).getArrange() != null);
        AppHost.click(hub.findViewById(R.id.home_status_delivery_button));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // With sato's job loaded, confirming delivery sets the back end's device status to "4".
        AppHost.waitFor(() -> "4".equals(backend.users.get("sato").deviceStatusCd));
    }
}

/*
 * Robolectric tests of the main hub's option menu: logout, car change, screen setting and
 * cancelling a held job. AppHost.onHub logs in and registers the first car, phone and tablet
 * before each case. "yamada" has no job and can log out, while "sato" holds job 2024061201/01, so
 * for sato logout is refused and the cancel menu applies. Results are checked on the back end's
 * maps, the application state and the shared preferences.
 */
package com.galvaro.primeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.fragment.HomeFragment;
import com.galvaro.primeline.utils.ApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
    }

    @Test
    public void logoutFromWaitEndsTheSession() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_LOGOUT);
        assertTrue(AppHost.dialogTexts().contains(ApplicationUtil.INFO_MESSAGE_HOME_LOGOUT));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(hub::isFinishing);

        // Logging out removes the session token on the back end and clears the notification
        // receive flag; the default of true makes a missing key fail the check.
        assertTrue(backend.tokens.isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertFalse(hub.getSharedPreferences("TSQ_MOBILE_SETTINGS", 0).getBoolean("SPK_REGIST_CAR_AND_USER_INFO_GCM_RECIVE_FLG", true));
    }

    @Test
    public void logoutIsRefusedWhileWorking() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_LOGOUT);
        assertTrue(AppHost.dialogTexts().contains(ApplicationUtil.ERROR_MESSAGE_HOME_CAN_NOT_LOGOUT));
        assertFalse(backend.tokens.isEmpty());
    }

    @Test
    public void carChangeRegistersAgainAndOpensAFreshHub() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_CAR_CHANGE);
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(hub::isFinishing);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(RegistCarAndUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A car change reaches registration without "From" set to "Login", unlike the path taken
        // after logging in.
        assertFalse("Login".equals(next.getStringExtra("From")));

        RegistCarAndUserInfoActivity registration = AppHost.start(next);
        AppHost.register(registration, 3, 1, 1); // CAR03 is in use: take it over
        // The positive button accepts the takeover; registration then finishes and opens a fresh
        // hub that starts on the home tab.
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(registration::isFinishing);
        MainActivity fresh = AppHost.start(shadowOf(registration).getNextStartedActivity());
        assertEquals("CAR03", backend.users.get("yamada").carCd);
        assertTrue(fresh.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
    }

    @Test
    public void screenSettingIsSavedAndApplied() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // The keep-screen-on flag is set when the hub opens, and choosing list item 1 in the
        // setting dialog stores false and clears the flag at once.
        assertTrue((hub.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_SCREEN_SETTING);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);

        // The default is true, so only a stored false passes.
        assertFalse(hub.getSharedPreferences("TSQ_MOBILE_SETTINGS", 0).getBoolean(ApplicationUtil.SPK_SCREEN_ALWAYS_ON, true));
        assertEquals(0, hub.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void cancellingTheHeldJobReportsTheCallResult() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        PrimeLineApplication application = (PrimeLineApplication) hub.getApplication();
        // The held job is fetched in the background, so the test waits for it before opening the
        // job detail tab and letting its requests finish.
        AppHost.waitFor(() -> application.getArrange() != null);
        hub.showTab(ApplicationUtil.TAG_ACCIDENT_DETAIL_ID);
        AppHost.settle();

        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_ARRANGE_CANCEL);
        // The cancel dialog names the job's client and the system phone number from the back end's
        // data.
        String message = String.join("", AppHost.dialogTexts());
        assertTrue(message, message.contains(backend.arranges.get("2024061201/01").clientName));
        assertTrue(message, message.contains(backend.system.get("systemTelNo")));
        AppHost.clickDialogButton(AlertDialog.BUTTON_NEGATIVE); // 不通

        AppHost.waitFor(() -> application.getArrange() == null);
        // The negative button sends a cancel whose cancelFlg is "2", clears the crew's reception
        // number on the back end and sets arrangeActiveFlg to "0" locally.
        assertEquals("2", backend.cancels.get(0).get("cancelFlg"));
        assertEquals("", backend.users.get("sato").receptionNo);
        assertEquals("0", application.getStaff().getArrangeActiveFlg());
        AppHost.settle();
        // The hub then falls back to the home screen.
        assertNotNull(hub.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof HomeFragment);
    }
}

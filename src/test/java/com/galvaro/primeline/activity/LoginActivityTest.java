/*
 * Robolectric tests of the login screen against the back end that AppHost runs: the startup
 * message, permission and notification checks, accepted and refused logins, input checks, and the
 * clear and back keys. Every test begins with a re-seeded back end and the device values from
 * AppHost.setUpDevice. Most tests first mark the startup message as read, so no dialog stands
 * before the login form. The shared preferences file "TSQ_MOBILE_SETTINGS" holds the read message
 * version and the last user id that the tests check.
 */
package com.galvaro.primeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.database.models.Staff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    BackendServer backend;

    @Before
    public void setUp() {
        // AppHost.backend starts the server once per JVM and resets its data here, so tokens and
        // users from an earlier test do not carry over.
        backend = AppHost.backend();
        AppHost.setUpDevice();
    }

    private SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TSQ_MOBILE_SETTINGS", 0);
    }

    @Test
    public void launcherShowsLoginScreenAndNewStartupMessage() throws Exception {
        Activity login = AppHost.launch();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.login_edit_text_user_id) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_edit_text_password) instanceof EditText);

        // The message comes from a background request, so the test runs the main looper until the
        // dialog shows the back end's title.
        AppHost.waitFor(() -> AppHost.dialogTexts().contains(backend.startupMessage.title));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        // With no version stored, confirming saves "2"; the next test shows that a stored "2"
        // keeps the dialog from appearing.
        assertEquals("2", settings().getString("messageVersion", ""));
        // 確認 goes on to the device checks: the line-1 number becomes the device id
        assertEquals(AppHost.LINE1_NUMBER, ((LoginActivity) login).deviceId);
    }

    @Test
    public void oldOrMissingStartupMessageGoesStraightOn() throws Exception {
        settings().edit().putString("messageVersion", "2").commit();
        LoginActivity login = (LoginActivity) AppHost.launch();
        AppHost.waitFor(() -> AppHost.LINE1_NUMBER.equals(login.deviceId));
        assertTrue(AppHost.dialogTexts().isEmpty());

        // Second case: the back end has no message and the stored version is "0", and the start
        // must still reach the device check.
        backend.startupMessage = null;
        settings().edit().putString("messageVersion", "0").commit();
        LoginActivity again = (LoginActivity) AppHost.launch();
        AppHost.waitFor(() -> AppHost.LINE1_NUMBER.equals(again.deviceId));
    }

    @Test
    public void refusedPermissionOpensAppSettings() throws Exception {
        AppHost.startupMessageRead();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_NUMBERS);
        Activity login = AppHost.launch();
        AppHost.waitFor(() -> shadowOf(login).getLastRequestedPermission() != null);
        shadowOf(login).grantPermissions();
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // The other entries stay 0, which is PERMISSION_GRANTED, so only the first asked
        // permission is refused.
        results[0] = PackageManager.PERMISSION_DENIED;
        ((LoginActivity) login).onRequestPermissionsResult(1, asked, results);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertTrue(login.isFinishing());
    }

    @Test
    public void blockedNotificationsWarn() throws Exception {
        AppHost.startupMessageRead();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        AppHost.launch();
        // No wait is needed because the warning is already showing once launch has set the
        // activity up.
        assertTrue(AppHost.dialogTexts().contains("通知が許可されていません。"));
    }

    @Test
    public void goodLoginStoresStaffAndOpensCarRegistration() throws Exception {
        AppHost.startupMessageRead();
        Activity login = AppHost.launch();
        Intent next = AppHost.logIn(login, "yamada", "yamada01!");

        assertEquals(RegistCarAndUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Login", next.getStringExtra("From"));
        Staff staff = ((PrimeLineApplication) login.getApplication()).getStaff();
        assertEquals("yamada", staff.getUserId());
        // The stored token must be the first key of the back end's token map, which holds only
        // this login's token after the reset in setUp.
        assertEquals(backend.tokens.keySet().iterator().next(), staff.getToken());
        assertEquals(AppHost.LINE1_NUMBER, staff.getDeviceId());
        assertEquals("yamada", settings().getString("loginuser", ""));

        // the user id comes back on the next start
        Activity again = AppHost.launch();
        // The saved "loginuser" value fills the user id field on a new launch.
        assertEquals("yamada", ((EditText) again.findViewById(R.id.login_edit_text_user_id)).getText().toString());
    }

    @Test
    public void passwordAboutToExpireWarnsThenOpensCarRegistration() throws Exception {
        AppHost.startupMessageRead();
        Activity login = AppHost.launch();
        // logIn returns null because the expiry warning holds back the next screen until the user
        // confirms.
        assertNull(AppHost.logIn(login, "takahashi", "takahashi05!"));
        assertTrue(AppHost.dialogTexts().contains("パスワードの期限が迫っています。\nパソコンからパスワードを変更してください。"));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(RegistCarAndUserInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginsShowTheirAlertsAndGiveTheFieldsBack() throws Exception {
        AppHost.startupMessageRead();
        Activity login = AppHost.launch();
        String[][] cases = {
                {"yamada", "wrong", "認証に失敗しました。"},
                {"suzuki", "suzuki03!", "アカウントがロックされました。"},
                {"tanaka", "tanaka04!", "パスワード有効期限が切れています。"},
                {"nobody", "x", "認証に失敗しました。"},
        };
        for (String[] c : cases) {
            assertNull(AppHost.logIn(login, c[0], c[1]));
            // The dialog texts are joined and matched by substring, and a failure names the user
            // and the texts; an unknown user gets the same alert as a wrong password.
            assertTrue(c[0] + " " + AppHost.dialogTexts(), String.join("\n", AppHost.dialogTexts()).contains(c[2]));
            // After each refusal the form is enabled again, so the next case can log in on the
            // same activity.
            assertTrue(login.findViewById(R.id.login_edit_text_user_id).isEnabled());
        }

        // With the server stopped the request fails and the communication alert shows.
        // restartBackend in finally replaces the stopped server, because AppHost.backend starts
        // one only when none exists yet.
        backend.stop();
        try {
            assertNull(AppHost.logIn(login, "yamada", "yamada01!"));
            assertTrue(AppHost.dialogTexts().contains("通信に失敗しました。"));
        } finally {
            AppHost.restartBackend();
        }
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() throws Exception {
        AppHost.startupMessageRead();
        LoginActivity login = (LoginActivity) AppHost.launch();
        assertNull(AppHost.logIn(login, "yamada", ""));
        assertTrue(AppHost.dialogTexts().contains("入力項目を設定してください。"));

        // Clearing the device id makes the SIM check refuse the login, and the empty token map
        // then shows that neither case reached the back end.
        login.deviceId = null;
        assertNull(AppHost.logIn(login, "yamada", "yamada01!"));
        assertTrue(AppHost.dialogTexts().contains("SIMカードが認識できません。"));
        assertTrue(backend.tokens.isEmpty());
    }

    @Test
    public void clearEmptiesFieldsAndBackLeavesTheApp() throws Exception {
        AppHost.startupMessageRead();
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.login_edit_text_user_id)).setText("yamada");
        ((EditText) login.findViewById(R.id.login_edit_text_password)).setText("pw");
        AppHost.click(login.findViewById(R.id.login_button_clear));
        assertEquals("", ((EditText) login.findViewById(R.id.login_edit_text_user_id)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_edit_text_password)).getText().toString());

        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back leaves through a home-category intent and finishes the login screen.
        assertTrue(shadowOf(login).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(login.isFinishing());
        assertFalse(backend.users.isEmpty());
    }
}

/*
 * Drives the push-notification dialog screen end to end under Robolectric. Each test seeds a fake
 * backend, sends a push through the service test helpers, and builds a NotificationActivity from
 * an intent the push started. It then taps the dialog's OK button and checks the backend's records
 * and the hub that receives the screen's result. The controller field is shared by receive,
 * returnResult and the tests, so a screen must be built before its result is returned. The static
 * exclusion and background flags on MainActivity outlive single activities, so they are zeroed
 * before every test.
 */
package com.galvaro.primeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.fragment.AccidentDetailFragment;
import com.galvaro.primeline.fragment.HomeFragment;
import com.galvaro.primeline.utils.ApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.galvaro.primeline.services.FCMIntentServiceTest.OFFER;
import static com.galvaro.primeline.services.FCMIntentServiceTest.push;
import static com.galvaro.primeline.services.FCMIntentServiceTest.started;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * Fake server fetched fresh in setUp; tests seed its records before logging in and afterward
     * read the push results, subscriptions and RAK statuses it recorded.
     */
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
        // Static fields keep their values across tests in the same JVM, so they are zeroed here;
        // two tests expect the exclusion flag to be back at 0 when they end.
        MainActivity.GCMExclusionFlg = 0;
        MainActivity.GCMBackgroundFlg = 0;
    }

    /**
     * Set by receive, or directly by a test, and read by returnResult so that it reaches the same
     * screen instance.
     */
    ActivityController<NotificationActivity> controller;

    /** The push arrives on the hub and the dialog screen it starts comes up. */
    NotificationActivity receive(String message) throws Exception {
        push(message);
        // Only the last started intent is used, so any earlier starts made by the push are
        // skipped.
        List<Intent> started = started();
        // setup() takes the screen through create, start and resume, so its dialog exists before a
        // test taps it.
        controller = Robolectric.buildActivity(NotificationActivity.class, started.get(started.size() - 1)).setup();
        return controller.get();
    }

    /** The finished dialog screen's result goes back to the hub and the screen is destroyed, as Android does. */
    void returnResult(MainActivity hub) {
        NotificationActivity screen = controller.get();
        // Guards the order of steps: a result is only forwarded once the screen has finished
        // itself.
        assertTrue(screen.isFinishing());
        // Hands the hub the screen's own request intent with its result code and data, which is
        // how the hub's result callback runs in this test.
        shadowOf(hub).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.pause().stop().destroy();
        // Runs the work posted to the main looper so the hub's fragment change is done before any
        // assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapOk(NotificationActivity screen) {
        // The button is looked up in the dialog's own view tree, because the dialog is a separate
        // window from the activity.
        AppHost.click(screen.GCMDialog.findViewById(R.id.gcm_message_dialog_ok_button));
    }

    static boolean pushResult(BackendServer backend, String kbn) {
        // True if any recorded push result carries the given kbn; tests look for 2 after an
        // answered dialog and 3 after the auto-assign timeout.
        return backend.pushResults.stream().anyMatch(r -> kbn.equals(r.get("kbn")));
    }

    @Test
    public void acceptedOfferGivesTheJobAndOpensItsDetail() throws Exception {
        // Marks the offered job for RAK; the last wait of this test expects a RAK status report
        // with device status 2.
        backend.arranges.get("2024061101/01").rakTarget = "1";
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        NotificationActivity screen = receive(OFFER);
        tapOk(screen);

        // The first OK accepts the offer; the wait ends once the dialog holds the result message
        // view and the backend has a push result of kbn 2.
        AppHost.waitFor(() -> screen.GCMDialog.findViewById(R.id.gcm_arrange_result_message) != null
                && pushResult(backend, "2"));
        // Texts of the whole dialog window; its first entry holds the customer name and phone
        // lines checked next.
        List<String> texts = AppHost.texts(screen.GCMDialog.getWindow().getDecorView());
        assertTrue(texts.get(0).contains("お客様名　　：サイトウ アヤ"));
        assertTrue(texts.get(0).contains("電話番号　　：090-8765-4321"));
        assertEquals("yamada", backend.arranges.get("2024061101/01").userId);
        assertEquals("2", backend.users.get("yamada").deviceStatusCd);
        assertEquals("7001", backend.subscriptions.get(0).get("pushResultId"));
        // The RAK report is awaited on its own, since it may still be pending when the result
        // dialog is already shown.
        AppHost.waitFor(() -> backend.rakStatuses.stream().anyMatch(r -> "2".equals(r.get("deviceStatusCd"))));

        // The second OK closes the result dialog and finishes the screen, which returnResult
        // checks before forwarding.
        tapOk(screen);
        returnResult(hub);
        assertTrue(MainActivityTest.shown(hub) instanceof AccidentDetailFragment);
        assertTrue(AppHost.texts(hub.findViewById(R.id.main_fragment_container)).contains("エンジン不動"));
        assertEquals(0, MainActivity.GCMExclusionFlg);
    }

    @Test
    public void offerDuringACarChangeShowsOnceAndOpensItsDetail() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // Confirming a car change finishes the hub and starts the registration screen; the old hub
        // is then destroyed and its pending starts are cleared, so only starts caused by the push
        // are seen below.
        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_CAR_CHANGE);
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(hub::isFinishing);
        AppHost.start(shadowOf(hub).getNextStartedActivity());   // the registration screen is up
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(hub);
        shadowOf(hub.getApplication()).clearNextStartedActivities();

        push("2,2024061102,01,x,キー閉じ込み,宇都宮市東1-1,積載車,7002,x,0,x,0");
        // The push brings up a new hub, taken from the first intent the push started.
        MainActivity fresh = AppHost.start(started().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> shown = new ArrayList<>();
        // Drains every start-for-result the new hub made and keeps those aimed at
        // NotificationActivity, so a second dialog screen would show as a count above one.
        for (IntentForResult next; (next = shadowOf(fresh).getNextStartedActivityForResult()) != null; ) {
            if (NotificationActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                assertTrue(next.requestCode >= 0);   // started by the hub, for its result
                shown.add(next.intent);
            }
        }
        assertEquals(1, shown.size());

        // The screen is built from the hub's own request intent, so its result can be routed back
        // to that hub.
        controller = Robolectric.buildActivity(NotificationActivity.class, shown.get(0)).setup();
        tapOk(controller.get());
        AppHost.waitFor(() -> controller.get().GCMDialog.findViewById(R.id.gcm_arrange_result_message) != null);
        tapOk(controller.get());
        returnResult(fresh);
        assertTrue(MainActivityTest.shown(fresh) instanceof AccidentDetailFragment);
    }

    @Test
    public void offerTakenByAnotherCrewShowsWhy() throws Exception {
        AppHost.onHub("yamada", "yamada01!");
        // This offer differs from the other offer pushes in its tenth field, which is 1 here, and
        // the test expects the error dialog instead of the result message.
        NotificationActivity screen = receive("2,2024061201,01,x,パンク,宇都宮市中央1-1,積載車,7009,x,1,x,0");
        tapOk(screen);
        // Waits for the static error dialog field to be set and for a kbn 2 push result.
        AppHost.waitFor(() -> NotificationActivity.GCMErrorDialog != null && pushResult(backend, "2"));
        assertTrue(AppHost.dialogTexts().contains("他の隊員が手配を取得しました。"));

        // leaving with the error up (Back goes home) closes the screen, as its OK would
        controller.pause().stop().restart().start().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unansweredAutoAssignTimesOut() throws Exception {
        // A short auto-assign dialog setting lets the timeout pass within the wait; the dialog
        // must first be shown and then close without any tap.
        backend.system.put("autoArrangeDialogSecond", "1");
        AppHost.onHub("yamada", "yamada01!");
        NotificationActivity screen = receive(OFFER);
        assertTrue(screen.GCMDialog.isShowing());

        // A kbn 3 push result marks the unanswered timeout, as opposed to 2 for an answered offer.
        AppHost.waitFor(() -> pushResult(backend, "3"));
        assertFalse(screen.GCMDialog.isShowing());
        AppHost.waitFor(screen::isFinishing);
        // The timeout is also reported as a system notification, matched here by its content text.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "自動手配の応募時間を超過しました。".equals(shadowOf(n).getContentText().toString())));
        assertEquals(0, MainActivity.GCMExclusionFlg);
        // The job is still offered, so the timeout assigned it to nobody.
        assertEquals("offered", backend.arranges.get("2024061101/01").status);
    }

    @Test
    public void updateMakesTheDetailReadTheJobAgain() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        // Waits until the application holds the current job, so the update has a job to refresh.
        AppHost.waitFor(() -> ((PrimeLineApplication) hub.getApplication()).getArrange() != null);
        // Changed on the server after the first fetch, so seeing the new text later proves the job
        // was read again.
        backend.arranges.get("2024061201/01").troubleContent = "オーバーヒート・冷却水漏れ";
        NotificationActivity screen = receive("3,2024061201,01,x,x,x,x,7101,x,0");
        assertTrue(AppHost.texts(screen.GCMDialog.getWindow().getDecorView()).get(0).startsWith("手配内容が更新されました。"));
        tapOk(screen);

        AppHost.waitFor(screen::isFinishing);
        assertTrue(pushResult(backend, "2"));
        // The subscription record carries the push kind 3 as its mode.
        assertEquals("3", backend.subscriptions.get(0).get("mode"));
        returnResult(hub);
        assertTrue(MainActivityTest.shown(hub) instanceof AccidentDetailFragment);
        AppHost.waitFor(() -> AppHost.texts(hub.findViewById(R.id.main_fragment_container)).contains("オーバーヒート・冷却水漏れ"));
        // The hub's update flag is cleared once the refetch is done.
        assertFalse(hub.isUpdate());
    }

    @Test
    public void cancelDropsTheJobAndGoesHome() throws Exception {
        // Flagged for RAK, so the cancel is expected to send a status with device code 1 and this
        // reception number.
        backend.arranges.get("2024061201/01").rakTarget = "1";
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        PrimeLineApplication application = (PrimeLineApplication) hub.getApplication();
        AppHost.waitFor(() -> application.getArrange() != null);
        // Opens the detail tab first, so the later switch to HomeFragment shows the cancel leaving
        // the detail.
        hub.showTab(com.galvaro.primeline.utils.ApplicationUtil.TAG_ACCIDENT_DETAIL_ID);
        NotificationActivity screen = receive("4,2024061201,01,x,x,x,x,7102,x,0");
        tapOk(screen);

        AppHost.waitFor(screen::isFinishing);
        assertEquals("cancelled", backend.arranges.get("2024061201/01").status);
        // The cached staff row reflects the cancel: no active job, device status 1 and a blank
        // reception number.
        Staff staff = application.getStaff();
        assertEquals("0", staff.getArrangeActiveFlg());
        assertEquals("1", staff.getDeviceStatusCd());
        assertEquals("", staff.getReceptionNo());
        AppHost.waitFor(() -> backend.rakStatuses.stream().anyMatch(r -> "1".equals(r.get("deviceStatusCd"))
                && "2024061201".equals(r.get("receptionNo"))));
        returnResult(hub);
        assertTrue(MainActivityTest.shown(hub) instanceof HomeFragment);
    }
}

/*
 * Robolectric tests of how the app handles auto-assign push messages. The push helper resolves the
 * app's Firebase messaging service from the manifest and calls onMessageReceived on its own
 * thread. The tests then check the report the app sends to the back end (kbn, receptionNo, note),
 * the screens it starts, and the alarms and notifications it posts. The cases cover no login, the
 * hub in front, a second push while the dialog is open, after logout, a crew on a job with the hub
 * destroyed, and the app in the background.
 */
package com.galvaro.primeline.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.activity.NotificationActivity;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AppLogDAO;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FCMIntentServiceTest {

    /** An auto-assign offer of job 2024061101 (push 7001), as the back end sends it. */
    public static final String OFFER = "1,2024061101,01,x,パンク,宇都宮市中央1-1,積載車,7001,x,0,x,1";

    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
        // These MainActivity flags are static and outlive any activity, so each test starts them
        // at 0.
        MainActivity.GCMExclusionFlg = 0;
        MainActivity.GCMBackgroundFlg = 0;
    }

    /**
     * Delivers a push as Firebase does: to the app's service for MESSAGING_EVENT, through its
     * onMessageReceived on a thread of its own.
     */
    @SuppressWarnings("unchecked")
    public static void push(String message) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName());
        // The service class is whichever one the app's manifest registers for MESSAGING_EVENT.
        ResolveInfo info = application.getPackageManager().resolveService(event, 0);
        FirebaseMessagingService service = Robolectric.buildService(
                (Class<? extends FirebaseMessagingService>) Class.forName(info.serviceInfo.name), event).create().get();
        // Delivery runs off the main thread; anything the service posts to the main looper waits
        // until the idle below.
        Thread delivery = new Thread(() -> service.onMessageReceived(
                new RemoteMessage.Builder().addData("message", message).build()));
        // A one-element array lets the handler lambda record the exception, and join() finishes
        // the thread before the array is read.
        Throwable[] failure = new Throwable[1];
        delivery.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        delivery.start();
        delivery.join();
        if (failure[0] != null) {
            // Rethrowing turns a crash on the delivery thread into a test failure instead of
            // losing it.
            throw new AssertionError("the service crashed", failure[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens started since the last call, in start order (Robolectric records them). */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity hands back the newest start first, so inserting at index 0
        // restores start order. Draining also empties the record, so the next call sees only later
        // starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(0, next);
        }
        return intents;
    }

    public static Map<String, String> lastPushResult(BackendServer backend) {
        // The newest report; it throws if no report has arrived.
        return backend.pushResults.get(backend.pushResults.size() - 1);
    }

    @Test
    public void offerBeforeAnyLoginIsLeftAlone() throws Exception {
        // Without a login the app sends no report and starts nothing.
        push(OFFER);
        assertTrue(backend.pushResults.isEmpty());
        assertTrue(started().isEmpty());
    }

    @Test
    public void offerOnTheHubShowsTheDialog() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // Opening Home's break dialog first lets the test check that the push closes it.
        AppHost.click(hub.findViewById(R.id.home_status_rest_button));   // Home's break dialog is open
        Dialog rest = ShadowDialog.getLatestDialog();
        push(OFFER);

        // The report carries kbn "1" and the offered reception number.
        assertEquals("1", lastPushResult(backend).get("kbn"));
        assertEquals("2024061101", lastPushResult(backend).get("receptionNo"));
        assertEquals(1, MainActivity.GCMExclusionFlg);
        assertFalse(rest.isShowing());   // closed through onNotify
        List<Intent> started = started();
        // The hub is brought forward first, then NotificationActivity. resolveActivity returning
        // non-null shows the manifest declares that activity.
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        Intent shown = started.get(1);
        assertEquals(NotificationActivity.class.getName(), shown.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(shown, 0));
        assertEquals(OFFER, shown.getStringExtra("GCM_MESSAGE"));
        // The intent carries the raw message and two timing values for the dialog and the alarm.
        assertEquals(30000, shown.getIntExtra("autoArrangeDialogSecond", 0));
        assertEquals(10000, shown.getIntExtra("autoArrangeAlarmSecond", 0));
        // Starting the recorded intent shows the offer dialog with the job's work details.
        AppHost.start(shown);
        assertTrue(AppHost.dialogTexts().get(0).contains("作業内容：パンク／搬送体制"));
    }

    @Test
    public void secondPushWhileTheDialogIsOpenIsRefused() throws Exception {
        AppHost.onHub("yamada", "yamada01!");
        push(OFFER);
        // The first push starts two screens, and draining them here leaves the later isEmpty check
        // about the second push only.
        assertEquals(2, started().size());
        push("2,2024061102,01,x,キー閉じ込み,宇都宮市東1-1,積載車,7002,x,0,x,0");

        // The second push is reported with kbn "4" and the note that a dialog is showing.
        assertEquals("4", lastPushResult(backend).get("kbn"));
        assertEquals("2024061102", lastPushResult(backend).get("receptionNo"));
        assertEquals("ダイアログ表示中", lastPushResult(backend).get("note"));
        assertTrue(started().isEmpty());
    }

    @Test
    public void pushAfterLogoutIsRefused() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // Logs out through the menu and confirms. After the hub finishes, started() drains the
        // screens the logout started.
        shadowOf(hub).clickMenuItem(ApplicationUtil.MENU_POS_LOGOUT);
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppHost.waitFor(hub::isFinishing);
        started();
        push(OFFER);

        assertTrue(started().isEmpty());
        // Opens the app's database by name and version 6 to read its log, and closes it
        // afterwards.
        SQLiteDatabase db = new TSQMobileDBOpenHelper(hub, "tsq_mobile", null, 6).getReadableDatabase();
        assertTrue(new AppLogDAO(db).FindAll().stream()
                .anyMatch(log -> ApplicationUtil.APP_LOG_EVENT_GCM_ERROR_NOT_LOGIN.equals(log.getEventId())));
        db.close();
        // the report (kbn 4, 未ログイン) goes out with the token the logout ended, so the back end refuses it
        assertTrue(backend.pushResults.isEmpty());
    }

    @Test
    public void offerToACrewOnAJobIsRefusedWhenTheHubIsClosed() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        // The crew's hub is backgrounded and then destroyed, which leaves ActiveFlg at 0.
        toBackground();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(hub);
        assertEquals(0, MainActivity.ActiveFlg);
        push(OFFER);

        assertEquals("4", lastPushResult(backend).get("kbn"));
        assertEquals("案件対応中", lastPushResult(backend).get("note"));
        assertTrue(started().isEmpty());
        // A refused offer also schedules no alarm.
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }

    @Test
    public void offerInTheBackgroundIsNotifiedAndShownWhenTheHubOpens() throws Exception {
        AppHost.onHub("yamada", "yamada01!");
        toBackground();
        push(OFFER);
        // In the background the app schedules an alarm, and firing it posts the notification under
        // the push's number 7001.
        AppHost.waitFor(() -> shadowOf(alarms()).peekNextScheduledAlarm() != null);
        shadowOf(alarms()).fireAlarm(shadowOf(alarms()).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification posted = shadowOf(notifications).getNotification(7001);
        assertEquals("出動お願いいたします！", shadowOf(posted).getContentText().toString());
        assertEquals(ApplicationUtil.NOTIFICATION_CHANNEL_ID_AUTO_ASSIGN, posted.getChannelId());
        // The channel's sound is the app's raw resource, addressed by package and resource id.
        assertEquals("android.resource://com.galvaro.primeline/" + R.raw.notification_sound,
                notifications.getNotificationChannel(posted.getChannelId()).getSound().toString());

        // Draining first makes the hub that the content intent starts the first entry of the next
        // call.
        started();
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the hub then starts NotificationActivity with the original message, and
        // GCMBackgroundFlg is back at 0.
        MainActivity hub = AppHost.start(started().get(0));
        List<Intent> started = started();
        Intent shown = started.get(started.size() - 1);
        assertEquals(NotificationActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(OFFER, shown.getStringExtra("GCM_MESSAGE"));
        assertEquals(0, MainActivity.GCMBackgroundFlg);
    }

    static AlarmManager alarms() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }

    /** The crew leaves the app (home key): every resumed screen is paused and stopped. */
    static void toBackground() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and stopping changes the set of resumed activities, so the loop works on a copy.
        for (android.app.Activity activity : new ArrayList<>(
                ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
        // Runs whatever the lifecycle calls posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

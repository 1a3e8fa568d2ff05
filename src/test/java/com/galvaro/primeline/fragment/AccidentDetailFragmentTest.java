/*
 * Exercises the job detail tab and the screens it leads to. Each test starts from detailTab, which
 * logs a crew into the hub, waits for the job to be fetched and taps the tab. Tests change the
 * fake backend's job before or after reaching the tab. They then read the views, the application's
 * cached job and staff, the backend's records and the local app log table. The static helpers idle
 * the main looper or open their own database handle so that the reads see finished work.
 */
package com.galvaro.primeline.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.LoginActivity;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AppLogDAO;
import com.galvaro.primeline.database.models.AppLog;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.utils.ApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import backend.Model;

/**
 * The current job from the 手配詳細 tab: detail, dialer, call result, end of work, hand back and
 * contact, each from a crew holding a job on the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentDetailFragmentTest {

    /**
     * Key of the held job in the fake backend's arranges map; most tests read or change this
     * entry.
     */
    static final String JOB = "2024061201/01";
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
    }

    /** sato on the hub with the job fetched, on the 手配詳細 tab. */
    MainActivity detailTab() throws Exception {
        MainActivity hub = AppHost.onHub("sato", "sato02!");
        // Waits until the application holds the fetched job before switching tabs.
        AppHost.waitFor(() -> ((PrimeLineApplication) hub.getApplication()).getArrange() != null);
        // Child 2 of the tab bar is the third tab, which opens the detail.
        AppHost.click(((android.view.ViewGroup) hub.findViewById(R.id.main_tab_bar)).getChildAt(2));
        AppHost.settle();
        return hub;
    }

    static Fragment shown(MainActivity hub) {
        // Idles the main looper first so pending fragment transactions are committed before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<AppLog> appLogs(Activity activity) {
        // Opens a handle with the app's database name and version and closes it in finally, so no
        // handle stays open between checks.
        SQLiteDatabase db = new TSQMobileDBOpenHelper(activity, "tsq_mobile", null, 6).getReadableDatabase();
        try {
            return new AppLogDAO(db).FindAll();
        } finally {
            db.close();
        }
    }

    static Staff staff(MainActivity hub) {
        return ((PrimeLineApplication) hub.getApplication()).getStaff();
    }

    @Test
    public void detailShowsTheHeldJob() throws Exception {
        MainActivity hub = detailTab();
        Model.Arrange job = backend.arranges.get(JOB);
        assertTrue(shown(hub) instanceof AccidentDetailFragment);
        assertEquals("2024061201", text(hub, R.id.fragment_accident_detail_reception_no));
        assertEquals(job.troubleContent, text(hub, R.id.fragment_accident_detail_trouble_content));
        assertEquals(job.carryDestTel, text(hub, R.id.fragment_accident_detail_carry_desttel));
        // The plate is shown as its four parts joined by single spaces.
        assertEquals(String.join(" ", job.vinTransport, job.vinClassNo, job.vinHiragana, job.vinNo), text(hub, R.id.fragment_accident_detail_vin));
        // a reached call was reported already: no second call result
        assertFalse(hub.findViewById(R.id.accident_detail_connect_button).isEnabled());
        assertTrue(hub.findViewById(R.id.accident_detail_end_of_work_button).isEnabled());
    }

    @Test
    public void updatePushFetchesTheJobAgain() throws Exception {
        MainActivity hub = detailTab();
        backend.arranges.get(JOB).troubleContent = "エンジン停止";
        // Simulates the update push on the hub, which starts the dialog screen for its result; the
        // test answers for that screen with an update-type result instead of running it.
        MainActivity.showFcmMessage(hub, "update");
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialog = shadowOf(hub).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("GCM_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_GCM_UPDATE);
        shadowOf(hub).receiveResult(dialog, Activity.RESULT_OK, result);
        // The hub's update flag turning false marks the refetch as done.
        AppHost.waitFor(() -> !hub.isUpdate());
        AppHost.settle();
        assertEquals("エンジン停止", text(hub, R.id.fragment_accident_detail_trouble_content));
        // The view and the application's cached job must both show the new content.
        assertEquals("エンジン停止", ((PrimeLineApplication) hub.getApplication()).getArrange().getTroubleContent());
    }

    @Test
    public void phoneNumbersOpenTheDialer() throws Exception {
        // Set before the tab is opened, so the fetched detail carries this number.
        backend.arranges.get(JOB).customerTel = "090-5555-6666";
        MainActivity hub = detailTab();
        AppHost.click(hub.findViewById(R.id.fragment_accident_detail_customer_tel));
        Intent dial = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:090-5555-6666", dial.getDataString());
        AppHost.click(hub.findViewById(R.id.fragment_accident_detail_carry_desttel));
        assertEquals("tel:028-611-3344", shadowOf(hub).getNextStartedActivity().getDataString());
        // Each of the two dialer taps writes one call-phone entry to the app log, giving a count
        // of 2.
        assertEquals(2, appLogs(hub).stream()
                .filter(l -> ApplicationUtil.APP_LOG_EVENT_CALL_PHONE.equals(l.getEventId())).count());
    }

    @Test
    public void reachedCallIsReportedOnce() throws Exception {
        // A blank call date leaves the call result buttons usable, unlike the detail test, where
        // the connect button is disabled.
        backend.arranges.get(JOB).phoneCallDate = "";
        MainActivity hub = detailTab();
        AppHost.click(hub.findViewById(R.id.accident_detail_connect_button));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> !hub.findViewById(R.id.accident_detail_connect_button).isEnabled());
        // After a reached call both result buttons are disabled, so the call can't be reported
        // twice.
        assertFalse(hub.findViewById(R.id.accident_detail_disconnect_button).isEnabled());
        assertEquals("1", backend.callResults.get(0).get("telephoneCall"));
        // The cached job now carries a call date.
        assertFalse(((PrimeLineApplication) hub.getApplication()).getArrange().getPhoneCallDate().isEmpty());
    }

    @Test
    public void lostTokenLogsOut() throws Exception {
        backend.arranges.get(JOB).phoneCallDate = "";
        MainActivity hub = detailTab();
        // Tokens are cleared only after the tab is up, so the call-result request is what fails
        // authentication.
        backend.tokens.clear();
        AppHost.click(hub.findViewById(R.id.accident_detail_disconnect_button));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> AppHost.dialogTexts().contains("認証に失敗しました。"));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // Acknowledging the error starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endOfWorkClosesTheJob() throws Exception {
        // RAK flag set, so the end of work should also report a waiting status to RAK, checked at
        // the end.
        backend.arranges.get(JOB).rakTarget = "1";
        MainActivity hub = detailTab();
        AppHost.click(hub.findViewById(R.id.accident_detail_end_of_work_button));
        assertTrue(shown(hub) instanceof AccidentDetailEndFragment);
        AppHost.click(hub.findViewById(R.id.accident_detail_end_end_of_work_imagebutton));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> shown(hub) instanceof HomeFragment);
        Model.Arrange job = backend.arranges.get(JOB);
        assertEquals("done", job.status);
        assertEquals("sato", job.userId);
        // The server user and the cached staff both lose the reception number, and the cached job
        // is cleared.
        assertEquals("", backend.users.get("sato").receptionNo);
        assertEquals("0", staff(hub).getArrangeActiveFlg());
        assertEquals("", staff(hub).getReceptionNo());
        assertNull(((PrimeLineApplication) hub.getApplication()).getArrange());
        // a RAK job also tells RAK the crew waits again
        AppHost.waitFor(() -> backend.rakStatuses.stream().anyMatch(r -> "2024061201".equals(r.get("receptionNo"))
                && "1".equals(r.get("deviceStatusCd"))));
    }

    @Test
    public void handBackReturnsTheJobToThePool() throws Exception {
        MainActivity hub = detailTab();
        AppHost.click(hub.findViewById(R.id.accident_detail_end_of_work_button));
        // Going to the end screen and back first checks that the detail button returns to the
        // detail, before the hand-back is made.
        AppHost.click(hub.findViewById(R.id.accident_detail_end_detail_button));
        assertTrue(shown(hub) instanceof AccidentDetailFragment);
        AppHost.click(hub.findViewById(R.id.accident_detail_end_of_work_button));
        AppHost.click(hub.findViewById(R.id.accident_detail_end_temp_arrange_imagebutton));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> shown(hub) instanceof HomeFragment);
        // Handing back returns the job to the pool with no user assigned.
        assertEquals("pool", backend.arranges.get(JOB).status);
        assertEquals("", backend.arranges.get(JOB).userId);
        assertEquals("0", staff(hub).getArrangeActiveFlg());
    }

    @Test
    public void contactIsSent() throws Exception {
        MainActivity hub = detailTab();
        AppHost.click(hub.findViewById(R.id.accident_detail_contact_button));
        assertTrue(shown(hub) instanceof ArrangeConectFragment);
        // Sending with no content shows the check message, and nothing reaches the backend.
        AppHost.click(hub.findViewById(R.id.arrange_conect_send_button));
        assertTrue(AppHost.dialogTexts().contains(ApplicationUtil.ERROR_MESSAGE_ARRANGE_CONECT_CHECK_MESSAGE));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(backend.contacts.isEmpty());

        ((EditText) hub.findViewById(R.id.arrange_conect_contact_content)).setText("到着が15分遅れます");
        // With content, sending asks for confirmation, and accepting it returns to the detail.
        AppHost.click(hub.findViewById(R.id.arrange_conect_send_button));
        assertTrue(AppHost.dialogTexts().contains(ApplicationUtil.INFO_MESSAGE_ARRANGE_CONECT_SEND_MESSAGE));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> shown(hub) instanceof AccidentDetailFragment);
        assertEquals("到着が15分遅れます", backend.contacts.get(0).get("contactContent"));
        // The contact goes out under the first contact kind the server lists.
        assertEquals(backend.contactKbns.get(0).contactKbnCd, backend.contacts.get(0).get("contactKbnCd"));
        assertEquals("2024061201", backend.contacts.get(0).get("receptionNo"));
        assertTrue(appLogs(hub).stream().anyMatch(l -> ApplicationUtil.APP_LOG_EVENT_CONTACT_ARRANGE.equals(l.getEventId())));
    }
}

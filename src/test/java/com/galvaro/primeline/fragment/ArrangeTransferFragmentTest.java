/*
 * Robolectric tests of the 出動振替 tab at tab index 3: clearing and filling the search form, paging
 * the results, the no-data and too-many dialogs, and taking a pooled job from its detail. The
 * helpers drive the form through real clicks and the date picker, read the reception numbers of
 * the result list from adapter views, and open rows by item click. Most steps follow a click with
 * AppHost.settle before asserting. Each test changes the back end fixture, by adding records or
 * lowering the search limit, to force its outcome, and the taking test checks the back end records
 * and the application's Staff and arrange state.
 */
package com.galvaro.primeline.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.database.models.Staff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Model;

@RunWith(RobolectricTestRunner.class)
public class ArrangeTransferFragmentTest {

    /**
     * Both texts include their line breaks and trailing newline, because the tests check the list
     * of dialog texts with contains, which needs one shown text to match the whole string.
     */
    static final String NO_DATA = "条件に該当するデータがありません。\n検索条件を再設定して再度検索してください。\n";
    static final String TOO_MANY = "検索結果が100件以上あります。\n検索条件を再設定して\n再度検索してください。\n";

    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
    }

    /** The hub on the 出動振替 tab. */
    static MainActivity onTransferForm() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        AppHost.click(((ViewGroup) hub.findViewById(R.id.main_tab_bar)).getChildAt(3));
        AppHost.settle();
        return hub;
    }

    static Fragment shown(MainActivity hub) {
        // Runs any pending fragment transaction first, so the fragment read from the container is
        // the one the last action put there.
        shadowOf(Looper.getMainLooper()).idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    static String text(MainActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    /** Taps a date field and sets the date in the picker it opens. */
    static void pickDate(MainActivity hub, int id, int year, int month, int day) {
        AppHost.click(hub.findViewById(id));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month - 1, day);
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    static void search(MainActivity hub) {
        AppHost.click(hub.findViewById(R.id.arrange_transfer_search_button));
        AppHost.settle();
    }

    /** The reception numbers the result list shows. */
    static List<String> rows(MainActivity hub) {
        ListView list = hub.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // The null adapter check returns an empty list when no search has filled the list yet.
        // Each row is built fresh through getView, so rows beyond the visible ones are read too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.receptionNo)).getText().toString());
        }
        return rows;
    }

    static void openRow(MainActivity hub, int position) {
        ListView list = hub.findViewById(R.id.listView);
        // The position is passed as both the position and the row id of the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.settle();
    }

    @Test
    public void formClearsAndSearchShowsTheMatches() throws Exception {
        MainActivity hub = onTransferForm();
        Spinner target = hub.findViewById(R.id.arrange_transfer_arrange_target);
        EditText carNumber = hub.findViewById(R.id.arrange_transfer_car_number);
        // Puts a non-default target, a start date and a car number into the form, so the clear
        // button has something to reset.
        target.setSelection(1);
        pickDate(hub, R.id.arrange_transfer_start_date, 2024, 6, 10);
        carNumber.setText("11-22");
        AppHost.click(hub.findViewById(R.id.arrange_transfer_clear_button));
        LocalDate today = LocalDate.now();
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        // Clear resets the target to index 0, the start date to yesterday and the end date to
        // today, both shown as yyyy/MM/dd, and empties the car number.
        assertEquals(0, target.getSelectedItemPosition());
        assertEquals(today.minusDays(1).format(shown), text(hub, R.id.arrange_transfer_start_date));
        assertEquals(today.format(shown), text(hub, R.id.arrange_transfer_end_date));
        assertEquals("", carNumber.getText().toString());

        target.setSelection(1);   // 全体: the collecting partner C2001 (2024061004 too, not P1002's 2024061005)
        pickDate(hub, R.id.arrange_transfer_start_date, 2024, 6, 11);
        pickDate(hub, R.id.arrange_transfer_end_date, 2024, 6, 14);
        search(hub);
        assertTrue(shown(hub) instanceof ArrangeTransferSearchResultFragment);
        assertEquals("検索結果(1/1)", text(hub, R.id.fragment_arrange_transfer_search_result_to_search_subtitle_text));
        // With this target and 11–14 June, three jobs match, listed in descending reception number
        // order.
        assertEquals(List.of("2024061004", "2024061003", "2024061002"), rows(hub));
    }

    @Test
    public void resultsPageAndTellNoDataAndTooManyAndKeepTheForm() throws Exception {
        // 31 extra records dated today at 10:00, inside the form's default range of yesterday to
        // today. Their reception numbers run from 2099000000 to 2099000030, each under arrange
        // number 01, and each is stored under its own key().
        String today = LocalDate.now() + " 10:00:00";
        for (int i = 0; i < 31; i++) {
            Model.Arrange a = new Model.Arrange();
            a.receptionNo = String.valueOf(2099000000L + i);
            a.arrangeNo = "01";
            a.arrangeDate = today;
            a.partnerCd = "P1001";
            a.collectingPartnerCd = "C2001";
            backend.arranges.put(a.key(), a);
        }
        MainActivity hub = onTransferForm();
        search(hub);   // the form's defaults: 営業所, yesterday to today
        // 31 matches at 30 per page: page 1 holds 30 rows and page 2 the one left over.
        assertEquals("検索結果(1/2)", text(hub, R.id.fragment_arrange_transfer_search_result_to_search_subtitle_text));
        assertEquals(30, rows(hub).size());
        AppHost.click(hub.findViewById(R.id.arrange_transfer_search_result_next_button));
        AppHost.settle();
        assertEquals("検索結果(2/2)", text(hub, R.id.fragment_arrange_transfer_search_result_to_search_subtitle_text));
        assertEquals(1, rows(hub).size());
        assertFalse(hub.findViewById(R.id.arrange_transfer_search_result_next_button).isEnabled());
        AppHost.click(hub.findViewById(R.id.arrange_transfer_search_result_back_button));
        AppHost.settle();
        assertEquals("検索結果(1/2)", text(hub, R.id.fragment_arrange_transfer_search_result_to_search_subtitle_text));

        AppHost.click(hub.findViewById(R.id.arrange_transfer_search_result_to_search_button));
        AppHost.settle();
        ((EditText) hub.findViewById(R.id.arrange_transfer_car_number)).setText("99-99");
        search(hub);
        assertTrue(AppHost.dialogTexts().contains(NO_DATA));
        assertEquals("検索結果", text(hub, R.id.fragment_arrange_transfer_search_result_to_search_subtitle_text));
        // The dialog is dismissed before the next click on the screen behind it.
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        AppHost.click(hub.findViewById(R.id.arrange_transfer_search_result_to_search_button));
        AppHost.settle();
        EditText carNumber = hub.findViewById(R.id.arrange_transfer_car_number);
        // The form keeps the last entries the user made across a trip to the result screen.
        assertEquals("99-99", carNumber.getText().toString());
        carNumber.setText("");
        // Lowering the back end's limit to 30 lets the 31 records exceed it, so the too-many
        // dialog appears even though its text names 100.
        backend.tempSearchLimit = 30;
        search(hub);
        assertTrue(AppHost.dialogTexts().contains(TOO_MANY));
    }

    @Test
    public void crewTakesAPooledJobFromItsDetail() throws Exception {
        MainActivity hub = onTransferForm();
        // Searching the single day 2024-06-12 gives exactly one row, 2024061003.
        pickDate(hub, R.id.arrange_transfer_start_date, 2024, 6, 12);
        pickDate(hub, R.id.arrange_transfer_end_date, 2024, 6, 12);
        search(hub);
        openRow(hub, 0);
        assertTrue(shown(hub) instanceof ArrangeTransferDetailFragment);
        assertEquals("2024061003", text(hub, R.id.fragment_arrange_transfer_detail_reception_no));
        AppHost.click(hub.findViewById(R.id.fragment_arrange_transfer_detail_to_search_result_button));
        AppHost.settle();
        // Going back from the detail shows the same single-row result.
        assertEquals(List.of("2024061003"), rows(hub));
        openRow(hub, 0);

        // Get opens a confirmation dialog that lists the car type, and the request is sent only
        // after the positive button.
        AppHost.click(hub.findViewById(R.id.fragment_arrange_transfer_detail_get_button));
        assertTrue(AppHost.dialogTexts().get(0).contains("車種　　：日産 セレナ"));
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppHost.settle();
        // The success message comes back asynchronously, so the test polls for it.
        AppHost.waitFor(() -> AppHost.dialogTexts().contains("手配を取得しました。\n"));
        // After taking, the back end assigns the job to this login with device status "2". The
        // application's Staff mirrors that reception number and status, the current arrange is
        // this job, and isRakCoop returns true.
        assertEquals("yamada", backend.arranges.get("2024061003/01").userId);
        assertEquals("2", backend.users.get("yamada").deviceStatusCd);
        PrimeLineApplication application = (PrimeLineApplication) hub.getApplication();
        Staff staff = application.getStaff();
        assertEquals("2024061003", staff.getReceptionNo());
        assertEquals("2", staff.getDeviceStatusCd());
        assertEquals("2024061003", application.getArrange().getReceptionNo());
        assertTrue(application.isRakCoop());
        // The status report to the back end's rakStatuses happens in the background, so the test
        // polls for one that carries this job and status "2".
        AppHost.waitFor(() -> backend.rakStatuses.stream()
                .anyMatch(r -> "2024061003".equals(r.get("receptionNo")) && "2".equals(r.get("deviceStatusCd"))));

        // Closing the success dialog moves to the accident detail of the job just taken.
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppHost.settle();
        assertTrue(shown(hub) instanceof AccidentDetailFragment);
        assertEquals("2024061003", text(hub, R.id.fragment_accident_detail_reception_no));
    }
}

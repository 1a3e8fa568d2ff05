/*
 * Robolectric tests of the arrange history tab. A logged-in hub opens the fifth tab, and the tests
 * read the paged result list, open a cancelled job's detail and return to the same page, and check
 * the empty case. setUp takes the shared back end and prepares the device before any test logs in,
 * and the two static helpers read views straight off the activity.
 */
package com.galvaro.primeline.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ArrangeHistoryFragmentTest {

    /**
     * Back end data that the tests change and compare against, such as arrange records keyed by
     * reception number and arrange number.
     */
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.backend();
        AppHost.setUpDevice();
    }

    static String text(MainActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    /** The list's row at a position, as the list shows it. */
    static View row(MainActivity hub, int position) {
        ListView list = hub.findViewById(R.id.listView);
        // Asks the adapter for a newly built row, with null as convertView, rather than a laid-out
        // child of the list, so any position can be read whether or not it is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void historyPagesAndOpensADetailThatReturnsToThePage() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // Child index 4 of the tab bar is the history tab.
        AppHost.click(((ViewGroup) hub.findViewById(R.id.main_tab_bar)).getChildAt(4));
        AppHost.settle();
        // 35 history rows at 30 per page give two pages: the first page holds 30 rows and its Back
        // button is disabled.
        assertEquals("検索結果(1/2)", text(hub, R.id.fragment_arrange_history_result_to_search_subtitle_text));
        assertEquals(30, ((ListView) hub.findViewById(R.id.listView)).getAdapter().getCount());
        assertFalse(hub.findViewById(R.id.arrange_history_result_back_button).isEnabled());

        AppHost.click(hub.findViewById(R.id.arrange_history_result_next_button));
        AppHost.settle();
        assertEquals("検索結果(2/2)", text(hub, R.id.fragment_arrange_history_result_to_search_subtitle_text));
        // The second page holds the remaining 5 rows (35 − 30), and Next is disabled on the last
        // page.
        assertEquals(5, ((ListView) hub.findViewById(R.id.listView)).getAdapter().getCount());
        assertFalse(hub.findViewById(R.id.arrange_history_result_next_button).isEnabled());
        View cancelled = row(hub, 0);
        assertEquals("2024050005", ((TextView) cancelled.findViewById(R.id.receptionNo)).getText().toString());
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.receptionCancelIcon).getVisibility());
        // A row without a cancellation keeps its icon INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(hub, 1).findViewById(R.id.receptionCancelIcon).getVisibility());

        ((ListView) hub.findViewById(R.id.listView)).performItemClick(cancelled, 0, 0);
        // The item click queues the fragment change, and idling the main looper runs it before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.settle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof ArrangeHistoryDetailFragment);
        assertEquals("2024050005", text(hub, R.id.fragment_arrange_history_detail_reception_no));
        // The detail's finish date must equal the back end record under the key "2024050005/01",
        // which is reception number, slash, arrange number.
        assertEquals(backend.arranges.get("2024050005/01").endDate, text(hub, R.id.fragment_arrange_history_detail_arrange_fin_date));
        assertEquals("キャンセル", text(hub, R.id.fragment_arrange_history_detail_fin_status));

        // Returning from the detail restores the page it was opened from (2/2) rather than page 1,
        // and Back is enabled there.
        AppHost.click(hub.findViewById(R.id.fragment_arrange_history_detail_searchlist_button));
        AppHost.settle();
        assertEquals("検索結果(2/2)", text(hub, R.id.fragment_arrange_history_result_to_search_subtitle_text));
        assertTrue(hub.findViewById(R.id.arrange_history_result_back_button).isEnabled());
    }

    @Test
    public void emptyHistorySaysSo() throws Exception {
        MainActivity hub = AppHost.onHub("yamada", "yamada01!");
        // Every arrange record of this login is removed after login but before the tab opens, so
        // the search finds nothing and shows the no-data dialog.
        backend.arranges.values().removeIf(a -> "yamada".equals(a.userId));
        AppHost.click(((ViewGroup) hub.findViewById(R.id.main_tab_bar)).getChildAt(4));
        AppHost.settle();
        assertTrue(AppHost.dialogTexts().toString().contains("条件に該当するデータがありません。"));
    }
}

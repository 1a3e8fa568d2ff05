/*
 * Covers the car and contact registration screen reached after login. setUp logs a crew in and
 * starts the screen from the intent that login returns. Each test then passes three spinner
 * positions to AppHost.register and checks the server records, the cached staff row or a dialog.
 * register returns null when registration stops at a dialog, and the next intent when it succeeds.
 */
package com.galvaro.primeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.database.models.Staff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Model;

@RunWith(RobolectricTestRunner.class)
public class RegistCarAndUserInfoActivityTest {

    BackendServer backend;
    /**
     * The screen under test, created anew for every test from the intent that logIn returns.
     */
    Activity registration;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.backend();
        AppHost.setUpDevice();
        AppHost.startupMessageRead();
        registration = AppHost.start(AppHost.logIn(AppHost.launch(), "yamada", "yamada01!"));
    }

    private Model.Car car(String carCd) {
        // get() on an empty Optional throws, so an unknown car code fails the test instead of
        // yielding null.
        return backend.cars.stream().filter(c -> c.carCd.equals(carCd)).findFirst().get();
    }

    @Test
    public void showsMasterDataAndRegistersTheChoice() throws Exception {
        assertEquals("山田 太郎", ((TextView) registration.findViewById(R.id.regist_car_and_user_info_plain_text_staff_name_value)).getText().toString());
        assertEquals("北関東ロードサービス 宇都宮営業所", ((TextView) registration.findViewById(R.id.regist_car_and_user_info_plain_text_company_name_value)).getText().toString());
        Spinner cars = registration.findViewById(R.id.regist_car_and_user_info_spinner_car_type);
        assertEquals(4, cars.getCount()); // blank + the partner's three cars

        // Positions 1, 2 and 1 are passed to register; the middle value 2 is the one checked later
        // on the contact spinner when the screen reopens.
        Intent next = AppHost.register(registration, 1, 2, 1);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Model.User user = backend.users.get("yamada");
        assertEquals("CAR01", user.carCd);
        assertEquals("090-1234-5602", user.mobileTel);
        // The chosen car now records this device's line number as its user.
        assertEquals(AppHost.LINE1_NUMBER, car("CAR01").useDeviceId);
        Staff staff = ((PrimeLineApplication) registration.getApplication()).getStaff();
        assertEquals("CAR01", staff.getCarCd());
        assertEquals("TAB-1001-01", staff.getNotificationDeviceId());

        // the last choice comes back, each chosen entry and its label shown whole
        Activity again = AppHost.start(registration.getIntent());
        assertEquals(2, ((Spinner) again.findViewById(R.id.regist_car_and_user_info_spinner_contact_infomation)).getSelectedItemPosition());
        for (int id : new int[]{R.id.regist_car_and_user_info_spinner_car_type,
                R.id.regist_car_and_user_info_spinner_contact_infomation,
                R.id.regist_car_and_user_info_spinner_notification_destination}) {
            Spinner spinner = again.findViewById(id);
            View entry = spinner.getSelectedView();
            // The laid-out height is compared with the height the entry needs when measured at its
            // own width with unbounded height; a smaller laid-out height would clip the label.
            int height = entry.getHeight();
            entry.measure(View.MeasureSpec.makeMeasureSpec(entry.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertTrue(height >= entry.getMeasuredHeight());
            ViewGroup row = (ViewGroup) spinner.getParent();
            // The row's first child must end inside the row, so the label beside the spinner is
            // not cut off.
            assertTrue(row.getChildAt(0).getBottom() <= row.getHeight());
        }
    }

    @Test
    public void blankChoiceIsRefused() {
        // Position 0 in the middle spinner is the blank entry, so registration stops at a dialog
        // and register returns null.
        assertNull(AppHost.register(registration, 1, 0, 1));
        assertTrue(AppHost.dialogTexts().contains("登録情報を選択してください。"));
    }

    @Test
    public void carInUseAsksToTakeItOver() {
        // Car position 2 stops at the take-over question; that car only gains this device's line
        // number after the positive button is pressed.
        assertNull(AppHost.register(registration, 2, 1, 1));
        assertTrue(AppHost.dialogTexts().contains("選択した車両を利用中の端末がいますが登録しますか？"));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        AppHost.waitFor(() -> AppHost.LINE1_NUMBER.equals(car("CAR02").useDeviceId));
    }

    @Test
    public void rejectedTokenLogsOut() {
        // Emptying the server's tokens makes the next request fail authentication; acknowledging
        // the error is expected to finish the screen.
        backend.tokens.clear();
        assertNull(AppHost.register(registration, 1, 1, 1));
        assertTrue(AppHost.dialogTexts().contains("認証に失敗しました。"));
        AppHost.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(registration.isFinishing());
    }
}

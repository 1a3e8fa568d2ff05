/*
 * Gives app screens a shared base fragment. It tracks at most one alert dialog and one progress
 * spinner in public fields, so a later dismiss call can close what an earlier show call opened.
 * Each database helper opens its own connection to the same named local database, runs one DAO
 * call, and closes the connection; the write helpers wrap their DAO call in a transaction. Other
 * helpers log out after an error, measure the screen, normalise strings, split "code:value" keys
 * and build a status request from a Bundle.
 */
package com.galvaro.primeline.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.LoginActivity;
import com.galvaro.primeline.database.TSQMobileDBOpenHelper;
import com.galvaro.primeline.database.dao.AccidentDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.http.rakstatus.request.RakStatusRequestModel;
import com.galvaro.primeline.utils.ApplicationUtil;
import com.galvaro.primeline.utils.DBUtil;

import java.util.Calendar;

public class BaseFragment extends Fragment {
    /**
     * プログレス用のダイアログ
     */
    public ProgressDialog progressDialog = null;

    /**
     * アラートビューのダイアログ
     */
    public AlertDialog alertDialog = null;

    /**
     * アラートビューを表示
     *
     * @param title タイトル
     * @param msg   メッセージ
     */
    public void showAlert(Context context, String title, String msg) {
        // The dialog returned by show() is kept in alertDialog so dismissAlertDialog can close it.
        // The OK button has no listener, so tapping it only closes the dialog, and the dialog
        // cannot be cancelled with the back button.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .setCancelable(false)
                .show();
    }

    /**
     * アラートビューを閉じる
     */
    public void dismissAlertDialog() {
        // Clearing the field after dismissing makes a second call do nothing instead of dismissing
        // a stale dialog.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * プログレスダイアログを表示
     */
    public void showProgressDialogStyleSpinner() {
        // The condition reduces to "no dialog, or the last one is no longer showing", so calls
        // made while a spinner is visible do nothing and a single dismiss call closes it.
        if (progressDialog == null || progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("おまちください");
            progressDialog.setMessage("問い合わせ中...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * プログレスダイアログを閉じる
     */
    public void dismissProgressDialogStyleSpinner() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The insert runs in a transaction. If the DAO throws, setTransactionSuccessful is skipped,
     * endTransaction in the finally block rolls back, and the exception is caught here, so the
     * caller returns normally either way.
     */
    public void insertArrange(AccidentArrange accidentArrange) {
        TSQMobileDBOpenHelper helper = null;
        SQLiteDatabase db = null;
        try {
            helper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();

            db.beginTransaction();

            AccidentDAO dao = new AccidentDAO(db); // db insert 先
            dao.insert(accidentArrange);

            // endTransaction commits only if this line was reached after beginTransaction.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            // The transaction must be ended before the connection is closed.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Works like insertArrange, but passes an Accident to AccidentDAO.update, with the same
     * rollback-and-return behaviour if it fails.
     */
    public void updateArrange(Accident accident) {
        TSQMobileDBOpenHelper helper = null;
        SQLiteDatabase db = null;
        try {
            helper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();

            db.beginTransaction();

            AccidentDAO dao = new AccidentDAO(db); // db update 先
            dao.update(accident);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Same transaction pattern, applied to AccidentDAO.updateAccidentArrange with the arrange
     * object.
     */
    public void updateAccidentArrange(AccidentArrange accidentArrange) {
        TSQMobileDBOpenHelper helper = null;
        SQLiteDatabase db = null;
        try {
            helper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();

            db.beginTransaction();

            AccidentDAO dao = new AccidentDAO(db); // db update 先
            dao.updateAccidentArrange(accidentArrange);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the first row that FindAll gives back. If the table is empty, get(0) throws, the
     * exception is caught, and null is returned, so callers must handle null.
     */
    public Accident getArrange() {
        TSQMobileDBOpenHelper helper = null;
        SQLiteDatabase db = null;
        Accident accident = null;
        try {
            helper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getReadableDatabase();
            AccidentDAO dao = new AccidentDAO(db);
            accident = dao.FindAll().get(0);
        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            db.close();
        }
        return accident;
    }

    /**
     * Same first-row read for the staff table; it returns null when no staff row exists, which the
     * logout listener checks for.
     */
    protected Staff getStaff() {
        TSQMobileDBOpenHelper helper = null;
        SQLiteDatabase db = null;
        Staff staff = null;
        try {
            helper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getReadableDatabase();
            StaffDAO dao = new StaffDAO(db);
            staff = dao.FindAll().get(0);

        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            db.close();
        }
        return staff;
    }

    public void UpdateStaff(Staff staff) {
        TSQMobileDBOpenHelper helper = null;
        SQLiteDatabase db = null;
        try {
            helper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            StaffDAO dao = new StaffDAO(db);

            db.beginTransaction();

            dao.update(staff);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Reads the first staff row and overwrites four fields: bukkenNo goes to receptionNo,
     * arrangeType to arrangeNo, bukkenStatus to deviceStatusCd and bukkenStatusCode to
     * arrangeActiveFlg. It then writes the row back in a transaction, so all other staff fields
     * keep their stored values.
     */
    public void UpdateStaffStatus(String bukkenNo, String arrangeType, String bukkenStatusCode, String bukkenStatus) {
        TSQMobileDBOpenHelper helper = null;
        SQLiteDatabase db = null;
        try {
            helper = new TSQMobileDBOpenHelper(getContext(), "tsq_mobile", null, DBUtil.DB_VERSION);
            db = helper.getWritableDatabase();
            StaffDAO dao = new StaffDAO(db);
            Staff beforeStaff = dao.FindAll().get(0);

            beforeStaff.setReceptionNo(bukkenNo);
            beforeStaff.setArrangeNo(arrangeType);
            beforeStaff.setDeviceStatusCd(bukkenStatus);
            beforeStaff.setArrangeActiveFlg(bukkenStatusCode);

            // The read and the field changes happen before the transaction begins, so only the
            // update is inside it.
            db.beginTransaction();

            dao.update(beforeStaff);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            // This check is needed because an exception from the read comes before
            // beginTransaction, and in that case there is no transaction to end.
            if (db.inTransaction()) db.endTransaction();
            db.close();
        }
    }

    /**
     * アラートビューを表示(スタッフマスタ書き換え)
     *
     * @param title タイトル
     * @param msg   メッセージ
     */
    public void showErrorMessagedoLogout(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new showErrorMessagedoLogoutListener());
        builder.setOnCancelListener(null);
        builder.setCancelable(false);
        // The dialog is stored in alertDialog, the same field showAlert uses, so
        // dismissAlertDialog closes whichever alert was shown last.
        alertDialog = builder.show();
    }

    /**
     * Because this is an inner class, it calls the enclosing fragment's getStaff, UpdateStaff,
     * getContext and startActivity, so it needs the fragment to still be attached when it is
     * clicked.
     */
    class showErrorMessagedoLogoutListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == AlertDialog.BUTTON_POSITIVE) {

                //スタッフマスタの認証日を消す
                Staff staff = getStaff();


                //認証日
                Calendar cal = Calendar.getInstance();
                // The stored auth date is overwritten with this fixed moment. Only the fields up
                // to seconds are set here, so the millisecond field keeps the value from the
                // current time.
                cal.set(2000, 0, 1, 0, 0, 0);

                // With no staff row, nothing is written, but the login screen is still opened
                // below.
                if (staff != null) {
                    staff.setAuthDate(cal.getTime());

                    UpdateStaff(staff);
                }
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);

            }
        }
    }

    /**
     * Returns the diagonal size in inches. Each side is pixels divided by dpi for that axis. For
     * example, 1080 px at 400 xdpi gives 2.7 and 1920 px at 400 ydpi gives 4.8, so the result is
     * sqrt(7.29 + 23.04), about 5.51. getActivity() must not be null.
     */
    public double getDisplayInchSize() {
        Display mainDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        mainDisplay.getMetrics(outMetrics);
        double x = outMetrics.widthPixels / outMetrics.xdpi;
        double y = outMetrics.heightPixels / outMetrics.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * @param checkValue nullまたは"NULL"の場合、空文字を設定
     * @return String 変換した値
     */
    public String nullStringConvertSpace(String checkValue) {
        if (checkValue == null) {
            return "";
        }
        // The comparison ignores case, so "null", "Null" and "NULL" all become an empty string;
        // any other value is returned unchanged.
        if (checkValue.toUpperCase().equals("NULL")) {
            return "";
        }
        return checkValue;
    }


    /**
     * @param eventId      このログを一意に決めることができるID
     * @param actionResult 保存するログ内容
     * @param note         ログの種類
     */
    public void addAppLog(String eventId, String actionResult, String note) {

        // The cast requires the application object to be PrimeLineApplication, and the fragment
        // must be attached so that getActivity() returns an activity.
        PrimeLineApplication application = (PrimeLineApplication) getActivity().getApplication();
        application.addAppLog(eventId, actionResult, note);

    }


    /**
     * @param sourceText 「コード:値」形式のキー
     * @return String 値の部分
     */
    public String getValueFromAdapterKey(String sourceText) {
        // For "A01:Name" this returns "Name". For "A01:B:C" it returns only "B". If the text has
        // no colon, index 1 does not exist and an ArrayIndexOutOfBoundsException is thrown.
        return sourceText.split(":")[1];
    }

    /**
     * @param sourceText 「コード:値」形式のキー
     * @return String パートナーコードの部分
     */
    public String getPartnerCodeAdapterKey(String sourceText) {
        // For "A01:Name" this returns "A01"; text with no colon is returned whole.
        return sourceText.split(":")[0];
    }

    /**
     * @param bundle 画面のステータス変更した場合のリクエスト
     * @return ステータス送信用のリクエスト
     */
    public RakStatusRequestModel createRakStatusRequest(Bundle bundle) {
        // The request always gets the method, the URL from resources and the context. The bundle
        // fields are copied only when RAK_ERROR is false. A key missing from the bundle makes
        // getString return null for that field.
        RakStatusRequestModel rakRequest = new RakStatusRequestModel("post", getString(R.string.url_rak_status_api), getContext());
        if (!ApplicationUtil.RAK_ERROR) {
            rakRequest.setReceptionNo(bundle.getString("receptionNo"));              //受付番号
            rakRequest.setDeviceId(bundle.getString("deviceId"));                    //端末識別キー
            rakRequest.setDeviceStatusCd(bundle.getString("deviceStatusCd"));        //ステータスコード
            rakRequest.setPartnerCd(bundle.getString("partnerCd"));                  //パートナーコード
            rakRequest.setPartnerName(bundle.getString("partnerName"));              //パートナー会社名
            rakRequest.setCarCd(bundle.getString("carCd"));                          //車台番号
        }
        // In debug mode, the request's JSON is shown on screen as a long toast before the request
        // is returned.
        if (ApplicationUtil.RAK_DEBUG) {
            Toast.makeText(getContext(), rakRequest.getJsonString(), Toast.LENGTH_LONG).show();
        }
        return rakRequest;
    }

}

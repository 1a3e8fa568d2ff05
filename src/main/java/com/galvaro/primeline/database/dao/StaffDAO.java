/*
 * Stores staff records in the staff table. insert copies a login-response User, update rewrites
 * the changeable fields of the row matched by deviceId and userId, and FindAll and findbyId read
 * rows back as Staff models, with partnerName joined from the partner table. authdate crosses a
 * type boundary: the model holds a Date that update formats with the pattern yyyy-MM-dd HH:mm:ss
 * and the reads parse with the same pattern, while insert stores the User's getAuthDate value
 * through nullStringConvertSpace. FindAll also keeps its result in the staffList field.
 */
package com.galvaro.primeline.database.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.login.response.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 「スタッフ情報.」を管理するDAO.
 */
public class StaffDAO extends BaseDAO<Staff> implements Queryable<Staff, User> {

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     */
    public StaffDAO(SQLiteDatabase sqLiteDatabase) {
        // The inherited sqLiteDatabase that every statement below runs on is set up by BaseDAO
        // from this argument.
        super(sqLiteDatabase);
    }

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     * @param instance       データベース格納をするインスタンス.
     */
    public StaffDAO(SQLiteDatabase sqLiteDatabase, Staff instance) {
        // The instance argument is only forwarded to BaseDAO; no method in this class reads it.
        super(sqLiteDatabase, instance);
    }

    String TAG = getClass().getName();

    /**
     * Replaced by a new list on each FindAll call and returned as that call's result. A later call
     * points the field at a fresh list and does not clear a list a caller already holds.
     */
    List<Staff> staffList;

    /**
     * 選択（全件取得）.
     *
     * @return 取得値
     */
    @Override
    public List<Staff> FindAll() {

        //日付フォーマットの指定
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The left join on both partner codes gives each staff row once; partnerName is null when
        // no partner row matches. Result columns are read below by their unqualified names, which must
        // match this SELECT list.
        String sql = "SELECT "
                + "  staff.userId, "
                + "  staff.deviceId, "
                + "  staff.UserName, "
                + "  staff.PartnerCd, "
                + "  Partner.partnerName, "
                + "  staff.CollectingPartnerCd, "
                + "  staff.CarCd, "
                + "  staff.MobileTel, "
                + "  staff.NotificationDeviceId, "
                + "  staff.deviceStatusCd, "
                + "  staff.ArrangeActiveFlg, "
                + "  staff.receptionNo, "
                + "  staff.arrangeNo, "
                + "  staff.token, "
                + "  staff.authdate, "
                + "  staff.telPartnerCd,"
                + "  staff.carPartnerCd,"
                + "  staff.passwordLimit, "
                + "  staff.breakReasonCd"
                + " FROM "
                + "  staff "
                + " LEFT JOIN Partner "
                + " ON staff.PartnerCd = Partner.partnerCd AND staff.CollectingPartnerCd = Partner.collectingPartnerCd";

        // A fresh list on every call, so rows from an earlier call never carry over.
        staffList = new ArrayList<>();

        // queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        // An exception other than a parse failure of authdate stops the loop and is printed. The
        // rows added so far stay in staffList and are returned, and the finally block closes the
        // cursor.
        try {
            while (cursor.moveToNext()) {
                Staff instance = new Staff();

                // Values are read without nullStringConvertSpace, so a NULL column gives a null
                // field on the model.
                instance.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                instance.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
                instance.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                instance.setPartnerCd(cursor.getString(cursor.getColumnIndex("PartnerCd")));
                instance.setPartnerName(cursor.getString(cursor.getColumnIndex("partnerName")));
                instance.setCollectingPartnerCd(cursor.getString(cursor.getColumnIndex("CollectingPartnerCd")));
                instance.setCarCd(cursor.getString(cursor.getColumnIndex("CarCd")));
                instance.setMobileTel(cursor.getString(cursor.getColumnIndex("MobileTel")));
                instance.setNotificationDeviceId(cursor.getString(cursor.getColumnIndex("NotificationDeviceId")));
                instance.setDeviceStatusCd(cursor.getString(cursor.getColumnIndex("deviceStatusCd")));
                instance.setArrangeActiveFlg(cursor.getString(cursor.getColumnIndex("ArrangeActiveFlg")));
                instance.setReceptionNo(cursor.getString(cursor.getColumnIndex("receptionNo")));
                instance.setArrangeNo(cursor.getString(cursor.getColumnIndex("arrangeNo")));

                instance.setToken(cursor.getString(cursor.getColumnIndex("token")));
                // authdate is parsed with the yyyy-MM-dd HH:mm:ss pattern that update writes. A
                // value that fails to parse leaves authDate null and the row is still returned.
                try { instance.setAuthDate(sdf.parse(cursor.getString(cursor.getColumnIndex("authdate")))); } catch (ParseException e) { e.printStackTrace(); }
                instance.setTelPartnerCd(cursor.getString(cursor.getColumnIndex("telPartnerCd")));
                instance.setCarPartnerCd(cursor.getString(cursor.getColumnIndex("carPartnerCd")));
                instance.setPasswordLimit(cursor.getString(cursor.getColumnIndex("passwordLimit")));
                instance.setBreakReasonCd(cursor.getString(cursor.getColumnIndex("breakReasonCd")));

                // A row is added only after every field is set, so an exception partway through a
                // row drops that whole row.
                staffList.add(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return staffList;
    }

    /**
     * 選択（パラメータ指定）.
     *
     * @param Staff 置き換えようのモデルクラス{@link Staff}
     * @return 取得値
     */
    @Override
    public Staff findbyId(Staff Staff) {

        //日付フォーマットの指定
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // This is FindAll's joined query for the given staff's userId. Only its first row is read.
        String sql = "SELECT "
                + "  staff.userId, "
                + "  staff.deviceId, "
                + "  staff.UserName, "
                + "  staff.PartnerCd, "
                + "  Partner.partnerName, "
                + "  staff.CollectingPartnerCd, "
                + "  staff.CarCd, "
                + "  staff.MobileTel, "
                + "  staff.NotificationDeviceId, "
                + "  staff.deviceStatusCd, "
                + "  staff.ArrangeActiveFlg, "
                + "  staff.receptionNo, "
                + "  staff.arrangeNo, "
                + "  staff.token, "
                + "  staff.authdate, "
                + "  staff.telPartnerCd,"
                + "  staff.carPartnerCd,"
                + "  staff.passwordLimit, "
                + "  staff.breakReasonCd"
                + " FROM "
                + "  staff "
                + " LEFT JOIN Partner "
                + " ON staff.PartnerCd = Partner.partnerCd AND staff.CollectingPartnerCd = Partner.collectingPartnerCd"
                + " WHERE staff.userId = ?";

        // A Staff is always returned, never null. When no row has this userId, none of its fields
        // are set from the cursor.
        Staff instance = new Staff();

        // Only userId is bound; the argument's deviceId is not used here, unlike in update.
        String[] params = {
                Staff.getUserId()
        };

        // queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, params);

        try {
            // Only the first row is read, so if several staff rows share the userId, the rest are
            // ignored.
            if (cursor.moveToNext()) {
                instance.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                instance.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
                instance.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                instance.setPartnerCd(cursor.getString(cursor.getColumnIndex("PartnerCd")));
                instance.setPartnerName(cursor.getString(cursor.getColumnIndex("partnerName")));
                instance.setCollectingPartnerCd(cursor.getString(cursor.getColumnIndex("CollectingPartnerCd")));
                instance.setCarCd(cursor.getString(cursor.getColumnIndex("CarCd")));
                instance.setMobileTel(cursor.getString(cursor.getColumnIndex("MobileTel")));
                instance.setNotificationDeviceId(cursor.getString(cursor.getColumnIndex("NotificationDeviceId")));
                instance.setDeviceStatusCd(cursor.getString(cursor.getColumnIndex("deviceStatusCd")));
                instance.setArrangeActiveFlg(cursor.getString(cursor.getColumnIndex("ArrangeActiveFlg")));
                instance.setReceptionNo(cursor.getString(cursor.getColumnIndex("receptionNo")));
                instance.setArrangeNo(cursor.getString(cursor.getColumnIndex("arrangeNo")));
                instance.setToken(cursor.getString(cursor.getColumnIndex("token")));
                // Unlike FindAll, a parse failure here is caught by the outer catch and ends the
                // mapping. telPartnerCd, carPartnerCd, passwordLimit and breakReasonCd are then
                // left unset, while the fields above are already filled.
                instance.setAuthDate(sdf.parse(cursor.getString(cursor.getColumnIndex("authdate"))));
                instance.setTelPartnerCd(cursor.getString(cursor.getColumnIndex("telPartnerCd")));
                instance.setCarPartnerCd(cursor.getString(cursor.getColumnIndex("carPartnerCd")));
                instance.setPasswordLimit(cursor.getString(cursor.getColumnIndex("passwordLimit")));
                instance.setBreakReasonCd(cursor.getString(cursor.getColumnIndex("breakReasonCd")));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return instance;
    }

    /**
     * 追加.
     *
     * @param Staff 追加するモデル
     */
    @Override
    public void insert(User Staff) {
        // Positional insert of 18 values in the staff table's column order, recorded by the index
        // comments. The passwordLimit column is filled from the User's getPasswordActiveEndTime at
        // index 16.
        String sql = "INSERT INTO staff values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        String[] params = {
                nullStringConvertSpace(Staff.getUserId()), //  0 : ユーザID
                nullStringConvertSpace(Staff.getDeviceId()), //  1 : 端末ID
                nullStringConvertSpace(Staff.getUserName()), //  2 : ユーザ名称
                nullStringConvertSpace(Staff.getPartnerCd()), //  3 : 担当パートナーコード
                nullStringConvertSpace(Staff.getCollectingPartnerCd()), //  4 : 集客パートナーコード
                nullStringConvertSpace(Staff.getCarCd()), //  5 : 担当車両番号
                nullStringConvertSpace(Staff.getMobileTel()), //  6 : 担当車両携帯電話番号
                nullStringConvertSpace(Staff.getNotificationDeviceId()), //  7 : 端末の通知デバイスID
                nullStringConvertSpace(Staff.getDeviceStatusCd()), //  8 : 端末状態コード
                nullStringConvertSpace(Staff.getArrangeActiveFlg()), //  9 : 対応中案件状態
                nullStringConvertSpace(Staff.getReceptionNo()), // 10 : 受付番号
                nullStringConvertSpace(Staff.getArrangeNo()), // 11 : 手配番号
                nullStringConvertSpace(Staff.getToken()), // 12 : トークン
                nullStringConvertSpace(Staff.getAuthDate()), // 13 : 認証日
                nullStringConvertSpace(Staff.getTelPartnerCd()), // 14 : 作業員携帯電話パートナー
                nullStringConvertSpace(Staff.getCarPartnerCd()), // 15 : 牽引車両パートナー
                nullStringConvertSpace(Staff.getPasswordActiveEndTime()), // 16 : パスワード有効期間
                nullStringConvertSpace(Staff.getBreakReasonCd()), // 17 : 中断理由コード
        };

        sqLiteDatabase.execSQL(sql, params);
    }

    /**
     * 更新.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void update(Staff Staff) {

        //日付フォーマットの指定
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Only these 13 columns change; userId, deviceId, UserName, PartnerCd and
        // CollectingPartnerCd keep their inserted values. The row must match both deviceId and
        // userId. If none matches, nothing changes and no error is raised.
        String sql = "UPDATE "
                + "staff "
                + "SET "
                + "  CarCd                = ? , "
                + "  MobileTel            = ? , "
                + "  NotificationDeviceId = ? , "
                + "  deviceStatusCd       = ? , "
                + "  ArrangeActiveFlg     = ? , "
                + "  receptionNo          = ? , "
                + "  arrangeNo            = ? , "
                + "  token                = ? , "
                + "  authdate             = ? , "
                + "  telPartnerCd         = ? , "
                + "  carPartnerCd         = ? , "
                + "  passwordLimit        = ? , "
                + "  breakReasonCd         = ?  "
                + "WHERE "
                + "  deviceId             = ? and "
                + "  userId               = ?";

        // The array follows the order of the ? markers: the 13 SET values come first at 0 to 12,
        // then the WHERE keys deviceId and userId at 13 and 14. authDate is formatted back into
        // the same pattern that FindAll and findbyId parse.
        String[] params = {
                nullStringConvertSpace(Staff.getCarCd()),//  0 : 担当車両番号
                nullStringConvertSpace(Staff.getMobileTel()),//  1 : 担当車両携帯電話番号
                nullStringConvertSpace(Staff.getNotificationDeviceId()),//  2 : 端末の通知デバイスID
                nullStringConvertSpace(Staff.getDeviceStatusCd()),//  3 : 端末状態コード
                nullStringConvertSpace(Staff.getArrangeActiveFlg()),//  4 : 対応中案件状態
                nullStringConvertSpace(Staff.getReceptionNo()),//  5 : 受付番号
                nullStringConvertSpace(Staff.getArrangeNo()),//  6 : 手配番号
                nullStringConvertSpace(Staff.getToken()),//  7 : トークン
                nullStringConvertSpace(sdf.format(Staff.getAuthDate())),//  8 : 認証日
                nullStringConvertSpace(Staff.getTelPartnerCd()),//  9 : 作業員携帯電話パートナー
                nullStringConvertSpace(Staff.getCarPartnerCd()),// 10 : 牽引車両パートナー
                nullStringConvertSpace(Staff.getPasswordLimit()),// 11 : パスワード有効期間
                nullStringConvertSpace(Staff.getBreakReasonCd()),// 12 : 中断理由コード

                nullStringConvertSpace(Staff.getDeviceId()),// 13 : 端末ID
                nullStringConvertSpace(Staff.getUserId())// 14 : ユーザID
        };

        sqLiteDatabase.execSQL(sql, params);
    }

    /**
     * 全削除.
     */
    @Override
    public void deleteAll() {
        // Removes every row in the table.
        String sql = "DELETE FROM staff";

        sqLiteDatabase.execSQL(sql);
    }

    /**
     * 指定削除.
     */
    @Override
    public void deleteById(Staff Staff) {

    }
}

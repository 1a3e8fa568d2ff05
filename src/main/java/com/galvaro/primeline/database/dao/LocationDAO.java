/*
 * Stores and reads rows of the location table, each holding a user and device id, a position fix
 * (latitude, longitude, accuracy, altitude, speed, bearing, locate date), status codes, reception
 * and arrange numbers and a send date, all handled as strings. Rows are written from a
 * LocationDataRequestModel and read back as Location models. The three list queries share
 * selectAll, which turns each cursor row into a model through setLocation, while findbySendDate
 * maps its row inline. sendDate acts as the row key for the single-row lookup and for both
 * deleteById overloads.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.Location;
import com.galvaro.primeline.http.locationdata.request.LocationDataRequestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 「現在位置情報送信時間.」を管理するDAO.
 */
public class LocationDAO extends BaseDAO<Location> implements Queryable<Location, LocationDataRequestModel> {

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     */
    public LocationDAO(SQLiteDatabase sqLiteDatabase) {
        // The inherited sqLiteDatabase that every statement in this class runs on is set up by
        // BaseDAO from this argument.
        super(sqLiteDatabase);
    }

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     * @param instance       データベース格納をするインスタンス.
     */
    public LocationDAO(SQLiteDatabase sqLiteDatabase, Location instance) {
        // The instance argument is only forwarded to BaseDAO; no method in this class reads it.
        super(sqLiteDatabase, instance);
    }

    /**
     * Holds the runtime class name, so a subclass would report its own name rather than
     * LocationDAO.
     */
    String TAG = getClass().getName();

    /**
     * 選択（全件取得）.
     *
     * @return 取得値
     */
    @Override
    public List<Location> FindAll() {
        // No ORDER BY, so the row order is whatever SQLite returns. setLocation reads columns by
        // name, so every name in this list must match a name it asks for.
        String sql = "SELECT "
                + "  userId, "
                + "  deviceId, "
                + "  latitude, "
                + "  longitude, "
                + "  accuracy, "
                + "  altitude, "
                + "  speed, "
                + "  bearing, "
                + "  locateDate, "
                + "  gpsStatusCd, "
                + "  deviceStatusCd, "
                + "  receptionNo, "
                + "  arrangeNo, "
                + "  sendDate "
                + "FROM "
                + "  location";

        return selectAll(sql);
    }

    /**
     * 選択（全件、送信日時降順）.
     *
     * @return 取得値
     */
    public List<Location> FindAllOrderBySenddateNewest() {
        // Same columns as FindAll, sorted on sendDate descending so the most recent send comes
        // first. Rows with equal sendDate have no set order among themselves.
        String sql = "SELECT "
                + "  userId, "
                + "  deviceId, "
                + "  latitude, "
                + "  longitude, "
                + "  accuracy, "
                + "  altitude, "
                + "  speed, "
                + "  bearing, "
                + "  locateDate, "
                + "  gpsStatusCd, "
                + "  deviceStatusCd, "
                + "  receptionNo, "
                + "  arrangeNo, "
                + "  sendDate "
                + "FROM "
                + "  location "
                + " ORDER BY "
                + "  sendDate DESC";

        return selectAll(sql);
    }

    /**
     * 選択（全件、送信日時昇順）.
     *
     * @return 取得値
     */
    public List<Location> FindAllOrderBySenddateOldest() {
        // Same columns as FindAll, sorted on sendDate ascending so the oldest send comes first.
        String sql = "SELECT "
                + "  userId, "
                + "  deviceId, "
                + "  latitude, "
                + "  longitude, "
                + "  accuracy, "
                + "  altitude, "
                + "  speed, "
                + "  bearing, "
                + "  locateDate, "
                + "  gpsStatusCd, "
                + "  deviceStatusCd, "
                + "  receptionNo, "
                + "  arrangeNo, "
                + "  sendDate "
                + "FROM "
                + "  location "
                + "ORDER BY "
                + "  sendDate ASC ";

        return selectAll(sql);
    }

    /**
     * Shared by the three list queries: runs the given SQL with no bind arguments and maps each
     * row through setLocation. An empty table gives an empty list, never null.
     */
    private List<Location> selectAll(String sql) {
        List<Location> list = new ArrayList<>();

        //queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        // An exception while mapping is printed and the rows read so far are returned, so the list
        // can be shorter than the table. The finally block closes the cursor on both paths.
        try {
            while (cursor.moveToNext()) {
                list.add(setLocation(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * 選択（送信日時指定）.
     *
     * @param sendDate パラメータ.
     * @return 取得値
     */
    public Location findbySendDate(String sendDate) {
        // The caller's sendDate is bound to the single ? rather than spliced into the SQL text.
        String sql = "SELECT "
                + "  userId, "
                + "  deviceId, "
                + "  latitude, "
                + "  longitude, "
                + "  accuracy, "
                + "  altitude, "
                + "  speed, "
                + "  bearing, "
                + "  locateDate, "
                + "  gpsStatusCd, "
                + "  deviceStatusCd, "
                + "  receptionNo, "
                + "  arrangeNo, "
                + "  sendDate "
                + "FROM "
                + "  location "
                + "WHERE "
                + "  sendDate = ? ";
        // Stays null when no row has this sendDate, so callers get null rather than an empty
        // model.
        Location instance = null;

        String[] params = {
                sendDate
        };

        // queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, params);

        try {
            // If several rows share the sendDate, each one overwrites instance and the last row
            // read wins. Unlike setLocation, values are not passed through nullStringConvertSpace,
            // so a NULL column leaves its field null.
            while (cursor.moveToNext()) {
                instance = new Location();

                instance.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                instance.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
                instance.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                instance.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                instance.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
                instance.setAltitude(cursor.getString(cursor.getColumnIndex("altitude")));
                instance.setSpeed(cursor.getString(cursor.getColumnIndex("speed")));
                instance.setBearing(cursor.getString(cursor.getColumnIndex("bearing")));
                instance.setLocateDate(cursor.getString(cursor.getColumnIndex("locateDate")));
                instance.setGpsStatusCd(cursor.getString(cursor.getColumnIndex("gpsStatusCd")));
                instance.setDeviceStatusCd(cursor.getString(cursor.getColumnIndex("deviceStatusCd")));
                instance.setReceptionNo(cursor.getString(cursor.getColumnIndex("receptionNo")));
                instance.setArrangeNo(cursor.getString(cursor.getColumnIndex("arrangeNo")));
                instance.setSendDate(cursor.getString(cursor.getColumnIndex("sendDate")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return instance;
    }

    /**
     * Returns null for any argument; lookups by key go through findbySendDate instead.
     */
    @Override
    public Location findbyId(Location parameter) {
        return null;
    }

    /**
     * 追加.
     *
     * @param instance 追加するモデル
     */
    @Override
    public void insert(LocationDataRequestModel instance) {
        // Positional insert with no column list, so the 14 values must follow the table's column
        // order, which the index comments below record. SQLite rejects the statement if the
        // table's column count differs from the number of values.
        String sql = "INSERT INTO location values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        String[] params = {
                nullStringConvertSpace(instance.getUserId()), //  0 : ユーザID
                nullStringConvertSpace(instance.getDeviceId()), //  1 : 端末ID
                nullStringConvertSpace(instance.getLatitude()), //  2 : 座標（緯度）
                nullStringConvertSpace(instance.getLongitude()), //  3 : 座標（経度）
                nullStringConvertSpace(instance.getAccuracy()), //  4 : 位置情報の精度
                nullStringConvertSpace(instance.getAltitude()), //  5 : 海抜高度
                nullStringConvertSpace(instance.getSpeed()), //  6 : 移動速度
                nullStringConvertSpace(instance.getBearing()), //  7 : 移動方向
                nullStringConvertSpace(instance.getLocateDate()), //  8 : 位置情報取得日時
                nullStringConvertSpace(instance.getGpsStatusCd()), //  9 : GPS状態コード
                nullStringConvertSpace(instance.getDeviceStatusCd()), // 10 : 端末状態コード
                nullStringConvertSpace(instance.getReceptionNo()), // 11 : 受付番号
                nullStringConvertSpace(instance.getArrangeNo()), // 12 : 手配番号
                nullStringConvertSpace(instance.getSendDate()) // 13 : 送信日時
        };

        // execSQL does not return a row id, and any SQLException it throws is not caught here, so
        // it reaches the caller.
        sqLiteDatabase.execSQL(sql, params);
    }

    /**
     * 更新.
     *
     * @param parameter 更新するモデル
     */
    @Override
    public void update(Location parameter) {

    }

    /**
     * 全削除.
     */
    @Override
    public void deleteAll() {

        // Removes every row in the table.
        String sql = "DELETE FROM location";

        sqLiteDatabase.execSQL(sql);
    }

    /**
     * 指定削除.
     */
    @Override
    public void deleteById(Location Location) {

        // Deletes every row whose sendDate equals the model's sendDate, so rows sharing that value
        // are removed together. No other field of the model is used.
        String sql = "DELETE FROM location WHERE sendDate = ?";

        String[] params = {
                Location.getSendDate()
        };

        sqLiteDatabase.execSQL(sql, params);
    }

    /**
     * 指定削除.
     */
    public void deleteById(String sendDate) {

        // The same delete as the model overload, keyed by a sendDate string.
        String sql = "DELETE FROM location WHERE sendDate = ?";

        String[] params = {
                sendDate
        };

        sqLiteDatabase.execSQL(sql, params);
    }


    // モデルにデータをセットする
    private Location setLocation(Cursor cursor) {
        // Reads each column by name with getColumnIndex and passes it through
        // nullStringConvertSpace before setting it. The index labels follow the insert order, not
        // the order of these calls; longitude is set before latitude here.
        Location instance = new Location();

        //  0 : ユーザID
        instance.setUserId(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("userId"))));
        //  1 : 端末ID
        instance.setDeviceId(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("deviceId"))));
        //  3 : 座標（経度）
        instance.setLongitude(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("longitude"))));
        //  2 : 座標（緯度）
        instance.setLatitude(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("latitude"))));
        //  4 : 位置情報の精度
        instance.setAccuracy(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("accuracy"))));
        //  5 : 海抜高度
        instance.setAltitude(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("altitude"))));
        //  6 : 移動速度
        instance.setSpeed(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("speed"))));
        //  7 : 移動方向
        instance.setBearing(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("bearing"))));
        //  8 : 位置情報取得日時
        instance.setLocateDate(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("locateDate"))));
        //  9 : GPS状態コード
        instance.setGpsStatusCd(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("gpsStatusCd"))));
        //  10 : 端末状態コード
        instance.setDeviceStatusCd(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("deviceStatusCd"))));
        // 11 : 受付番号
        instance.setReceptionNo(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("receptionNo"))));
        // 12 : 手配番号
        instance.setArrangeNo(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("arrangeNo"))));
        // 13 : 送信日時
        instance.setSendDate(nullStringConvertSpace(cursor.getString(cursor.getColumnIndex("sendDate"))));

        return instance;
    }
}

/*
 * Maintains the partner table, whose rows pair a collecting partner code and a partner code with a
 * partner name. insert takes the download-response Partner, written fully qualified because the
 * model Partner is imported under the same simple name, while reads return model Partner objects.
 * findbyId looks up one row by both codes and FindAll returns all rows. StaffDAO joins this table
 * on the same two codes to fill its partnerName.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.Partner;

import java.util.ArrayList;
import java.util.List;

/**
 * 「パートナーマスタ.」を管理するDAO.
 */
public class PartnerDAO extends BaseDAO<Partner>
        implements Queryable<Partner, com.galvaro.primeline.http.masterdownload.response.Partner> {

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     */
    public PartnerDAO(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     * @param instance       データベース格納をするインスタンス.
     */
    public PartnerDAO(SQLiteDatabase sqLiteDatabase, Partner instance) {
        super(sqLiteDatabase, instance);
    }

    String TAG = getClass().getName();

    /**
     * 選択（全件取得）.
     *
     * @return 取得値
     */
    @Override
    public List<Partner> FindAll() {
        List<Partner> list = new ArrayList<>();

        // Columns are read by name, so the order of the setters below does not need to match this
        // SELECT list.
        String sql = "SELECT "
                + "  collectingPartnerCd, "
                + "  partnerCd, "
                + "  partnerName "
                + "FROM "
                + "  partner";
        // queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        // Each row becomes a new model; an empty table gives an empty list.
        while (cursor.moveToNext()) {
            Partner instance = new Partner();

            instance.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            instance.setCollectingPartnerCd(cursor.getString(cursor.getColumnIndex("collectingPartnerCd")));
            instance.setPartnerName(cursor.getString(cursor.getColumnIndex("partnerName")));
            list.add(instance);
        }

        return list;
    }

    /**
     * 選択（パラメータ指定）.
     *
     * @param parameter 置き換えようのモデルクラス{@link Partner}
     * @return 取得値
     */
    @Override
    public Partner findbyId(Partner parameter) {
        // Both codes must match. They are bound in order as collectingPartnerCd then partnerCd,
        // which the params array below follows.
        String sql = "SELECT "
                + "  collectingPartnerCd, "
                + "  partnerCd, "
                + "  partnerName "
                + "FROM "
                + "  partner "
                + "WHERE "
                + "  collectingPartnerCd = ? and"
                + "  partnerCd           = ?";
        // A Partner is always returned, never null. When no row matches, none of its fields are
        // set from the cursor, so callers must inspect the fields rather than test for null.
        Partner instance = new Partner();

        String[] params = {
                parameter.getCollectingPartnerCd(),
                parameter.getPartnerCd()
        };

        // queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, params);

        try {
            // Only the first matching row is read; any further rows with the same pair of codes
            // are ignored.
            if (cursor.moveToNext()) {
                instance.setCollectingPartnerCd(cursor.getString(cursor.getColumnIndex("collectingPartnerCd")));
                instance.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
                instance.setPartnerName(cursor.getString(cursor.getColumnIndex("partnerName")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return instance;
    }

    /**
     * 追加.
     *
     * @param Partner 追加するモデル
     */
    @Override
    public void insert(com.galvaro.primeline.http.masterdownload.response.Partner Partner) {
        // Positional insert: collectingPartnerCd, partnerCd and partnerName must follow the
        // partner table's column order.
        String sql = "INSERT INTO partner values(?,?,?)";

        String[] params = {
                nullStringConvertSpace(Partner.getCollectingPartnerCd()), //  0 : 集客パートナーコード
                nullStringConvertSpace(Partner.getPartnerCd()), //  1 : パートナーコード
                nullStringConvertSpace(Partner.getPartnerName()), //  2 : パートナー名称
        };

        sqLiteDatabase.execSQL(sql, params);
    }

    /**
     * 更新.
     *
     * @param parameter 更新するモデル
     */
    @Override
    public void update(Partner parameter) {

    }

    /**
     * 全削除.
     */
    @Override
    public void deleteAll() {
        String sql = "DELETE FROM partner";

        // Removes every row in the table.
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * 指定削除.
     */
    @Override
    public void deleteById(Partner Partner) {

    }

}

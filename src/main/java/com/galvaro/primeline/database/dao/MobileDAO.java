/*
 * Keeps the mobile table of partner codes and mobile phone numbers. Rows come in from Contact
 * objects through insert and go out as Mobile models from FindAll or FindPartnerCode. Both reads
 * run a query, copy partnerCd and mobileTel from each row into a new Mobile and then close the
 * cursor. Besides insert, only deleteAll changes the table; update and deleteById have empty
 * bodies and findbyId returns null.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.Mobile;
import com.galvaro.primeline.http.masterdownload.response.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 「携帯番号.」を管理するDAO.
 */
public class MobileDAO extends BaseDAO<Mobile> implements Queryable<Mobile, Contact> {

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     */
    public MobileDAO(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * コンストラクタ.
     *
     * @param sqLiteDatabase データベース.
     * @param instance       データベース格納をするインスタンス.
     */
    public MobileDAO(SQLiteDatabase sqLiteDatabase, Mobile instance) {
        super(sqLiteDatabase, instance);
    }

    String TAG = getClass().getName();

    /**
     * 選択（全件取得）.
     *
     * @return 取得値
     */
    @Override
    public List<Mobile> FindAll() {

        // Returns every row in no set order; an empty table gives an empty list.
        List<Mobile> list = new ArrayList<>();
        String sql = "SELECT "
                + "  partnerCd, "
                + "  mobileTel "
                + "FROM "
                + "  mobile";
        // queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        // Values are copied without nullStringConvertSpace, so a NULL column gives a null field on
        // the model.
        while (cursor.moveToNext()) {
            Mobile instance = new Mobile();

            instance.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            instance.setMobileTel(cursor.getString(cursor.getColumnIndex("mobileTel")));
            list.add(instance);
        }
        cursor.close();

        return list;
    }

    /**
     * Returns null for any argument; lookups go through FindPartnerCode instead.
     */
    @Override
    public Mobile findbyId(Mobile parameter) {
        return null;
    }

    /**
     * 追加.
     *
     * @param instance 追加するモデル
     */
    @Override
    public void insert(Contact instance) {
        // Positional insert: partnerCd then mobileTel, which must match the column order of the
        // mobile table.
        String sql = "INSERT INTO mobile values(?,?)";

        String[] params = {
                nullStringConvertSpace(instance.getPartnerCd()), //  0 : パートナーコード
                nullStringConvertSpace(instance.getMobileTel()) //  1 : 携帯電話番号
        };

        sqLiteDatabase.execSQL(sql, params);
    }

    /**
     * 更新.
     *
     * @param parameter 更新するモデル
     */
    @Override
    public void update(Mobile parameter) {

    }

    /**
     * 全削除.
     */
    @Override
    public void deleteAll() {
        String sql = "DELETE FROM mobile";

        // Removes every row in the table.
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void deleteById(Mobile Mobile) {

    }

    /**
     * 選択（パートナーコード指定）.
     *
     * @param partnerCd 担当パートナーコード.
     * @return 取得値
     */
    public List<Mobile> FindPartnerCode(String partnerCd) {

        // Returns every row with this partner code, so one partner can yield several numbers. No
        // match gives an empty list, not null.
        List<Mobile> list = new ArrayList<>();
        String sql = "SELECT "
                + "  partnerCd, "
                + "  mobileTel "
                + "FROM "
                + "  mobile "
                + "WHERE "
                + " partnerCd = ? ";

        // The code is bound to the ? rather than spliced into the SQL text.
        String[] params = {
                partnerCd
        };

        //queryの実行
        Cursor cursor = sqLiteDatabase.rawQuery(sql, params);
        while (cursor.moveToNext()) {
            Mobile instance = new Mobile();

            instance.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            instance.setMobileTel(cursor.getString(cursor.getColumnIndex("mobileTel")));
            list.add(instance);
        }
        cursor.close();

        return list;
    }
}

/*
 * Stores tablet records from the download response and reads them back as Tablet models, using the
 * SQLiteDatabase held by BaseDAO. insert appends one row, matching values to columns by position.
 * FindAll reads every row, findbyId returns a row matched on three key columns, and deleteAll
 * empties the table.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.Tablet;

import java.util.ArrayList;
import java.util.List;

/**
 * The database model and the response class share the simple name Tablet, so the response type is
 * written fully qualified wherever it appears.
 */
public class TabletDAO extends BaseDAO<Tablet> implements Queryable<Tablet, com.galvaro.primeline.http.masterdownload.response.Tablet> {

    String TAG = this.getClass().getName();

    public TabletDAO(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    public TabletDAO(SQLiteDatabase sqLiteDatabase, Tablet model) {
        super(sqLiteDatabase,model);
    }

    @Override
    public void insert(com.galvaro.primeline.http.masterdownload.response.Tablet tablet){
        // The statement lists no columns, so the four values bind in the table's column order; the
        // position of each entry in the array decides which column it fills.
        String query = "INSERT INTO tablet values(?,?,?,?)";
        sqLiteDatabase.execSQL(query,
                new String[]{
                        nullStringConvertSpace (tablet.getCollectingPartnerCd()),
                        nullStringConvertSpace (tablet.getPartnerCd()),
                        nullStringConvertSpace (tablet.getUserName()),
                        nullStringConvertSpace (tablet.getDeviceId()),
                });
    }

    @Override
    public List<Tablet> FindAll() {
        String query = "SELECT " +
                "  collectingPartnerCd, " +
                " partnerCd, " +
                " userName, " +
                " deviceId" +
                " FROM " +
                " tablet";

        List<Tablet> tablets = new ArrayList<>();
        Cursor cursor= sqLiteDatabase.rawQuery(query, null);
        // The loop builds one Tablet per row; an empty table gives an empty list.
        while(cursor.moveToNext()){
            Tablet tablet = new Tablet();
            tablet.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            tablet.setCollectingPartnerCd(cursor.getString(cursor.getColumnIndex("collectingPartnerCd")));
            tablet.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            tablet.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
            tablets.add(tablet);
        }
        cursor.close();
        return tablets;
    }

    @Override
    public Tablet findbyId(Tablet model) {
        String query = "SELECT " +
                "  collectingPartnerCd, " +
                " partnerCd, " +
                " userName, " +
                " deviceId" +
                " FROM " +
                " tablet" +
                " WHERE " +
                "  collectingPartnerCd = ? and " +
                "  partnerCd           = ? and " +
                "  deviceId            = ? ";
        // The selection arguments bind in the order of the placeholders above, so the three
        // getters must stay in this order.
        Cursor cursor = sqLiteDatabase.rawQuery(query,
                new String[]{
                        model.getCollectingPartnerCd(),
                        model.getPartnerCd(),
                        model.getDeviceId()
                });
        // tablet remains null when no row matches; if several rows match, each one overwrites the
        // previous and the last is returned.
        Tablet tablet = null;
        while(cursor.moveToNext()){
            tablet = new com.galvaro.primeline.database.models.Tablet();
            tablet.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            tablet.setCollectingPartnerCd(cursor.getString(cursor.getColumnIndex("collectingPartnerCd")));
            tablet.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            tablet.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        }
        cursor.close();
        return tablet;

    }

    @Override
    public void deleteById(Tablet model) {
    }

    @Override
    public void deleteAll() {
        // Clears every row of the tablet table in one statement.
        String query = "DELETE FROM tablet";
        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void update(Tablet model) {

    }

}

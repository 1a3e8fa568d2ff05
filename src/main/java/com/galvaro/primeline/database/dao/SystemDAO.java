/*
 * Stores the downloaded location-manager settings in the system table and reads them back as
 * System models. All calls share the SQLiteDatabase given to BaseDAO through the constructor, and
 * every value is written and read as text. insert appends one row per call from the sixteen fields
 * of a LocationManagerSetting, matching them to columns by position. FindAll turns every row into
 * a System, and findbyId builds one System from the rows it reads. Because insert only appends,
 * the table gains one row per insert until deleteAll empties it.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.http.masterdownload.response.LocationManagerSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Queryable's second type parameter is the download response type, so insert takes a
 * LocationManagerSetting while the finders return System models.
 */
public class SystemDAO extends BaseDAO<com.galvaro.primeline.database.models.System> implements Queryable<com.galvaro.primeline.database.models.System, LocationManagerSetting> {
    String TAG = this.getClass().getName();


    public SystemDAO(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    public SystemDAO(SQLiteDatabase sqLiteDatabase, com.galvaro.primeline.database.models.System model) {
        super(sqLiteDatabase, model);
    }

    @Override
    public void insert(LocationManagerSetting lManagerSetting) {
        // The statement names no columns, so the sixteen placeholders bind to the table's columns
        // in their declared order; adding a column to the table means adding a placeholder here
        // and a value at the matching position in the array.
        String query = "INSERT INTO system values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Each getter's result goes through BaseDAO's nullStringConvertSpace before binding, and
        // the position of each entry in this array, not the getter's name, decides which column it
        // fills.
        sqLiteDatabase.execSQL(query, new String[]{
                nullStringConvertSpace(lManagerSetting.getLocationSendInterval()),
                nullStringConvertSpace(lManagerSetting.getLocationMinSecond()),
                nullStringConvertSpace(lManagerSetting.getLocationMinDistance()),
                nullStringConvertSpace(lManagerSetting.getAutoArrangeDialogSecond()),
                nullStringConvertSpace(lManagerSetting.getAutoArrangeAlarmSecond()),
                nullStringConvertSpace(lManagerSetting.getSystemTelNo()),
                nullStringConvertSpace(lManagerSetting.getLocationSaveCount()),
                nullStringConvertSpace(lManagerSetting.getApplogSendInterval()),
                nullStringConvertSpace(lManagerSetting.getApplogSaveCount()),
                nullStringConvertSpace(lManagerSetting.getRakLocationSendInterval()),
                nullStringConvertSpace(lManagerSetting.getRakLocationMaxTime()),
                nullStringConvertSpace(lManagerSetting.getRakApiTimeout()),
                nullStringConvertSpace(lManagerSetting.getAndroidLocationProvider()),
                nullStringConvertSpace(lManagerSetting.getIosLocationProvider()),
                nullStringConvertSpace(lManagerSetting.getIosLocationDistance()),
                nullStringConvertSpace(lManagerSetting.getRakApiKey()),
        });
    }

    @Override
    public List<com.galvaro.primeline.database.models.System> FindAll() {
        List<com.galvaro.primeline.database.models.System> systems = new ArrayList<>();
        // The columns are listed by name so that the getColumnIndex lookups below can find each
        // one; unlike in insert, the order of this list does not matter for reading.
        String query = "SELECT " +
                "  locationSendInterval, " +
                " locationMinSecond, " +
                " locationMinDistance, " +
                "  autoArrangeDialogSecond, " +
                "  autoArrangeAlarmSecond, " +
                "  systemTelNo, " +
                "  locationSaveCount, " +
                "  applogSendInterval, " +
                "  applogSaveCount, " +
                "  rakLocationSendInterval, " +
                "  rakLocationMaxTime, " +
                "  rakApiTimeout, " +
                "  androidLocationProvider, " +
                "  iosLocationProvider, " +
                "  iosLocationDistance, " +
                "  rakApiKey" +
                " FROM " +
                " system";

        // There are no selection arguments, so every row of the table is read.
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try{
            // Each row becomes a new System; with an empty table the loop never runs and an empty
            // list is returned.
            while(cursor.moveToNext()){
                com.galvaro.primeline.database.models.System system = new com.galvaro.primeline.database.models.System();
                // getColumnIndex returns -1 for a name that is not in the SELECT list, so each
                // name used here must match a column selected above.
                system.setLocationMinDistance(cursor.getString(cursor.getColumnIndex("locationMinDistance")));
                system.setLocationMinSecond(cursor.getString(cursor.getColumnIndex("locationMinSecond")));
                system.setLocationSendInterval(cursor.getString(cursor.getColumnIndex("locationSendInterval")));
                system.setAutoArrangeAlarmSecond(cursor.getString(cursor.getColumnIndex("autoArrangeAlarmSecond")));
                system.setAutoArrangeDialogSecond(cursor.getString(cursor.getColumnIndex("autoArrangeDialogSecond")));
                system.setSystemTelNo(cursor.getString(cursor.getColumnIndex("systemTelNo")));
                system.setLocationSaveCount(cursor.getString(cursor.getColumnIndex("locationSaveCount")));
                system.setApplogSaveCount(cursor.getString(cursor.getColumnIndex("applogSaveCount")));
                system.setApplogSendInterval(cursor.getString(cursor.getColumnIndex("applogSendInterval")));
                system.setRakLocationSendInterval(cursor.getString(cursor.getColumnIndex("rakLocationSendInterval")));
                system.setRakLocationMaxTime(cursor.getString(cursor.getColumnIndex("rakLocationMaxTime")));
                system.setRakApiTimeout(cursor.getString(cursor.getColumnIndex("rakApiTimeout")));
                system.setAndroidLocationProvider(cursor.getString(cursor.getColumnIndex("androidLocationProvider")));
                system.setIosLocationProvider(cursor.getString(cursor.getColumnIndex("iosLocationProvider")));
                system.setIosLocationDistance(cursor.getString(cursor.getColumnIndex("iosLocationDistance")));
                system.setRakApiKey(cursor.getString(cursor.getColumnIndex("rakApiKey")));
                systems.add(system);
            }
        }catch(Exception e){
            // Any failure while reading is printed and swallowed, so the caller gets the rows
            // built before the failure, possibly none, and no exception.
            e.printStackTrace();
        }finally {
            // The finally block closes the cursor on both the normal and the failure path.
            cursor.close();
        }
        return systems;
    }

    @Override
    public com.galvaro.primeline.database.models.System findbyId(com.galvaro.primeline.database.models.System model) {
        // This query uses the same column list as FindAll and also has no WHERE clause, so it
        // reads every row of the table.
        String query = "SELECT " +
                "  locationSendInterval, " +
                " locationMinSecond, " +
                " locationMinDistance, " +
                "  autoArrangeDialogSecond, " +
                "  autoArrangeAlarmSecond, " +
                "  systemTelNo, " +
                "  locationSaveCount, " +
                "  applogSendInterval, " +
                "  applogSaveCount, " +
                "  rakLocationSendInterval, " +
                "  rakLocationMaxTime, " +
                "  rakApiTimeout, " +
                "  androidLocationProvider, " +
                "  iosLocationProvider, " +
                "  iosLocationDistance, " +
                "  rakApiKey" +
                " FROM " +
                " system";

        // system stays null when the table has no rows, and that null is what the caller then
        // receives.
        com.galvaro.primeline.database.models.System system = null;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try{
            // Each row replaces system with a fresh object, so when there are several rows the one
            // returned is the last the cursor yields.
            while(cursor.moveToNext()){
                system = new com.galvaro.primeline.database.models.System();
                system.setLocationMinDistance(cursor.getString(cursor.getColumnIndex("locationMinDistance")));
                system.setLocationMinSecond(cursor.getString(cursor.getColumnIndex("locationMinSecond")));
                system.setLocationSendInterval(cursor.getString(cursor.getColumnIndex("locationSendInterval")));
                system.setAutoArrangeAlarmSecond(cursor.getString(cursor.getColumnIndex("autoArrangeAlarmSecond")));
                system.setAutoArrangeDialogSecond(cursor.getString(cursor.getColumnIndex("autoArrangeDialogSecond")));
                system.setSystemTelNo(cursor.getString(cursor.getColumnIndex("systemTelNo")));
                system.setLocationSaveCount(cursor.getString(cursor.getColumnIndex("locationSaveCount")));
                system.setApplogSaveCount(cursor.getString(cursor.getColumnIndex("applogSaveCount")));
                system.setApplogSendInterval(cursor.getString(cursor.getColumnIndex("applogSendInterval")));
                system.setRakLocationSendInterval(cursor.getString(cursor.getColumnIndex("rakLocationSendInterval")));
                system.setRakLocationMaxTime(cursor.getString(cursor.getColumnIndex("rakLocationMaxTime")));
                system.setRakApiTimeout(cursor.getString(cursor.getColumnIndex("rakApiTimeout")));
                system.setAndroidLocationProvider(cursor.getString(cursor.getColumnIndex("androidLocationProvider")));
                system.setIosLocationProvider(cursor.getString(cursor.getColumnIndex("iosLocationProvider")));
                system.setIosLocationDistance(cursor.getString(cursor.getColumnIndex("iosLocationDistance")));
                system.setRakApiKey(cursor.getString(cursor.getColumnIndex("rakApiKey")));
            }
        }catch(Exception e){
            // Errors are printed and swallowed; system then holds the last fully read row, a
            // partly filled object if the failure came mid-row, or null.
            e.printStackTrace();
        }finally{
            cursor.close();
        }

        return system;
    }

    @Override
    public void deleteById(com.galvaro.primeline.database.models.System model) {

    }

    @Override
    public void deleteAll() {
        // One statement removes every row of the system table; nothing is counted or returned.
        String query = "DELETE FROM system";
        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void update(com.galvaro.primeline.database.models.System model) {

    }


}

/*
 * Creates and versions the app's local SQLite schema of eleven tables through SQLiteOpenHelper.
 * onCreate builds the tables when the database file is first opened. onUpgrade runs when the
 * stored version is lower than the one given to the constructor; it drops all eleven tables and
 * rebuilds them with the same statements, so every stored row is lost. Every column is declared
 * TEXT. The two blocks of CREATE statements are separate copies that must be edited together, or
 * fresh installs and upgraded installs end up with different tables.
 */
package com.galvaro.primeline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper runs onCreate and onUpgrade inside one transaction, so a failing statement
 * rolls back the whole step and leaves the stored version unchanged.
 */
public class TSQMobileDBOpenHelper extends SQLiteOpenHelper {

    /**
     * Log tag taken from the runtime class name, used only by onUpgrade.
     */
    String TAG = getClass().getName();

    /**
     * name is the database file name, and version is the schema version compared with the one
     * stored in the file. Raising version is what triggers onUpgrade, and factory may be null to
     * use the default cursors.
     */
    public TSQMobileDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context ,name,factory,version);
    }

    /**
     * Runs once, when the database file is first created. Each table keeps rows unique by its key:
     * accident by (receptionNo, arrangeNo), car by (partnerCd, carCd), Mobile by (partnerCd,
     * mobileTel), Partner by (collectingPartnerCd, partnerCd), staff by (userId, deviceId), Tablet
     * by (collectingPartnerCd, partnerCd, deviceId), app_log by (eventDate, eventId, deviceId),
     * break_reason by breakReasonCd and contact_kbn by contactKbnCd. Location is keyed by sendDate
     * alone, so two rows saved with the same sendDate string collide. system has no key, so it can
     * hold more than one row.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        /*アクシデントテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE accident "
                + "(receptionNo             TEXT "
                + ",arrangeNo               TEXT "
                + ",arrangeDate             TEXT "
                + ",typeCd                  TEXT "
                + ",typeName                TEXT "
                + ",troubleContent          TEXT "
                + ",troubleDetailContent    TEXT "
                + ",troubleLocLocation      TEXT "
                + ",troubleLocLocationKana  TEXT "
                + ",troubleLocLatitude      TEXT "
                + ",troubleLocLongitude     TEXT "
                + ",carModel                TEXT "
                + ",carColor                TEXT "
                + ",modelYear               TEXT "
                + ",vinTransport            TEXT "
                + ",vinClassNo              TEXT "
                + ",vinHiragana             TEXT "
                + ",vinNo                   TEXT "
                + ",customerNameKana        TEXT "
                + ",customerTel             TEXT "
                + ",carryDestName           TEXT "
                + ",carryDestTel            TEXT "
                + ",carryDestAddress        TEXT "
                + ",clientName              TEXT "
                + ",requestInfoNote         TEXT "
                + ",phoneCallDate           TEXT "
                + ",contractorName          TEXT "
                + ",carryRideNumber         TEXT "
                + ",serviceContent          TEXT "
                + ",endDate                 TEXT "
                + ",rakTarget               TEXT "
                + ",PRIMARY KEY("
                + "receptionNo , "
                + "arrangeNo "
                + ")"
                + ");");

        /*車テーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE car "
                + "(partnerCd   TEXT,carCd       TEXT,carName     TEXT,carTypeCd   TEXT,carTypeName TEXT,useDeviceId TEXT,PRIMARY KEY(partnerCd ,carCd)"
                + ");");

        /*Locationテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Location "
                + "(userId         TEXT,deviceId       TEXT,latitude       TEXT,longitude      TEXT,accuracy       TEXT,altitude       TEXT,speed          TEXT,bearing        TEXT,locateDate     TEXT,gpsStatusCd    TEXT,deviceStatusCd TEXT,receptionNo    TEXT,arrangeNo      TEXT,sendDate       TEXT,PRIMARY KEY(sendDate)"
                + ");");
        /*Mobileテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Mobile "
                + "(partnerCd TEXT,mobileTel TEXT,PRIMARY KEY(partnerCd,mobileTel)"
                + ");");
        /*Partnerテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Partner "
                + "(collectingPartnerCd TEXT,partnerCd           TEXT,partnerName         TEXT,PRIMARY KEY(collectingPartnerCd,partnerCd)"
                + ");");
        /*staffテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE staff "
                + "(userId               TEXT,deviceId             TEXT,UserName             TEXT,PartnerCd            TEXT,CollectingPartnerCd  TEXT,CarCd                TEXT,MobileTel            TEXT,NotificationDeviceId TEXT,deviceStatusCd       TEXT,ArrangeActiveFlg     TEXT,receptionNo          TEXT,arrangeNo            TEXT,token                TEXT,authdate             TEXT,telPartnerCd         TEXT,carPartnerCd         TEXT,passwordLimit        TEXT,breakReasonCd         TEXT,PRIMARY KEY(userId,deviceId)"
                + ");");
        /*systemテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE system "
                + "(locationSendInterval    TEXT,locationMinSecond       TEXT,locationMinDistance     TEXT,autoArrangeDialogSecond TEXT,autoArrangeAlarmSecond  TEXT,systemTelNo             TEXT,locationSaveCount       TEXT,applogSendInterval      TEXT,applogSaveCount         TEXT,rakLocationSendInterval TEXT,rakLocationMaxTime      TEXT,rakApiTimeout           TEXT,androidLocationProvider TEXT,iosLocationProvider     TEXT,iosLocationDistance     TEXT,rakApiKey               TEXT"
                + ");");
        /*tabletテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Tablet"
                + "(collectingPartnerCd TEXT,partnerCd           TEXT,userName            TEXT,deviceId            TEXT,PRIMARY KEY(collectingPartnerCd,partnerCd,deviceId)"
                + ");" );
        /*app_logテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE app_log"
                + "( eventDate            TEXT "
                + ",eventId              TEXT "
                + ",deviceId             TEXT "
                + ",networkType          TEXT "
                + ",carrier              TEXT "
                + ",mobileType           TEXT "
                + ",userId               TEXT "
                + ",partnerCd            TEXT "
                + ",collectingPartnerCd  TEXT "
                + ",deviceStatusCd       TEXT "
                + ",arrangeActiveFlg     TEXT "
                + ",receptionNo          TEXT "
                + ",arrangeNo            TEXT "
                + ",carPartnerCd         TEXT "
                + ",carCd                TEXT "
                + ",telPartnerCd         TEXT "
                + ",mobileTel            TEXT "
                + ",notificationDeviceId TEXT "
                + ",actionResult         TEXT "
                + ",note                 TEXT "
                + ",sendDate             TEXT "
                + ",PRIMARY KEY( "
                + "eventDate "
                + ",eventId"
                + ",deviceId "
                + ") "
                + ");");

        /*休憩理由テーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE break_reason"
                        + "(breakReasonCd        TEXT"
                        + ",breakReasonName      TEXT"
                        + ",breakReasonRyakuName TEXT"
                        + ",PRIMARY KEY(breakReasonCd)"
                        + ");"
        );
        /*連絡区分テーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE contact_kbn"
                        + "(contactKbnCd        TEXT"
                        + ",contactKbnName      TEXT"
                        + ",PRIMARY KEY(contactKbnCd)"
                        + ");"
        );


    }

    /**
     * Ignores oldVersion and newVersion, so every upgrade takes the same path: going from version
     * 1 to 3 is handled exactly like going from 2 to 3. Nothing is migrated. The staff row with
     * its token, the cached system settings and every other row are dropped, leaving empty tables.
     * If any DROP or CREATE throws, the transaction rolls back, the old version stays recorded,
     * and this method runs again on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");

        Log.d(TAG, "START DROP TABLES");
        Log.d(TAG, "START DROP TABLE ACCIDENT");
        // IF EXISTS lets each drop succeed even when that table is not present, for example in a
        // schema that never had it.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS accident;");
        Log.d(TAG, "START DROP TABLE CAR");
        // The order of drops does not matter here, because no table declares a foreign key on
        // another.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS car;");
        Log.d(TAG, "START DROP TABLE LOCATION");
        // SQLite table names are case-insensitive, so this drop matches Location whatever case
        // other queries use.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Location;");
        Log.d(TAG, "START DROP TABLE MOBILE");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Mobile;");
        Log.d(TAG, "START DROP TABLE PARTNER");
        // Partner and Tablet share the collectingPartnerCd and partnerCd columns, but no
        // constraint ties them, so each is dropped on its own.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Partner;");
        Log.d(TAG, "START DROP TABLE STAFF");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS staff;");
        Log.d(TAG, "START DROP TABLE SYSTEM");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS system;");
        Log.d(TAG, "START DROP TABLE TABLET");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Tablet;");
        Log.d(TAG, "START DROP TABLE APP_LOG");
        // app_log goes with all of its rows. Nothing is copied out before the drop.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS app_log;");
        Log.d(TAG, "START DROP TABLE BREAK_REASON");
        // staff.breakReasonCd matches break_reason codes only by value, with no foreign key, so
        // dropping break_reason leaves staff untouched.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS break_reason;");
        Log.d(TAG, "START DROP TABLE CONTACT_KBN");
        // Any table added to the rebuild below also needs a drop line here. Without one, a table
        // that exists in an older file makes its CREATE fail with "table already exists", and the
        // whole upgrade rolls back.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS contact_kbn;");

        // From here the eleven tables are rebuilt with statements copied from onCreate.
        Log.d(TAG, "E N D DROP TABLES");

        // Every column has TEXT affinity, so SQLite stores numbers written to these tables as text
        // and compares them as strings. For example, "10" sorts before "9", so numeric ordering or
        // range checks on columns such as locationSendInterval or latitude need a CAST in the
        // query. Any change to a table here must also be made in onCreate, and the reverse.
        sqLiteDatabase.execSQL("CREATE TABLE accident "
                + "(receptionNo             TEXT "
                + ",arrangeNo               TEXT "
                + ",arrangeDate             TEXT "
                + ",typeCd                  TEXT "
                + ",typeName                TEXT "
                + ",troubleContent          TEXT "
                + ",troubleDetailContent    TEXT "
                + ",troubleLocLocation      TEXT "
                + ",troubleLocLocationKana  TEXT "
                + ",troubleLocLatitude      TEXT "
                + ",troubleLocLongitude     TEXT "
                + ",carModel                TEXT "
                + ",carColor                TEXT "
                + ",modelYear               TEXT "
                + ",vinTransport            TEXT "
                + ",vinClassNo              TEXT "
                + ",vinHiragana             TEXT "
                + ",vinNo                   TEXT "
                + ",customerNameKana        TEXT "
                + ",customerTel             TEXT "
                + ",carryDestName           TEXT "
                + ",carryDestTel            TEXT "
                + ",carryDestAddress        TEXT "
                + ",clientName              TEXT "
                + ",requestInfoNote         TEXT "
                + ",phoneCallDate           TEXT "
                + ",contractorName          TEXT "
                + ",carryRideNumber         TEXT "
                + ",serviceContent          TEXT "
                + ",endDate                 TEXT "
                + ",rakTarget               TEXT "
                + ",PRIMARY KEY("
                + "receptionNo , "
                + "arrangeNo "
                + ")"
                + ");");

        /*車テーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE car "
                + "(partnerCd   TEXT,carCd       TEXT,carName     TEXT,carTypeCd   TEXT,carTypeName TEXT,useDeviceId TEXT,PRIMARY KEY(partnerCd ,carCd)"
                + ");");

        /*Locationテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Location "
                + "(userId         TEXT,deviceId       TEXT,latitude       TEXT,longitude      TEXT,accuracy       TEXT,altitude       TEXT,speed          TEXT,bearing        TEXT,locateDate     TEXT,gpsStatusCd    TEXT,deviceStatusCd TEXT,receptionNo    TEXT,arrangeNo      TEXT,sendDate       TEXT,PRIMARY KEY(sendDate)"
                + ");");
        /*Mobileテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Mobile "
                + "(partnerCd TEXT,mobileTel TEXT,PRIMARY KEY(partnerCd,mobileTel)"
                + ");");
        /*Partnerテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Partner "
                + "(collectingPartnerCd TEXT,partnerCd           TEXT,partnerName         TEXT,PRIMARY KEY(collectingPartnerCd,partnerCd)"
                + ");");
        /*staffテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE staff "
                + "(userId               TEXT,deviceId             TEXT,UserName             TEXT,PartnerCd            TEXT,CollectingPartnerCd  TEXT,CarCd                TEXT,MobileTel            TEXT,NotificationDeviceId TEXT,deviceStatusCd       TEXT,ArrangeActiveFlg     TEXT,receptionNo          TEXT,arrangeNo            TEXT,token                TEXT,authdate             TEXT,telPartnerCd         TEXT,carPartnerCd         TEXT,passwordLimit        TEXT,breakReasonCd         TEXT,PRIMARY KEY(userId,deviceId)"
                + ");");
        /*systemテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE system "
                + "(locationSendInterval    TEXT,locationMinSecond       TEXT,locationMinDistance     TEXT,autoArrangeDialogSecond TEXT,autoArrangeAlarmSecond  TEXT,systemTelNo             TEXT,locationSaveCount       TEXT,applogSendInterval      TEXT,applogSaveCount         TEXT,rakLocationSendInterval TEXT,rakLocationMaxTime      TEXT,rakApiTimeout           TEXT,androidLocationProvider TEXT,iosLocationProvider     TEXT,iosLocationDistance     TEXT,rakApiKey               TEXT"
                + ");");
        /*tabletテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE Tablet"
                + "(collectingPartnerCd TEXT,partnerCd           TEXT,userName            TEXT,deviceId            TEXT,PRIMARY KEY(collectingPartnerCd,partnerCd,deviceId)"
                + ");" );
        /*app_logテーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE app_log"
                + "( eventDate            TEXT "
                + ",eventId              TEXT "
                + ",deviceId             TEXT "
                + ",networkType          TEXT "
                + ",carrier              TEXT "
                + ",mobileType           TEXT "
                + ",userId               TEXT "
                + ",partnerCd            TEXT "
                + ",collectingPartnerCd  TEXT "
                + ",deviceStatusCd       TEXT "
                + ",arrangeActiveFlg     TEXT "
                + ",receptionNo          TEXT "
                + ",arrangeNo            TEXT "
                + ",carPartnerCd         TEXT "
                + ",carCd                TEXT "
                + ",telPartnerCd         TEXT "
                + ",mobileTel            TEXT "
                + ",notificationDeviceId TEXT "
                + ",actionResult         TEXT "
                + ",note                 TEXT "
                + ",sendDate             TEXT "
                + ",PRIMARY KEY( "
                + "eventDate "
                + ",eventId"
                + ",deviceId "
                + ") "
                + ");");

        /*休憩理由テーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE break_reason"
                        + "(breakReasonCd        TEXT"
                        + ",breakReasonName      TEXT"
                        + ",breakReasonRyakuName TEXT"
                        + ",PRIMARY KEY(breakReasonCd)"
                        + ");"
        );
        /*連絡区分テーブル*/
        sqLiteDatabase.execSQL("CREATE TABLE contact_kbn"
                        + "(contactKbnCd        TEXT"
                        + ",contactKbnName      TEXT"
                        + ",PRIMARY KEY(contactKbnCd)"
                        + ");"
        );
    }
}

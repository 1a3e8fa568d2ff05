/*
 * Holds, as string constants, the SQLite schema of a database and the statements for it: for each
 * of its eleven tables a CREATE, a DROP IF EXISTS, a DELETE of all rows, an INSERT and at least
 * one SELECT, plus UPDATEs for staff and accident. Every column is TEXT, so numbers, coordinates
 * and times go in and come back as strings. The CREATEs carry no IF NOT EXISTS, so a table must be
 * dropped before it is created again. Each UPDATE binds its SET values first and its key columns
 * last, in WHERE order; UPDATE_STAFF takes deviceId before userId, the reverse of staff's key.
 */
package com.galvaro.primeline.utils;

/**
 * DB関連のUtil。
 *
 **/
public class DBUtil {

    /**
     * DB名
     */
    public static final String DB_NAME = "tsq_mobile";

    /**
     * スキーマバージョン
     */
    public static final int DB_VERSION = 6;


    /** ---------- マスタ テーブル定義 ---------- */
    public static final String DDL_STAFF = "CREATE TABLE staff (" +
            "userId               TEXT," +
            "deviceId             TEXT," +
            "UserName             TEXT," +
            "PartnerCd            TEXT," +
            "CollectingPartnerCd  TEXT," +
            "CarCd                TEXT," +
            "MobileTel            TEXT," +
            "NotificationDeviceId TEXT," +
            "deviceStatusCd       TEXT," +
            "ArrangeActiveFlg     TEXT," +
            "receptionNo          TEXT," +
            "arrangeNo            TEXT," +
            "token                TEXT," +
            "authdate             TEXT," +
            "telPartnerCd         TEXT," +
            "carPartnerCd         TEXT," +
            "passwordLimit        TEXT," +
            "breakReasonCd         TEXT," +
            "PRIMARY KEY(userId,deviceId));";

    /**
     * Declared as Partner, while the statements below say partner; SQLite matches table names
     * without regard to case, so both name this table. A row is unique only as the pair
     * (collectingPartnerCd, partnerCd), so the same partnerCd may appear under several
     * collectingPartnerCd values. SELECT_ALL_STAFF left-joins on both codes, so each staff row
     * comes back once, with a null partnerName when no row here matches. INSERT_PARTNER, like every
     * INSERT ... values in this class, lists no columns, so its three placeholders bind in the
     * column order declared here. Reordering or adding a column shifts every bound value unless
     * the INSERT and its binding code change with it.
     */
    public static final String DDL_PARTNER = "CREATE TABLE Partner (" +
            "collectingPartnerCd TEXT," +
            "partnerCd           TEXT," +
            "partnerName         TEXT," +
            "PRIMARY KEY(collectingPartnerCd,partnerCd));";

    /**
     * A row is unique only as the triple (collectingPartnerCd, partnerCd, deviceId), so one
     * deviceId can be registered under several partner pairs, and userName, outside the key, may
     * repeat freely. SELECT_ONE_TABLET binds all three key columns in that order and so returns
     * zero or one row, while SELECT_ALL_TABLET lists the columns in declared order, matching the
     * four placeholders of INSERT_TABLET. The table is declared Tablet and queried as tablet,
     * which SQLite treats as one table. A plain INSERT of an existing triple fails on the key
     * instead of replacing the row, so reloading the same rows needs DELETE_ALL_TABLET first.
     */
    public static final String DDL_TABLET = "CREATE TABLE Tablet(" +
            "collectingPartnerCd TEXT," +
            "partnerCd           TEXT," +
            "userName            TEXT," +
            "deviceId            TEXT," +
            "PRIMARY KEY(collectingPartnerCd,partnerCd,deviceId));";

    /**
     * Keyed on (partnerCd, carCd), so a carCd is unique only within one partner, and the same
     * carCd under two partners is two rows. SELECT_ONE_CAR binds partnerCd then carCd and returns
     * zero or one row. SELECT_PARTNER_CARS binds partnerCd alone and returns every car of that
     * partner, for example three rows for a partner holding three cars. carTypeName is stored
     * beside carTypeCd in each row, so the queries here need no join to show it. INSERT_CAR's six
     * placeholders follow this column order, and a plain insert of an existing key fails rather
     * than overwriting.
     */
    public static final String DDL_CAR = "CREATE TABLE car (" +
            "partnerCd   TEXT," +
            "carCd       TEXT," +
            "carName     TEXT," +
            "carTypeCd   TEXT," +
            "carTypeName TEXT," +
            "useDeviceId TEXT," +
            "PRIMARY KEY(partnerCd ,carCd));";

    /**
     * Both columns form the key, so the key is the whole row: a partner may list several numbers,
     * a number may sit under several partners, and only an exact repeat of a pair is rejected,
     * since a plain INSERT_MOBILE of a stored pair fails on the key. SELECT_PARTNER_MOBILE binds
     * one partnerCd and returns all its numbers, or no rows when the partner has none. The table
     * is declared Mobile but queried as mobile, which SQLite treats as the same table.
     */
    public static final String DDL_MOBILE = "CREATE TABLE Mobile (" +
            "partnerCd TEXT," +
            "mobileTel TEXT," +
            "PRIMARY KEY(partnerCd,mobileTel));";

    /**
     * The key is sendDate alone, whatever the userId or deviceId, so at most one row exists per
     * sendDate: INSERT_LOCATION, a plain insert, fails when that sendDate is already stored, and
     * SELECT_ONE_LOCATION and DELETE_ONE_LOCATION each touch zero or one row. The ORDER BY queries
     * sort sendDate as TEXT, so order follows the characters, not numeric value: "9" sorts after
     * "10". SELECT_ONE_LOCATION_OLDEST returns the row with the smallest sendDate, which a caller
     * can pass to DELETE_ONE_LOCATION to remove just that row. Coordinates, accuracy, speed and
     * the rest are TEXT as well.
     */
    public static final String DDL_LOCATION = "CREATE TABLE Location (" +
            "userId         TEXT," +
            "deviceId       TEXT," +
            "latitude       TEXT," +
            "longitude      TEXT," +
            "accuracy       TEXT," +
            "altitude       TEXT," +
            "speed          TEXT," +
            "bearing        TEXT," +
            "locateDate     TEXT," +
            "gpsStatusCd    TEXT," +
            "deviceStatusCd TEXT," +
            "receptionNo    TEXT," +
            "arrangeNo      TEXT," +
            "sendDate       TEXT," +
            "PRIMARY KEY(sendDate));";

    /**
     * Declares no primary key, so nothing limits the table to one row: each INSERT_SYSTEM adds
     * another and SELECT_ALL_SYSTEM returns them all, so a caller that wants a single current set
     * clears the table with DELETE_ALL_SYSTEM before inserting. SELECT_ALL_SYSTEM names the
     * columns in this same order, so a value bound at a position in the insert is read back at
     * that position. Every interval, count, distance and timeout is TEXT and comes back as a
     * string that the reader has to convert; an empty table yields no row at all.
     */
    public static final String DDL_SYSTEM = "CREATE TABLE system (" +
            "locationSendInterval    TEXT," +
            "locationMinSecond       TEXT," +
            "locationMinDistance     TEXT," +
            "autoArrangeDialogSecond TEXT," +
            "autoArrangeAlarmSecond  TEXT," +
            "systemTelNo             TEXT," +
            "locationSaveCount       TEXT," +
            "applogSendInterval      TEXT," +
            "applogSaveCount         TEXT," +
            "rakLocationSendInterval TEXT," +
            "rakLocationMaxTime      TEXT," +
            "rakApiTimeout           TEXT," +
            "androidLocationProvider TEXT," +
            "iosLocationProvider     TEXT," +
            "iosLocationDistance     TEXT," +
            "rakApiKey               TEXT);";

    /** ---------- アプリログ ---------- */
    public static final String DDL_APP_LOG = "CREATE TABLE app_log(" +
            " eventDate            TEXT ," +
            "eventId              TEXT ," +
            "deviceId             TEXT ," +
            "networkType          TEXT ," +
            "carrier              TEXT ," +
            "mobileType           TEXT ," +
            "userId               TEXT ," +
            "partnerCd            TEXT ," +
            "collectingPartnerCd  TEXT ," +
            "deviceStatusCd       TEXT ," +
            "arrangeActiveFlg     TEXT ," +
            "receptionNo          TEXT ," +
            "arrangeNo            TEXT ," +
            "carPartnerCd         TEXT ," +
            "carCd                TEXT ," +
            "telPartnerCd         TEXT ," +
            "mobileTel            TEXT ," +
            "notificationDeviceId TEXT ," +
            "actionResult         TEXT ," +
            "note                 TEXT ," +
            "sendDate             TEXT ," +
            "PRIMARY KEY( eventDate ,eventId,deviceId ) );";


    /** ---------- ＳＴＡＦＦ テーブル ---------- */
    /**
     * staffテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_STAFF = "SELECT " +
            " staff.userId, " +
            " staff.deviceId, " +
            " staff.UserName, " +
            " staff.PartnerCd, " +
            " Partner.partnerName, " +
            " staff.CollectingPartnerCd, " +
            " staff.CarCd, " +
            " staff.MobileTel, " +
            " staff.NotificationDeviceId, " +
            " staff.deviceStatusCd, " +
            " staff.ArrangeActiveFlg, " +
            " staff.receptionNo, " +
            " staff.arrangeNo, " +
            " staff.token,  " +
            " staff.authdate,  " +
            " staff.telPartnerCd, " +
            " staff.carPartnerCd, " +
            " staff.passwordLimit,  " +
            " staff.breakReasonCd" +
            " FROM  " +
            " staff " +
            " LEFT JOIN Partner ON staff.PartnerCd = Partner.partnerCd AND staff.CollectingPartnerCd = Partner.collectingPartnerCd";

    /**
     * staffテーブルに全データ挿入するSQL
     */
    public static final String INSERT_STAFF = "INSERT INTO staff values" +
            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


    /**
     * staffテーブルのデータ更新SQL
     */
    public static final String UPDATE_STAFF = "UPDATE staff " +
            "SET  " +
            " CarCd                = ? , " +
            " MobileTel            = ? , " +
            " NotificationDeviceId = ? , " +
            " deviceStatusCd       = ? , " +
            " ArrangeActiveFlg     = ? , " +
            " receptionNo          = ? , " +
            " arrangeNo            = ? , " +
            " token                = ? , " +
            " authdate             = ? , " +
            " telPartnerCd         = ? , " +
            " carPartnerCd         = ? , " +
            " passwordLimit        = ? , " +
            " breakReasonCd         = ?  " +
            " WHERE " +
            " deviceId             = ? " +
            "and  " +
            " userId               = ?";

    /**
     * staffテーブル 削除用SQL
     */
    public static final String DELETE_ALL_STAFF = "DELETE FROM staff";

    /**
     * staffテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_STAFF = "DROP TABLE IF EXISTS staff;";

    /** ---------- SYSTEM テーブル ---------- */
    /**
     * systemテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_SYSTEM = "SELECT  " +
            " locationSendInterval, " +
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
            "  rakApiKey " +
            "FROM " +
            " system";

    /**
     * systemテーブルに全データ挿入するSQL
     */
    public static final String INSERT_SYSTEM = "INSERT INTO system values" +
            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


    /**
     * systemテーブル 削除用SQL
     */
    public static final String DELETE_ALL_SYSTEM = "DELETE FROM system";

    /**
     * systemテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_SYSTEM = "DROP TABLE IF EXISTS system;";

    /** ---------- PARTNER テーブル ---------- */
    /**
     * partnerテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_PARTNER = "SELECT  " +
            " collectingPartnerCd, " +
            " partnerCd, " +
            " partnerName" +
            " FROM  " +
            " partner";

    /**
     * partnerテーブルにデータ1件を検索するSQL
     */
    public static final String SELECT_ONE_PARTNER = "SELECT  " +
            " collectingPartnerCd, " +
            " partnerCd, " +
            " partnerName" +
            " FROM  " +
            " partner " +
            "WHERE " +
            " collectingPartnerCd = ? " +
            "and  " +
            " partnerCd           = ?";

    /**
     * partnerテーブルに全データ挿入するSQL
     */
    public static final String INSERT_PARTNER = "INSERT INTO partner values" +
            "(?,?,?)";


    /**
     * partnerテーブル 削除用SQL
     */
    public static final String DELETE_ALL_PARTNER = "DELETE FROM partner";

    /**
     * partnerテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_PARTNER = "DROP TABLE IF EXISTS Partner;";

    /** ---------- ＣＡＲ テーブル ---------- */
    /**
     * carテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_CAR = "SELECT " +
            " partnerCd, " +
            " carCd, " +
            " carName, " +
            " carTypeCd, " +
            " carTypeName, " +
            " useDeviceId" +
            " FROM " +
            " car ";

    /**
     * carテーブルにデータ1件を検索するSQL
     */
    public static final String SELECT_ONE_CAR = "SELECT " +
            " partnerCd, " +
            " carCd, " +
            " carName, " +
            " carTypeCd, " +
            " carTypeName, " +
            " useDeviceId" +
            " FROM " +
            " car " +
            "WHERE " +
            " partnerCd = ? " +
            "and " +
            " carCd     = ?";

    /**
     * 車両マスタから提携先が一致する車載器を取得する。
     */
    public static final String SELECT_PARTNER_CARS = "SELECT " +
            " partnerCd, " +
            " carCd, " +
            " carName, " +
            " carTypeCd, " +
            " carTypeName, " +
            " useDeviceId" +
            " FROM " +
            " car WHERE  partnerCd = ?";

    /**
     * carテーブルに全データ挿入するSQL
     */
    public static final String INSERT_CAR = "INSERT INTO car values" +
            "(?,?,?,?,?,?)";

    /**
     * carテーブル 削除用SQL
     */
    public static final String DELETE_ALL_CAR = "DELETE FROM car";

    /**
     * carテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_CAR = "DROP TABLE IF EXISTS car;";

    /** ---------- MOBILE テーブル ---------- */
    /**
     * mobileテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_MOBILE = "SELECT  " +
            " partnerCd, " +
            " mobileTel" +
            " FROM  " +
            " mobile";


    /**
     * 携帯電話マスタから提携先が一致するレコードを取得する。
     */
    public static final String SELECT_PARTNER_MOBILE = "SELECT  " +
            " partnerCd, " +
            " mobileTel" +
            " FROM  " +
            " mobile " +
            "WHERE " +
            " partnerCd = ?";

    /**
     * mobileテーブルに全データ挿入するSQL
     */
    public static final String INSERT_MOBILE = "INSERT INTO mobile values" +
            "(?,?)";


    /**
     * mobileテーブル 削除用SQL
     */
    public static final String DELETE_ALL_MOBILE = "DELETE FROM mobile";

    /**
     * mobileテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_MOBILE = "DROP TABLE IF EXISTS Mobile;";

    /** ---------- TABLET テーブル ---------- */
    /**
     * tabletテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_TABLET = "SELECT  " +
            " collectingPartnerCd, " +
            " partnerCd, " +
            " userName, " +
            " deviceId " +
            "FROM " +
            " tablet";

    /**
     * tabletテーブルにデータ1件を検索するSQL
     */
    public static final String SELECT_ONE_TABLET = "SELECT  " +
            " collectingPartnerCd, " +
            " partnerCd, " +
            " userName, " +
            " deviceId " +
            "FROM " +
            " tablet " +
            "WHERE  " +
            " collectingPartnerCd = ? " +
            "and  " +
            " partnerCd           = ? " +
            "and  " +
            " deviceId            = ? ";

    /**
     * tabletテーブルに全データ挿入するSQL
     */
    public static final String INSERT_TABLET = "INSERT INTO tablet values" +
            "(?,?,?,?)";


    /**
     * tabletテーブル 削除用SQL
     */
    public static final String DELETE_ALL_TABLET = "DELETE FROM tablet";

    /**
     * tabletテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_TABLET = "DROP TABLE IF EXISTS Tablet;";


    /** ---------- ACCIDENT テーブル ---------- */
    /**
     * accidentテーブルの定義
     */
    public static final String DDL_ACCIDENT = "CREATE TABLE accident (" +
            "receptionNo             TEXT ," +
            "arrangeNo               TEXT ," +
            "arrangeDate             TEXT ," +
            "typeCd                  TEXT ," +
            "typeName                TEXT ," +
            "troubleContent          TEXT ," +
            "troubleDetailContent    TEXT ," +
            "troubleLocLocation      TEXT ," +
            "troubleLocLocationKana  TEXT ," +
            "troubleLocLatitude      TEXT ," +
            "troubleLocLongitude     TEXT ," +
            "carModel                TEXT ," +
            "carColor                TEXT ," +
            "modelYear               TEXT ," +
            "vinTransport            TEXT ," +
            "vinClassNo              TEXT ," +
            "vinHiragana             TEXT ," +
            "vinNo                   TEXT ," +
            "customerNameKana        TEXT ," +
            "customerTel             TEXT ," +
            "carryDestName           TEXT ," +
            "carryDestTel            TEXT ," +
            "carryDestAddress        TEXT ," +
            "clientName              TEXT ," +
            "requestInfoNote         TEXT ," +
            "phoneCallDate           TEXT ," +
            "contractorName          TEXT ," +
            "carryRideNumber         TEXT ," +
            "serviceContent          TEXT ," +
            "endDate                 TEXT ," +
            "rakTarget               TEXT ," +
            "PRIMARY KEY(receptionNo , arrangeNo )"+
            ");";


    /**
     * accidentテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_ACCIDENT = "SELECT " +
            "  receptionNo," +
            "  arrangeNo," +
            "  arrangeDate," +
            "  typeCd," +
            "  typeName," +
            "  troubleContent," +
            "  troubleDetailContent," +
            "  troubleLocLocation," +
            "  troubleLocLocationKana," +
            "  troubleLocLatitude," +
            "  troubleLocLongitude," +
            "  carModel," +
            "  carColor," +
            "  modelYear," +
            "  vinTransport," +
            "  vinClassNo," +
            "  vinHiragana," +
            "  vinNo," +
            "  customerNameKana," +
            "  customerTel," +
            "  carryDestName," +
            "  carryDestTel," +
            "  carryDestAddress," +
            "  clientName," +
            "  requestInfoNote," +
            "  phoneCallDate," +
            "  contractorName," +
            "   carryRideNumber," +
            "   serviceContent," +
            "   endDate," +
            "   rakTarget " +
            "FROM " +
            "  accident";


    /**
     * accidentテーブルに全データ挿入するSQL
     */
    public static final String INSERT_ACCIDENT = "INSERT INTO accident values" +
            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * accidentテーブルのデータ更新SQL。キーは受付NO・手配NO
     */
    public static final String UPDATE_ACCIDENT = "UPDATE accident " +
            "SET " +
            " receptionNo             = ? ," +
            " arrangeNo               = ? ," +
            " arrangeDate             = ? ," +
            " typeCd                  = ? ," +
            " typeName                = ? ," +
            " troubleContent          = ? ," +
            " troubleDetailContent    = ? ," +
            " troubleLocLocation      = ? ," +
            " troubleLocLocationKana  = ? ," +
            " troubleLocLatitude      = ? ," +
            " troubleLocLongitude     = ? ," +
            " carModel                = ? ," +
            " carColor                = ? ," +
            " modelYear               = ? ," +
            " vinTransport            = ? ," +
            " vinClassNo              = ? ," +
            " vinHiragana             = ? ," +
            " vinNo                   = ? ," +
            " customerNameKana        = ? ," +
            " customerTel             = ? ," +
            " carryDestName           = ? ," +
            " carryDestTel            = ? ," +
            " carryDestAddress        = ? ," +
            " clientName              = ? ," +
            " requestInfoNote         = ? ," +
            " phoneCallDate           = ? ," +
            " contractorName          = ? ," +
            " carryRideNumber         = ? ," +
            " serviceContent          = ? ," +
            " endDate                 = ? ," +
            " rakTarget               = ?  " +
            "WHERE " +
            " receptionNo             = ?  and " +
            "                         arrangeNo               = ? ";

    /**
     * accidentテーブル 削除用SQL
     */
    public static final String DELETE_ALL_ACCIDENT = "DELETE FROM accident";

    /**
     * accidentテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_ACCIDENT = "DROP TABLE IF EXISTS accident;";

    /** ---------- LOCATION（位置情報）テーブル ---------- */
    /**
     * Locationテーブルから 全データ取得するSQL
     */
    public static final String SELECT_ALL_LOCATION = "SELECT  " +
            " userId, " +
            " deviceId, " +
            " latitude, " +
            " longitude, " +
            " accuracy, " +
            " altitude, " +
            " speed, " +
            " bearing, " +
            " locateDate, " +
            " gpsStatusCd, " +
            " deviceStatusCd, " +
            " receptionNo, " +
            " arrangeNo, " +
            " sendDate " +
            "FROM " +
            "  location";

    /**
     * Locationテーブルから sendDateの新しい順に全データ取得するSQL
     */
    public static final String SELECT_ALL_LOCATION_ORDER_BY_SENDDATE_NEWEST = "SELECT  " +
            " userId, " +
            " deviceId, " +
            " latitude, " +
            " longitude, " +
            " accuracy, " +
            " altitude, " +
            " speed, " +
            " bearing, " +
            " locateDate, " +
            " gpsStatusCd, " +
            " deviceStatusCd, " +
            " receptionNo, " +
            " arrangeNo, " +
            " sendDate " +
            "FROM " +
            "  location  " +
            "ORDER BY " +
            "  sendDate DESC";

    /**
     * Locationテーブルから sendDateの古い順に全データ取得するSQL
     */
    public static final String SELECT_ALL_LOCATION_OLDEST = "SELECT  " +
            " userId, " +
            " deviceId, " +
            " latitude, " +
            " longitude, " +
            " accuracy, " +
            " altitude, " +
            " speed, " +
            " bearing, " +
            " locateDate, " +
            " gpsStatusCd, " +
            " deviceStatusCd, " +
            " receptionNo, " +
            " arrangeNo, " +
            " sendDate " +
            "FROM " +
            "  location " +
            "ORDER BY " +
            "  sendDate ASC " ;

    /**
     * Locationテーブルから sendDateが一番古いもの1件を取得するSQL
     */
    public static final String SELECT_ONE_LOCATION_OLDEST = "SELECT  " +
            " userId, " +
            " deviceId, " +
            " latitude, " +
            " longitude, " +
            " accuracy, " +
            " altitude, " +
            " speed, " +
            " bearing, " +
            " locateDate, " +
            " gpsStatusCd, " +
            " deviceStatusCd, " +
            " receptionNo, " +
            " arrangeNo, " +
            " sendDate " +
            "FROM " +
            "  location " +
            "ORDER BY " +
            "  sendDate ASC LIMIT 1" ;


    /**
     * Locationテーブルに全データ挿入するSQL
     */
    public static final String INSERT_LOCATION = "INSERT INTO location values" +
            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Locationテーブル1件削除SQL
     */
    public static final String DELETE_ONE_LOCATION = "DELETE " +
            "FROM location " +
            "WHERE sendDate = ?";

    /**
     * Locationテーブル 削除用SQL
     */
    public static final String DELETE_ALL_LOCATION = "DELETE FROM location";

    /**
     * Locationテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_LOCATION = "DROP TABLE IF EXISTS Location;";

    /**
     * LocationテーブルからsendDateが一致するレコードを取得するSQL
     */
    public static final String SELECT_ONE_LOCATION = "SELECT  " +
            " userId, " +
            " deviceId, " +
            " latitude, " +
            " longitude, " +
            " accuracy, " +
            " altitude, " +
            " speed, " +
            " bearing, " +
            " locateDate, " +
            " gpsStatusCd, " +
            " deviceStatusCd, " +
            " receptionNo, " +
            " arrangeNo, " +
            " sendDate " +
            "FROM " +
            "  location " +
            "WHERE  " +
            " sendDate = ? ";

    /** ---------- APP_LOG（アプリ動作ログ）テーブル ---------- */
    /**
     * app_logテーブルに全データ挿入するSQL
     */
    public static final String INSERT_APP_LOG = "INSERT INTO app_log values" +
            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


    /**
     * app_logテーブル 削除用SQL
     */
    public static final String DELETE_APP_LOG = "DELETE FROM app_log";

    /**
     * app_logテーブル1件削除SQL
     */
    public static final String DELETE_ONE_APP_LOG = "DELETE " +
            "FROM   app_log " +
            "WHERE " +
            "  eventDate = ? " +
            "and   eventId   = ? " +
            "and   deviceId  = ?";


    /**
     * app_logテーブルから全データをROWIDの昇順で取得するSQL
     */
    public static final String SELECT_ALL_APP_LOG = "SELECT                        eventDate            " +
            ",    eventId              " +
            ",    deviceId             " +
            ",    networkType          " +
            ",    carrier              " +
            ",    mobileType           " +
            ",    userId               " +
            ",    partnerCd            " +
            ",    collectingPartnerCd  " +
            ",    deviceStatusCd       " +
            ",    arrangeActiveFlg     " +
            ",    receptionNo          " +
            ",    arrangeNo            " +
            ",    carPartnerCd         " +
            ",    carCd                " +
            ",    telPartnerCd         " +
            ",    mobileTel            " +
            ",    notificationDeviceId " +
            ",    actionResult         " +
            ",    note                 " +
            ",    sendDate             " +
            ",    ROWID                 " +
            "FROM                          app_log               " +
            "ORDER BY ROWID ASC";

    /**
     * app_logテーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_APP_LOG = "DROP TABLE IF EXISTS app_log;";

    /** ---------- 休憩理由 ---------- */
    /**
     * 休憩理由記録用テーブル
     */
    public static final String DDL_BREAK_REASON = "CREATE TABLE break_reason(" +
            "breakReasonCd        TEXT," +
            "breakReasonName      TEXT," +
            "breakReasonRyakuName TEXT," +
            "PRIMARY KEY(breakReasonCd));";

    /**
     * 休憩理由情報用テーブルに挿入するSQL
     */

    public static final String INSERT_BREAK_REASON = "INSERT INTO break_reason" +
            " values(?,?,?)";

    /**
     * 休憩理由情報用テーブルから全データ取得するSQL
     */

    public static final String SELECT_ALL_BREAK_REASON = "SELECT " +
            " breakReasonCd, " +
            "  breakReasonName, " +
            "  breakReasonRyakuName" +
            " FROM " +
            " break_reason ";

    /**
     *  休憩理由情報用テーブル 削除用SQL
     */
    public static final String DELETE_ALL_BREAK_REASON = "DELETE FROM break_reason";

    /**
     * 休憩理由情報用テーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_BREAK_REASON = "DROP TABLE IF EXISTS break_reason;";

    /** ---------- 連絡区分 ---------- */
    /**
     * 連絡区分記録用テーブル
     */
    public static final String DDL_CONTACT_KBN = "CREATE TABLE contact_kbn(" +
            "contactKbnCd        TEXT," +
            "contactKbnName      TEXT," +
            "PRIMARY KEY(contactKbnCd));";

    /**
     * 連絡区分情報用テーブルに挿入するSQL
     */

    public static final String INSERT_CONTACT_KBN = "INSERT INTO contact_kbn" +
            " values(?,?)";

    /**
     * 連絡区分情報用テーブルから全データ取得するSQL
     */

    public static final String SELECT_ALL_CONTACT_KBN = "SELECT " +
            " contactKbnCd, " +
            "  contactKbnName" +
            " FROM " +
            " contact_kbn ";

    /**
     *  連絡区分情報用テーブル 削除用SQL
     */
    public static final String DELETE_ALL_CONTACT_KBN = "DELETE FROM contact_kbn";

    /**
     * 連絡区分情報用テーブル DROP用SQL
     */
    public static final String DDL_DROP_TABLE_CONTACT_KBN = "DROP TABLE IF EXISTS contact_kbn;";
}

/*
 * Keeps a local SQLite table named accident in step with accident arrangement data. FindAll and
 * findbyId read rows into Accident objects. insert and updateAccidentArrange write fields taken
 * from an AccidentArrange, and update writes fields taken from an Accident. All statements go
 * through the sqLiteDatabase field inherited from BaseDAO, and every written value first passes
 * through nullStringConvertSpace. A row is identified by the pair receptionNo and arrangeNo, which
 * findbyId binds as query arguments and both updates use in their WHERE clause; read methods catch
 * and print exceptions, while write methods let SQL failures reach the caller.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the Queryable contract to two types: Accident is the row model that reads return and
 * update takes, while AccidentArrange is the input type of insert.
 */
public class AccidentDAO extends BaseDAO<Accident> implements Queryable<Accident, AccidentArrange> {
    /**
     * Evaluated per instance from the runtime class, so a subclass would carry its own class name
     * here.
     */
    String TAG = getClass().getName();

    /**
     * Only forwards the database to BaseDAO; every method below reads this.sqLiteDatabase, so that
     * handle must be open whenever they run.
     */
    public AccidentDAO(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * Also hands an Accident to BaseDAO; the methods below take their data as arguments rather
     * than from this constructor's Accident.
     */
    public AccidentDAO(SQLiteDatabase sqLiteDatabase, Accident accident) {
        super(sqLiteDatabase, accident);
    }

    /**
     * Returns one new Accident per table row, in whatever order SQLite yields them since the query
     * has no ORDER BY; an empty table gives an empty list, never null.
     */
    @Override
    public List<Accident> FindAll() {
        // Filled row by row and returned even when reading stops early because of an exception.
        List<Accident> accidentList = new ArrayList<>();
        // Names 31 columns explicitly, so the lookups by name below keep working if the table
        // gains extra columns; every name read below must also appear in this list.
        String sql =
                "SELECT " +
                        "  receptionNo, " +
                        "  arrangeNo, " +
                        "  arrangeDate, " +
                        "  typeCd, " +
                        "  typeName, " +
                        "  troubleContent, " +
                        "  troubleDetailContent, " +
                        "  troubleLocLocation, " +
                        "  troubleLocLocationKana, " +
                        "  troubleLocLatitude, " +
                        "  troubleLocLongitude, " +
                        "  carModel, " +
                        "  carColor, " +
                        "  modelYear, " +
                        "  vinTransport, " +
                        "  vinClassNo, " +
                        "  vinHiragana, " +
                        "  vinNo, " +
                        "  customerNameKana, " +
                        "  customerTel, " +
                        "  carryDestName, " +
                        "  carryDestTel, " +
                        "  carryDestAddress, " +
                        "  clientName, " +
                        "  requestInfoNote, " +
                        "  phoneCallDate, " +
                        "  contractorName, " +
                        "   carryRideNumber, " +
                        "   serviceContent, " +
                        "   endDate, " +
                        "   rakTarget " +
                        "FROM " +
                        "  accident";
        // No selection arguments are passed because the query has no WHERE clause.
        Cursor cursor = this.sqLiteDatabase.rawQuery(sql, null);
        // The try begins after rawQuery, so an error thrown by rawQuery itself is not caught here
        // and the finally is not reached; only errors while reading rows are handled.
        try {
            //繰り返し
            while (cursor.moveToNext()) {
                // A fresh object per row is required; reusing one would leave every list entry
                // pointing to a single instance holding the last row's values.
                Accident accident = new Accident();

                // Columns are located by name, not position; getColumnIndex returns -1 for a name
                // missing from the result, making getString fail and sending control to the catch
                // below, and getString returns null for an SQL NULL value, so setters can receive
                // null.
                accident.setReceptionNo(cursor.getString(cursor.getColumnIndex("receptionNo")));
                accident.setArrangeNo(cursor.getString(cursor.getColumnIndex("arrangeNo")));
                accident.setArrangeDate(cursor.getString(cursor.getColumnIndex("arrangeDate")));
                accident.setTypeCd(cursor.getString(cursor.getColumnIndex("typeCd")));
                accident.setTypeName(cursor.getString(cursor.getColumnIndex("typeName")));
                accident.setTroubleContent(cursor.getString(cursor.getColumnIndex("troubleContent")));
                accident.setTroubleDetailContent(cursor.getString(cursor.getColumnIndex("troubleDetailContent")));
                accident.setTroubleLocLocation(cursor.getString(cursor.getColumnIndex("troubleLocLocation")));
                accident.setTroubleLocLocationKana(cursor.getString(cursor.getColumnIndex("troubleLocLocationKana")));
                accident.setTroubleLocLatitude(cursor.getString(cursor.getColumnIndex("troubleLocLatitude")));
                accident.setTroubleLocLongitude(cursor.getString(cursor.getColumnIndex("troubleLocLongitude")));
                accident.setCarModel(cursor.getString(cursor.getColumnIndex("carModel")));
                accident.setCarColor(cursor.getString(cursor.getColumnIndex("carColor")));
                accident.setModelYear(cursor.getString(cursor.getColumnIndex("modelYear")));
                accident.setVinTransport(cursor.getString(cursor.getColumnIndex("vinTransport")));
                accident.setVinClassNo(cursor.getString(cursor.getColumnIndex("vinClassNo")));
                accident.setVinHiragana(cursor.getString(cursor.getColumnIndex("vinHiragana")));
                accident.setVinNo(cursor.getString(cursor.getColumnIndex("vinNo")));
                accident.setCustomerNameKana(cursor.getString(cursor.getColumnIndex("customerNameKana")));
                accident.setCustomerTel(cursor.getString(cursor.getColumnIndex("customerTel")));
                // The setter spelling differs from the column name here: carryDestName,
                // carryDestTel and carryDestAddress feed setCurryDestName, setCurryDestTel and
                // setCurryDestAddress.
                accident.setCurryDestName(cursor.getString(cursor.getColumnIndex("carryDestName")));
                accident.setCurryDestTel(cursor.getString(cursor.getColumnIndex("carryDestTel")));
                accident.setCurryDestAddress(cursor.getString(cursor.getColumnIndex("carryDestAddress")));
                accident.setClientName(cursor.getString(cursor.getColumnIndex("clientName")));
                accident.setRequestInfoNote(cursor.getString(cursor.getColumnIndex("requestInfoNote")));
                accident.setPhoneCallDate(cursor.getString(cursor.getColumnIndex("phoneCallDate")));
                accident.setContractorName(cursor.getString(cursor.getColumnIndex("contractorName")));
                accident.setCarryRideNumber(cursor.getString(cursor.getColumnIndex("carryRideNumber")));
                accident.setServiceContent(cursor.getString(cursor.getColumnIndex("serviceContent")));
                accident.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));
                accident.setRakTarget(cursor.getString(cursor.getColumnIndex("rakTarget")));

                // Added only after all 31 fields are set, so an exception partway through a row
                // leaves that row out of the result.
                accidentList.add(accident);
            }
        } catch (Exception e) {
            // The exception is only printed, so callers cannot tell a failed read from a shorter
            // table; rows gathered before the failure are still returned.
            e.printStackTrace();
        } finally {
            // Closes the cursor on both normal and exceptional exit from the loop, releasing its
            // resources.
            cursor.close();
        }
        return accidentList;
    }

    /**
     * Looks up the row whose receptionNo and arrangeNo equal those of data; no other getter of the
     * argument is read.
     */
    @Override
    public Accident findbyId(Accident data) {
        // Created before the query so the method returns a non-null Accident even when no row
        // matches; callers must inspect its fields, still at their defaults from new Accident(),
        // rather than compare the result with null.
        Accident accident = new Accident();
        // Same column list as FindAll, narrowed by the key pair; the two lists must be edited
        // together when a column is added.
        String sql =
                "SELECT " +
                        "  receptionNo, " +
                        "  arrangeNo, " +
                        "  arrangeDate, " +
                        "  typeCd, " +
                        "  typeName, " +
                        "  troubleContent, " +
                        "  troubleDetailContent, " +
                        "  troubleLocLocation, " +
                        "  troubleLocLocationKana, " +
                        "  troubleLocLatitude, " +
                        "  troubleLocLongitude, " +
                        "  carModel, " +
                        "  carColor, " +
                        "  modelYear, " +
                        "  vinTransport, " +
                        "  vinClassNo, " +
                        "  vinHiragana, " +
                        "  vinNo, " +
                        "  customerNameKana, " +
                        "  customerTel, " +
                        "  carryDestName, " +
                        "  carryDestTel, " +
                        "  carryDestAddress, " +
                        "  clientName, " +
                        "  requestInfoNote, " +
                        "  phoneCallDate, " +
                        "  contractorName, " +
                        "   carryRideNumber, " +
                        "   serviceContent, " +
                        "   endDate, " +
                        "   rakTarget " +
                        "FROM " +
                        "  accident " +
                        "WHERE receptionNo = ? AND arrangeNo = ?";
        // The two keys are bound in placeholder order, receptionNo first and arrangeNo second.
        Cursor cursor = this.sqLiteDatabase.rawQuery(sql, new String[]{data.getReceptionNo(), data.getArrangeNo()});
        // As in FindAll, the try starts after rawQuery, so a failure of the query call itself
        // escapes this method without closing anything.
        try {
            //繰り返し
            while (cursor.moveToNext()) {

                // Copies into the single object created above; if more than one row shares the key
                // pair, each later row overwrites the earlier one and the last row read wins, for
                // example two matching rows with typeCd A then B yield typeCd B.
                accident.setReceptionNo(cursor.getString(cursor.getColumnIndex("receptionNo")));
                accident.setArrangeNo(cursor.getString(cursor.getColumnIndex("arrangeNo")));
                accident.setArrangeDate(cursor.getString(cursor.getColumnIndex("arrangeDate")));
                accident.setTypeCd(cursor.getString(cursor.getColumnIndex("typeCd")));
                accident.setTypeName(cursor.getString(cursor.getColumnIndex("typeName")));
                accident.setTroubleContent(cursor.getString(cursor.getColumnIndex("troubleContent")));
                accident.setTroubleDetailContent(cursor.getString(cursor.getColumnIndex("troubleDetailContent")));
                accident.setTroubleLocLocation(cursor.getString(cursor.getColumnIndex("troubleLocLocation")));
                accident.setTroubleLocLocationKana(cursor.getString(cursor.getColumnIndex("troubleLocLocationKana")));
                accident.setTroubleLocLatitude(cursor.getString(cursor.getColumnIndex("troubleLocLatitude")));
                accident.setTroubleLocLongitude(cursor.getString(cursor.getColumnIndex("troubleLocLongitude")));
                accident.setCarModel(cursor.getString(cursor.getColumnIndex("carModel")));
                accident.setCarColor(cursor.getString(cursor.getColumnIndex("carColor")));
                accident.setModelYear(cursor.getString(cursor.getColumnIndex("modelYear")));
                accident.setVinTransport(cursor.getString(cursor.getColumnIndex("vinTransport")));
                accident.setVinClassNo(cursor.getString(cursor.getColumnIndex("vinClassNo")));
                accident.setVinHiragana(cursor.getString(cursor.getColumnIndex("vinHiragana")));
                accident.setVinNo(cursor.getString(cursor.getColumnIndex("vinNo")));
                accident.setCustomerNameKana(cursor.getString(cursor.getColumnIndex("customerNameKana")));
                accident.setCustomerTel(cursor.getString(cursor.getColumnIndex("customerTel")));
                accident.setCurryDestName(cursor.getString(cursor.getColumnIndex("carryDestName")));
                accident.setCurryDestTel(cursor.getString(cursor.getColumnIndex("carryDestTel")));
                accident.setCurryDestAddress(cursor.getString(cursor.getColumnIndex("carryDestAddress")));
                accident.setClientName(cursor.getString(cursor.getColumnIndex("clientName")));
                accident.setRequestInfoNote(cursor.getString(cursor.getColumnIndex("requestInfoNote")));
                accident.setPhoneCallDate(cursor.getString(cursor.getColumnIndex("phoneCallDate")));
                accident.setContractorName(cursor.getString(cursor.getColumnIndex("contractorName")));
                accident.setCarryRideNumber(cursor.getString(cursor.getColumnIndex("carryRideNumber")));
                accident.setServiceContent(cursor.getString(cursor.getColumnIndex("serviceContent")));
                accident.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));
                accident.setRakTarget(cursor.getString(cursor.getColumnIndex("rakTarget")));


            }
        } catch (Exception e) {
            // Only printed, and the possibly half-filled object is still returned.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return accident;
    }

    @Override
    public void deleteById(Accident data) {

    }

    /**
     * Removes every row in one statement with no WHERE clause; execSQL throws SQLException on
     * failure and nothing here catches it.
     */
    @Override
    public void deleteAll() {
        String dsql = "DELETE FROM accident";
        sqLiteDatabase.execSQL(dsql);
    }

    /**
     * Overwrites all 31 columns of the row keyed by data's receptionNo and arrangeNo, including
     * those key columns, which are set to the same values they are matched on, so the key never
     * changes through this method; if no row matches, SQLite changes nothing and raises no error.
     */
    @Override
    public void update(Accident data) {
        // 更新SQL
        String sql = "UPDATE accident SET " +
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
                " rakTarget               = ? " +
                " WHERE  receptionNo             = ? " +
                " and                          arrangeNo               = ? ";

        // Holds 33 values in placeholder order, 31 for the SET list followed by receptionNo and
        // arrangeNo again for the WHERE clause; the WHERE keys pass through nullStringConvertSpace
        // just as insert's keys do, so a row is matched on the same converted form that insert
        // stored.
        String params[] = {
                nullStringConvertSpace(data.getReceptionNo()),
                nullStringConvertSpace(data.getArrangeNo()),
                nullStringConvertSpace(data.getArrangeDate()),
                nullStringConvertSpace(data.getTypeCd()),
                nullStringConvertSpace(data.getTypeName()),
                nullStringConvertSpace(data.getTroubleContent()),
                nullStringConvertSpace(data.getTroubleDetailContent()),
                nullStringConvertSpace(data.getTroubleLocLocation()),
                nullStringConvertSpace(data.getTroubleLocLocationKana()),
                nullStringConvertSpace(data.getTroubleLocLatitude()),
                nullStringConvertSpace(data.getTroubleLocLongitude()),
                nullStringConvertSpace(data.getCarModel()),
                nullStringConvertSpace(data.getCarColor()),
                nullStringConvertSpace(data.getModelYear()),
                nullStringConvertSpace(data.getVinTransport()),
                nullStringConvertSpace(data.getVinClassNo()),
                nullStringConvertSpace(data.getVinHiragana()),
                nullStringConvertSpace(data.getVinNo()),
                nullStringConvertSpace(data.getCustomerNameKana()),
                nullStringConvertSpace(data.getCustomerTel()),
                nullStringConvertSpace(data.getCurryDestName()),
                nullStringConvertSpace(data.getCurryDestTel()),
                nullStringConvertSpace(data.getCurryDestAddress()),
                nullStringConvertSpace(data.getClientName()),
                nullStringConvertSpace(data.getRequestInfoNote()),
                nullStringConvertSpace(data.getPhoneCallDate()),
                nullStringConvertSpace(data.getContractorName()),
                nullStringConvertSpace(data.getCarryRideNumber()),
                nullStringConvertSpace(data.getServiceContent()),
                nullStringConvertSpace(data.getEndDate()),
                nullStringConvertSpace(data.getRakTarget()),
                nullStringConvertSpace(data.getReceptionNo()),
                nullStringConvertSpace(data.getArrangeNo())
        };
        // execSQL reports no count of changed rows, so callers cannot learn here whether the key
        // matched anything.
        sqLiteDatabase.execSQL(sql, params);

    }

    /**
     * 事故手配情報更新
     *
     * @param data 事故手配情報
     */
    public void updateAccidentArrange(AccidentArrange data) {
        // 更新SQL
        String sql = "UPDATE accident SET " +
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
                " rakTarget               = ? " +
                " WHERE  receptionNo             = ? " +
                " and                          arrangeNo               = ? ";

        // Same 33-value layout as update, but read from an AccidentArrange, whose getter names
        // differ in places: getContractName supplies the contractorName column as the 27th value,
        // and getCarryDestName, getCarryDestTel and getCarryDestAddress supply the carry
        // destination columns.
        String params[] = {
                nullStringConvertSpace(data.getReceptionNo()),
                nullStringConvertSpace(data.getArrangeNo()),
                nullStringConvertSpace(data.getArrangeDate()),
                nullStringConvertSpace(data.getTypeCd()),
                nullStringConvertSpace(data.getTypeName()),
                nullStringConvertSpace(data.getTroubleContent()),
                nullStringConvertSpace(data.getTroubleDetailContent()),
                nullStringConvertSpace(data.getTroubleLocLocation()),
                nullStringConvertSpace(data.getTroubleLocLocationKana()),
                nullStringConvertSpace(data.getTroubleLocLatitude()),
                nullStringConvertSpace(data.getTroubleLocLongitude()),
                nullStringConvertSpace(data.getCarModel()),
                nullStringConvertSpace(data.getCarColor()),
                nullStringConvertSpace(data.getModelYear()),
                nullStringConvertSpace(data.getVinTransport()),
                nullStringConvertSpace(data.getVinClassNo()),
                nullStringConvertSpace(data.getVinHiragana()),
                nullStringConvertSpace(data.getVinNo()),
                nullStringConvertSpace(data.getCustomerNameKana()),
                nullStringConvertSpace(data.getCustomerTel()),
                nullStringConvertSpace(data.getCarryDestName()),
                nullStringConvertSpace(data.getCarryDestTel()),
                nullStringConvertSpace(data.getCarryDestAddress()),
                nullStringConvertSpace(data.getClientName()),
                nullStringConvertSpace(data.getRequestInfoNote()),
                nullStringConvertSpace(data.getPhoneCallDate()),
                nullStringConvertSpace(data.getContractName()),
                nullStringConvertSpace(data.getCarryRideNumber()),
                nullStringConvertSpace(data.getServiceContent()),
                nullStringConvertSpace(data.getEndDate()),
                nullStringConvertSpace(data.getRakTarget()),
                nullStringConvertSpace(data.getReceptionNo()),
                nullStringConvertSpace(data.getArrangeNo())
        };
        // Any failure, such as a bind count that no longer matches the placeholders, surfaces as
        // an exception from execSQL to the caller.
        sqLiteDatabase.execSQL(sql, params);
    }

    /**
     * Adds one row from an AccidentArrange; the statement names no columns, so SQLite assigns the
     * values to the table's columns by position, and the table must have exactly as many columns
     * as values, in this array's order.
     */
    @Override
    public void insert(AccidentArrange data) {
        // 挿入SQL
        String sql = "INSERT INTO accident values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // Logs only the SQL text under an empty tag; the bound values never reach the log.
        Log.d("", "INSERT INTO accident values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // This order must follow the table's column order, not any SELECT list; it currently
        // matches the list used by FindAll, from receptionNo through rakTarget, and uses the same
        // AccidentArrange getters as updateAccidentArrange.
        String params[] = {
                nullStringConvertSpace(data.getReceptionNo()),
                nullStringConvertSpace(data.getArrangeNo()),
                nullStringConvertSpace(data.getArrangeDate()),
                nullStringConvertSpace(data.getTypeCd()),
                nullStringConvertSpace(data.getTypeName()),
                nullStringConvertSpace(data.getTroubleContent()),
                nullStringConvertSpace(data.getTroubleDetailContent()),
                nullStringConvertSpace(data.getTroubleLocLocation()),
                nullStringConvertSpace(data.getTroubleLocLocationKana()),
                nullStringConvertSpace(data.getTroubleLocLatitude()),
                nullStringConvertSpace(data.getTroubleLocLongitude()),
                nullStringConvertSpace(data.getCarModel()),
                nullStringConvertSpace(data.getCarColor()),
                nullStringConvertSpace(data.getModelYear()),
                nullStringConvertSpace(data.getVinTransport()),
                nullStringConvertSpace(data.getVinClassNo()),
                nullStringConvertSpace(data.getVinHiragana()),
                nullStringConvertSpace(data.getVinNo()),
                nullStringConvertSpace(data.getCustomerNameKana()),
                nullStringConvertSpace(data.getCustomerTel()),
                nullStringConvertSpace(data.getCarryDestName()),
                nullStringConvertSpace(data.getCarryDestTel()),
                nullStringConvertSpace(data.getCarryDestAddress()),
                nullStringConvertSpace(data.getClientName()),
                nullStringConvertSpace(data.getRequestInfoNote()),
                nullStringConvertSpace(data.getPhoneCallDate()),
                nullStringConvertSpace(data.getContractName()),
                nullStringConvertSpace(data.getCarryRideNumber()),
                nullStringConvertSpace(data.getServiceContent()),
                nullStringConvertSpace(data.getEndDate()),
                nullStringConvertSpace(data.getRakTarget())
        };
        // The statement has no conflict clause, so if the table declares a constraint on the keys,
        // inserting a duplicate key pair makes execSQL throw, and the exception is not caught
        // here.
        sqLiteDatabase.execSQL(sql, params);

    }
}

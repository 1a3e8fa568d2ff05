/*
 * Keeps the car table of the local SQLite database, filled from downloaded master records and read
 * back as Car models. insert stores one record in six positional columns, and deleteAll clears the
 * table. Three readers return rows: FindAll returns every row, FindPartnerCode returns the rows
 * for one partnerCd, and findbyId returns at most one row for a partnerCd and carCd pair. The
 * readers repeat the same column list and the same mapping from cursor columns to setters. A
 * schema change therefore has to be made in each reader and in the insert parameter array.
 */
package com.galvaro.primeline.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.database.BaseDAO;
import com.galvaro.primeline.database.Queryable;
import com.galvaro.primeline.database.models.Car;

import java.util.ArrayList;
import java.util.List;

/**
 * 車を扱うクラス
 * Database::carを操作する
 */
public class CarDAO extends BaseDAO<Car> implements Queryable<Car, com.galvaro.primeline.http.masterdownload.response.Car> {
    String TAG = getClass().getName();

    /**
     * The handle is passed to BaseDAO, and every method below uses it as sqLiteDatabase.
     */
    public CarDAO(SQLiteDatabase db) {
        super(db);
    }

    public CarDAO(SQLiteDatabase db, Car car) {
        super(db, car);
    }

    @Override
    public List<Car> FindAll() {
        // This query is neither filtered nor ordered. SQLite decides the row order, and an empty
        // table gives an empty list.
        List<Car> cars = new ArrayList<>();

        StringBuilder selectQueryCar = new StringBuilder();
        selectQueryCar.append(" SELECT ");
        selectQueryCar.append(" partnerCd, ");
        selectQueryCar.append(" carCd, ");
        selectQueryCar.append(" carName, ");
        selectQueryCar.append(" carTypeCd, ");
        selectQueryCar.append(" carTypeName, ");
        selectQueryCar.append(" useDeviceId");
        selectQueryCar.append(" FROM ");
        selectQueryCar.append(" car ");

        Cursor cursor = sqLiteDatabase.rawQuery(selectQueryCar.toString(), null);

        // looping through all rows and adding to list
        while (cursor.moveToNext()) {
            Car car = new Car();
            // Columns are looked up by name, so the setters need not follow the SELECT order. A
            // NULL column gives a null field through Cursor.getString.
            car.setCarCd(cursor.getString(cursor.getColumnIndex("carCd")));
            car.setCarName(cursor.getString(cursor.getColumnIndex("carName")));
            car.setCarTypeCd(cursor.getString(cursor.getColumnIndex("carTypeCd")));
            car.setCarTypeName(cursor.getString(cursor.getColumnIndex("carTypeName")));
            car.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            car.setUseDeviceId(cursor.getString(cursor.getColumnIndex("useDeviceId")));

            cars.add(car);
        }
        cursor.close();

        return cars;
    }

    @Override
    public void insert(com.galvaro.primeline.http.masterdownload.response.Car car) {
		/* 車マスタ */
        StringBuilder insertCar = new StringBuilder();
        insertCar.append("INSERT INTO ");
        // The statement gives no column list, so the six values must follow table order:
        // partnerCd, carCd, carName, carTypeCd, carTypeName, useDeviceId.
        insertCar.append("  car values(?,?,?,?,?,?)");

        String paramCar[] = {
                nullStringConvertSpace(car.getPartnerCd()),
                nullStringConvertSpace(car.getCarCd()),
                nullStringConvertSpace(car.getCarName()),
                nullStringConvertSpace(car.getCarTypeCd()),
                nullStringConvertSpace(car.getCarTypeName()),
                nullStringConvertSpace(car.getUseDeviceId())
        };

        sqLiteDatabase.execSQL(insertCar.toString(), paramCar);
    }

    @Override
    public void update(Car car) {

    }

    @Override
    public void deleteAll() {
        // Removes every car row in one statement, whatever its partnerCd.
        sqLiteDatabase.execSQL("DELETE FROM car");
    }

    @Override
    public void deleteById(Car car) {

    }

    /**
     * パートナーコードから車情報を引っ張る
     *
     * @param partnerCode パートナーコード
     * @return 取得できた cars 0件なら空のリストを返す
     */
    public List<Car> FindPartnerCode(String partnerCode) {
        // Same columns and mapping as FindAll, narrowed to one partnerCd. With no matching rows,
        // the loop never runs and the new empty list is returned.
        List<Car> cars = new ArrayList<>();

        StringBuilder selectQueryCar = new StringBuilder();
        selectQueryCar.append(" SELECT ");
        selectQueryCar.append("  partnerCd, ");
        selectQueryCar.append("  carCd, ");
        selectQueryCar.append("  carName, ");
        selectQueryCar.append("  carTypeCd, ");
        selectQueryCar.append("  carTypeName, ");
        selectQueryCar.append("  useDeviceId");
        selectQueryCar.append(" FROM ");
        selectQueryCar.append("  car ");
        selectQueryCar.append(" WHERE ");
        selectQueryCar.append(" partnerCd = ?");

        // partnerCode is passed as a bind argument, not spliced into the SQL text, so quotes or
        // other characters in it cannot change the statement.
        Cursor cursor = sqLiteDatabase.rawQuery(selectQueryCar.toString(), new String[]{
                partnerCode
        });

        // looping through all rows and adding to list
        while (cursor.moveToNext()) {
            Car car = new Car();
            car.setCarCd(cursor.getString(cursor.getColumnIndex("carCd")));
            car.setCarName(cursor.getString(cursor.getColumnIndex("carName")));
            car.setCarTypeCd(cursor.getString(cursor.getColumnIndex("carTypeCd")));
            car.setCarTypeName(cursor.getString(cursor.getColumnIndex("carTypeName")));
            car.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            car.setUseDeviceId(cursor.getString(cursor.getColumnIndex("useDeviceId")));

            cars.add(car);
        }
        cursor.close();

        return cars;
    }

    /**
     * パートナーコードと車両コードから車両を取得する
     * @param car 検索条件（パートナーコード、車両コード）
     * @return 取得出来る場合、当該車両、取得出来ない場合、null
     */
    @Override
    public Car findbyId(Car car) {
        // Only the argument's partnerCd and carCd are used. A row must match both, and a row that
        // matches just one of them is not returned.
        StringBuilder selectQueryCar = new StringBuilder();
        selectQueryCar.append(" SELECT ");
        selectQueryCar.append(" partnerCd, ");
        selectQueryCar.append(" carCd, ");
        selectQueryCar.append(" carName, ");
        selectQueryCar.append(" carTypeCd, ");
        selectQueryCar.append(" carTypeName, ");
        selectQueryCar.append(" useDeviceId");
        selectQueryCar.append(" FROM ");
        selectQueryCar.append(" car ");
        selectQueryCar.append(" WHERE ");
        selectQueryCar.append(" partnerCd = ? and ");
        selectQueryCar.append(" carCd     = ?");

        Cursor cursor = sqLiteDatabase.rawQuery(selectQueryCar.toString(), new String[]{car.getPartnerCd(), car.getCarCd()});

        try {
        // Only the first matching row is mapped. If several rows share the pair, the rest are
        // ignored, and with no match the method returns null.
        if (cursor.moveToNext()) {
            Car find = new Car();
            find.setCarCd(cursor.getString(cursor.getColumnIndex("carCd")));
            find.setCarName(cursor.getString(cursor.getColumnIndex("carName")));
            find.setCarTypeCd(cursor.getString(cursor.getColumnIndex("carTypeCd")));
            find.setCarTypeName(cursor.getString(cursor.getColumnIndex("carTypeName")));
            find.setPartnerCd(cursor.getString(cursor.getColumnIndex("partnerCd")));
            find.setUseDeviceId(cursor.getString(cursor.getColumnIndex("useDeviceId")));

            return find;
        } else {
            return null;
        }
        } finally {
            // The finally block runs after either return value is computed, so the cursor is
            // closed on both branches and on an exception.
            cursor.close();
        }

    }
}

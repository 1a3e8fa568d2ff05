/*
 * Base for table DAOs. It holds the SQLiteDatabase, an optional record model of type T, and a
 * helper that turns null-like strings into empty ones.
 */
package com.galvaro.primeline.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 各テーブルを利用するDAOクラスのベースクラス
 * SQLiteDatabase型を受け取る
 * @param <T>
 */
public abstract class BaseDAO<T>{

    String TAG = getClass().getName();
    /**
     * データベースオブジェクト
     */
    protected SQLiteDatabase sqLiteDatabase;

    /**
     * 使用するテーブルのモデル
     */
    protected T recodeModel;

    /**
     * Private, so every subclass has to pass a database through one of the public constructors.
     */
    private BaseDAO(){}
    /**
     * Constructor
     * @param sqLiteDatabase
     */
    public BaseDAO(SQLiteDatabase sqLiteDatabase){
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public BaseDAO(SQLiteDatabase sqLiteDatabase ,T recodeModel){
        this.sqLiteDatabase = sqLiteDatabase;
        this.recodeModel = recodeModel;
    }
    //////////////////////////////////////共通メソッド//////////////////////////////////////

    /**
     * nullまたは文字列"NULL"を空文字に置換
     * @param in
     * @return
     */
    public String nullStringConvertSpace(String in){
        // The check ignores case, so null, "null" and "Null" all give "", while "abc" is returned
        // as is.
        if(in == null || in.toUpperCase().equals("NULL")){
            return "";
        }
        return in;
    }
}

/*
 * Opens the live_db database through TxDb at version 2 and creates the user, tag and TxLocation
 * tables in init. Subclasses query through the protected db handle. A version 1 database is
 * migrated by rebuilding the user table with the current schema and copying the old rows across.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tellevel.live.db.orm.TxDb;

public class BaseDao {
    protected TxDb db;
    public String CREATE_USER =
        "CREATE TABLE if not exists  user (_id INTEGER PRIMARY KEY autoincrement,"
            + "userId TEXT,"
            + "imId TEXT,"
            + "imPwd TEXT,"
            + "password TEXT,"
            + "nick TEXT,"
            + "face TEXT,"
            + "sex INTEGER,"
            + "birthday INTEGER,"
            + "age INTEGER,"
            + "address TEXT,"
            + "height INTEGER,"
            + "sign TEXT,"
            + "diamond INTEGER,"// 资产
            + "auth INTEGER,"
            + "follow INTEGER,"
            + "fans INTEGER,"
            + "price INTEGER,"
            + "calledRate INTEGER,"
            + "state INTEGER,"
            + "balance INTEGER,"
            + "token TEXT,"
            + "invite INTEGER,"
            + "inviteCode INTEGER,"
            + "favorable_rate INTEGER,"
            + "wxId TEXT,"
            + "tag TEXT,"
            + "attention INTEGER,"
            + "hotValue INTEGER,"
            + "cover TEXT,"
            + "comment_tag TEXT,"
            + "randomUid TEXT,"
            + "bound_code TEXT,"// 绑定的邀请码
            + "isMe INTEGER);";
    public String CREATE_TAG_TOP =
          "CREATE TABLE if not exists tag (_id INTEGER PRIMARY KEY autoincrement,"
        + "iconUrl TEXT,"
        + "text TEXT,"
        + "type INTEGER,"
        + "isVisible INTEGER);";

    private String CREATE_TEMP_USER = "alter table user rename to _temp_user";
    /**
     * Selects every old column plus one empty string, so it only fits when the new user table has
     * exactly one column more than the old one; by position, the '' fills the new table's last
     * column.
     */
    private String INSERT_DATA_1_T_1 = "insert into user select *,'' from _temp_user";
    private String DROP_USER = "drop table _temp_user";
    public BaseDao(Context context) {
        TxDb.DaoConfig daoConfig = new TxDb.DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName("live_db");
        daoConfig.setDebug(false);
        daoConfig.setDbVersion(2);
        daoConfig.setDbUpdateListener(new TxDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only an old version of 1 is handled. The order is needed: CREATE_USER uses "if
                // not exists" and would do nothing while the old table still held the name, so the
                // table is renamed first, rows are copied, then the renamed copy is dropped.
                switch (oldVersion){
                    case 1:
                        db.execSQL(CREATE_TEMP_USER);
                        db.execSQL(CREATE_USER);
                        db.execSQL(INSERT_DATA_1_T_1);
                        db.execSQL(DROP_USER);
                        break;
                }
            }
        });
        db = TxDb.create(daoConfig);
    }
    /**
     * Every statement uses "if not exists", so repeated calls leave existing tables and rows
     * untouched.
     */
    public void init(){
        Log.d("TxBaseDao", " init table");
        String sqlTxLocation = "create table if not exists TxLocation(_id integer primary key autoincrement, "
            + "lid INTEGER,"
            + "name TEXT,"
            + "fid INTEGER);";

        db.execSql(sqlTxLocation);
        db.execSql(CREATE_USER);
        db.execSql(CREATE_TAG_TOP);

    }

}

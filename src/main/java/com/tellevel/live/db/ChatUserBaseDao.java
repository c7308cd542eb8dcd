/*
 * Opens TxDb under the same live_db name and version 2 as BaseDao and creates the chatuser table
 * on init, giving subclasses a protected db handle. Its upgrade listener changes nothing for an
 * old version of 1.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tellevel.live.db.orm.TxDb;
import com.tellevel.live.util.Mlog;

public class ChatUserBaseDao {

    public static final String CHAT_USER_TABLE = "chatuser";

    protected TxDb db;
    /**
     * The underscored column names match the im_id used in ChatUserDao's where clauses.
     */
    public String CREATE_USER = "CREATE TABLE if not exists  " + CHAT_USER_TABLE + " ("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "user_id TEXT,"
            + "im_id TEXT,"
            + "im_password TEXT,"
            + "im_nick TEXT,"
            + "user_face TEXT,"
            + "user_nick TEXT,"
            + "user_sex INTEGER,"
            + "user_age INTEGER"
            + ");";

    public ChatUserBaseDao(Context context) {
        TxDb.DaoConfig daoConfig = new TxDb.DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName("live_db");
        daoConfig.setDebug(false);
        daoConfig.setDbVersion(2);
        daoConfig.setDbUpdateListener(new TxDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                switch (oldVersion){
                    case 1:
                        break;
                }
            }
        });
        db = TxDb.create(daoConfig);
    }
    /**
     * Only the chatuser table is created here; the user table comes from BaseDao.init.
     */
    public void init(){
        Mlog.i("zngy", " ChatUserBaseDao init table");
        db.execSql(CREATE_USER);

    }

}

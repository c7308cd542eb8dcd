/*
 * Keeps a sensitive-word table in its own keywords database, filled from a '#'-separated string
 * from PropertiesUtil, whose version number also drives upgrades.
 */
package com.tellevel.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;

/**
 * 敏感词SqliteHelper
 */

public class KeyWordsOpenHelper extends SQLiteOpenHelper {

    public static final String dbName = "keywords";
    public static final String TABLE = "words";
    public String CREATE_TABLE_WORDS = "CREATE TABLE if not exists words(_id INTEGER PRIMARY KEY autoincrement,sensitive TEXT);";
    public KeyWordsOpenHelper(Context context) {
        // Because the version comes from PropertiesUtil, raising that value makes SQLiteOpenHelper
        // call onUpgrade on the next open.
        super(context, dbName, null,PropertiesUtil.getInstance().getDBversion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database starts with the stored words; later versions add theirs in onUpgrade.
        db.execSQL(CREATE_TABLE_WORDS);
        insert(db, PropertiesUtil.getInstance().getDBcontent());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Existing rows are kept, and the whole content is inserted again on top of them.
        if(oldVer!=newVer){
            if (insert(db,PropertiesUtil.getInstance().getDBcontent())){
                Mlog.i("zngy", "KeyWordsOpenHelper--->敏感词数据库更新成功");
            }else {
                Mlog.i("zngy", "KeyWordsOpenHelper--->敏感词数据库更新异常");
            }
        }
    }

    public boolean insert(SQLiteDatabase database, String content){
        boolean result=false;
        long n=0;
        if(content!=null&&!content.equals("")){
            ContentValues value=new ContentValues();
            // Trimming drops outer whitespace and split discards trailing empty pieces, so "a#b#"
            // gives two rows, while "a##b" gives three, one of them empty.
            String[] words=content.trim().split("#");
            for(int i=0;i<words.length;i++){
                value.put("sensitive", words[i]);
                // Each put replaces the previous word in the reused ContentValues.
                // SQLiteDatabase.insert returns -1 on failure, so the summed ids can stay at zero
                // or below and yield false.
                n+=database.insert(TABLE, null, value);
            }
            if(n>0){
                result=true;
            }
        }
        return result;
    }
}

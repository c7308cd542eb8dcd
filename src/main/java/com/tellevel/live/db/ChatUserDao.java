/*
 * Reads and writes chat user rows in the chatuser table keyed by im_id, using the TxDb handle from
 * ChatUserBaseDao.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.util.Log;

import com.tellevel.live.bean.ChatUserInfo;

/**
 * 用户信息dao
 */

public class ChatUserDao extends ChatUserBaseDao {
    public ChatUserDao(Context context) {
        super(context);
    }
    /**
     * Concatenation turns a null imId into the text "null", so no exception is thrown and that
     * literal is matched.
     */
    public ChatUserInfo getUser(String imId) {
        return db.findForObject(ChatUserInfo.class, "im_id=?" ,new String[]{""+imId});
    }

    public long addUser(ChatUserInfo user) {
        return db.insert(user);
    }

    public int updateUser(ChatUserInfo user) {
        return db.update(user, "im_id=?", new String[]{"" + user.getIm_id()});
    }

    /**
     * 删除指定im_id的用户
     * @param im_id
     * @return
     */
    public boolean deleteUser(String im_id){
        int rst = db.delete(ChatUserInfo.class, "im_id=?", new String[]{"" + im_id});
        Log.d("zngy", "deleteUser result:" + rst);
        return rst > 0;
    }

    /**
     * Unlike getUser, a null imId throws a NullPointerException from toString.
     */
    private ChatUserInfo getUserByIMid(String imId) {
        return db.findForObject(ChatUserInfo.class, "im_id=?", new String[]{imId.toString()});
    }

    /**
     * @param user
     * @desc 更新本地存储的聊天用户信息
     * @return 本地存储的该用户信息
     */
    public ChatUserInfo saveOrUpdateUser(ChatUserInfo user) {
        db.findAllForList(ChatUserInfo.class);
        long id = -1;
        // A missing row is inserted and an existing one is updated by im_id. The row is then read
        // back, so the caller gets what the table now holds.
        if (getUserByIMid(user.getIm_id()) == null) {
            id = addUser(user);
        } else {
            id = updateUser(user);
        }
        // Only -1 counts as failure; an update matching zero rows returns 0 and is not logged.
        if(id==-1) {
            Log.d("zngy", " saveOrUpdateUser 存储失败");
        }
        return getUserByIMid(user.getIm_id());
    }

    public void clear(){//清空数据
        db.delete(ChatUserInfo.class,null,new String[]{});
    }
}

/*
 * Reads and writes user rows in the user table keyed by userId through BaseDao's TxDb handle;
 * saveOrUpdateUser picks insert or update and returns the row read back.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.util.Log;

import com.tellevel.live.bean.UserDo;

public class UserDao extends BaseDao {
    public UserDao(Context context) {
        super(context);
    }
    public UserDo getUser(String userId) {
        // Lookup and update lock on the class object, so these two never overlap across UserDao
        // instances; the other methods take no lock.
        synchronized (UserDao.class){
            return db.findForObject(UserDo.class, "userId=?" ,new String[]{""+userId});
        }
    }

    public long addUser(UserDo user) {
        return db.insert(user);
    }

    public int updateUser(UserDo user) {
        synchronized (UserDao.class){
            return db.update(user, "userId=?", new String[]{"" + user.getUserId()});
        }
    }

    /**
     * 清除掉全部数据
     * @param userId
     * @return
     */
    public boolean deleteUser(int userId){
        // Passes an empty where clause with no arguments; the result is true only when TxDb
        // reports at least one deleted row.
        int rst = db.delete(UserDo.class, "", new String[]{});
        Log.d("UserDao", "deleteUser result:" + rst);
        return rst > 0;
    }

    private UserDo getUserByUid(String userId) {
        return db.findForObject(UserDo.class, "userId=?", new String[]{userId.toString()});
    }

    /**
     * @param user
     * @desc 更新本地存储的自己的信息
     * @return 服务端最新的信息
     */
    public UserDo saveOrUpdateUser(UserDo user) {
        db.findAllForList(UserDo.class);
        long id = -1;
        if (getUserByUid(user.getUserId()) == null) {
            id = addUser(user);
        } else {
            id = updateUser(user);
        }
        // Only -1 is logged; an update matching no row returns 0 and passes silently.
        if(id==-1) {
            Log.d("saveOrUpdateUser", "存储失败");
        }
        return getUserByUid(user.getUserId());
    }

    public void clear(){//清空数据
        db.delete(UserDo.class,null,new String[]{});
    }
}

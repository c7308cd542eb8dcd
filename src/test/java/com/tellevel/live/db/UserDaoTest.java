/*
 * Tests the user DAO's local storage. A lookup before BaseDao.init has created the table returns
 * null. saveOrUpdateUser stores a full row. updateUser with only the balance set changes that
 * column and keeps nick and auth. clear empties the table, so the same lookup returns null again.
 */
package com.tellevel.live.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tellevel.live.bean.UserDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveThenPartialUpdateKeepsTheOtherColumns() {
        UserDao dao = new UserDao(context);
        assertNull("no table yet, nothing found", dao.getUser("7"));
        new BaseDao(context).init();
        UserDo user = new UserDo();
        user.setUserId("7");
        user.setNick("阿七");
        user.setBalance(50);
        user.setAuth(true);
        dao.saveOrUpdateUser(user);

        UserDo balanceOnly = new UserDo();
        balanceOnly.setUserId("7");
        balanceOnly.setBalance(20);
        dao.updateUser(balanceOnly);

        UserDo read = dao.getUser("7");
        assertEquals("阿七", read.getNick());
        assertEquals(Integer.valueOf(20), read.getBalance());
        assertTrue(read.getAuth());
        // Price was never set, so it reads back as null, not as zero.
        assertNull(read.getPrice());

        dao.clear();
        assertNull(dao.getUser("7"));
    }
}

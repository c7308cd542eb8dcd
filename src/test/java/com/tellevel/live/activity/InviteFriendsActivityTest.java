/*
 * Seeds one invited user and checks the invite screen's count, reward and code. It then checks
 * that the share button logs a share for the right platform carrying the code, and that the rules
 * link opens a web page whose URL has at most one query mark.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class InviteFriendsActivityTest extends ServerTest {

    private static String text(InviteFriendsActivity invite, int id) {
        return ((TextView) invite.findViewById(id)).getText().toString();
    }

    @Test
    public void showsInviteFiguresSharesTheCodeAndOpensTheRulesPage() throws Exception {
        // Marking 10002 as invited by 10005 is what makes the count read one for the logged-in
        // 10005.
        server.store.user("10002").put("invitedBy", "10005");
        loginAs("13800000005");
        InviteFriendsActivity invite = start(InviteFriendsActivity.class);
        idleUntil(() -> "已成功邀请 1 人".equals(text(invite, R.id.tv_invite_count)));
        assertEquals("10", text(invite, R.id.tv_reward));
        assertEquals("您的专属邀请码为：10005", text(invite, R.id.tv_invite_code));

        click(invite, R.id.tv_wechat);
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
        String share = shared.get(shared.size() - 1).msg;
        assertTrue(share, share.contains("platform=Wechat") && share.contains("code=10005"));

        click(invite, R.id.more);
        AdvOpenActivity page = follow(AdvOpenActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The first and last '?' positions match only when the URL holds at most one '?', so a
        // query appended twice fails; the URL doubles as the failure message.
        assertEquals(url, url.indexOf('?'), url.lastIndexOf('?'));
    }
}

package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Test;

public class AboutUsActivityTest extends ServerTest {

    @Test
    public void showsTheInstalledVersionAndTheServersTextAndOpensItsPage() throws Exception {
        // the update check stores the newest version offered, which is not the one installed
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, "1.3");
        AboutUsActivity about = start(AboutUsActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        TextView text = (TextView) about.findViewById(R.id.tv_qq_num);
        idleUntil(() -> "客服QQ：800000001\n工作时间：9:00-21:00".equals(text.getText().toString()));
        click(about, R.id.img_icon);
        AdvOpenActivity page = follow(AdvOpenActivity.class);
        assertEquals(server.baseUrl() + "/files/about.png?channel=&mversion=1.0",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

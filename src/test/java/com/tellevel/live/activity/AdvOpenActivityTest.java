package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;

public class AdvOpenActivityTest extends ServerTest {

    @Test
    public void linksOpenInsideThePage() throws Exception {
        AdvOpenActivity page = start(AdvOpenActivity.class, new Intent().putExtra("adv_url", server.baseUrl() + "/files/about.png"));
        WebView web = (WebView) page.findViewById(R.id.webView);
        String link = server.baseUrl() + "/files/banner1.png";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}

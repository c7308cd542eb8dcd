package com.tellevel.live;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Test environment only: the OkHttp that the Qiniu SDK brings finds the trust manager of an
 * Android device's SSL socket factory by reflection, which fails on the Conscrypt that Robolectric
 * runs, so no Qiniu upload manager could be made. Here it gets the platform's default one.
 */
@Implements(className = "okhttp3.internal.Platform$Android", isInAndroidSdk = false)
public class OkHttpPlatformShadow {

    @Implementation
    protected X509TrustManager trustManager(SSLSocketFactory factory) throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init((KeyStore) null);
        return (X509TrustManager) trust.getTrustManagers()[0];
    }
}

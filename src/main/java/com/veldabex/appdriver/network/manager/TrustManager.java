/*
 * X509TrustManager whose client and server checks return without throwing and whose
 * accepted-issuer list is an empty array.
 */
package com.veldabex.appdriver.network.manager;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书（主机名仍由 OkHttp 默认校验）
 */
public class TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}

/*
 * Interceptor that passes each request to the chain unchanged and returns its response.
 */
package com.veldabex.appdriver.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器：原样放行请求
 */
public class StatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

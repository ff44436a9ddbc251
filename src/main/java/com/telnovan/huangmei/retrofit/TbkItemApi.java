/*
 * Keeps one Retrofit client for the item-search endpoint and rebuilds it whenever the base URL
 * setting changes. getInstance reads and normalises the setting on every call, then compares it
 * with the URL the current instance was built for.
 */
package com.telnovan.huangmei.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.telnovan.huangmei.entity.gson.TbkItemGetEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Client of the Taobao open API (its router, signed requests). The base URL is a setting: the
 * system property {@value #BASE_URL_PROPERTY}, else {@value #DEFAULT_BASE_URL}. Answers are
 * delivered on the main thread.
 */
public final class TbkItemApi {
    public static final String DEFAULT_BASE_URL = "http://gw.api.taobao.com/";
    public static final String BASE_URL_PROPERTY = "huangmei.taobao.baseUrl";

    public interface Service {
        /**
         * Every call goes to router/rest, with the whole map sent as query parameters.
         */
        @GET("router/rest")
        Call<TbkItemGetEntity> getItems(@QueryMap Map<String, String> params);
    }

    private static TbkItemApi instance;
    private final String baseUrl;
    private final Service service;

    private TbkItemApi(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit posts its enqueue callbacks through this handler, so they run on the main
        // thread whatever thread started the call.
        final Handler main = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(Service.class);
    }

    /** The client for the current base URL (built again when the setting changed). */
    public static synchronized TbkItemApi getInstance() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).trim();
        // Retrofit rejects a base URL whose path lacks a trailing slash, so one is added: a
        // setting ending in /api becomes /api/.
        url = url.endsWith("/") ? url : url + "/";
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new TbkItemApi(url);
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}

/*
 * Resolves a base URL from three sources on every call, builds a Retrofit search client for it
 * lazily, and keeps that client until the resolved URL changes. search turns a 1-based page number
 * into an offset and a count and returns the Call unsent, so the caller enqueues it. The custom
 * executor posts each callback to a Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.telnovan.huangmei.entity.gson.ToutiaoNewsEntity;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the news search API (Toutiao, host is.snssdk.com). The base URL is a setting: the
 * system property {@value #BASE_URL_PROPERTY}, else the preference {@value #BASE_URL_PREF}, else
 * {@value #DEFAULT_BASE_URL}; it is read on every request, so it can be pointed at a server on this
 * machine at any time. Answers are delivered on the main thread.
 */
public final class NewsRepository {
    public static final String DEFAULT_BASE_URL = "http://is.snssdk.com/";
    public static final String BASE_URL_PROPERTY = "huangmei.news.baseUrl";
    public static final String BASE_URL_PREF = "news_base_url";
    /** Articles per page. */
    public static final int PAGE_SIZE = 20;

    /** GET api/search/content/?keyword=..&offset=..&count=.. answers a ToutiaoNewsEntity. */
    public interface NewsSearchApi {
        @GET("api/search/content/")
        Call<ToutiaoNewsEntity> search(@Query("keyword") String keyword, @Query("offset") int offset,
                @Query("count") int count);
    }

    private String builtFor;
    private NewsSearchApi api;

    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        // The preference is read only when the property is null or blank and AppPrefs.prefs is
        // already set; otherwise a blank property falls through to the default.
        if ((url == null || url.trim().isEmpty()) && AppPrefs.prefs != null) {
            url = AppPrefs.prefs.getString(BASE_URL_PREF, null);
        }
        if (url == null || url.trim().isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        url = url.trim();
        // Retrofit rejects a base URL without a trailing slash, so one is added: "abc" becomes
        // "abc/".
        return url.endsWith("/") ? url : url + "/";
    }

    /** The client for the current base URL (built again when the setting changed). */
    public synchronized NewsSearchApi api() {
        String url = baseUrl();
        // synchronized stops two threads building at once and keeps api and builtFor matched;
        // comparing with builtFor is what rebuilds the client after the setting changes.
        if (api == null || !url.equals(builtFor)) {
            final Handler main = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build()
                    .create(NewsSearchApi.class);
            builtFor = url;
        }
        return api;
    }

    /** Page 1 is the first page. */
    public Call<ToutiaoNewsEntity> search(String keyword, int page) {
        // Page 3 gives offset 40 and count 20; page 0 or below is clamped to offset 0, the same as
        // page 1.
        return api().search(keyword, Math.max(page - 1, 0) * PAGE_SIZE, PAGE_SIZE);
    }
}

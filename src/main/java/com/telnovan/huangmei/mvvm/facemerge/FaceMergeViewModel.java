/*
 * Holds the state of the face-merge screens and talks to two HTTP services through Retrofit, plus
 * the Bmob template table. Templates are loaded in pages of PAGE_SIZE into models, with isLoading
 * and loadEnd guarding the next page. A merge sends the template's modelUrl with rawBitmapString
 * and reports the answer, or null, to showImage through done; recognition sends the same photo
 * with a scene number. Every Retrofit built here posts its callbacks on the main thread.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;

import com.google.gson.Gson;
import com.telnovan.huangmei.entity.gson.AiQQIdentifyEntity;
import com.telnovan.huangmei.entity.gson.FacePpEntity;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import unnamed.AppUtils;
import unnamed.FaceMergeCallback;

/**
 * The face-merge screens' model: the templates (Bmob FaceMergeModel, in pages), the merge of the
 * photo (rawBitmapString) into a template and the recognition of the photo. The two services'
 * base URLs are settings: the system properties huangmei.facemerge.baseUrl and
 * huangmei.identify.baseUrl.
 */
public class FaceMergeViewModel {
    public static final int PAGE_SIZE = 20;
    /** The chosen photo as Base64, shared by both screens. */
    public static String rawBitmapString = "";

    public Context ctx;
    public ArrayList<FaceMergeModel> models = new ArrayList<>();
    public FaceMergeModel mModel = new FaceMergeModel();
    public String identifyResult = "";
    public final ObservableBoolean isLoading = new ObservableBoolean(false);
    public final ObservableBoolean isImgLoading = new ObservableBoolean(false);
    public int currentPage = 0;
    public ArrayList<FaceMergeModelTag> tags;
    public showImage showImage;
    /**
     * Set by a failed or short page and cleared only by setUpModels, so once the end is reached
     * fetchMoreModels does nothing until a full reload.
     */
    private boolean loadEnd;

    public interface showImage {
        void show(String result);
    }

    interface FaceMergeApi {
        @FormUrlEncoded
        @POST("imagepp/v1/mergeface")
        Call<FacePpEntity> merge(@Field("template_url") String templateUrl, @Field("merge_base64") String mergeBase64);
    }

    interface IdentifyApi {
        @FormUrlEncoded
        @POST("fcgi-bin/vision/vision_objectr")
        Call<AiQQIdentifyEntity> identify(@Field("image") String image, @Field("scene") int scene);
    }

    /**
     * Must run before page 0 is loaded, or the new page would be appended to the old models.
     */
    public void setUpModels() {
        models.clear();
        currentPage = 0;
        loadEnd = false;
    }

    public void fetchModels() {
        setUpModels();
        fetchPage();
    }

    /** The next page, unless the last one came back short. */
    public void fetchMoreModels() {
        if (loadEnd || isLoading.get()) return;
        // The page is counted up before the query; a failed query still leaves currentPage
        // advanced, and loadEnd then stops any further pages.
        currentPage++;
        fetchPage();
    }

    private void fetchPage() {
        isLoading.set(true);
        BmobQuery<FaceMergeModel> query = new BmobQuery<>();
        query.order("sortOrder");
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query.setLimit(PAGE_SIZE);
        query.setSkip(currentPage * PAGE_SIZE);
        query.findObjects(new FindListener<FaceMergeModel>() {
            @Override
            public void done(List<FaceMergeModel> list, BmobException e) {
                // Example: 13 rows is under 20, so the end is reached; exactly 20 rows allows one
                // more request, which may return 0 rows and then ends.
                if (e != null || list == null || list.size() < PAGE_SIZE) loadEnd = true;
                if (list != null) models.addAll(list);
                if (e != null) AppUtils.postToExecutor(ctx, "模板加载失败:" + e.getMessage());
                // Cleared last, after models has grown, so anyone watching the flag finds the new
                // rows already in place.
                isLoading.set(false);
            }
        });
    }

    public void requestFaceP(FaceMergeModel model) {
        isImgLoading.set(true);
        retrofit("huangmei.facemerge.baseUrl", "http://localhost:8085/").create(FaceMergeApi.class)
                .merge(model.modelUrl, rawBitmapString).enqueue(new Callback<FacePpEntity>() {
            @Override
            public void onResponse(Call<FacePpEntity> call, Response<FacePpEntity> response) {
                FacePpEntity body = response.body();
                // An empty body or an empty result counts as a failure and becomes null.
                String result = body == null || body.getResult().isEmpty() ? null : body.getResult();
                if (result == null) AppUtils.postToExecutor(ctx, "合成失败，请更换其他图片或稍后重试");
                done(result);
            }

            @Override
            public void onFailure(Call<FacePpEntity> call, Throwable t) {
                AppUtils.postToExecutor(ctx, "合成失败，请更换其他图片或稍后重试:" + t.getMessage());
                // Both paths go through done, so isImgLoading is always cleared and showImage
                // learns of a failure as null.
                done(null);
            }
        });
    }

    private void done(String result) {
        isImgLoading.set(false);
        if (showImage != null) showImage.show(result);
    }

    /** type 1 looks for cars, 2 for flowers. */
    public void requestAiqqForIdentify(int type) {
        isImgLoading.set(true);
        retrofit("huangmei.identify.baseUrl", "http://localhost:8086/").create(IdentifyApi.class)
                .identify(rawBitmapString, type).enqueue(new FaceMergeCallback(this));
    }

    private static Retrofit retrofit(String property, String defaultUrl) {
        String url = System.getProperty(property, defaultUrl);
        final Handler main = new Handler(Looper.getMainLooper());
        // Retrofit needs a base URL that ends in a slash, so one is added; callbackExecutor posts
        // every callback to the main looper, which lets done update observables and the screen
        // directly.
        return new Retrofit.Builder().baseUrl(url.endsWith("/") ? url : url + "/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .callbackExecutor(main::post).build();
    }
}

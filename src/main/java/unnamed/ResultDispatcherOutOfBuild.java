/*
 * An int kind chooses both what the untyped target field holds and which branch each callback
 * takes. Constructors fill target by kind: API client proxies, an access-ordered map, a bounded
 * cache, a nested kind-14 instance or a content-info holder. Every callback casts target to the
 * type its kind expects, so calling a method on an instance of another kind fails at that cast.
 * startUpload posts a completion request whose answer returns through onCompleted of kind 26 or
 * through a CallbackAdapter, and kind 3 of onCompleted merges metrics and chooses between retry
 * and completion.
 */
package unnamed;

import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.e;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobPointer;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.mvvm.faceoff.FaceOffActivity;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;
import com.telnovan.huangmei.mvvm.image.LivePicPublishActivity;
import com.telnovan.huangmei.mvvm.image.LivePicPublishActivity$submitVideo$2;
import com.telnovan.huangmei.mvvm.image.PicPagerActivity;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowActivity;
import com.telnovan.huangmei.mvvm.video.HmVideo;
import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NOT COMPILED (out of the build). Members moved out of ResultDispatcher: library internals
 * merged into it (Glide HttpGlideUrlLoader.Factory / ModelCache, kinds 11/14 and
 * createDelegate; androidx.core InputContentInfoCompat, kind 7; Qiniu upload completion and
 * startUpload; RecyclerView ViewBoundsCheck callbacks; PhotoView scale; ProfileInstallReceiver
 * result; Retrofit OptionalConverter) and app kinds whose callers are missing or not in the
 * build: kinds 8/9 (Retrofit clients for m.look.360.cn / m.kugou.com, nothing constructs them),
 * LivePicPublishActivity (onUploadFailed, onVideoUrl), PicPagerActivity (showBusy, hideBusy),
 * ShowActivity (showBitmap), FaceOffActivity (kind 0) and ImagePublishActivity Luban callbacks
 * (onStart, onImageFile, onError): all those screens are missing.
 */
public abstract class ResultDispatcherOutOfBuild {
    /**
     * Kinds 8 and 9 build API clients with JSON converters. Kind 11 builds an access-ordered map
     * and kind 14 a bounded cache of 500. Any other kind wraps a new kind-14 instance, so the
     * nesting stops after one level.
     */
    public ResultDispatcher(int kind) {
        // kind is stored before the switch and never reassigned, so every later switch in this
        // class sees the value chosen here.
        this.kind = kind;
        switch (kind) {
            case 8:
                // Kind 8 adds a JsonConverterFactory wrapping a fresh Gson to the builder's
                // converter list, builds it, and creates a NewsApi proxy from the interface.
                ApiClientBuilder retrofit = new ApiClientBuilder();
                retrofit.baseUrl("http://m.look.360.cn/");
                Gson build = new Gson();
                JsonConverterFactory converterFactory = new JsonConverterFactory(build, 1);
                retrofit.converterFactories.add(converterFactory);
                NewsApi retrofitApi = (NewsApi) retrofit.build().create(NewsApi.class);
                // getClass() serves only as a null check on the created client.
                retrofitApi.getClass();
                target = retrofitApi;
                break;
            case 9:
                // Kind 9 repeats the same steps with the factory from
                // JsonConverterFactory.create() and stores a SongApi proxy instead.
                retrofit = new ApiClientBuilder();
                retrofit.baseUrl("http://m.kugou.com/");
                converterFactory = JsonConverterFactory.create();
                retrofit.converterFactories.add(converterFactory);
                SongApi msgApi = (SongApi) retrofit.build().create(SongApi.class);
                msgApi.getClass();
                target = msgApi;
                break;
            case 11:
                // With accessOrder true, iteration runs from least to most recently used, which
                // least-recently-used eviction relies on. An initial capacity of 0 is allowed
                // because the map grows on demand.
                target = new LinkedHashMap(0, 0.75f, true);
                break;
            // Kind 14 is also what the default branch nests, so for any kind not listed, target is
            // a kind-14 instance whose own target is this cache.
            case 14:
                target = new BoundedCache(500L);
                break;
            default:
                target = new ResultDispatcher(14);
                break;
        }
    }

    public ResultDispatcher(Uri uri, ClipDescription description, Uri linkUri) {
        // This constructor always sets kind 7, so the content-info values are the only thing its
        // target can hold.
        this.kind = 7;
        // InputContentInfo exists from API 25 onward. Older devices keep the same three values in
        // a plain holder tagged 18.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new InputContentInfoWrapper(uri, description, linkUri);
        } else {
            target = new ValueHolder(uri, description, linkUri, 18, false);
        }
    }

    /**
     * The flag is ignored and target stays null, so only methods that never read target can be
     * called.
     */
    public ResultDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    private final void noOp() {
    }

    @Override
    public void onCompleted(UploadResponse response, RequestMetrics metrics, JSONObject json) {
        // The kind fixes the target type here: 3 is a FormUpload, 25 a CompletionForwarder, 26 a
        // ValueHolder, and every other kind a nested dispatcher whose own target is a
        // ServerConfigManager.
        switch (this.kind) {
            case 3:
                // Metrics from the first attempt are kept as they are, and metrics from later
                // attempts are added to them.
                FormUpload upload = (FormUpload) this.target;
                if (metrics != null) {
                    // A null metrics argument leaves whatever the upload has already collected
                    // untouched.
                    RequestMetrics currentMetrics = upload.metrics;
                    if (currentMetrics == null) {
                        upload.metrics = metrics;
                    } else {
                        currentMetrics.addMetrics(metrics);
                    }
                }
                if (!response.isOk()) {
                    // complete runs only when no retry was started, so a failed upload finishes
                    // once.
                    if (!upload.retry(response)) {
                        upload.complete(response, json);
                    }
                } else {
                    long length;
                    // A success reports progress as the full data length for both done and total,
                    // so listeners reach 100% before completion.
                    upload.progressHandler.onProgress(upload.key, length = upload.data.length, length);
                    // Progress is reported before complete, so listeners never see a completion
                    // followed by progress.
                    upload.complete(response, json);
                }
                return;
            // Kinds 25 and 26 pass all three arguments on unchanged; 26 is the kind startUpload
            // creates for its completion request.
            case 25:
                ((CompletionForwarder) this.target).onCompleted(response, metrics, json);
                return;
            case 26:
                ((ValueHolder) this.target).onCompleted(response, metrics, json);
                return;
            default:
                // Only a successful response with a body replaces the server config. It is applied
                // in memory first and then persisted under "ServerConfig".
                if (response.isOk() && json != null) {
                    // This branch needs two levels: target must be a dispatcher whose own target
                    // is the manager, otherwise one of the casts throws.
                    ResultDispatcher dispatcher = (ResultDispatcher) this.target;
                    ServerConfig config = new ServerConfig(json);
                    ServerConfigManager manager = (ServerConfigManager) dispatcher.target;
                    manager.setConfig(config);
                    ((ConfigStore) manager.cache.store).putJSON("ServerConfig", config, true);
                }
                // The current binder is cleared whatever the outcome, under the class lock shared
                // with other users of ItemBinder.current.
                synchronized (ItemBinder.class) {
                    ItemBinder.current = null;
                }
                return;
        }
    }

    /**
     * Completes a finished upload in one of two ways. A non-zero mode sends the collected part
     * list; mode 0 sends the block contexts to mkfile.
     */
    public void startUpload() {
        // target is an ActionHandler whose own target is the ResumeUploader; the session, its
        // engine, the key and the last response all come from that uploader.
        ResumeUploader uploader = (ResumeUploader) ((ActionHandler) this.target).target;
        UploadSource source = uploader.session.engine;
        // A missing or invalid source is never completed here. The previous response is retried,
        // or it finishes the upload if no retry starts.
        if (source == null ? true : !source.isValid()) {
            if (!uploader.retry(uploader.response)) {
                uploader.complete(uploader.response, uploader.responseJson);
            }
            return;
        }
        // A zero-length source ends at once with error -6 and no request is sent.
        if (uploader.session.engine.dataSize() == 0L) {
            uploader.complete(UploadResponse.error(-6, "file is empty"), null);
            return;
        }
        // Tracing happens only after the source has passed both the validity check and the
        // empty-size check.
        UploadUtils.trace(uploader.key);
        // The kind-10 handler wraps this instance, and the kind-17 CallbackAdapter pairs it with
        // the uploader; both branches below pass that adapter into their result holder.
        ActionHandler handler = new ActionHandler(10, this);
        StreamSession streamSession = uploader.session;
        CallbackAdapter adapter = new CallbackAdapter(17, uploader, handler, false);
        // mode decides how the engine is read: non-zero casts it to PartUploadInfo and zero to
        // BlockUploadInfo, so the session's mode and engine type must agree.
        if (streamSession.mode != 0) {
            // multipart upload: finish by sending the collected part list
            PartUploadInfo partInfo = (PartUploadInfo) streamSession.engine;
            String uploadId = partInfo.uploadId;
            List partInfoArray;
            // Parts are collected only when an upload id exists. Otherwise the list stays null and
            // the request ends with error -4.
            if (uploadId != null && uploadId.length() != 0) {
                partInfoArray = new ArrayList<>();
                // A kind-29 PartCollector fills partInfoArray during the enumeration; each element
                // must be a Map, because it becomes a JSONObject when the body is built.
                partInfo.partList.enumerateObjects(new PartCollector(partInfo, 29, partInfoArray));
            } else {
                partInfoArray = null;
            }
            // A transaction is added to the session before the part list is checked, so the error
            // path reports through one as well.
            RequestTransaction transaction = streamSession.addRequest();
            String name = streamSession.name;
            String partUploadId = partInfo.uploadId;
            // The holder tagged 22 carries session, transaction and adapter and receives the final
            // result: either the -4 error below or the server answer through the kind-26
            // dispatcher.
            ValueHolder callback = new ValueHolder(streamSession, transaction, adapter, 22);
            ValueHolder tokenInfo = (ValueHolder) transaction.tokenInfo;
            UploadOptions options = (UploadOptions) transaction.options;
            ((RequestInfo) transaction.metrics).requestType = "complete_part";
            if (partInfoArray == null || partInfoArray.size() == 0) {
                // This error path makes no network call; the holder gets the error at once with
                // null metrics and null JSON.
                callback.onCompleted(UploadResponse.error(-4, "partInfoArray"), null, null);
            } else {
                String token = (String) tokenInfo.token;
                // A missing token still sends the request, with the header reduced to "UpToken "
                // and nothing after it.
                if (token == null) {
                    token = "";
                }
                String authorization = "UpToken " + token;
                HashMap headers = new HashMap();
                headers.put("Authorization", authorization);
                headers.put("Content-Type", "application/octet-stream");
                // The User-Agent header is copied from the transaction; the block branch builds
                // the same three headers.
                headers.put("User-Agent", (String) transaction.userAgent);
                String key = (String) transaction.key;
                // A null key becomes "~" and an empty key an empty segment. For example, bucket
                // "photos", key null and upload id "u1" give
                // "/buckets/photos/objects/~/uploads/u1".
                String url =
                        "/buckets/"
                                + ((String) tokenInfo.bucket)
                                + "/objects/"
                                + (key == null
                                        ? "~"
                                        : !key.equals("")
                                                ? ContextUtils.encode(key)
                                                : "")
                                + "/uploads/"
                                + partUploadId;
                // The body map becomes one JSONObject at the end, so the order of its keys in the
                // output is not fixed.
                HashMap requestBody = new HashMap();
                JSONArray parts = new JSONArray();
                for (int i = 0; i < partInfoArray.size(); i++) {
                    // Parts keep the order in which the collector added them, one JSON object per
                    // part.
                    parts.put(new JSONObject((Map) partInfoArray.get(i)));
                }
                requestBody.put("parts", parts);
                // fname, mimeType, customVars and metaData are added only when present, so absent
                // options never appear as JSON nulls.
                if (name != null) {
                    requestBody.put("fname", name);
                }
                String mimeType = (String) options.mimeType;
                HashMap metaData = (HashMap) options.metaData;
                HashMap params = (HashMap) options.params;
                if (mimeType != null) {
                    requestBody.put("mimeType", mimeType);
                }
                if (params != null) {
                    requestBody.put("customVars", new JSONObject(params));
                }
                if (metaData != null) {
                    requestBody.put("metaData", new JSONObject(metaData));
                }
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                byte[] bytes = new JSONObject(requestBody).toString().getBytes();
                // The client's post receives the path, body, headers, this checker and a kind-26
                // dispatcher, whose onCompleted forwards the server answer to the holder.
                ImageLoader checker = new ImageLoader(29);
                ((RequestTransaction) transaction.client)
                        .post(
                                url,
                                true,
                                bytes,
                                headers,
                                checker,
                                null,
                                new ResultDispatcher(26, callback));
            }
        } else {
            // block upload: finish by sending the block contexts
            BlockUploadInfo blockInfo = (BlockUploadInfo) streamSession.engine;
            // The block list is tested as a collection for emptiness and then enumerated
            // separately for its contexts.
            AbstractCollection blocks = blockInfo.blockList;
            ArrayList<String> contexts;
            // An empty or missing block list leaves blockContexts null, and the transaction
            // finishes with error -4 without a request.
            if (blocks != null && blocks.size() != 0) {
                contexts = new ArrayList<>();
                // A kind-11 DelegatingHandler appends each block's context string to contexts
                // while the list is enumerated.
                blockInfo.blockList.enumerateObjects(new DelegatingHandler(11, contexts));
            } else {
                contexts = null;
            }
            // An enumeration that added nothing also gives null rather than an empty array, so it
            // takes the same error path as a missing list.
            String[] blockContexts =
                    (contexts == null || contexts.size() <= 0) ? null : (String[]) contexts.toArray(new String[contexts.size()]);
            RequestTransaction transaction = streamSession.addRequest();
            // The size comes from the block engine and becomes the first path segment after
            // /mkfile/.
            long size = blockInfo.dataSize();
            String name = streamSession.name;
            // Tagged 21 here, against 22 in the part branch, with the same session, transaction
            // and adapter.
            ValueHolder callback = new ValueHolder(streamSession, transaction, adapter, 21);
            UploadOptions options = (UploadOptions) transaction.options;
            ((RequestInfo) transaction.metrics).requestType = "mkfile";
            if (blockContexts == null) {
                // Unlike the part branch, the error goes through transaction.finish together with
                // the holder instead of straight to the holder.
                transaction.finish(UploadResponse.error(-4, "invalid blockContexts"), null, null, callback);
            } else {
                // The token falls back to an empty string just as in the part branch, giving the
                // header "UpToken " with nothing after it.
                String token = (String) ((ValueHolder) transaction.tokenInfo).token;
                String authorization =
                        "UpToken "
                                + (token == null
                                        ? ""
                                        : token);
                HashMap headers = new HashMap();
                headers.put("Authorization", authorization);
                headers.put("Content-Type", "application/octet-stream");
                headers.put("User-Agent", (String) transaction.userAgent);
                String mimeType = (String) options.mimeType;
                HashMap metaData = (HashMap) options.metaData;
                HashMap params = (HashMap) options.params;
                // Segments are appended in a fixed order: size, mimeType, key, params, metaData,
                // then fname. A size of 1024 starts the path "/mkfile/1024/mimeType/". Because
                // these are HashMaps, segments within params or metaData follow no fixed order.
                StringBuilder sb = new StringBuilder();
                sb.append("/mkfile/");
                sb.append(size);
                // mimeType is the one option always written as a segment; key, params and metaData
                // appear only when present.
                sb.append("/mimeType/" + ContextUtils.encode(mimeType));
                String path = sb.toString();
                // The key segment is left out when the key is null. An empty key still adds
                // "/key/" followed by its encoding.
                if (((String) transaction.key) != null) {
                    path = path + "/key/" + ContextUtils.encode((String) transaction.key);
                }
                if (params != null) {
                    // Param names go into the path as they are; only the values pass through
                    // ContextUtils.encode.
                    for (String param : (Set<String>) params.keySet()) {
                        String value = (String) params.get(param);
                        // Entries with null values are skipped and never produce an empty segment.
                        if (value != null) {
                            path = path + ("/" + param + "/" + ContextUtils.encode(value));
                        }
                    }
                }
                if (metaData != null) {
                    // metaData follows the same rules as params: raw key, encoded value, null
                    // values left out.
                    for (String metaKey : (Set<String>) metaData.keySet()) {
                        String value = (String) metaData.get(metaKey);
                        if (value != null) {
                            path = path + ("/" + metaKey + "/" + ContextUtils.encode(value));
                        }
                    }
                }
                // fname closes every mkfile path, even when key, params and metaData were all
                // absent.
                String url = path + ("/fname/" + ContextUtils.encode(name));
                // The body lists the block contexts comma-separated, in the order the block list
                // enumerated them.
                byte[] bytes = UploadUtils.join(blockContexts, ",").getBytes();
                // The kind-19 CallbackAdapter joins the transaction and the kind-21 holder, so the
                // server's answer reaches the same holder the error path uses.
                ResponseChecker checker = new ResponseChecker(1);
                ((RequestTransaction) transaction.client)
                        .post(
                                url,
                                true,
                                bytes,
                                headers,
                                checker,
                                null,
                                new CallbackAdapter(19, transaction, callback, false));
            }
        }
    }

    @Override
    public ModelDelegate createDelegate(ValueHolder factory) {
        // Each call returns a new CachedUrlLoader over the same target dispatcher, so every loader
        // made here shares that target and whatever it holds.
        return new CachedUrlLoader((ResultDispatcher) this.target);
    }

    @Override
    public void onDetached() {
    }

    /**
     * The bounds callbacks below all cast target to e and answer from its members, so they work
     * only on instances whose target is an e.
     */
    @Override
    public int getFirstVisible() {
        return ((e) this.target).J();
    }

    /**
     * The top bound includes the child's top margin and the bottom bound its bottom margin, so
     * both measure the space the child occupies.
     */
    @Override
    public int measureTopOffset(View child) {
        return e.E(child)
                - ((ItemLayoutParams) child.getLayoutParams()).topMargin;
    }

    @Override
    public View getChildAt(int index) {
        return ((e) this.target).u(index);
    }

    @Override
    public int measureBottomOffset(View v) {
        // Example: if e.y gives 300 and the bottom margin is 8, the result is 308;
        // measureTopOffset subtracts instead, so 100 with a top margin of 8 gives 92.
        return e.y(v)
                + ((ItemLayoutParams) v.getLayoutParams()).bottomMargin;
    }

    /**
     * The range is computed afresh on each call from the target's o field and G(); nothing is
     * cached.
     */
    @Override
    public int getScrollRange() {
        e layoutManager = (e) this.target;
        return layoutManager.o - layoutManager.G();
    }

    /**
     * Zooming in is allowed only while the current scale is below maxScale, and zooming out (scale
     * < 1) always is. The check runs before the step, so one step can end above maxScale.
     */
    public void applyScale(float scale, float focusX, float focusY) {
        // Example with maxScale 3: at scale 2.8 a factor of 1.5 is applied and reaches 4.2, the
        // next zoom-in is refused, and a factor of 0.8 still applies.
        ScaleAttacher overlay = (ScaleAttacher) this.target;
        if (overlay.getScale() < overlay.maxScale || scale < 1.0f) {
            overlay.matrix.postScale(scale, scale, focusX, focusY);
            // The matrix is pushed to the view only after a step was applied; a refused step
            // changes nothing.
            overlay.applyMatrix();
        }
    }

    /**
     * Maps a result code to its name for logging only. Code 9 and unknown codes get an empty name,
     * and every code is still forwarded as the result code.
     */
    @Override
    public void onInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors, so for those codes obj must be a Throwable
        // or null.
        if (i == 6 || i == 7 || i == 8) {
            // obj is cast to Throwable only inside this test, so for other codes it is never read.
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public Object parseResponse(Object obj) throws IOException {
        // The body goes to the wrapped converter unchanged, and any IOException it throws reaches
        // the caller.
        ResponseBody body = (ResponseBody) obj;
        // A null result from the wrapped converter becomes Optional.empty() rather than null.
        return Optional.ofNullable(((ResponseConverter) this.target).parseResponse(body));
    }

    @Override
    public void onUploadFailed() {
        // The loading indicator is hidden first, then the failure message is posted through
        // AppUtils.postToExecutor with the activity from getActivity.
        LivePicPublishActivity activity = (LivePicPublishActivity) this.target;
        activity.hideLoading();
        AppUtils.postToExecutor(LivePicPublishActivity.getActivity(activity), "上传失败，请稍后重试");
    }

    /**
     * hideBusy and showBusy only set PicPagerActivity's loading flag, false here and true there,
     * and touch no other state.
     */
    @Override
    public void hideBusy() {
        ((PicPagerActivity) this.target).setLoading(false);
    }

    @Override
    public void onVideoUrl(String url) {
        // A URL ending in ".jpg" counts as the cover image and submits the picture with empty
        // text. Any other URL is taken as the uploaded video.
        if (StringUtils.endsWith(url, ".jpg", false)) {
            LivePicPublishActivity activity = (LivePicPublishActivity) this.target;
            activity.coverUrl = url;
            activity.submitPic("");
            return;
        }
        LivePicPublishActivity activity = (LivePicPublishActivity) this.target;
        // videoUrl is set before coverUrl is built from the same url, and both fields are read
        // back from the activity when the record is filled.
        activity.videoUrl = url;
        // The cover URL is the video URL plus a frame query. For example, "v.mp4" gives
        // "v.mp4?vframe/jpg/offset/3".
        activity.coverUrl = url + "?vframe/jpg/offset/3";
        // The video record takes its URL, cover and size from the activity's fields, the size
        // values having been stored there earlier.
        HmVideo hmVideo = new HmVideo();
        hmVideo.setUrl(String.valueOf(((LivePicPublishActivity) this.target).videoUrl));
        hmVideo.setCoverImage(String.valueOf(((LivePicPublishActivity) this.target).coverUrl));
        hmVideo.setWidth(((LivePicPublishActivity) this.target).videoWidth);
        hmVideo.setHeight(((LivePicPublishActivity) this.target).videoHeight);
        // Every video saved here gets vType 4 and a played count of 10, and is marked not deleted.
        hmVideo.setVType(4);
        EditText editText = ((LivePicPublishActivity) this.target).et_live_desc;
        if (editText != null) {
            hmVideo.setTitle(StringMatch.trim(editText.getText().toString()).toString());
            // The new video is ordered after the stored maximum. With nothing stored, the default
            // 99999 gives 100000.
            hmVideo.setOrder(AppPrefs.prefs.getInt("max_video_sort", 99999) + 1);
            hmVideo.setPlayedCount(10);
            hmVideo.setDeleted(false);
            // The HmShow is filled with only the objectId of the activity's show and serves to
            // build the BmobPointer.
            HmShow hmShow = new HmShow();
            BmobObject currentShow = ((LivePicPublishActivity) this.target).show;
            if (currentShow != null) {
                hmShow.setObjectId(currentShow.getObjectId());
                hmVideo.setShow(new BmobPointer(hmShow));
                // The save result goes to a LivePicPublishActivity$submitVideo$2 bound to the same
                // activity; this method returns without waiting for it.
                hmVideo.save(new LivePicPublishActivity$submitVideo$2((LivePicPublishActivity) this.target));
                return;
            }
            // Reached when the description field exists but show is null; the description check
            // runs first, so it is the one reported first.
            str = "show";
        } else {
            str = "et_live_desc";
        }
        // Reports which binding was still null, then throws.
        BindingErrors.throwUninitialized(str);
        throw null;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // The bitmap is shown before palette generation starts, so the image appears whatever the
        // palette result.
        ShowActivity activity = (ShowActivity) this.target;
        ImageView imageView = activity.iv_show;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            PaletteAnalyzer paletteAnalyzer = new PaletteAnalyzer(bitmap);
            // Palette extraction is limited to 28 colours.
            paletteAnalyzer.maxColorCount = 28;
            // ShowPaletteListener is given the activity and receives the result of generate.
            paletteAnalyzer.generate(new ShowPaletteListener(activity));
            return;
        }
        // A null iv_show binding throws with its name instead of showing the bitmap.
        BindingErrors.throwUninitialized("iv_show");
        throw null;
    }

    @Override
    public void showBusy() {
        ((PicPagerActivity) this.target).setLoading(true);
    }

    @Override
    public void onImageFile(File file) {
        // Case 1 shares the default branch, so every kind but 0 treats target as an
        // ImagePublishActivity; onError and onStart follow the same split.
        switch (this.kind) {
            case 0:
                FaceOffActivity activity = (FaceOffActivity) this.target;
                // For kind 0, the result is applied only while the host activity exists and is not
                // destroyed, so a late callback after the screen closes does nothing.
                if (FaceOffActivity.getActivity((FaceOffActivity) this.target) != null && !FaceOffActivity.getActivity((FaceOffActivity) this.target).isDestroyed()) {
                    // Uri.parse of an absolute path gives a URI with no scheme, holding just the
                    // path.
                    activity.imageUri = Uri.parse(file.getAbsolutePath());
                    activity.showImage();
                }
                return;
            case 1:
            default:
                // For other kinds, the compressed file replaces imageUri and is uploaded straight
                // away.
                ImagePublishActivity activity2 = (ImagePublishActivity) this.target;
                activity2.imageUri = Uri.parse(file.getAbsolutePath());
                // uploadImage runs right after imageUri is replaced, so it sends the compressed
                // file.
                activity2.uploadImage();
                return;
        }
    }

    @Override
    public void onError(Throwable error) {
        // In kind 0 a null avi binding throws instead of returning, so that field must be bound
        // before a compression error arrives.
        switch (this.kind) {
            case 0:
                FaceOffActivity activity = (FaceOffActivity) this.target;
                AVLoadingIndicatorView loadingView = activity.avi;
                if (loadingView != null) {
                    loadingView.a();
                    // The progress indicator is always stopped, but the message is shown only
                    // while the activity is alive.
                    if (FaceOffActivity.getActivity((FaceOffActivity) this.target) != null && !FaceOffActivity.getActivity((FaceOffActivity) this.target).isDestroyed()) {
                        AppUtils.postToExecutor(FaceOffActivity.getActivity((FaceOffActivity) this.target), "图片压缩失败，请选择其他的图片");
                        return;
                    }
                    return;
                }
                BindingErrors.throwUninitialized("avi");
                throw null;
            case 1:
            default:
                ImagePublishActivity activity2 = (ImagePublishActivity) this.target;
                // For other kinds, a compression error still uploads, using whatever imageUri was
                // already set.
                activity2.uploadImage();
                return;
        }
    }

    @Override
    public void onStart() {
        // Kind 0 shows no loading indicator on start, and all other kinds do.
        switch (this.kind) {
            case 0:
                return;
            case 1:
            default:
                ((ImagePublishActivity) this.target).showLoading();
                return;
        }
    }
}

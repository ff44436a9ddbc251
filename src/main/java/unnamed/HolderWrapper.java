/*
 * Gathers many unrelated callback roles in one class, where kind and the untyped target decide the
 * role an instance plays: constructor-free object creation, upload quality reporting, swipe
 * dismissal, digest updates, download progress, stream-to-file copying, toolbar menus and screen
 * callbacks. Most interface methods cast target to the type their role expects, so calling a
 * method on an instance built for another role throws ClassCastException. The int-only constructor
 * builds API clients and, for kind 13, registers shared timer tasks.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import cn.bmob.v3.BmobUser;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.user.UserInfoActivity;
import com.telnovan.huangmei.mvvm.video.VideoPlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.WeakHashMap;

import org.json.JSONObject;

import sun.misc.Unsafe;

public final class HolderWrapper implements kv, UploadCompletionListener, ViewDismisser, InstanceFactory, UserActionListener, MenuCallbacks, ProgressListener, DigestUpdater, ResourceHandler {
    /**
     * Shared by every instance. It stays null until the first HolderWrapper(Class) call reads it
     * by reflection, and newInstance depends on that having happened.
     */
    public static Unsafe unsafe;
    public final int kind;
    /**
     * Holds the role-dependent payload, such as a Class, an API proxy, a ByteBuffer, a Reporter,
     * an activity, a behavior, an array or a pool. The boolean constructor leaves it null.
     */
    public Object target;

    public HolderWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts the freshly allocated object to the Class held in target, so every field keeps its
     * default value. If no HolderWrapper(Class) has run yet, unsafe is null and the call throws
     * NullPointerException. An InstantiationException goes to IllegalStateHelper.propagate, and
     * null is returned only if that call returns.
     */
    @Override
    public Object newInstance() {
        try {
            Class type = (Class) this.target;
            // Allocates the object without running any of its constructors
            return type.cast(unsafe.allocateInstance(type));
        } catch (InstantiationException e) {
            IllegalStateHelper.propagate(e);
            return null;
        }
    }

    /**
     * Fixes kind at 8 and caches the platform Unsafe singleton, read from its private static
     * field, on first use; later instances reuse it. If propagate returns after a reflection
     * failure, throw null raises NullPointerException.
     */
    public HolderWrapper(Class type) {
        this.kind = 8;
        if (unsafe == null) {
            try {
                try {
                    Field declaredField = Unsafe.class.getDeclaredField("theUnsafe");
                    declaredField.setAccessible(true);
                    unsafe = (Unsafe) declaredField.get(null);
                } catch (NoSuchFieldException e) {
                    IllegalStateHelper.propagate(e);
                    throw null;
                }
            } catch (IllegalAccessException e) {
                IllegalStateHelper.propagate(e);
                throw null;
            }
        }
        this.target = type;
    }

    public HolderWrapper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Chooses target by kind. Kind 3 builds the ReportApi client, 15 allocates the buffer used by
     * updateDigest, 13 creates an HTTP client and registers timer tasks, and every other kind gets
     * a RemoteApi proxy.
     */
    public HolderWrapper(int kind) {
        this.kind = kind;
        if (kind == 3) {
            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.baseUrl("http://weixin.tjyy8.com/ajax/repOrplaceSearchReportire/");
            Gson gson = new Gson();
            a70 converterFactory = new a70(gson, 1);
            builder.factories.add(converterFactory);
            this.target = (ReportApi) builder.build().newApi(ReportApi.class);
            return;
        }
        if (kind == 15) {
            // Eight bytes hold exactly one long, which is all that updateDigest writes into the
            // buffer.
            this.target = ByteBuffer.allocate(8);
            return;
        }
        if (kind != 13) {
            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.baseUrl("http://is.snssdk.com/");
            a70 converterFactory = a70.c();
            builder.factories.add(converterFactory);
            this.target = (RemoteApi) builder.build().newApi(RemoteApi.class);
            return;
        }
        this.target = new HttpClientFactory(0).create();
        TimerHolder timerHolder = TimerHolder.INSTANCE;
        // Creates the shared timer once, under the holder's lock, with a ScheduleTask that fires
        // every 1000 ms from no delay. Later kind-13 constructions find the timer already set.
        synchronized (timerHolder) {
            if (timerHolder.timer == null) {
                Timer timer = new Timer();
                timerHolder.timer = timer;
                timer.schedule(new ScheduleTask(2, timerHolder), 0L, 1000L);
            }
        }
        Class<DnsConfig> cls = DnsConfig.class;
        synchronized (cls) {
            // The loaded flag is read and written under the DnsConfig class lock. This adds the
            // one-off loadDns task at most once, and only while AppEnv reports enabled.
            if (!DnsConfig.loaded) {
                NetworkConfig.instance.getClass();
                if (AppEnv.INSTANCE.enabled) {
                    DnsConfig.loaded = true;
                    timerHolder.add(new DnsTask("loadDns", 0, new DnsCallback(0)));
                }
            }
        }
        synchronized (cls) {
            NetworkConfig.instance.getClass();
            if (AppEnv.INSTANCE.enabled && !timerHolder.contains("dnsCheckWhetherCachedValidTransaction")) {
                timerHolder.add(new DnsTask("dnsCheckWhetherCachedValidTransaction", 10, 120, new DnsCallback(1)));
            }
        }
        ServerConfigHolder serverConfigHolder = ServerConfigHolder.INSTANCE;
        synchronized (ServerConfigHolder.class) {
            serverConfigHolder.getClass();
            if (!timerHolder.contains("ServerConfig")) {
                // nextInt(240) yields 0 to 239, so the delay falls between 120 and 359; a draw of
                // 5 gives 125.
                int delay = new Random().nextInt(240) + 120;
                timerHolder.add(new DnsTask("ServerConfig", 0, delay, new DnsCallback(3)));
            }
        }
    }

    /**
     * Returns true after reporting an error when the input is unusable, and false when the upload
     * may go ahead. Null data or an empty byte array gives -6 "no input data", and a zero-length
     * File or FileUpload gives -6 "file is empty". Only after those checks pass does an empty
     * token give -5, and a null token throws NullPointerException.
     */
    public static boolean checkInput(String key, String token, Object data, UploadCallback callback) {
        UploadResult error = data == null ? UploadResult.error(-6, "no input data") : ((data instanceof byte[]) && ((byte[]) data).length == 0) ? UploadResult.error(-6, "no input data") : ((data instanceof File) && ((File) data).length() == 0) ? UploadResult.error(-6, "file is empty") : ((data instanceof FileUpload) && ((FileUpload) data).file.length() == 0) ? UploadResult.error(-6, "file is empty") : token.length() == 0 ? UploadResult.error(-5, "no token") : null;
        if (error == null) {
            return false;
        }
        // Passes null data, so the report records a file_size of 0, and uses the error's own JSON
        // as the response.
        reportUpload(token, key, null, error, error.json, null, callback);
        return true;
    }

    /**
     * Builds a quality log entry from the task's timing and request records and sends it through
     * Reporter, but only for a token that parses as valid. The callback is then posted through
     * Dispatcher in either case, and this thread waits on the shared Waiter.
     */
    public static void reportUpload(String token, String key, Object data, UploadResult result, JSONObject response, UploadTask task, UploadCallback callback) {
        a9 tokenInfo = a9.of(token);
        if (tokenInfo != null && tokenInfo.isValid()) {
            UploadTask uploadTask = task == null ? new UploadTask(null) : task;
            Map<String, UploadRequest> map = uploadTask.requestMap;
            ReportBuilder reportBuilder = new ReportBuilder(3);
            // ReportBuilder.put takes the value first and the key second throughout.
            reportBuilder.put("quality", "log_type");
            reportBuilder.put(uploadTask.upType, "up_type");
            reportBuilder.put(SystemUtil.currentTimeMillis() / 1000, "up_time");
            String resultType;
            if (result == null) {
                resultType = "unknown_error";
            } else {
                int code = result.code;
                // 200 to 299 gives ok. 400 to 499 and the listed codes above 500 give bad_request.
                // -6, -3, and -5 or -4 get their own labels, and anything else falls back to
                // errorTypeOf. For example, 614 gives bad_request, while 503 goes to errorTypeOf.
                if (code > 199 && code < 300) {
                    resultType = "ok";
                } else if (code > 399 && (code < 500 || code == 573 || code == 579 || code == 608 || code == 612 || code == 614 || code == 630 || code == 631 || code == 701)) {
                    resultType = "bad_request";
                } else if (code == -6) {
                    resultType = "zero_size_file";
                } else if (code == -3) {
                    resultType = "invalid_file";
                } else if (code != -5 && code != -4) {
                    resultType = null;
                } else {
                    resultType = "invalid_args";
                }
                if (resultType == null) {
                    resultType = ReportBuilder.errorTypeOf(result);
                }
            }
            reportBuilder.put(resultType, "result");
            reportBuilder.put(key, "target_key");
            reportBuilder.put((String) tokenInfo.bucket, "target_bucket");
            reportBuilder.put(uploadTask.getTimeElapsedInMs(), "total_elapsed_time");
            Timing timing = uploadTask.ucQueryTiming;
            if (timing != null) {
                reportBuilder.put(timing.getTimeElapsedInMs(), "uc_query_elapsed_time");
            }
            long requestsCount = 0;
            for (String requestKey : map.keySet()) {
                UploadRequest uploadRequest = map.get(requestKey);
                if (uploadRequest != null) {
                    requestsCount += uploadRequest.records.size();
                }
            }
            reportBuilder.put(requestsCount, "requests_count");
            // A request counts only if its region endpoint is present and not named unknown. Two
            // such requests in the same region add 2.
            long regionsCount = 0;
            for (String requestKey : map.keySet()) {
                UploadRequest uploadRequest = map.get(requestKey);
                if (uploadRequest != null) {
                    RegionInfo regionInfo = uploadRequest.region;
                    if (regionInfo != null) {
                        Endpoint endpoint = regionInfo.endpoint;
                        if (endpoint != null && !endpoint.name.equals("unknown")) {
                            regionsCount++;
                        }
                    }
                }
            }
            reportBuilder.put(regionsCount, "regions_count");
            long bytesSent = 0;
            for (String requestKey : map.keySet()) {
                UploadRequest uploadRequest = map.get(requestKey);
                if (uploadRequest != null) {
                    bytesSent += uploadRequest.getBytesSent();
                }
            }
            reportBuilder.put(bytesSent, "bytes_sent");
            reportBuilder.put(SystemUtil.getOsName(), "os_name");
            reportBuilder.put(SystemUtil.getOsVersion(), "os_version");
            reportBuilder.put("Android", "sdk_name");
            reportBuilder.put("8.11.0", "sdk_version");
            int size = uploadTask.requestKeys.size();
            // The last request is the one whose key comes last in requestKeys. With no keys, no
            // such entry or no records, hijacking is omitted.
            UploadRequest lastRequest = size < 1 ? null : map.get((String) uploadTask.requestKeys.get(size - 1));
            if (lastRequest != null) {
                int lastIndex = lastRequest.records.size() - 1;
                RequestRecord requestRecord = lastIndex >= 0 ? (RequestRecord) lastRequest.records.get(lastIndex) : null;
                if (requestRecord != null) {
                    reportBuilder.put(requestRecord.hijacking, "hijacking");
                }
            }
            // Computed separately from the result category above. A description, falling back to
            // the message, is added only when result and this type are both non-null.
            String errorTypeOf = ReportBuilder.errorTypeOf(result);
            reportBuilder.put(errorTypeOf, "error_type");
            if (result != null && errorTypeOf != null) {
                String description = result.description;
                if (description == null) {
                    description = result.message;
                }
                reportBuilder.put(description, "error_description");
            }
            long fileSize;
            // Only FileUpload and byte[] sizes are measured. A plain File or any other data
            // reports 0, which also suppresses perceptive_speed.
            if (data instanceof FileUpload) {
                fileSize = ((FileUpload) data).file.length();
            } else if (data instanceof byte[]) {
                fileSize = ((byte[]) data).length;
            } else {
                fileSize = 0;
            }
            reportBuilder.put(fileSize, "file_size");
            // calcSpeed is called only for successful uploads with a positive size and positive
            // elapsed time.
            if (data != null && result != null && result.isSuccess() && uploadTask.getTimeElapsedInMs() > 0 && fileSize > 0) {
                reportBuilder.put(SystemUtil.calcSpeed(fileSize, uploadTask.getTimeElapsedInMs()), "perceptive_speed");
            }
            Reporter.INSTANCE.report(reportBuilder, token);
        }
        // Runs even when the token was invalid and nothing was reported, so the callback is posted
        // either way.
        Waiter waiter = new Waiter();
        Dispatcher.post(new UploadRunnable(callback, key, result, response, waiter));
        waiter.await();
    }

    /**
     * On success, stamps lastTime, takes the x-log-client-id header when no client id exists yet,
     * and deletes the log file. In every case it then clears uploading without the lock and clears
     * current under the Reporter's lock.
     */
    @Override
    public void onResult(UploadResult result, UploadRequest request, JSONObject response) {
        if (result.isSuccess()) {
            ((Reporter) this.target).lastTime = new Date().getTime();
            if (((Reporter) this.target).clientId == null) {
                Map headers = result.headers;
                if (headers != null && headers.get("x-log-client-id") != null) {
                    ((Reporter) this.target).clientId = (String) result.headers.get("x-log-client-id");
                }
            }
            File file = ((Reporter) this.target).logFile;
            if (file.exists()) {
                file.delete();
            }
        }
        ((Reporter) this.target).uploading = false;
        synchronized (this.target) {
            ((Reporter) this.target).current = null;
        }
    }

    /**
     * If the behavior allows it, slides the view one full width sideways, makes it transparent and
     * notifies the behavior's listener, then returns true. Otherwise it returns false and leaves
     * the view untouched.
     */
    @Override
    public boolean dismissView(View view) {
        boolean canSwipeDismissView;
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        canSwipeDismissView = swipeDismissBehavior.canSwipeDismissView(view);
        if (canSwipeDismissView) {
            WeakHashMap weakHashMap = ViewTags.tags;
            int width = view.getLayoutDirection() == 1 ? 1 : 0;
            int swipeDirection = swipeDismissBehavior.swipeDirection;
            // The width local is 1 for right-to-left layout and 0 otherwise. The view moves left
            // when swipeDirection is 0 in right-to-left or 1 in left-to-right, and right in all
            // other cases. For example, a 300 px view with direction 0 in left-to-right shifts by
            // +300.
            int offset = (swipeDirection == 0 && width != 0) || (swipeDirection == 1 && width == 0) ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            if (swipeDismissBehavior.listener != null) {
                ((SwipeListenerImpl) swipeDismissBehavior.listener).onDismissed(view);
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Every kind returns false, so no item selection is handled here.
     */
    @Override
    public boolean onMenuItemSelected(wm0 menu, MenuItem menuItem) {
        switch (this.kind) {
            case 4:
                return false;
            default:
                return false;
        }
    }

    /**
     * Feeds the key bytes into the digest, then the eight big-endian bytes of the long value. A
     * value of 1 adds seven zero bytes followed by 01.
     */
    @Override
    public void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Long number = (Long) value;
        messageDigest.update(keyBytes);
        // The lock stops concurrent callers from interleaving on the shared buffer. Resetting the
        // position is required because putLong leaves it at 8, and a second putLong would throw
        // BufferOverflowException.
        synchronized (this.target) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(number.longValue()).array());
        }
    }

    /**
     * With no current video, opens login and sets the like button back to unliked so the click
     * does not leave it toggled. Otherwise it sets the view model to playing.
     */
    @Override
    public void onLikeClicked() {
        VideoPlayActivity videoPlayActivity = (VideoPlayActivity) this.target;
        if (videoPlayActivity.viewModel.currentVideo == null) {
            videoPlayActivity.openLogin(true);
            LikeButton likeButton = videoPlayActivity.lb;
            if (likeButton == null) {
                BindingErrors.throwUninitialized("lb");
                throw null;
            }
            likeButton.setLiked(Boolean.FALSE);
            return;
        }
        videoPlayActivity.viewModel.setPlaying(true);
    }

    /**
     * Kind 10 checks a ChunkPlan and, at its first chunk that is not Complete, writes false into
     * the shared flag and returns true. Kind 11 adds a plan's non-empty file name to the shared
     * list. Any other kind adds a chunk's bytes to a running total.
     */
    @Override
    public boolean onProgress(Object item) {
        int kind = this.kind;
        boolean stopped = false;
        switch (kind) {
            case 10:
                Iterator chunkIterator = ((ChunkPlan) item).chunks.iterator();
                while (chunkIterator.hasNext()) {
                    // If every chunk is Complete, the flag keeps whatever value the caller gave
                    // it.
                    if (((DownloadChunk) chunkIterator.next()).status != ChunkStatus.Complete) {
                        ((boolean[]) this.target)[0] = false;
                        stopped = true;
                        break;
                    }
                }
                return stopped;
            case 11:
                String fileName = ((ChunkPlan) item).fileName;
                if (!StringUtil.isEmpty(fileName)) {
                    ((ArrayList) this.target).add(fileName);
                }
                return false;
            default:
                DownloadChunk downloadChunk = (DownloadChunk) item;
                long[] totals = (long[]) this.target;
                long total = totals[0];
                // A Complete chunk adds its full length, and any other chunk adds only its
                // downloaded bytes. A complete 100-byte chunk plus one with 40 bytes downloaded
                // brings totals[0] to 140.
                totals[0] = (downloadChunk.status == ChunkStatus.Complete ? downloadChunk.length : downloadChunk.downloaded) + total;
                return false;
        }
    }

    /**
     * Copies the whole stream into the file through a 65536-byte buffer borrowed from the pool.
     * Returns true on success and false on any IOException while opening, reading, writing or
     * closing. Every exit hands the buffer back, and other throwables are rethrown after closing.
     */
    @Override
    public boolean encode(Object data, File file, pt0 options) {
        InputStream inputStream = (InputStream) data;
        ByteArrayPool byteArrayPool = (ByteArrayPool) this.target;
        byte[] buffer = (byte[]) byteArrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        boolean encoded = false;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.close();
            } catch (IOException e) {
                Log.isLoggable("StreamEncoder", 3);
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                byteArrayPool.put(buffer);
                return encoded;
            }
        } catch (Throwable t) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            byteArrayPool.put(buffer);
            throw t;
        }
        try {
            outputStream.close();
        } catch (IOException ignored) {
        }
        byteArrayPool.put(buffer);
        return true;
    }

    /**
     * Kind 4 treats target as a Toolbar. Unless its overflow presenter exists and is showing, each
     * PrepareMenuProvider prepares the menu, and then the Toolbar's own HolderWrapper callback, if
     * set, gets the same call. Other kinds forward to the window callback. If o() is false,
     * onMenuOpened runs only after onPreparePanel returns true; if o() is true, onPanelClosed runs
     * instead.
     */
    @Override
    public void openOptionsPanel(wm0 menu) {
        switch (this.kind) {
            case 4:
                Toolbar toolbar = (Toolbar) this.target;
                OverflowPresenter presenter = toolbar.a.t;
                if (presenter == null || !presenter.isOverflowShowing()) {
                    Iterator providers = toolbar.G.b.iterator();
                    while (providers.hasNext()) {
                        ((PrepareMenuProvider) providers.next()).host.prepareMenu(menu);
                    }
                }
                HolderWrapper menuCallback = toolbar.O;
                if (menuCallback != null) {
                    menuCallback.openOptionsPanel(menu);
                    break;
                }
                break;
            default:
                ToolbarPanelCallback panelCallback = (ToolbarPanelCallback) this.target;
                boolean overflowShowing = panelCallback.toolbarWrapper.toolbar.o();
                Window.Callback windowCallback = panelCallback.windowCallback;
                if (!overflowShowing) {
                    if (windowCallback.onPreparePanel(0, null, menu)) {
                        windowCallback.onMenuOpened(108, menu);
                        break;
                    }
                } else {
                    windowCallback.onPanelClosed(108, menu);
                    break;
                }
                break;
        }
    }

    /**
     * Counterpart of the setPlaying(true) call in onLikeClicked.
     */
    @Override
    public void pauseVideo() {
        ((VideoPlayActivity) this.target).viewModel.setPlaying(false);
    }

    /**
     * Stores the name on the screen first. Only when a current user exists does it send an update
     * carrying that name, with a kind-1 UserInfoCallback for the reply; otherwise the name is kept
     * locally and nothing is sent.
     */
    @Override
    public void saveUserName(String name) {
        UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
        userInfoActivity.newName = name;
        User user = BmobUser.getCurrentUser(User.class);
        if (user != null) {
            UserRepository.update(user, null, null, userInfoActivity.newName, 0, null, new UserInfoCallback(userInfoActivity, 1), 27);
        }
    }

    /**
     * Hides the loading indicator and passes the upload-failed retry message to
     * AppUtils.postToExecutor.
     */
    @Override
    public void onUploadFailed() {
        UserInfoActivity userInfoActivity = (UserInfoActivity) this.target;
        userInfoActivity.hideLoading();
        AppUtils.postToExecutor(userInfoActivity.getCtx(), "上传失败，请稍后重试");
    }
}

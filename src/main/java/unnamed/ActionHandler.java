/*
 * Acts as one shared implementation of many callback interfaces, each instance pairing an integer
 * kind with a single target object. Callbacks switch on kind where one interface serves several
 * screens or jobs, then cast target to the type that branch needs: card swipes and likes update
 * image or knowledge activities and counters, compression and HTTP callbacks report to their
 * activity or task, visitors collect download-chunk results into a one-element array, and the
 * reflection constructor prepares a Constructor that newInstance later invokes. Some handlers
 * reach through another ActionHandler's target, as onResult and handleResult do. A caller must
 * build each instance with the kind and target that the invoked method expects, because nothing
 * here checks that pairing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.bmob.v3.BmobObject;

import com.couplower.yu.R;
import com.like.LikeButton;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.mvvm.image.ImageSliderActivity;
import com.telnovan.huangmei.mvvm.image.LivePicDetailActivity;
import com.telnovan.huangmei.mvvm.image.LivePicPublishActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.mvvm.nlg.Knowledge;
import com.telnovan.huangmei.mvvm.nlg.NlgListActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class ActionHandler implements RequestCallback, StreamRewinder, ChildBoundsCallback, SwipeListener, InstanceFactory, LikeListener, ItemVisitor, CompressCallback, Callback, OffsetSource, ResultHandler {
    // Selects which behaviour this shared handler performs.
    public final int kind;
    /**
     * Untyped payload whose real type depends on kind and on which interface method is called;
     * every method casts it without checking, so a mismatched target raises ClassCastException at
     * the cast.
     */
    public Object target;

    // Builds a serialization constructor for the given class through sun.reflect.ReflectionFactory.
    public ActionHandler(final Class type) {
        // Kind 20 marks an instance whose target is a Constructor; newInstance handles every kind
        // other than 9 by invoking that constructor.
        this.kind = 20;
        final Object[] args;
        try {
            // Object's public no-arg constructor is passed as the constructor to run, so objects
            // built later are instances of type but run only Object's constructor, leaving the
            // fields of type at their default values.
            args = new Object[] { type, Object.class.getConstructor((Class<?>[]) new Class[0]) };
        } catch (NoSuchMethodException ex) {
            IllegalStateHelper.rethrow(ex);
            // If IllegalStateHelper.rethrow ever returns, the throw null raises a
            // NullPointerException; either way this path never finishes building the instance.
            throw null;
        }
        final Class factoryClass;
        try {
            // The factory class is looked up by name at run time, so a runtime without it fails
            // here with ClassNotFoundException routed through rethrow.
            factoryClass = Class.forName("sun.reflect.ReflectionFactory");
        } catch (ClassNotFoundException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        }
        final Object reflectionFactory;
        try {
            // getReflectionFactory is static, hence the null receiver and the empty argument
            // array.
            reflectionFactory = factoryClass.getDeclaredMethod("getReflectionFactory", (Class<?>[]) new Class[0]).invoke(null, new Object[0]);
        } catch (NoSuchMethodException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        } catch (IllegalAccessException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        } catch (IllegalArgumentException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        } catch (InvocationTargetException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        }
        final Method declaredMethod;
        try {
            declaredMethod = factoryClass.getDeclaredMethod("newConstructorForSerialization", Class.class, Constructor.class);
        } catch (NoSuchMethodException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        }
        final AccessibleObject constructor;
        try {
            constructor = (Constructor) declaredMethod.invoke(reflectionFactory, args);
        } catch (IllegalArgumentException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        } catch (IllegalAccessException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        } catch (InvocationTargetException ex) {
            IllegalStateHelper.rethrow(ex);
            throw null;
        }
        this.target = constructor;
        // target already holds the constructor, and access checks are switched off on that same
        // object so that newInstance can invoke it later.
        constructor.setAccessible(true);
    }

    /**
     * Kind 15 forwards everything to a ResultRelay target. Any other kind expects target to be an
     * ActionHandler whose own target is a ConfigStore; it applies the server user config only on
     * success with a body, but clears ItemBinder.pending on every outcome.
     */
    @Override
    public void onResult(final ApiResult result, final ApiRequest request, final JSONObject json) {
        switch (this.kind) {
            case 15:
                ((ResultRelay) this.target).onResult(result, request, json);
                return;
            default:
                if (result.isSuccessful() && json != null) {
                    final ActionHandler handler = (ActionHandler) this.target;
                    final ServerUserConfig config = new ServerUserConfig(json);
                    final ConfigStore store = (ConfigStore) handler.target;
                    // Only flags the server actually sent, meaning non-null ones, overwrite
                    // AppSettings; absent flags keep their current values.
                    final Boolean featureEnabled = config.featureEnabled;
                    if (featureEnabled != null) {
                        AppSettings.instance.featureEnabled = featureEnabled;
                    }
                    final Boolean optionEnabled = config.optionEnabled;
                    if (optionEnabled != null) {
                        AppSettings.instance.optionEnabled = optionEnabled;
                    }
                    ((ObjectCache) store.app.cache).put("ServerUserConfig", config, true);
                }
                // Runs after success and failure alike, under the ItemBinder class lock, so any
                // other code touching pending must lock on that same class to be coordinated with
                // this reset.
                synchronized (ItemBinder.class) {
                    ItemBinder.pending = null;
                }
                return;
        }
    }

    /**
     * Used by the stream kind 2 and releases the MarkableInputStream built in the stream
     * constructor; there is no kind check, so target must be that stream.
     */
    @Override
    public void cleanup() {
        ((MarkableInputStream) this.target).release();
    }

    /**
     * Subtracts the child's left margin so the returned start covers the margin as well; the
     * layout params must be ChildLayoutParams, or the cast throws.
     */
    @Override
    public int getChildStart(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.e.A(view) - layoutParams.leftMargin;
    }

    /**
     * Kind 1 passes HmPic items to CountUpdater.increment with likeCount and 3 and logs a like
     * swipe. Other kinds pass Knowledge items to CountUpdater.add with 2. An item of any other
     * type skips the count update, yet kind 1 still logs the event.
     */
    @Override
    public void onRightCardExit(final Object o) {
        BmobObject object = null;
        switch (this.kind) {
            case 1:
                if (o instanceof HmPic) {
                    object = (HmPic) o;
                }
                if (object != null) {
                    CountUpdater.increment(object, "likeCount", 3);
                }
                Analytics.logEvent(ImageSliderActivity.contextOf((ImageSliderActivity) this.target), "do_tinder_swipe", "like");
                return;
            default:
                if (o instanceof Knowledge) {
                    object = (Knowledge) o;
                }
                if (object != null) {
                    CountUpdater.add(object, "likeCount", 2);
                }
                return;
        }
    }

    @Override
    public int getParentStart() {
        return ((androidx.recyclerview.widget.e) this.target).H();
    }

    /**
     * Resets to the mark set in the stream constructor and returns the same stream object, so a
     * caller can read again from the marked position.
     */
    @Override
    public Object rewindAndGet() {
        final MarkableInputStream stream = (MarkableInputStream) this.target;
        stream.reset();
        return stream;
    }

    /**
     * Takes the card at index 0, the top of the deck, off the target activity's backing list and
     * refreshes that activity's adapter.
     */
    @Override
    public void removeFirstCard() {
        switch (this.kind) {
            case 1: {
                final ImageSliderActivity activity = (ImageSliderActivity) this.target;
                final ArrayList pics = activity.pics;
                // After removal, the list's new head is the next card, so its description is
                // copied into tv_desc_slider; when the list becomes empty, the old text stays.
                pics.remove(0);
                final BaseAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (!pics.isEmpty()) {
                    ((TextView) activity.findViewById(R.id.tv_desc_slider))
                            .setText(((HmPic) pics.get(0)).description.toString());
                }
                return;
            }
            default: {
                final NlgListActivity activity = (NlgListActivity) this.target;
                final ArrayList removedItems = activity.removedItems;
                // The removed item is moved, not dropped: it goes to the front of removedItems, so
                // the newest swipe comes first. Example: swiping A and then B leaves removedItems
                // as [B, A], and tv_last_count shows 2.
                removedItems.add(0, activity.items.remove(0));
                final TextView view = (TextView) activity.findViewById(R.id.tv_last_count);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(String.valueOf(removedItems.size()));
                }
                // A null tinderAdapter is reported to PropertyChecks.uninitialized with the field
                // name; the throw null stops the method if that call returns.
                final BaseAdapter adapter = activity.tinderAdapter;
                if (adapter == null) {
                    PropertyChecks.uninitialized("tinderAdapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Kind 1 loads the next page on every call, whatever count is. Other kinds load only when
     * count is exactly 3, so a call with 2 or 4 does nothing.
     */
    @Override
    public void onCardsRunningLow(final int count) {
        switch (this.kind) {
            case 1: {
                final ImageSliderActivity activity = (ImageSliderActivity) this.target;
                final int mode = ImageSliderActivity.mode;
                activity.prepareNextPage();
                activity.loadData();
                return;
            }
            default: {
                final NlgListActivity activity = (NlgListActivity) this.target;
                if (count == 3) {
                    final int mode = NlgListActivity.mode;
                    // Same order as kind 1: prepareNextPage runs first, then loadData.
                    activity.prepareNextPage();
                    activity.loadData();
                }
                return;
            }
        }
    }

    /**
     * Kind 4 needs a signed-in user. Without one, it opens login and forces the like button back
     * to unliked so that no unsaved like is shown; with one, it records the like. Other kinds
     * record the like on a PicPager2Activity target with no login check.
     */
    @Override
    public void onLiked() {
        switch (this.kind) {
            case 4: {
                final LivePicDetailActivity activity = (LivePicDetailActivity) this.target;
                if (activity.currentUser == null) {
                    activity.openLogin();
                    final LikeButton lb = activity.lb;
                    if (lb == null) {
                        PropertyChecks.uninitialized("lb");
                        throw null;
                    }
                    lb.setLiked(Boolean.FALSE);
                } else {
                    activity.setLike(true);
                }
                return;
            }
            default:
                ((PicPager2Activity) this.target).setLike(true);
                return;
        }
    }

    /**
     * Each kind writes its finding into slot 0 of a one-element array held in target, which the
     * caller reads after the walk; the boolean returned depends on the kind, as described per
     * case.
     */
    @Override
    public boolean visit(final Object o) {
        boolean result = true;
        switch (this.kind) {
            case 26: {
                // Adds the bytes done across the plan's chunks to totals[0]: a finished chunk
                // counts its full size, any other its downloaded bytes. Example: a Complete chunk
                // of size 100 plus an unfinished one with 40 downloaded adds 140. This case
                // returns false every time.
                final ChunkPlan plan = (ChunkPlan) o;
                final long[] totals = (long[]) this.target;
                final long before = totals[0];
                final ArrayList chunks = plan.chunks;
                final int size = chunks.size();
                long sum = 0L;
                int i = 0;
                while (i < size) {
                    final Object item = chunks.get(i);
                    i++;
                    final DownloadChunk chunk = (DownloadChunk) item;
                    sum += chunk.state == ChunkState.Complete ? chunk.size : chunk.downloaded;
                }
                totals[0] = before + sum;
                return false;
            }
            // Stores the plan in slot 0 and returns true only when it still has a pending chunk;
            // otherwise slot 0 is left as it was and false is returned.
            case 27: {
                final ChunkPlan plan = (ChunkPlan) o;
                if (plan.nextPendingChunk() != null) {
                    ((ChunkPlan[]) this.target)[0] = plan;
                } else {
                    result = false;
                }
                return result;
            }
            // Only a chunk in NeedToCheck or WaitToUpload is stored in slot 0, with true returned;
            // any other state returns false and leaves the slot unchanged.
            case 28: {
                final DownloadChunk chunk = (DownloadChunk) o;
                switch (chunk.state) {
                    case NeedToCheck:
                    case WaitToUpload:
                        ((DownloadChunk[]) this.target)[0] = chunk;
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
            // A chunk that is not Complete sets the flag in slot 0 to false and returns true. A
            // Complete chunk returns false without touching the flag, so this code never sets the
            // flag back to true.
            default:
                if (((DownloadChunk) o).state == ChunkState.Complete) {
                    result = false;
                } else {
                    ((boolean[]) this.target)[0] = false;
                }
                return result;
        }
    }

    /**
     * Compression finished: the compressed file's absolute path is parsed into imageUri before
     * onCompressFinished runs, so that method sees the new image.
     */
    @Override
    public void onSuccess(final File file) {
        final LivePicPublishActivity activity = (LivePicPublishActivity) this.target;
        activity.imageUri = Uri.parse(file.getAbsolutePath());
        activity.onCompressFinished();
    }

    /**
     * Kind 1 fades in the dislike icon on leftward drags and the like icon on rightward ones.
     * Example: progress -0.4 gives iv_hate alpha 0.4 and iv_like 0, while progress 0.7 gives
     * iv_hate 0 and iv_like 0.7.
     */
    @Override
    public void onScroll(final float progress) {
        switch (this.kind) {
            case 1: {
                final ImageSliderActivity activity = (ImageSliderActivity) this.target;
                final SwipeFlingAdapterView flingView = activity.fling_view;
                if (flingView == null) {
                    PropertyChecks.uninitialized("fling_view");
                    throw null;
                }
                // Nothing changes when no card is selected, and both icons must exist in the
                // selected view before either alpha is set.
                if (flingView.getSelectedView() != null) {
                    final SwipeFlingAdapterView currentFlingView = activity.fling_view;
                    if (currentFlingView == null) {
                        PropertyChecks.uninitialized("fling_view");
                        throw null;
                    }
                    final View selectedView = currentFlingView.getSelectedView();
                    if (selectedView.findViewById(R.id.iv_hate) != null
                            && selectedView.findViewById(R.id.iv_like) != null) {
                        selectedView.findViewById(R.id.iv_hate).setAlpha((progress < 0.0f) ? (-progress) : 0.0f);
                        selectedView.findViewById(R.id.iv_like).setAlpha((progress > 0.0f) ? progress : 0.0f);
                    }
                }
                return;
            }
            default: {
                final SwipeFlingAdapterView flingView = ((NlgListActivity) this.target).flingView;
                if (flingView == null) {
                    PropertyChecks.uninitialized("flingView");
                    throw null;
                }
                final CardView cardView = (CardView) flingView.getSelectedView();
                return;
            }
        }
    }

    @Override
    public int getParentEnd() {
        final androidx.recyclerview.widget.e layoutManager = (androidx.recyclerview.widget.e) this.target;
        return layoutManager.n - layoutManager.I();
    }

    /**
     * Mirrors onRightCardExit: kind 1 passes 1 instead of 3 to CountUpdater.increment and logs a
     * dislike, while other kinds call CountUpdater.add with the same 2 as a right exit.
     */
    @Override
    public void onLeftCardExit(final Object o) {
        BmobObject object = null;
        switch (this.kind) {
            case 1:
                if (o instanceof HmPic) {
                    object = (HmPic) o;
                }
                if (object != null) {
                    CountUpdater.increment(object, "likeCount", 1);
                }
                Analytics.logEvent(ImageSliderActivity.contextOf((ImageSliderActivity) this.target), "do_tinder_swipe", "dislike");
                return;
            default:
                if (o instanceof Knowledge) {
                    object = (Knowledge) o;
                }
                if (object != null) {
                    CountUpdater.add(object, "likeCount", 2);
                }
                return;
        }
    }

    /**
     * Kind 9 reads the next object from an ObjectInputStream target. Every other kind invokes a
     * Constructor target with no arguments; with the reflection constructor above, this builds an
     * object without running its class's constructors.
     */
    @Override
    public Object newInstance() {
        switch (this.kind) {
            case 9:
                try {
                    return ((ObjectInputStream) this.target).readObject();
                } catch (ClassNotFoundException ex) {
                    // A class missing at read time is logged and yields null instead of an
                    // exception, so the caller must handle null.
                    LogUtil.i(ex.getMessage(), "ClassNotFoundException: ");
                } catch (Exception ex) {
                    // Other failures, IOException included, go through rethrow; if rethrow
                    // returns, null is returned here too.
                    IllegalStateHelper.rethrow(ex);
                }
                return null;
            default: {
                Object newInstance;
                try {
                    // Constructor.newInstance accepts a null argument array as no arguments.
                    newInstance = ((Constructor) this.target).newInstance((Object[]) null);
                } catch (Exception ex) {
                    IllegalStateHelper.rethrow(ex);
                    newInstance = null;
                }
                return newInstance;
            }
        }
    }

    /**
     * Like onLiked, but for kind 4 without a user only the login screen opens; the button is not
     * reset here.
     */
    @Override
    public void onUnliked() {
        switch (this.kind) {
            case 4: {
                final LivePicDetailActivity activity = (LivePicDetailActivity) this.target;
                if (activity.currentUser == null) {
                    activity.openLogin();
                } else {
                    activity.setLike(false);
                }
                return;
            }
            default:
                ((PicPager2Activity) this.target).setLike(false);
                return;
        }
    }

    /**
     * A failed compression still calls onCompressFinished and leaves imageUri unchanged, so the
     * finish step runs on both outcomes.
     */
    @Override
    public void onError(final Throwable t) {
        final LivePicPublishActivity activity = (LivePicPublishActivity) this.target;
        final int mode = LivePicPublishActivity.mode;
        activity.onCompressFinished();
    }

    /**
     * Turns the OkHttp failure into a code and message for the HttpTask target. A cancelled call
     * overrides whatever errorCodeOf chose with -2 and the message "user cancelled", so receivers
     * can tell a cancellation from a network error.
     */
    @Override
    public void onFailure(final Call call, final IOException ex) {
        ex.printStackTrace();
        String message = ex.getMessage();
        final HttpTask task = (HttpTask) this.target;
        int code = HttpTask.errorCodeOf(ex);
        if (call.isCanceled()) {
            code = -2;
            message = "user cancelled";
        }
        task.dispatchError(task.requestId, code, message, task.extras);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        // The response is not read on the OkHttp callback thread; it is wrapped, together with
        // this handler, in a DispatchTask of kind 14 and handed to the network executor.
        final DispatchTask task = new DispatchTask(this, 14, response);
        TaskExecutors.network.submit(task);
    }

    /**
     * Shows loading when compression starts; onSuccess and onError both end in onCompressFinished.
     */
    @Override
    public void onStart() {
        ((LivePicPublishActivity) this.target).showLoading();
    }

    @Override
    public View getChildAt(final int index) {
        return ((androidx.recyclerview.widget.e) this.target).u(index);
    }

    /**
     * Adds the right margin, the counterpart of getChildStart, so start and end together span the
     * child plus its horizontal margins.
     */
    @Override
    public int getChildEnd(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.e.D(view) + layoutParams.rightMargin;
    }

    /**
     * A FixedTransformable passes through unchanged. Any other value is wrapped with an offset of
     * minus the AlphaDrawable target's current value; for example, a currentValue of 5 gives an
     * offset of -5.
     */
    public Transformable adjust(final Transformable value) {
        if (value instanceof FixedTransformable) {
            return value;
        }
        return new OffsetTransformable(-((AlphaDrawable) this.target).currentValue(), value);
    }

    /**
     * In both branches a failure is first offered to handleFailure, and the result is delivered
     * unchanged only when that call returns false.
     */
    public void handleResult(final ApiResult result, final JSONObject json) {
        switch (this.kind) {
            // Kind 10 sits on a ResultDispatcher whose target is an ActionHandler and delivers to
            // that handler's ApiRequestRunner; a success is delivered at once.
            case 10: {
                final boolean success = result.isSuccessful();
                final ActionHandler handler = (ActionHandler) ((ResultDispatcher) this.target).target;
                if (!success) {
                    if (!((ApiRequestRunner) handler.target).handleFailure(result)) {
                        ((ApiRequestRunner) handler.target).deliver(result, json);
                    }
                } else {
                    ((ApiRequestRunner) handler.target).deliver(result, json);
                }
                return;
            }
            // Other kinds act on an ApiRequestRunner target directly. On success they do not
            // deliver in this call; they pass refreshThen a new ResultDispatcher of kind 20 that
            // wraps this handler.
            default: {
                final boolean success = result.isSuccessful();
                final ApiRequestRunner runner = (ApiRequestRunner) this.target;
                if (!success) {
                    if (!runner.handleFailure(result)) {
                        runner.deliver(result, json);
                    }
                } else {
                    TextUtil.checkPresent(runner.endpoint);
                    final ResultDispatcher dispatcher = new ResultDispatcher(20, this);
                    TextUtil.checkPresent(runner.endpoint);
                    runner.refreshThen(dispatcher);
                }
                return;
            }
        }
    }

    // Hosts given as IPv4 or IPv6 literals are skipped unless the policy allows them;
    // otherwise a still valid cached entry for the host also skips the check.
    public boolean shouldProceed(final String prefix, final RequestHost origin, final RequestHost candidate) {
        // The literal check runs only when allowIpHosts is false and the host is not blank; with
        // allowIpHosts true, every host goes straight to the cache lookup.
        final HostPolicy policy = (HostPolicy) this.target;
        final String host = (String) candidate.host;
        if (!policy.allowIpHosts && !TextUtil.isBlank(host)) {
            byte[] address;
            parse: {
                // A host shorter than two characters is never treated as a literal. The parse
                // yields 16 bytes for an IPv6 address, 4 bytes for an IPv4-mapped one, or null for
                // anything else.
                if (host.length() >= 2) {
                    final char[] chars = host.toCharArray();
                    final byte[] bytes = new byte[16];
                    int limit = chars.length;
                    // A % starts a zone index, which is cut off before parsing; a % as the last
                    // character makes the host fail.
                    final int percent = host.indexOf("%");
                    if (percent != limit - 1) {
                        if (percent != -1) {
                            limit = percent;
                        }
                        int pos;
                        // A leading colon is allowed only as the start of ::, and a single one
                        // fails. Starting at index 1 lets the second colon be read as the ::
                        // marker.
                        if (chars[0] == ':') {
                            if (chars[1] != ':') {
                                address = null;
                                break parse;
                            }
                            pos = 1;
                        } else {
                            pos = 0;
                        }
                        // group is the hex group being read and sawDigit whether it has digits
                        // yet. byteIndex is the next byte to write, groupStart where the current
                        // group began (needed for a dotted tail), and compressAt the byte position
                        // of ::, or -1.
                        int group = 0;
                        int sawDigit = 0;
                        int byteIndex = 0;
                        int groupStart = pos;
                        int compressAt = -1;
                        while (true) {
                            if (pos < limit) {
                                final int next = pos + 1;
                                final char ch = chars[pos];
                                final int digit = Character.digit(ch, 16);
                                if (digit != -1) {
                                    // Each hex digit shifts the group left four bits, and a group
                                    // above 0xFFFF fails; "12345", for example, reaches 0x12345.
                                    group = group << 4 | digit;
                                    if (group > 65535) {
                                        break;
                                    }
                                    pos = next;
                                    sawDigit = 1;
                                    continue;
                                }
                                if (ch == ':') {
                                    // A colon with no digits before it marks ::, and a second ::
                                    // in the same host fails.
                                    if (sawDigit == 0) {
                                        if (compressAt != -1) {
                                            break;
                                        }
                                        pos = next;
                                        groupStart = pos;
                                        compressAt = byteIndex;
                                        continue;
                                    }
                                    // A colon as the last character fails, and a group that would
                                    // need bytes beyond 16 fails.
                                    if (next == limit) {
                                        break;
                                    }
                                    final int nextIndex = byteIndex + 2;
                                    if (nextIndex > 16) {
                                        break;
                                    }
                                    // The group is written big-endian into two bytes.
                                    bytes[byteIndex] = (byte) (group >> 8 & 0xff);
                                    bytes[byteIndex + 1] = (byte) (group & 0xff);
                                    byteIndex = nextIndex;
                                    pos = next;
                                    groupStart = pos;
                                    group = 0;
                                    sawDigit = 0;
                                    continue;
                                }
                                // A dot means the current group starts a dotted IPv4 tail, which
                                // needs room for four more bytes.
                                if (ch != '.' || byteIndex + 4 > 16) {
                                    break;
                                }
                                // Trailing embedded IPv4 part
                                final String ipv4Part = host.substring(groupStart, limit);
                                int from = 0;
                                int dots = 0;
                                while (true) {
                                    from = ipv4Part.indexOf(46, from);
                                    if (from == -1) {
                                        break;
                                    }
                                    dots++;
                                    from++;
                                }
                                // The dotted tail must contain exactly three dots.
                                if (dots != 3) {
                                    break;
                                }
                                byte[] ipv4 = new byte[4];
                                final int ipv4Length = ipv4Part.length();
                                ipv4Parsed: {
                                    ipv4Bad: {
                                        ipv4BadOctet: {
                                            // The tail must be 1 to 15 characters long with each
                                            // octet from 0 to 255; any non-digit other than a dot
                                            // fails.
                                            if (ipv4Length != 0 && ipv4Length <= 15) {
                                                int octetCount = 0;
                                                long value = 0L;
                                                for (int k = 0; k < ipv4Length; k++) {
                                                    final char current = ipv4Part.charAt(k);
                                                    if (current == '.') {
                                                        if (value < 0L || value > 255L || octetCount == 3) {
                                                            break ipv4BadOctet;
                                                        }
                                                        ipv4[octetCount] = (byte) (int) (value & 0xffL);
                                                        octetCount++;
                                                        value = 0L;
                                                    } else {
                                                        final int decimal = Character.digit(current, 10);
                                                        if (decimal < 0) {
                                                            break ipv4Bad;
                                                        }
                                                        value = value * 10L + decimal;
                                                    }
                                                }
                                                if (value >= 0L && value < 1L << (4 - octetCount) * 8) {
                                                    if (octetCount != 0) {
                                                        if (octetCount != 1) {
                                                            if (octetCount != 2) {
                                                                if (octetCount != 3) {
                                                                    break ipv4Parsed;
                                                                }
                                                            } else {
                                                                ipv4[2] = (byte) (int) (value >> 8 & 0xffL);
                                                            }
                                                        } else {
                                                            ipv4[1] = (byte) (int) (value >> 16 & 0xffL);
                                                            ipv4[2] = (byte) (int) (value >> 8 & 0xffL);
                                                        }
                                                    } else {
                                                        ipv4[0] = (byte) (int) (value >> 24 & 0xffL);
                                                        ipv4[1] = (byte) (int) (value >> 16 & 0xffL);
                                                        ipv4[2] = (byte) (int) (value >> 8 & 0xffL);
                                                    }
                                                    ipv4[3] = (byte) (int) (value & 0xffL);
                                                    break ipv4Parsed;
                                                }
                                            }
                                        }
                                    }
                                    ipv4 = null;
                                }
                                if (ipv4 == null) {
                                    break;
                                }
                                // The four IPv4 bytes follow the groups read so far. sawDigit is
                                // cleared because the last group was consumed by the IPv4 part,
                                // and control falls through to the end-of-input step.
                                int n = 0;
                                while (n < 4) {
                                    bytes[byteIndex] = ipv4[n];
                                    n++;
                                    byteIndex++;
                                }
                                sawDigit = 0;
                            }
                            int end;
                            // At end of input, a pending group is flushed, again failing if it
                            // would pass 16 bytes.
                            if (sawDigit != 0) {
                                end = byteIndex + 2;
                                if (end > 16) {
                                    break;
                                }
                                bytes[byteIndex] = (byte) (group >> 8 & 0xff);
                                bytes[byteIndex + 1] = (byte) (group & 0xff);
                            } else {
                                end = byteIndex;
                            }
                            if (compressAt != -1) {
                                // Example: 1::2 writes 00 01 at bytes 0-1 with compressAt 2, then
                                // 00 02 at bytes 2-3, so end is 4 and tail is 2. The loop moves
                                // bytes 3 and 2 to 15 and 14 and zeroes the sources, giving 00 01,
                                // twelve zeros, 00 02.
                                final int tail = end - compressAt;
                                // With :: present, the bytes read must be fewer than 16, or the
                                // host fails.
                                if (end == 16) {
                                    break;
                                }
                                // Move the groups after "::" to the end of the address
                                for (int shift = 1; shift <= tail; shift++) {
                                    final int source = compressAt + tail - shift;
                                    bytes[16 - shift] = bytes[source];
                                    bytes[source] = 0;
                                }
                                end = 16;
                            }
                            if (end == 16) {
                                // IPv4-mapped IPv6 addresses are reduced to their IPv4 bytes
                                if (bytes[0] == 0 && (bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 0 && bytes[4] == 0
                                        && bytes[5] == 0 && bytes[6] == 0 && bytes[7] == 0 && bytes[8] == 0 && bytes[9] == 0
                                        && bytes[10] == -1 && bytes[11] == -1)) {
                                    address = new byte[4];
                                    System.arraycopy(bytes, 12, address, 0, 4);
                                } else {
                                    address = null;
                                }
                                if (address != null) {
                                    break parse;
                                }
                                address = bytes;
                                break parse;
                            }
                            break;
                        }
                        address = null;
                    } else {
                        address = null;
                    }
                } else {
                    address = null;
                }
            }
            // Any successfully parsed literal, whether 4 or 16 bytes, ends the check with false.
            if (address != null) {
                return false;
            }
        }
        // An empty key counts as found, so the method returns false without consulting the caches
        // or the matcher.
        final String key = HostKeys.keyFor(prefix, host);
        final ExpiryCache[] caches = { policy.cache, HostKeys.shared };
        int found;
        if (key.length() != 0) {
            found = 0;
            // The policy's own cache is checked before the shared one, and the first valid entry
            // stops the loop.
            for (int index = 0; index < 2; index++) {
                final ExpiryCache cache = caches[index];
                if (key.length() != 0) {
                    final ExpiryEntry entry = (ExpiryEntry) cache.entries.get(key);
                    if (entry != null) {
                        final Date now = new Date();
                        int valid;
                        // Expiry is read under the entry's lock. An entry with no expiry date
                        // counts as expired, while one expiring at exactly the current millisecond
                        // still counts as valid.
                        synchronized (entry) {
                            final Date expiresAt = entry.expiresAt;
                            valid = expiresAt != null && expiresAt.getTime() >= now.getTime() ? 1 : 0;
                        }
                        if (valid != 0) {
                            found = 1;
                        } else {
                            found = 0;
                        }
                    } else {
                        found = 0;
                    }
                } else {
                    found = 1;
                }
                if (found != 0) {
                    break;
                }
            }
        } else {
            found = 1;
        }
        // Only when neither cache holds a valid entry does HostMatcher.mismatch decide, comparing
        // candidate with origin.
        if (found == 0) {
            return HostMatcher.mismatch(candidate, origin);
        }
        return false;
    }

    /**
     * Stops a WorkerPool target and then detaches it; a second call finds target null and returns
     * at once.
     */
    public void shutdown() {
        final WorkerPool pool = (WorkerPool) this.target;
        if (pool == null) {
            return;
        }
        final HashSet activeTasks = (HashSet) pool.activeTasks;
        if (activeTasks != null) {
            // The set is cleared and its field nulled while holding the set's own lock, so other
            // code locking on that set never sees it half cleared.
            synchronized (activeTasks) {
                ((HashSet) pool.activeTasks).clear();
                pool.activeTasks = null;
            }
        }
        if ((PriorityBlockingQueue) pool.queue != null) {
            // The queue reference is only dropped; queued tasks are neither run nor drained here.
            pool.queue = null;
        }
        if ((WorkerThread[]) pool.workers != null) {
            for (int i = 0; i < ((WorkerThread[]) pool.workers).length; ++i) {
                final WorkerThread worker = ((WorkerThread[]) pool.workers)[i];
                if (worker != null) {
                    // stopped is set before interrupt, so the flag is already true when the
                    // interrupt arrives; null slots are skipped.
                    worker.stopped = true;
                    worker.interrupt();
                }
            }
            // Slots are cleared in a second pass, after every worker has been signalled.
            for (int j = 0; j < ((WorkerThread[]) pool.workers).length; ++j) {
                ((WorkerThread[]) pool.workers)[j] = null;
            }
            pool.workers = null;
        }
        this.target = null;
    }

    /**
     * General constructor: the target passed must match the type that the methods used with this
     * kind cast it to.
     */
    public ActionHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ActionHandler(final InputStream stream, final ByteArrayPool pool) {
        // The stream is wrapped and marked with a read limit of 5242880 bytes (5 x 1024 x 1024),
        // the span that rewindAndGet resets across.
        this.kind = 2;
        final MarkableInputStream markable = new MarkableInputStream(stream, pool);
        this.target = markable;
        markable.mark(5242880);
    }

    public ActionHandler(final Context context) {
        this.kind = 3;
        final ResourceLoader loader = new ResourceLoader(context, 3);
        this.target = loader;
    }

    /**
     * Leaves target null; it must be set through the public field before any method that casts it
     * is called.
     */
    public ActionHandler(final int kind) {
        this.kind = kind;
    }
}

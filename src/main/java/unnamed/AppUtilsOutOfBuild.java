/*
 * Collects static helpers plus a set of abstract callbacks that subclasses must supply.
 * addDuration adds an encoded duration to a value already in a unit, splitting oversized operands
 * into halves and recursing until each step fits, then clamping the sum. The stats helpers share
 * the static reflective handles and the statEnabled flag, and they re-sync the library's enabled
 * status before every reflective call. The image header helpers offer one stream or buffer to each
 * parser in list order, rewinding it between attempts, and stop at the first definite answer. The
 * remaining methods route opera searches, video taps, drawables and edit dialogs for stored
 * objects.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;
import com.bumptech.glide.load.ImageHeaderParser;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.search.SearchResActivity;
import com.telnovan.huangmei.mvvm.video.HmVideo;
import com.telnovan.huangmei.mvvm.video.VideoAlbumActivity;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * NOT COMPILED (out of the build). Members kept apart from AppUtils: library internals
 * (kotlin.time Duration addition, Tencent MTA stat reflection, androidx.collection
 * ContainerHelpers binary searches and EMPTY arrays, kotlinx NULL symbol, kotlin.random message,
 * LikeButton Utils icons/toBitmapDrawable/mapRange, Glide ImageHeaderParserUtils, abstract methods
 * of unrelated classes) and app members nothing in the build calls (showObjectDialog, only
 * called by FacePatternClickListener; openVideo; openOperaSearch; trimOperaFields;
 * accompanimentFileName). They name classes that are not in the sources (HmPic, User, Acc, HmVideo,
 * VideoAlbumActivity, SearchResActivity, DialogBuilder, ...).
 */
public abstract class AppUtilsOutOfBuild {

    /**
     * Adds right to left, where left is already in unit and right is an encoded duration. The sum
     * is clamped to Long.MIN_VALUE/Long.MAX_VALUE rather than wrapping. Both operands are read as
     * infinite when they sit at Long.MAX_VALUE or Long.MIN_VALUE.
     */
    public static final long addDuration(long left, DurationUnitType unit, long right) {
        // Forces a NullPointerException on a null unit before any arithmetic or recursion starts.
        unit.getClass();
        // The saturation test on rightInUnit further down is what tells this method that right is
        // too large to add to left in one step.
        long rightInUnit = DurationMath.convertTo(right, unit);
        // Every reachable branch below assigns half before it is converted, so this starting value
        // is never added.
        long half = 0L;
        // (x - 1 | 1) == Long.MAX_VALUE holds only for x == Long.MAX_VALUE or x == Long.MIN_VALUE.
        // For MIN_VALUE, x - 1 wraps to MAX_VALUE. A saturated left absorbs any finite right.
        if ((left - 1L | 1L) == Long.MAX_VALUE) {
            // Opposite signs of an infinite left and an infinite right have no sum, so this is
            // rejected instead of picking a side.
            if (DurationMath.isInfinite(right) && (left ^ rightInUnit) < 0L) {
                Errors.illegalArgument("Summing infinities of different signs");
                return 0L;
            }
            // Example: left = Long.MAX_VALUE plus any finite right returns Long.MAX_VALUE
            // unchanged, and no conversion of right matters.
            return left;
        }
        // right did not fit in unit. Adding it in one step would overflow, so it is split into
        // half and right - half and added recursively.
        if ((rightInUnit - 1L | 1L) == Long.MAX_VALUE) {
            // The right value overflows the unit: add it in two halves.
            long negInfinite = DurationMath.NEG_INFINITE;
            // Both infinities are loaded up front so the saturating branches below can pick one by
            // sign.
            long infinite = DurationMath.INFINITE;
            // The lowest bit of right picks the branch, and right >> 1 drops that bit to get the
            // stored magnitude. Example: right = 10 gives bit 0 and value 5, so half =
            // initByNs(2).
            int unitBit = (int) right & 1;
            if (unitBit == 0) {
                // Integer division drops an odd unit here, but nothing is lost: the second
                // recursive step adds right - half, so the two parts still sum to right.
                half = OpenConfig.initByNs((right >> 1) / 2L);
            } else if (DurationMath.isInfinite(right)) {
                // Integer.signum(2) is 1, so sign is positive here.
                int sign = Integer.signum(2);
                if (DurationMath.isInfinite(right)) {
                    if (sign == 0) {
                        Errors.illegalArgument("Multiplying infinite duration by zero yields an undefined result.");
                        return 0L;
                    }
                    if (sign > 0) {
                        // An infinite right is carried through whole as its own half.
                        half = right;
                    } else {
                        half = DurationMath.negate(right);
                    }
                } else if (sign != 0) {
                    long value = right >> 1;
                    // factor is the sign widened to long, so value * factor can only keep or flip
                    // the sign of value.
                    long factor = sign;
                    long product = value * factor;
                    // Bit 0 clear selects the nanosecond constructors and bit 0 set selects the
                    // millisecond ones, matching the split used for half above.
                    if (unitBit == 0) {
                        // A value inside the int range times a sign of magnitude 1 cannot
                        // overflow, so the product is used directly as nanoseconds.
                        if (-2147483647L <= value && value < 2147483648L) {
                            half = OpenConfig.initByNs(product);
                        } else if (product / factor == value) {
                            // Products outside about ±4.61e18 ns are stored as milliseconds
                            // instead, dividing by 1,000,000.
                            half = -4611686018426999999L <= product && product < 4611686018427000000L
                                    ? OpenConfig.initByNs(product)
                                    : OpenConfig.initByMillis(product / 1000000L);
                        } else {
                            // Multiplying the whole value would overflow. It is split into whole
                            // milliseconds and a sub-millisecond remainder, and each part is
                            // scaled separately. Example: value 2,500,000 gives millis 2 and
                            // remainder 500,000.
                            long millis = value / 1000000L;
                            long scaledMillis = millis * factor;
                            // The sub-million remainder is scaled and turned into whole
                            // milliseconds before being added. Example: value 2,500,000 with
                            // factor 1 gives 500,000 * 1 / 1,000,000 = 0, so total = 2.
                            long total = (value - millis * 1000000L) * factor / 1000000L + scaledMillis;
                            // The result is accepted only when scaling millis did not wrap and
                            // total kept the sign of scaledMillis. Otherwise it saturates below.
                            if (scaledMillis / factor == millis && (total ^ scaledMillis) >= 0L) {
                                // Clamped to ±4611686018427387903, the largest magnitude kept as a
                                // finite millisecond value here.
                                half = OpenConfig.initByMillis(UtilsKt.coerceIn(total,
                                        new LongBounds(-4611686018427387903L, 4611686018427387903L)));
                            } else {
                                int valueSign = Long.signum(value);
                                // An overflowed product saturates to the infinity of the product's
                                // sign. A zero or negative sign product gives negative infinity.
                                if (Integer.signum(sign) * valueSign <= 0) {
                                    half = negInfinite;
                                } else {
                                    half = infinite;
                                }
                            }
                        }
                    } else if (product / factor == value) {
                        // In the millisecond path a product that did not wrap is only clamped into
                        // the finite millisecond range, without a nanosecond form.
                        half = OpenConfig.initByMillis(UtilsKt.coerceIn(product,
                                new LongBounds(-4611686018427387903L, 4611686018427387903L)));
                    } else {
                        // Same saturation rule as the nanosecond path: the sign of the overflowed
                        // product picks which infinity is used.
                        int valueSign = Long.signum(value);
                        if (Integer.signum(sign) * valueSign <= 0) {
                            half = negInfinite;
                        } else {
                            half = infinite;
                        }
                    }
                }
            } else {
                // Here right has bit 0 set and is finite, so value is a millisecond count.
                long value = right >> 1;
                // Division truncates toward zero, so a negative odd value rounds its half toward
                // zero as well.
                long halfValue = value / 2L;
                // halfValue * 1,000,000 must stay within about ±4.61e18, so only these bounds are
                // converted to nanoseconds. Larger halves stay in milliseconds.
                if (-4611686018426L <= halfValue && halfValue < 4611686018427L) {
                    // The second term puts back the half lost when value is odd. Example: value 5
                    // gives halfValue 2 and 2,000,000 + 500,000 = 2,500,000 ns.
                    half = OpenConfig.initByNs(halfValue * 1000000L + (value - halfValue * 2L) * 1000000L / 2L);
                } else {
                    // Beyond that range halfValue stays in milliseconds and the odd millisecond's
                    // half is dropped; the remainder step right - half still carries it.
                    half = OpenConfig.initByMillis(halfValue);
                }
            }
            // half is converted the same way as right was, so the saturation test below can tell
            // whether splitting made any progress.
            long halfInUnit = DurationMath.convertTo(half, unit);
            // A half that still saturates in unit is returned as-is, so the recursion below never
            // receives an operand that cannot shrink further.
            if ((halfInUnit - 1L | 1L) == Long.MAX_VALUE) {
                return halfInUnit;
            }
            // Left is combined with half first and then with the remainder right - half. Each step
            // is small enough to take the clamped path below.
            return addDuration(addDuration(left, unit, half), unit, DurationMath.plus(right, DurationMath.negate(half)));
        }
        // Reached only when left is finite and right fits in unit, so a plain long addition is
        // tried and then checked for wrap.
        long result = left + rightInUnit;
        // Overflow happened only if result's sign differs from both operands'. It then saturates
        // toward left's sign.
        if (((rightInUnit ^ result) & (left ^ result)) < 0L) {
            // Example: left = Long.MAX_VALUE - 1 and rightInUnit = 5 wrap to a negative result,
            // both XOR terms are negative, and since left is positive the sum clamps to
            // Long.MAX_VALUE.
            if (left < 0L) {
                return Long.MIN_VALUE;
            }
            return Long.MAX_VALUE;
        }
        return result;
    }

    /**
     * A concrete subclass must implement every abstract method below before it can be
     * instantiated; the static helpers need no instance.
     */
    public abstract void onEnabledChanged(boolean enabled);

    public abstract void onErrorPosted(WaiterNode waiter, Thread thread);

    public abstract void onScaleChanged(ScalableView target, float x, float y);

    public abstract void onSelectionChanged(WaiterNode waiter, WaiterNode next);

    public abstract void onVisibilityChanged(boolean visible);

    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    public abstract boolean isSwitchable();

    /**
     * The future, expected value and new value are passed together so an implementation can decide
     * on a compare-and-set style update.
     */
    public abstract boolean shouldHandle(FutureBase future, Object expected, Object value);

    public abstract boolean shouldIntercept(FutureBase future, ListenerNode listener);

    public abstract boolean shouldTransform(FutureBase future, WaiterNode expected, WaiterNode value);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);


    /**
     * Reflective handles for the stats library. They must all be set before statEnabled is turned
     * on, since the methods below call invoke on them unchecked.
     */
    public static Class statClass;

    /**
     * statTarget is the receiver for the event and report handles, while statClass is the receiver
     * for the status handle.
     */
    public static Class statTarget;

    /**
     * Invoked with the context and the qq id string as its two arguments.
     */
    public static Method reportQqMethod;

    /**
     * Invoked with the context, a fixed event name and the caller's params array.
     */
    public static Method trackEventMethod;

    /**
     * Invoked with a single Boolean that sets the library's enabled status.
     */
    public static Method statStatusMethod;

    /**
     * Gate for every reflective stats call in this class. When false, trackEvent does nothing and
     * reportToQq skips its reflective part.
     */
    public static boolean statEnabled;

    /**
     * A zero-length array has no elements to change, so callers can share these instances instead
     * of allocating a new empty array each time.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    public static final NamedSymbol NULL_SYMBOL = new NamedSymbol("NULL", 1);

    /**
     * Syncs the enabled status before each event so the stats library follows the current remote
     * switch. Reflection failures are logged, never thrown.
     */
    public static void trackEvent(final Context context, final StatInfo statInfo, final String... params) {
        // When disabled, syncStatStatus is not run either, so the library status is left as it
        // was.
        if (!statEnabled) {
            return;
        }
        // The status sync runs first, so an event sent while the remote switch is off reaches a
        // library already set to disabled.
        syncStatStatus(context, statInfo);
        try {
            // Because three arguments are given to invoke, params travels as one array element and
            // fills the target method's final array parameter.
            trackEventMethod.invoke(statTarget, context, "requireApi", params);
        } catch (final Exception e) {
            // A null handle also ends up here as a NullPointerException, since invoke is called
            // inside the same try.
            Logger.warn("OpenConfig", "trackCustomEvent exception: " + e.toString());
        }
    }

    public static void syncStatStatus(Context context, StatInfo statInfo) {
        try {
            // A null statInfo throws here inside the try, so it is logged as a warning rather than
            // propagated.
            statInfo.getClass();
            // The config is looked up on every call rather than cached, so a changed remote switch
            // takes effect at the next event.
            ConfigProvider forApp = ConfigProvider.forApp(context, "YOUR_QQ_APP_ID");
            // The stats library status is set to exactly this flag on every call, turning it off
            // as well as on.
            if (forApp.isEnabled("Common_ta_enable")) {
                statStatusMethod.invoke(statClass, Boolean.TRUE);
            } else {
                statStatusMethod.invoke(statClass, Boolean.FALSE);
            }
        } catch (final Exception e) {
            // Any failure leaves the library status at whatever it was before this call.
            Logger.warn("OpenConfig", "checkStatStatus exception: " + e.toString());
        }
    }

    /**
     * The ImageLoader report runs even while stats are disabled; only the reflective report
     * depends on statEnabled.
     */
    public static void reportToQq(final Context context, final StatInfo statInfo) {
        // A null statInfo throws here, outside any try, unlike the same case inside
        // syncStatStatus.
        final String qqId = statInfo.qqId;
        if (!TextUtils.isEmpty(qqId)) {
            // The id is reported through ImageLoader whenever it is non-empty, before the
            // statEnabled gate is checked.
            ImageLoader.getInstance().report(qqId, "11", "0");
        }
        if (!statEnabled) {
            return;
        }
        // The status is synced again here, just as trackEvent does, before the reflective report.
        syncStatStatus(context, statInfo);
        // qqId is read again after the sync instead of reusing the earlier local.
        final String qq = statInfo.qqId;
        // Unlike the check above, an empty id still reaches the reflective call; only null is
        // skipped.
        if (qq != null) {
            try {
                // Failures in the reflective call are logged and do not affect the ImageLoader
                // report already sent.
                reportQqMethod.invoke(statTarget, context, qq);
            } catch (final Exception e) {
                Logger.warn("OpenConfig", "reportQQ exception: " + e.toString());
            }
        }
    }

    /**
     * Linear map from [fromMin, fromMax] to [toMin, toMax]; values outside extrapolate. Example:
     * mapRange(5, 0, 10, 100, 200) = 150. Equal fromMin and fromMax divide by zero and give
     * Infinity or NaN.
     */
    public static double mapRange(double value, double fromMin, double fromMax, double toMin, double toMax) {
        // Swapped target bounds invert the mapping. Example: mapRange(2, 0, 10, 200, 100) = -100 *
        // 0.2 + 200 = 180.
        return (toMax - toMin) * ((value - fromMin) / (fromMax - fromMin)) + toMin;
    }

    /**
     * Searches in-app when the text names one of this app's opera terms or no special keyword.
     * Otherwise it opens a dedicated app. Null context or text throws at once.
     */
    public static final void openOperaSearch(final Context context, final String keyword) {
        // These getClass calls are null checks that throw NullPointerException before any resource
        // or intent work.
        context.getClass();
        keyword.getClass();
        // The resource value serves twice: it picks the extra terms below and is stripped from the
        // keyword before an in-app search.
        String operaName = context.getString(R.string.opera_name);
        operaName.getClass();
        // The list is mutable so that the name-specific terms can be appended to the single base
        // term.
        ArrayList mutableList = ArrayUtils.toMutableList(new String[]{"\u8c6b\u5267"});
        // The accepted terms depend on the app's opera_name resource: one base term plus extras
        // for two specific names.
        if (operaName.equals("\u8c6b\u5267")) {
            mutableList.add("\u66f2\u5267");
            mutableList.add("\u8d8a\u8c03");
            mutableList.add("\u6cb3\u5357\u5760\u5b50");
        } else if (operaName.equals("\u79e6\u8154")) {
            mutableList.add("\u7709\u6237");
            mutableList.add("\u7897\u7897\u8154");
        }
        // A term naming one of the app's own operas is searched; other known keywords open a dedicated app.
        Map.Entry matchedEntry = null;
        boolean operaNamed = false;
        // The size is read once, which holds because the list is not changed inside the loop.
        int size = mutableList.size();
        for (int i = 0; i < size; i++) {
            // A hit on any term stops the scan, and the keyword table below is then skipped
            // entirely.
            if (StringMatch.contains(keyword, (String) mutableList.get(i))) {
                operaNamed = true;
                break;
            }
        }
        if (!operaNamed) {
            // Only consulted when no opera term matched. The first matching entry wins, and
            // HashMap iteration order is unspecified when several keys match.
            final HashMap keywords = KeywordMap.keywords;
            // Only the keys are compared; the entry's value is never read, and only its presence
            // matters below.
            final Iterator iterator = keywords.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                if (StringMatch.contains(keyword, (CharSequence) entry.getKey())) {
                    matchedEntry = entry;
                    break;
                }
            }
        }
        // matchedEntry can be non-null only when no opera term matched, so an opera term always
        // leads to the in-app search.
        if (matchedEntry != null) {
            // The full keyword is handed on, not the matched key.
            SpecialAppHelper.openSpecialApp(context, keyword);
            // The keyword is inserted twice into the fixed toast text; a null first argument is
            // passed to showToast.
            UtilsKt.showToast(null, "\u514d\u8d39\u4e0b\u8f7d" + keyword + "\u4e13\u5c5e\u5e94\u7528\u6b23\u8d4f" + keyword);
        } else {
            // The result screen receives the cleaned keyword as the string extra named keyword.
            final Intent intent = new Intent(context, SearchResActivity.class);
            // The app's own opera name is stripped from the keyword before searching.
            intent.putExtra("keyword", StringUtils.replace(keyword, operaName, ""));
            // startActivity is called on the given context directly, whatever kind of context it
            // is.
            context.startActivity(intent);
        }
    }

    /**
     * Sanitizes the five text fields in place; other fields are untouched.
     */
    public static final void trimOperaFields(final Opera opera) {
        // A null opera throws here before any field is changed, so the fields are never left half
        // updated.
        opera.getClass();
        // Each field is replaced by the sanitize result rather than modified, so the Opera object
        // now holds the returned strings.
        opera.title = AppInstallChecker.sanitize(opera.title);
        opera.artist = AppInstallChecker.sanitize(opera.artist);
        opera.genre = AppInstallChecker.sanitize(opera.genre);
        opera.genre2 = AppInstallChecker.sanitize(opera.genre2);
        opera.playName = AppInstallChecker.sanitize(opera.playName);
    }

    /**
     * Produces a width × height drawable. Vector types are rasterized at that size, while bitmaps
     * are rescaled. Other drawable types are rejected.
     */
    public static BitmapDrawable toBitmapDrawable(Context context, Drawable drawable, int width, int height) {
        Bitmap bitmap;
        // A BitmapDrawable keeps its own bitmap at its own size, and only the final scaling step
        // adapts it to width × height.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof CompatVectorDrawable) {
            CompatVectorDrawable compatDrawable = (CompatVectorDrawable) drawable;
            // ARGB_8888 keeps an alpha channel, so areas the vector does not paint stay
            // transparent.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Setting the bounds to the canvas size makes the vector fill the whole bitmap instead
            // of drawing at its intrinsic size.
            compatDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            compatDrawable.draw(canvas);
        } else {
            if (!(drawable instanceof VectorDrawable)) {
                Errors.illegalArgument("Unsupported drawable type");
                return null;
            }
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        }
        // For vector input the bitmap is already width × height, so this scale keeps its size.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /**
     * Only a logged-in user with level 100 or more sees a dialog. A null object or a lower level
     * does nothing.
     */
    public static final void showObjectDialog(final Context context, final BmobObject bmobObject) {
        // A null context throws at once, while a null object below simply returns.
        context.getClass();
        if (bmobObject == null) {
            return;
        }
        // Without a logged-in user nothing is shown and no error is raised.
        if (BmobUser.getCurrentUser(User.class) == null) {
            return;
        }
        final User user = BmobUser.getCurrentUser(User.class);
        if (user.level < 100) {
            return;
        }
        // HmPic gets an editable detail panel; every other stored type gets a message-only confirm
        // dialog.
        if (bmobObject instanceof HmPic) {
            // Context must be an Activity for this branch, or the cast throws.
            final View inflate = ((Activity)context).getLayoutInflater().inflate(R.layout.panel_pic_detail, null);
            final EditText editText = inflate.findViewById(R.id.et_a1);
            // These fields are optional in the layout. sw, et_status and btn_face below are used
            // unchecked, so the layout must contain them.
            if (editText != null) {
                editText.setText(((HmPic)bmobObject).artist);
            }
            final EditText editText2 = inflate.findViewById(R.id.et_a2);
            if (editText2 != null) {
                editText2.setText(((HmPic)bmobObject).artist2);
            }
            final EditText editText3 = inflate.findViewById(R.id.et_like);
            if (editText3 != null) {
                // Numeric fields are shown as text via String.valueOf, so the save listener must
                // parse them back.
                editText3.setText(String.valueOf(((HmPic)bmobObject).likeCount));
            }
            final EditText editText4 = inflate.findViewById(R.id.et_desc);
            if (editText4 != null) {
                editText4.setText(((HmPic)bmobObject).description);
            }
            final EditText editText5 = inflate.findViewById(R.id.et_character);
            if (editText5 != null) {
                editText5.setText(((HmPic)bmobObject).character);
            }
            final EditText editText6 = inflate.findViewById(R.id.et_order);
            if (editText6 != null) {
                editText6.setText(String.valueOf(((HmPic)bmobObject).sort));
            }
            final SwitchCompat switchCompat = inflate.findViewById(R.id.sw);
            // The switch shows "kept", the inverse of isDeleted.
            switchCompat.setChecked(((HmPic)bmobObject).isDeleted ^ true);
            final EditText editText7 = inflate.findViewById(R.id.et_status);
            // status is written without a null check, unlike the optional fields above.
            editText7.setText(String.valueOf(((HmPic)bmobObject).status));
            final Button button = inflate.findViewById(R.id.btn_delete);
            final Button button2 = inflate.findViewById(R.id.btn_face);
            final DialogBuilder builder = new DialogBuilder(context);
            // The greeting title is built from the current user's display name, read again from
            // BmobUser.
            final String title = StringFormat.concat("\u60a8\u597d\uff0c",
                    BmobUser.getCurrentUser(User.class).getDisplayName(), "!");
            // The dialog is configured by assigning the params fields directly, then the buttons
            // are added through the builder.
            final DialogParams params = (DialogParams) builder.params;
            params.title = title;
            params.cancelable = true;
            params.view = inflate;
            builder.setNegative("\u53d6\u6d88", null);
            // The optional EditTexts are passed even when findViewById returned null, so
            // SaveListener receives null for any field missing from the layout.
            builder.setPositive("\u786e\u5b9a", new SaveListener(bmobObject, editText, editText2, editText3,
                    editText4, editText5, editText6, switchCompat, editText7, context));
            // The dialog is built and shown before the panel buttons get their listeners.
            final AlertDialog create = builder.create();
            create.show();
            // Attached after create() so DeleteListener holds the built dialog.
            if (button != null) {
                button.setOnClickListener(new DeleteListener(bmobObject, switchCompat, create, context));
            }
            // btn_face gets its listener without a null check, so the layout must contain it.
            button2.setOnClickListener(new IndexedClickListener(3, bmobObject));
        }
        else {
            // This branch needs no inflated view and keeps no dialog reference, since no listener
            // here has to close the dialog itself.
            final DialogBuilder builder = new DialogBuilder(context);
            final String title = StringFormat.concat("\u60a8\u597d\uff0c",
                    BmobUser.getCurrentUser(User.class).getDisplayName(), "!");
            final DialogParams params = (DialogParams) builder.params;
            params.title = title;
            params.message = "\u70b9\u51fb\u786e\u5b9a\u53ef\u4ee5\u5220\u9664\uff0c\u4f46\u8bf7\u6709\u8db3\u591f\u7684\u539f\u56e0\u624d\u70b9\u51fb\u5220\u9664\uff0c\u611f\u8c22\u60a8\u3002";
            params.cancelable = true;
            builder.setNegative("\u53d6\u6d88", null);
            // The positive button hands the object and context to ActionListener; the negative one
            // only dismisses.
            builder.setPositive("\u786e\u5b9a", new ActionListener(bmobObject, 3, context));
            builder.show();
        }
    }

    /**
     * Web videos take precedence over type. Type 1 opens an album page, and anything else plays
     * directly.
     */
    public static final void openVideo(final Context context, final HmVideo video, final View view) {
        context.getClass();
        // A null video is ignored silently, while a null context has already thrown above.
        if (video == null) {
            return;
        }
        // An sType of web wins even when the type field is 1.
        if (BindingErrors.isEqual(video.getSType(), "web")) {
            AppInstallChecker.openWebPage(context, video.getWebUrl(), video.getTitle());
            // Opening a web page is reported, while the album and direct-play paths below are not
            // reported here.
            VideoReporter.report(video, null, 3);
        }
        else if (video.getType() == 1) {
            final Intent intent = new Intent(context, VideoAlbumActivity.class);
            // The whole video object goes into the intent, so HmVideo must be Parcelable or
            // Serializable for a putExtra overload to accept it.
            intent.putExtra("video_info", video);
            ActivityStarter.start(context, intent, null);
        } else {
            // The view is passed only when a cover image exists; otherwise null.
            BindingErrors.playVideo(context, video, (!StringMatch.isBlank(video.getCoverImage())) ? view : null);
        }
    }

    /**
     * Searches the first size elements, which must be sorted ascending. It returns a match's
     * index, or ~insertionPoint when absent. With duplicates, any matching index may be returned.
     * Example: [1, 3, 5], search 4, returns ~2 = -3.
     */
    public static final int binarySearchInt(int size, int value, int[] array) {
        // high is inclusive, so size 0 skips the loop and returns ~0 = -1, the insertion point 0.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift keeps
            // the midpoint correct even if the sum exceeds Integer.MAX_VALUE.
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            // The less-than test above has already failed, so this test means midValue equals
            // value.
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        // ~low equals -(low + 1), which is always negative, so found indexes and misses cannot be
        // confused; ~result gives the insertion point back.
        return ~low;
    }

    /**
     * Same contract as binarySearchInt for a sorted long array: an index, or ~insertionPoint.
     */
    public static final int binarySearchLong(long[] array, int size, long value) {
        // Elements at index size and beyond are never read, so the array may be longer than the
        // sorted part.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            // Reached only on equality, since values below the target moved low up.
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /**
     * The range is half-open, [from, until).
     */
    public static final String randomRangeEmptyMessage(Number from, Number until) {
        // Both numbers are turned into text by their toString methods during concatenation.
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    /**
     * Each icon pairs an on drawable with an off drawable and its type, in the fixed order heart,
     * star, thumb.
     */
    public static ArrayList createLikeIcons() {
        ArrayList list = new ArrayList<>();
        list.add(new LikeIcon(com.like.view.R.drawable.heart_on, com.like.view.R.drawable.heart_off, IconType.Heart));
        list.add(new LikeIcon(com.like.view.R.drawable.star_on, com.like.view.R.drawable.star_off, IconType.Star));
        list.add(new LikeIcon(com.like.view.R.drawable.thumb_on, com.like.view.R.drawable.thumb_off, IconType.Thumb));
        return list;
    }

    /**
     * Returns the first orientation any parser reports other than -1, or -1 for a null stream or
     * no match. Streams without mark support are wrapped so they can be rewound.
     */
    public static int getOrientation(ArrayList parsers, InputStream stream, BytePool pool) throws IOException {
        // A null stream skips all parsers and falls through to -1.
        if (stream != null) {
            if (!stream.markSupported()) {
                // The wrapper gets the pool, so the bytes it buffers for mark and reset can come
                // from pooled arrays.
                stream = new PooledBufferedInputStream(stream, pool);
            }
            // Each parser reads from the marked start; the stream is rewound after every attempt.
            stream.mark(5242880);
            int size = parsers.size();
            for (int i = 0; i < size; i++) {
                HeaderParser parser = (HeaderParser) parsers.get(i);
                int orientation;
                try {
                    // If a parser throws, the finally block still rewinds the stream, but the
                    // exception reaches the caller and later parsers are not tried.
                    orientation = parser.getOrientation(stream, pool);
                } finally {
                    stream.reset();
                }
                // Only -1 means unknown here, so any other value, including 0, ends the search.
                if (orientation != -1) {
                    return orientation;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first known type any parser reports. A null stream or no match yields UNKNOWN.
     * Each parser gets the stream rewound to the mark.
     */
    public static ImageHeaderParser.ImageType getImageType(ArrayList parsers, InputStream stream, BytePool pool)
            throws IOException {
        // A null stream returns at once, before any wrapping or marking.
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Wrapping replaces the local reference only; the caller's stream object is read through
        // the wrapper.
        if (!stream.markSupported()) {
            stream = new PooledBufferedInputStream(stream, pool);
        }
        stream.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                // This overload calls the stream form of getType, with no pool argument, unlike
                // getOrientation.
                type = parser.getType(stream);
            } finally {
                stream.reset();
            }
            // Parsers later in the list are consulted only while every earlier one returned
            // UNKNOWN.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The buffer's position is reset to 0 after each parser, not to where it was on entry, even if
     * the parser throws.
     */
    public static ImageHeaderParser.ImageType getImageType(ArrayList parsers, ByteBuffer buffer) throws IOException {
        // A null buffer yields UNKNOWN without calling any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type;
            // The Buffer cast in the finally block binds the call to Buffer.position(int) rather
            // than ByteBuffer's covariant override.
            try {
                // A parser that throws ends the whole search, after the finally block has moved
                // the position back to 0.
                type = parser.getType(buffer);
            } finally {
                ((Buffer) buffer).position(0);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The file name is derived from the accompaniment's URL, not its title.
     */
    public static final String accompanimentFileName(Acc acc) {
        // A null acc throws when getUrl is called, before any name is built; the fixed prefix and
        // the .mp3 suffix wrap the six-argument short hash.
        return StringFormat.concat("\u4f34\u594f_", AppInstallChecker.shortHash(6, acc.getUrl()), ".mp3");
    }
}

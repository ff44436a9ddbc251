/*
 * Static helpers held in one abstract class: little-endian and zlib routines for binary data,
 * range and progression builders that guard against int and long overflow, a storage-size query,
 * an MD5 hex encoder, coroutine resumption and two screen launchers. The binary helpers build on
 * each other: readLittleEndianLong relies on readFully, and deflate writes zlib-wrapped data of
 * the kind that inflateStream's default Inflater reads. The range helpers all read first from a_5
 * and last from b, and the progression builders take the step's sign from c. Callers of
 * inflateStream must know both the compressed and the uncompressed size before reading.
 */
package unnamed;

import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.mvvm.nlg.NlgListActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * NOT COMPILED (out of the build). Members kept apart from AppUtilsKt: library internals
 * (nineoldandroids PreHoneycombCompat property constants, kotlinx.coroutines
 * dispatch internals and context folding, kotlin.ranges helpers, androidx.profileinstaller
 * Encoding, md5Hex, external-storage info) and app members nothing in the build calls:
 * launchInScope (no caller; needs the missing coroutine lambda ae and QueryCallback),
 * openAccActivity (no caller; needs the missing screen mvvm.acc.AccActivity), openNlgList (no
 * caller; needs mvvm.nlg.NlgListActivity).
 */
public abstract class AppUtilsKtOutOfBuild {
	/**
	 * UNDEFINED and REUSABLE_CLAIMED are two separate instances, so an identity comparison tells
	 * them apart even though both pass 1.
	 */
	public static final a11 UNDEFINED = new a11("UNDEFINED", 1);
	public static final a11 REUSABLE_CLAIMED = new a11("REUSABLE_CLAIMED", 1);
	/**
	 * Within FloatViewProperty, the int arguments cover 0 to 11 once each; ScrollPropertyAccessor
	 * uses 0 and 1 in its own class.
	 */
	public static final FloatViewProperty ALPHA = new FloatViewProperty("alpha", 3);
	public static final FloatViewProperty PIVOT_X = new FloatViewProperty("pivotX", 4);
	public static final FloatViewProperty PIVOT_Y = new FloatViewProperty("pivotY", 5);
	public static final FloatViewProperty TRANSLATION_X = new FloatViewProperty("translationX", 6);
	public static final FloatViewProperty TRANSLATION_Y = new FloatViewProperty("translationY", 7);
	public static final FloatViewProperty ROTATION = new FloatViewProperty("rotation", 8);
	public static final FloatViewProperty ROTATION_X = new FloatViewProperty("rotationX", 9);
	public static final FloatViewProperty ROTATION_Y = new FloatViewProperty("rotationY", 10);
	public static final FloatViewProperty SCALE_X = new FloatViewProperty("scaleX", 11);
	public static final FloatViewProperty SCALE_Y = new FloatViewProperty("scaleY", 0);
	public static final ScrollPropertyAccessor SCROLL_X = new ScrollPropertyAccessor("scrollX", 0);
	public static final ScrollPropertyAccessor SCROLL_Y = new ScrollPropertyAccessor("scrollY", 1);
	public static final FloatViewProperty X = new FloatViewProperty("x", 1);
	public static final FloatViewProperty Y = new FloatViewProperty("y", 2);
	
	// Walks the caller frames up to the first dispatched frame looking for an undispatched coroutine
	public static final vf1 findUndispatchedCoroutine(yl continuation, km context, Object oldValue) {
		ym frame = continuation;
		vf1 undispatched = null;
		// Both exits return the same variable, which is null when there is no continuation or the
		// context has nothing under wf1.a.
		if (continuation != null && context.get(wf1.a) != null) {
			// The walk stops at the first cr frame, at a missing caller, or at the first vf1
			// caller. The starting continuation is tested only against cr, never as a vf1.
			while (!(frame instanceof cr)) {
				frame = frame.getCallerFrame();
				if (frame == null) {
					break;
				}
				if (frame instanceof vf1) {
					undispatched = (vf1) frame;
					break;
				}
			}
			
			if (undispatched != null) {
				// F receives the context and old value on the found frame; resumeDispatched later
				// checks its E() before restoring the context.
				undispatched.F(context, oldValue);
			}
			
			return undispatched;
		}
		
		return undispatched;
	}
	
	/**
	 * Writes the lowest byteCount bytes of value, least significant first; 0x1234 with byteCount 2
	 * writes 0x34, 0x12. Higher bits are dropped.
	 */
	public static void writeLittleEndian(OutputStream stream, long value, int byteCount) throws IOException {
		// A byteCount of 0 writes an empty array; the bytes go to the stream in a single write
		// call.
		byte[] bytes = new byte[byteCount];
		
		for(int index = 0; index < byteCount; ++index) {
			bytes[index] = (byte)((int)(value >> index * 8 & 255L));
		}
		
		stream.write(bytes);
	}
	
	/**
	 * Two bytes, low first: 500 (0x01F4) goes out as 0xF4, 0x01, and a negative int still writes
	 * its low 16 bits.
	 */
	public static void writeShortLittleEndian(ByteArrayOutputStream stream, int value) throws IOException {
		writeLittleEndian(stream, value, 2);
	}
	
	/**
	 * Returns null unless storage is mounted read-write or read-only. Sizes are in bytes,
	 * multiplied as long so large volumes don't overflow int.
	 */
	public static StorageInfo getExternalStorageInfo() {
		String state = Environment.getExternalStorageState();
		// These literals equal Environment.MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY; states such
		// as removed or unmounted give null.
		if (!"mounted".equals(state) && !"mounted_ro".equals(state)) {
			return null;
		} else {
			File directory = Environment.getExternalStorageDirectory();
			StorageInfo info = new StorageInfo();
			info.directory = directory;
			StatFs statFs = new StatFs(directory.getAbsolutePath());
			long blockSize = (long)statFs.getBlockSize();
			long blockCount = (long)statFs.getBlockCount();
			long availableBlocks = (long)statFs.getAvailableBlocks();
			// Example: 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, which is past the
			// int limit of 2,147,483,647.
			info.totalSize = blockCount * blockSize;
			info.availableSize = availableBlocks * blockSize;
			return info;
		}
	}
	
	public static final void requirePositiveStep(boolean isPositive, Number step) {
		// The caller evaluates the condition, so one method serves both int and long steps; step 0
		// gives the message "Step must be positive, was: 0."
		if (!isPositive) {
			throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
		}
	}
	
	/**
	 * Clamps to ±(2^62 - 1), 4611686018427387903.
	 */
	public static long clampToSafeLong(long value) {
		// Values already inside the limits pass through unchanged, and Long.MIN_VALUE becomes
		// -4611686018427387903.
		if (value < -4611686018427387903L) {
			return -4611686018427387903L;
		} else {
			return value > 4611686018427387903L ? 4611686018427387903L : value;
		}
	}
	
	/**
	 * An empty range throws; otherwise value is pinned to first..last.
	 */
	public static long coerceInLongRange(long value, pj0 range) {
		long last = range.b;
		long first = range.a_5;
		// An empty range throws before any comparison. For 10..20, 5 becomes 10, 25 becomes 20,
		// and 15 is returned as it is.
		if (range.isEmpty()) {
			throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
		} else if (value < Long.valueOf(first)) {
			return Long.valueOf(first);
		} else {
			return value > Long.valueOf(last) ? Long.valueOf(last) : value;
		}
	}
	
	/**
	 * Compresses all of data in memory. Deflater(1) leaves nowrap off, so the result carries the
	 * zlib header and checksum that inflateStream's Inflater() expects.
	 */
	public static byte[] deflate(byte[] data) throws IOException {
		// Level 1 favours speed over ratio.
		Deflater deflater = new Deflater(1);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		
		// Closing the stream finishes the compressed data, so buffer is complete before
		// toByteArray.
		try (DeflaterOutputStream deflaterStream = new DeflaterOutputStream(buffer, deflater)) {
			deflaterStream.write(data);
		} finally {
			// The stream was given its own Deflater, so closing it does not end it; end here frees
			// native memory even on failure.
			deflater.end();
		}
		
		return buffer.toByteArray();
	}
	
	/**
	 * Returns 32 hex characters for MD5's 16-byte digest, or null after printing the stack trace
	 * if anything throws.
	 */
	public static String md5Hex(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			byte[] hash = digest.digest();
			char[] hexDigits = Analytics.d;
			int length = hash.length;
			// Two chars per byte, high nibble first; byte 0x3A gives hexDigits[3] then
			// hexDigits[10].
			char[] chars = new char[length << 1];
			int charIndex = 0;
			
			for(int index = 0; index < length; ++index) {
				// nextIndex is taken before charIndex moves on by two, so byte i fills positions
				// 2i and 2i+1.
				int nextIndex = charIndex + 1;
				byte value = hash[index];
				// Masking with & 240 before >>> 4 drops the sign bits a negative byte gains when
				// widened, which keeps the index within 0..15.
				chars[charIndex] = hexDigits[(value & 240) >>> 4];
				charIndex += 2;
				chars[nextIndex] = hexDigits[value & 15];
			}
			
			return new String(chars);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static final void launchInScope(ah0 owner, DisposableSubscriber subscriber, QueryCallback callback) {
		BindingErrors.o(sr.h(owner), null, new ae(subscriber, callback, null), 3);
	}
	
	/**
	 * When neither fold yields true, the contexts are simply added; otherwise context is folded
	 * with mm, which may take entries from remaining.
	 */
	public static final km mergeContexts(km context, km element, boolean isNewCoroutine) {
		nm hasCopyableElements = nm.INSTANCE;
		Boolean initial = false;
		// Both folds start from false with the same nm folder, and the two results decide between
		// a plain sum and the element-wise merge.
		boolean contextHasCopyable = (Boolean)context.fold(initial, hasCopyableElements);
		boolean elementHasCopyable = (Boolean)element.fold(initial, hasCopyableElements);
		if (!contextHasCopyable && !elementHasCopyable) {
			return context.plus(element);
		} else {
			jz0 remaining = new jz0();
			// remaining is shared with the mm folder, and whatever it holds after the fold is what
			// gets added at the end.
			remaining.element = element;
			dv empty = dv.INSTANCE;
			context = (km)context.fold(empty, new mm(remaining, isNewCoroutine));
			// Only an element whose own fold was true is folded again through ContextCombiner
			// before the sum.
			if (elementHasCopyable) {
				remaining.element = ((km)remaining.element).fold(empty, ContextCombiner.INSTANCE);
			}
			
			return context.plus((km)remaining.element);
		}
	}
	
	public static void openAccActivity(Context context, String accId, String accAvatar, View sharedView) {
		// The target screen receives the values under acc_id and acc_avatar.
		Intent intent = new Intent(context, AccActivity.class);
		intent.putExtra("acc_id", accId);
		intent.putExtra("acc_avatar", accAvatar);
		// The shared view is passed only when StringMatch.Z is false for both extras; otherwise
		// null.
		SharedElementLauncher.start(context, intent, StringMatch.Z(accId) || StringMatch.Z(accAvatar) ? null : sharedView);
	}
	
	
	public static void openNlgList(Context context, String id) {
		// The id travels under the extra key id, and the screen is started from context as given,
		// with no extra flags.
		Intent intent = new Intent(context, NlgListActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	
	/**
	 * Returns a value in first..last inclusive; an empty range surfaces as NoSuchElementException.
	 */
	public static int randomIntIn(zb0 range, rx0 random) {
		try {
			// This throw sits inside the try, so it also leaves as NoSuchElementException, like
			// any IllegalArgumentException from nextInt.
			if (range.isEmpty()) {
				throw new IllegalArgumentException("Cannot get random in empty range: " + range);
			}
			
			// For 1..6, the first branch runs and calls nextInt(1, 7).
			int last = range.b;
			int first = range.a_5;
			if (last < Integer.MAX_VALUE) {
				// The upper bound is exclusive, so last + 1 is needed; it would overflow at
				// Integer.MAX_VALUE.
				return random.nextInt(first, last + 1);
			}
			
			if (first > Integer.MIN_VALUE) {
				// Shifting down one keeps the same bounds without overflow: first..MAX_VALUE
				// becomes (first-1)..MAX_VALUE-1, then +1.
				return random.nextInt(first - 1, last) + 1;
			}
			
			// Both ends at the int limits means any int is valid.
			return random.nextInt();
		} catch (IllegalArgumentException e) {
			throw new NoSuchElementException(e.getMessage());
		}
	}
	
	/**
	 * Loops because read may return fewer bytes than asked; a negative count means the stream
	 * ended before length bytes.
	 */
	public static byte[] readFully(InputStream stream, int length) throws IOException {
		// A length of 0 returns an empty array without reading. The array is allocated before any
		// read, so a large length allocates its full size up front.
		byte[] bytes = new byte[length];
		int read;
		
		for(int offset = 0; offset < length; offset += read) {
			// Each pass asks only for what is still missing: a stream that gives 3 bytes and then
			// 5 fills a length of 8 in two reads.
			read = stream.read(bytes, offset, length - offset);
			if (read < 0) {
				IllegalStateHelper.j(IteratorUtil.g(length, "Not enough bytes to read: "));
				return null;
			}
		}
		
		return bytes;
	}
	
	public static byte[] inflateStream(FileInputStream stream, int compressedSize, int uncompressedSize) throws IOException {
		// Inflater() expects zlib-wrapped data, the form that deflate writes.
		Inflater inflater = new Inflater();
		
		byte[] result;
		try {
			// Output is sized to uncompressedSize; each inflate writes only into the space still
			// free.
			byte[] output = new byte[uncompressedSize];
			// Input moves in 2048-byte chunks, and output is returned whole, so the result's
			// length is always uncompressedSize.
			byte[] input = new byte[2048];
			int totalRead = 0;
			int inflated = 0;
			
			// Stops when the data ends, a dictionary is required, or compressedSize bytes have
			// been counted.
			while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
				int read = stream.read(input);
				if (read < 0) {
					String message = "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + compressedSize + " bytes";
					throw new IllegalStateException(message);
				}
				
				inflater.setInput(input, 0, read);
				// remaining is the free space left in output; once it reaches 0, each inflate call
				// writes nothing more.
				int remaining = uncompressedSize - inflated;
				
				try {
					inflated += inflater.inflate(output, inflated, remaining);
					totalRead += read;
				} catch (DataFormatException e) {
					throw new IllegalStateException(e.getMessage());
				}
			}
			
			// Both checks must pass: every compressed byte counted and the deflate stream ended.
			if (totalRead != compressedSize) {
				String message = "Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalRead;
				throw new IllegalStateException(message);
			}
			
			if (!inflater.finished()) {
				throw new IllegalStateException("Inflater did not finish");
			}
			
			result = output;
		} finally {
			// Frees the Inflater's native memory on every path.
			inflater.end();
		}
		
		return result;
	}
	
	public static long readLittleEndianLong(InputStream stream, int byteCount) throws IOException {
		// All byteCount bytes are read through readFully before any decoding starts.
		byte[] bytes = readFully(stream, byteCount);
		long value = 0L;
		
		for(int index = 0; index < byteCount; ++index) {
			// Masking with 255 stops sign extension; bytes 0x34, 0x12 give 0x1234. byteCount above
			// 8 shifts bits out.
			value += (long)(bytes[index] & 255) << index * 8;
		}
		
		return value;
	}
	
	// Resumes the continuation, dispatching it or running it on the current thread's event loop
	public static final void resumeDispatched(Object result, xl continuation) {
		// Only br continuations take the dispatch logic; every other continuation is resumed
		// directly at the bottom.
		if (continuation instanceof br) {
			br dispatched = (br)continuation;
			qm dispatcher = dispatched.d;
			yl delegate = dispatched.e;
			// exceptionOrNull_impl is null for a successful result, which is then stored
			// unchanged.
			Throwable exception = ResultFactory.exceptionOrNull_impl(result);
			Object state;
			if (exception == null) {
				state = result;
			} else {
				// Failures are stored wrapped in zj, not as the raw result.
				state = new zj(exception, false);
			}
			
			delegate.getContext();
			// When g() is true, the state and c = 1 are stored and the work is handed to
			// dispatcher.b with the delegate's context, and this call returns without resuming.
			if (dispatcher.g()) {
				dispatched.f = state;
				dispatched.c = 1;
				dispatcher.b(delegate.getContext(), dispatched);
				return;
			}
			
			bw eventLoop = sc1.a();
			// At or above 2^32 the task is queued on eventLoop.e, created on first use, instead of
			// running here.
			if (eventLoop.c >= 4294967296L) {
				// The same state and c = 1 are stored as on the dispatch path before the
				// continuation is queued.
				dispatched.f = state;
				dispatched.c = 1;
				m9 queue = eventLoop.e;
				if (queue == null) {
					queue = new m9();
					eventLoop.e = queue;
				}
				
				queue.addLast(dispatched);
			} else {
				// Every k(true) is paired with h() on all exits, including the rethrow below.
				eventLoop.k(true);
				
				try {
					fe0 job = (fe0)delegate.getContext().get(ImageLoader.e);
					// An invalid job resumes with its cancellation cause in place of result.
					if (job != null && !job.isValid()) {
						CancellationException cause = ((ne0)job).m();
						dispatched.a(state, cause);
						dispatched.resumeWith(ResultFactory.constructor_impl(new g21(cause)));
					} else {
						Object countOrElement = dispatched.g;
						km context = delegate.getContext();
						Object oldValue = rc1.b(context, countOrElement);
						vf1 undispatched;
						// The frame search runs only when rc1.b returns something other than
						// rc1.a.
						if (oldValue != rc1.a) {
							undispatched = findUndispatchedCoroutine(delegate, context, oldValue);
						} else {
							undispatched = null;
						}
						
						try {
							delegate.resumeWith(result);
						} finally {
							// The context value is restored only when no undispatched frame was
							// found or E() holds.
							if (undispatched == null || undispatched.E()) {
								rc1.a(context, oldValue);
							}
						}
					}
					
					// Runs the loop's queued tasks before h().
					while (eventLoop.o()) {
					}
				} catch (Throwable error) {
					try {
						// A failure while resuming goes to dispatched.e. h() runs early only when
						// that call itself throws, so h() is never reached twice.
						dispatched.e(error, null);
					} catch (Throwable fatal) {
						eventLoop.h();
						throw fatal;
					}
				}
				
				eventLoop.h();
			}
			
			return;
		}
		
		continuation.resumeWith(result);
	}
	
	public static void resumeDirect(Object result, xl continuation) {
		// A plain forwarder that behaves the same as resumeDispatched.
		resumeDispatched(result, continuation);
	}
	
	public static wb0 intProgressionWithStep(zb0 range, int step) {
		// The step is checked before the range is read, and first and last carry over unchanged.
		requirePositiveStep(step > 0, step);
		int first = range.a_5;
		int last = range.b;
		// A range with c <= 0 gets a negative step, so direction is kept; step 2 becomes -2.
		if (range.c <= 0) {
			step = -step;
		}
		
		return new wb0(first, last, step);
	}
	
	public static nj0 longProgressionWithStep(long step, pj0 range) {
		// Mirrors intProgressionWithStep with long fields: a step that isn't positive throws, and
		// c <= 0 flips the step's sign.
		requirePositiveStep(step > 0L, step);
		long first = range.a_5;
		long last = range.b;
		if (range.c <= 0L) {
			step = -step;
		}
		
		return new nj0(first, last, step);
	}
	
	
	public static zb0 intRangeUntil(int start, int end) {
		// end - 1 would overflow at Integer.MIN_VALUE, so zb0.d is returned; intRangeUntil(2, 5)
		// gives 2..4.
		return end <= Integer.MIN_VALUE ? zb0.d : new zb0(start, end - 1, 1);
	}
	
	public static pj0 longRangeUntil(long end) {
		// Always starts at 0; longRangeUntil(3) gives 0..2.
		return end <= Long.MIN_VALUE ? pj0.d : new pj0(0L, end - 1L);
	}
}

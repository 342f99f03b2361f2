/*
 * Implements many unrelated callback and helper interfaces in one class. The kind chosen at
 * construction decides which branch runs where a method switches on it, and target holds the
 * object each method casts and works on. Loader methods treat target as an array of
 * ContinuousLoader and combine its members' timestamps, readiness and seeks. Menu methods forward
 * to the callbacks of an ActionMenuView or ActionMenuPresenter, and codec methods pass buffers and
 * parameters to a MediaCodec. Writer methods forward field writes to output objects that the
 * dedicated constructors link back to this instance. Because each method casts target, calling one
 * whose expected target type differs from the stored object throws ClassCastException.
 */
package app.profile;

import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ProfileInstallerCallback;
import androidx.appcompat.widget.ActionMenuListener;
import androidx.datastore.preferences.protobuf.C_2;
import androidx.datastore.preferences.protobuf.Q_2;
import androidx.datastore.preferences.protobuf.c0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import chunk.ChunkMediaPeriod;
import chunk.ChunkStreamWrapper;

import codec.BufferEnqueuer;

import com.google.crypto.tink.shaded.protobuf.G_2;
import com.google.crypto.tink.shaded.protobuf.Z_2;
import com.google.crypto.tink.shaded.protobuf.l0_2;
import com.google.protobuf.L0_2;
import com.google.protobuf.M0_2;
import com.google.protobuf.w0_2;
import com.google.protobuf.w_2;

import common.CommonConstants;
import common.TrackGroup;

import construct.ObjectFactory;
import construct.UnsafeAllocation;

import crypto.CryptoConfig;
import crypto.CryptoInfo;

import drm.DrmSession;

import encoder.Encoder;
import encoder.InputBuffer;

import filter.ReflectionSupport;

import futures.internal.FutureCallback;
import futures.internal.Futures;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

import manifest.SegmentSource;

import media.SequenceableLoader;
import media.SequenceableLoaderCallback;
import media.TrackGroupArray;

import menu.MenuBuilder;
import menu.MenuBuilderCallback;
import menu.MenuPresenterCallback;
import menu.SubMenuBuilder;

import reflect.ReflectionHelper;

import sample.KeyedStore;
import sample.SampleMediaPeriod;
import sample.SampleStreamWrapper;

import segment.SegmentIndex;

import source.ContinuousLoader;
import source.ContinuousLoaderCallback;
import source.SourceTrackGroup;
import source.SourceTrackGroupArray;

/**
 * Multi-role helper: {@link #kind} selects the role, {@link #target} is the object that role works on.
 */
public class MultiDispatcher implements ObjectFactory, SequenceableLoaderCallback, ContinuousLoader, MenuPresenterCallback, MenuBuilderCallback, ProfileInstallerCallback, FutureCallback, BufferEnqueuer, DrmSession, SegmentIndex, ContinuousLoaderCallback {

	/**
	 * Switches in this class test 1, 5 and 15, and the int constructor tests 19 and 28; the output
	 * constructors fix 12, 17 and 18, and other values take the default branches.
	 */
	public final int kind;
	public final Object target;

	/**
	 * Stores both values without checks, so the caller must pass a target whose type matches the
	 * methods that will later be called on this instance.
	 */
	public MultiDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

    @Override
    public void onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps the code to a log message, and unknown codes, including 9, give an empty message. Codes
     * 6, 7 and 8 log at error level with data cast to Throwable, so data must then be a Throwable
     * or null. Every code, known or not, is finally stored on the ProfileInstallReceiver target.
     */
    @Override
    public void onResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) target).setResultCode(code);
    }

    /**
     * Forwards only when the ActionMenuView target has a menuCallback set; otherwise the change is
     * dropped.
     */
    @Override
    public void onMenuChanged(MenuBuilder menu) {
        ActionMenuListener menuCallback = ((ActionMenuView) target).menuCallback;
        if (menuCallback != null) {
            menuCallback.onMenuChanged(menu);
        }
    }

    /**
     * Repeats passes until a pass advances no loader or no loader reports a timestamp. In each
     * pass a loader advances if its minimum equals the overall minimum from getMinTimestamp, or if
     * it reports a real timestamp at or before position. Example: with loaders at 100 and 300 and
     * position 200, only the first advances. If it then reports 400, the next minimum is 300, so
     * the second advances. The result is true if any pass advanced anything.
     */
    @Override
    public boolean advanceTo(long position) {
        long loaderPosition;
        boolean madeProgress = false;
        while (true) {
            long minTimestamp = getMinTimestamp();
            // Long.MIN_VALUE here means no loader reports a timestamp, or the array is empty, so
            // there is nothing left to advance.
            if (minTimestamp == Long.MIN_VALUE) {
                return madeProgress;
            }
            ContinuousLoader[] loaders = (ContinuousLoader[]) target;
            boolean progressThisPass = false;
            for (ContinuousLoader loader : loaders) {
                long nextTimestamp = loader.getMinTimestamp();
                if (nextTimestamp == minTimestamp) {
                    loaderPosition = Long.MIN_VALUE;
                } else {
                    loaderPosition = nextTimestamp;
                }
                if (nextTimestamp == minTimestamp || (loaderPosition != Long.MIN_VALUE && loaderPosition <= position)) {
                    progressThisPass |= loader.advanceTo(position);
                }
            }
            madeProgress |= progressThisPass;
            // Stopping after a pass with no progress keeps the loop from spinning when the minimum
            // loader cannot advance.
            if (!progressThisPass) {
                return madeProgress;
            }
        }
    }

    /**
     * Reports the SampleMediaPeriod held in target, not the loader argument, to that period's own
     * callback.
     */
    @Override
    public void onTrackSelected(SequenceableLoader loader) {
        SampleStreamWrapper wrapper = (SampleStreamWrapper) loader;
        SampleMediaPeriod period = (SampleMediaPeriod) target;
        period.callback.onTrackSelected(period);
    }

    @Override
    public void onBufferingChanged(int state) {
    }

    /**
     * Forwards the clicked item through the listener chain when the ActionMenuView has a listener
     * and returns that listener's answer; with none set, the click is reported as not handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        androidx.appcompat.widget.MenuItemClickListener itemClickListener = ((ActionMenuView) target).itemClickListener;
        if (itemClickListener != null) {
            return ((ActionMenuListener) itemClickListener).owner.itemClickListener.onMenuItemClick(menuItem);
        }
        return false;
    }

    /**
     * Kind 1 treats target as a Class and allocates it through UnsafeAllocation.allocator, so no
     * constructor of the type runs. Every other kind treats target as a Constructor and invokes it
     * with no arguments. Any failure is rethrown as a RuntimeException whose message names the
     * type or constructor.
     */
    @Override
    public Object createInstance() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                Class type = (Class) target;
                try {
                    return UnsafeAllocation.allocator.newInstance(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                Constructor constructor = (Constructor) target;
                try {
                    return constructor.newInstance((Object[]) null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The cause passed on is the exception thrown by the constructor itself rather
                    // than the reflective wrapper, so the stack trace points into the constructor
                    // body.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    ReflectionSupport support = ReflectionHelper.support;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    @Override
    public void onIdle() {
    }

    public void onStateSnapshot(EventDispatcher dispatcher) {
    }

    public void onStateRestore(EventDispatcher dispatcher) {
    }

    /**
     * Pushes a piece onto the stack, first merging smaller pieces on top of it into ropes;
     * unbalanced ropes are split into their halves and pushed one by one.
     */
    public void pushRope(com.google.protobuf.o_2 piece) {
        // Pieces for which r() is true take the merge path. Otherwise only L0_2 instances are
        // accepted, and their r and s parts are pushed recursively, r first, so their contents
        // keep their order.
        if (piece.r()) {
            int size = piece.size();
            int[] depthLengths = L0_2.v;
            // binarySearch requires L0_2.v to be sorted ascending. It returns the index on an
            // exact match; otherwise it returns minus the insertion point minus one, and the fix
            // below turns that into the index of the largest entry below size. For a table such as
            // {1, 2, 3, 5, 8} and size 6, binarySearch returns -5 and depth becomes 3.
            int depth = Arrays.binarySearch(depthLengths, size);
            if (depth < 0) {
                depth = (-depth) - 2;
            }
            int nextDepthLength = L0_2.F(depth + 1);
            ArrayDeque stack = (ArrayDeque) target;
            // When the stack is empty, or its top is already at least the next depth's entry, the
            // piece is pushed unchanged with no merging.
            if (stack.isEmpty() || ((com.google.protobuf.o_2) stack.peek()).size() >= nextDepthLength) {
                stack.push(piece);
                return;
            }
            int depthLength = L0_2.F(depth);
            com.google.protobuf.o_2 merged = (com.google.protobuf.o_2) stack.pop();
            // Pops and joins smaller pieces while they stay below the current depth's entry. Each
            // popped piece becomes the left part, so earlier pieces keep their place before later
            // ones.
            while (!stack.isEmpty() && ((com.google.protobuf.o_2) stack.peek()).size() < depthLength) {
                merged = new L0_2((com.google.protobuf.o_2) stack.pop(), merged);
            }
            // The new piece goes on the right, after everything merged so far.
            L0_2 rope = new L0_2(merged, piece);
            while (!stack.isEmpty()) {
                int ropeLength = rope.q;
                int[] ropeDepthLengths = L0_2.v;
                int ropeDepth = Arrays.binarySearch(ropeDepthLengths, ropeLength);
                if (ropeDepth < 0) {
                    ropeDepth = (-ropeDepth) - 2;
                }
                // Folding continues while the next stack entry is smaller than the table entry one
                // depth above the rope's own length; the rope then goes on top.
                if (((com.google.protobuf.o_2) stack.peek()).size() >= L0_2.F(ropeDepth + 1)) {
                    break;
                }
                rope = new L0_2((com.google.protobuf.o_2) stack.pop(), rope);
            }
            stack.push(rope);
        } else if (piece instanceof L0_2) {
            L0_2 rope = (L0_2) piece;
            pushRope(rope.r);
            pushRope(rope.s);
        } else {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + String.valueOf(piece.getClass()));
        }
    }

    public CryptoConfig getDataSource() {
        return null;
    }

    /**
     * Casts target to SessionError, so this works only on instances built with that kind of
     * target.
     */
    public SessionError getSource() {
        return (SessionError) target;
    }

    @Override
    public void onErrorCode(int code) {
    }

    public UUID getUuid() {
        return CommonConstants.DEFAULT_UUID;
    }

    public int getPriority() {
        return 1;
    }

    /**
     * Each call decrements pendingPrepareCount, and only the call that brings it to zero or below
     * builds the combined track groups and notifies the period's callback. Kind 5 handles a
     * SampleMediaPeriod; every other kind handles a ChunkMediaPeriod.
     */
    public void finishBuild() {
        switch (this.kind) {
            case 5: {
                SampleMediaPeriod period = (SampleMediaPeriod) target;
                if (--period.pendingPrepareCount <= 0) {
                    // The first pass sizes the array as the sum of every wrapper's group count,
                    // and the second copies the groups in wrapper order. Example: wrappers with 2
                    // and 3 groups give 5 slots; the first fills 0 and 1, and the second fills 2
                    // to 4.
                    int totalGroupCount = 0;
                    for (SampleStreamWrapper wrapper : period.wrappers) {
                        wrapper.assertPrepared();
                        totalGroupCount += wrapper.trackGroups.length;
                    }
                    TrackGroup[] trackGroups = new TrackGroup[totalGroupCount];
                    int groupIndex = 0;
                    for (SampleStreamWrapper wrapper : period.wrappers) {
                        wrapper.assertPrepared();
                        int wrapperGroupCount = wrapper.trackGroups.length;
                        int wrapperGroupIndex = 0;
                        while (wrapperGroupIndex < wrapperGroupCount) {
                            wrapper.assertPrepared();
                            trackGroups[groupIndex] = wrapper.trackGroups.get(wrapperGroupIndex);
                            wrapperGroupIndex++;
                            groupIndex++;
                        }
                    }
                    period.trackGroups = new TrackGroupArray(trackGroups);
                    // The callback fires only after trackGroups is assigned, so it can read the
                    // combined array.
                    period.callback.onPrepared(period);
                }
                return;
            }
            default: {
                ChunkMediaPeriod period = (ChunkMediaPeriod) target;
                // Uses the same counting and concatenation as kind 5, with the chunk-side wrapper
                // and group types.
                if (--period.pendingPrepareCount <= 0) {
                    int totalGroupCount = 0;
                    for (ChunkStreamWrapper wrapper : period.wrappers) {
                        wrapper.assertPrepared();
                        totalGroupCount += wrapper.trackGroups.length;
                    }
                    SourceTrackGroup[] trackGroups = new SourceTrackGroup[totalGroupCount];
                    int groupIndex = 0;
                    for (ChunkStreamWrapper wrapper : period.wrappers) {
                        wrapper.assertPrepared();
                        int wrapperGroupCount = wrapper.trackGroups.length;
                        int wrapperGroupIndex = 0;
                        while (wrapperGroupIndex < wrapperGroupCount) {
                            wrapper.assertPrepared();
                            trackGroups[groupIndex] = wrapper.trackGroups.get(wrapperGroupIndex);
                            wrapperGroupIndex++;
                            groupIndex++;
                        }
                    }
                    period.trackGroups = new SourceTrackGroupArray(trackGroups);
                    period.callback.onPrepared(period);
                }
                return;
            }
        }
    }

    public boolean hasFeature(String name) {
        return false;
    }

    /**
     * Passes the field number with 2 to r, the byte count to s, then the literal's q array with
     * offset n() and size to l. bytes must be a k_2, or the cast fails.
     */
    public void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.l_2 bytes) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) target;
        output.r(fieldNumber, 2);
        output.s(bytes.size());
        com.google.crypto.tink.shaded.protobuf.k_2 literal = (com.google.crypto.tink.shaded.protobuf.k_2) bytes;
        output.l(literal.q, literal.n(), literal.size());
    }

    public void writeMessage(int fieldNumber, com.google.protobuf.o_2 value) throws IOException {
        ((w_2) target).q(fieldNumber, value);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        ((w_2) target).s(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        ((w_2) target).u(fieldNumber, value);
    }

    @Override
    public long adjustPosition(long position) {
        return 0L;
    }

    /**
     * Brackets the schema's output with two calls to y for the same field number, 3 before and 4
     * after. The schema writes value through output.a, which the matching constructor points at
     * this dispatcher, so the body comes between the two calls.
     */
    public void writeGroup(int fieldNumber, Object value, c0_2 schema) throws IOException {
        androidx.datastore.preferences.protobuf.o_2 output = (androidx.datastore.preferences.protobuf.o_2) target;
        output.y(fieldNumber, 3);
        schema.e((Q_2) value, output.a);
        output.y(fieldNumber, 4);
    }

    /**
     * For a submenu, first closes the whole root menu of its parent, passing false to close. The
     * change is then forwarded to the presenter's callback when one is set.
     */
    @Override
    public void onMenuVisibilityChanged(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((androidx.appcompat.widget.ActionMenuPresenter) target).callback;
        if (callback != null) {
            callback.onMenuVisibilityChanged(menu, allMenusAreClosing);
        }
    }

    /**
     * Uses the same 3-then-4 bracketing as writeGroup, for the other output type, through r and
     * schema.g.
     */
    public void writeGroupField(int fieldNumber, Object value, l0_2 schema) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) target;
        output.r(fieldNumber, 3);
        schema.g((Z_2) value, output.a);
        output.r(fieldNumber, 4);
    }

    /**
     * The offset is always 0, so size counts from the start of the codec's input buffer at index.
     */
    @Override
    public void queueInput(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Uses the same bracketing again, through E on the w_2 output.
     */
    public void writeGroupMessage(int fieldNumber, Object value, M0_2 schema) throws IOException {
        w_2 output = (w_2) target;
        output.E(fieldNumber, 3);
        schema.g((w0_2) value, output.a);
        output.E(fieldNumber, 4);
    }

    /**
     * Returns duration unchanged and ignores position.
     */
    @Override
    public long adjustDuration(long position, long duration) {
        return duration;
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        ((w_2) target).w(fieldNumber, value);
    }

    /**
     * Takes the smallest timestamp across the loaders, skipping any that report Long.MIN_VALUE. If
     * none report one, or the array is empty, minimum stays Long.MAX_VALUE and the method returns
     * Long.MIN_VALUE instead; a loader reporting Long.MAX_VALUE ends the same way. Example: 500,
     * Long.MIN_VALUE and 200 give 200.
     */
    @Override
    public long getMinTimestamp() {
        long result;
        ContinuousLoader[] loaders = (ContinuousLoader[]) target;
        long minimum = Long.MAX_VALUE;
        for (ContinuousLoader loader : loaders) {
            long timestamp = loader.getMinTimestamp();
            if (timestamp != Long.MIN_VALUE) {
                minimum = Math.min(minimum, timestamp);
            }
        }
        if (minimum == Long.MAX_VALUE) {
            result = Long.MIN_VALUE;
        } else {
            result = minimum;
        }
        return result;
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        ((w_2) target).H(fieldNumber, value);
    }

    @Override
    public long adjustSeekPosition(long position, long duration) {
        return 0L;
    }

    /**
     * The message size comes from b(schema) and is written before the body, so it must match what
     * schema.g then writes through output.a.
     */
    public void writeMessageWithSize(int fieldNumber, Object value, l0_2 schema) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) target;
        Z_2 message = (Z_2) value;
        output.r(fieldNumber, 2);
        output.s(((com.google.crypto.tink.shaded.protobuf.a_2) message).b(schema));
        schema.g(message, output.a);
    }

    @Override
    public void flush() {
    }

    @Override
    public long getUnknownDuration(long position, long duration) {
        // This constant equals Long.MIN_VALUE + 1, not the Long.MIN_VALUE that the loader methods
        // return when no timestamp exists.
        return -9223372036854775807L;
    }

    public void writeGroupBytes(int fieldNumber, Object value, M0_2 schema) throws IOException {
        ((w_2) target).y(fieldNumber, (w0_2) value, schema);
    }

    /**
     * Reports the ChunkMediaPeriod target, not the given loader, to that period's callback.
     */
    @Override
    public void unregister(ContinuousLoader loader) {
        ChunkStreamWrapper wrapper = (ChunkStreamWrapper) loader;
        ChunkMediaPeriod period = (ChunkMediaPeriod) target;
        period.callback.unregister(period);
    }

    /**
     * Every index maps to the same SegmentSource target, which fits getSegmentCount reporting 1.
     */
    @Override
    public SegmentSource getSegmentSource(long index) {
        return (SegmentSource) target;
    }

    @Override
    public boolean isReady() {
        // Returns true as soon as any loader is ready; an empty array gives false.
        ContinuousLoader[] loaders = (ContinuousLoader[]) target;
        for (ContinuousLoader loader : loaders) {
            if (loader.isReady()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Works like queueInput but passes the platform crypto info carried by cryptoInfo; the offset
     * is again 0.
     */
    @Override
    public void queueSecureInput(int index, CryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) target).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkCryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public long getBufferedPosition() {
        return 0L;
    }

    @Override
    public long getSegmentCount(long duration) {
        return 1L;
    }

    /**
     * Kind 15 instances are built by onSuccess with the originating dispatcher as target, so the
     * Encoder sits one step further, at target.target. For them, codec errors are reported with
     * code 1 and their message, and anything else with code 0. Other kinds treat target as the
     * Encoder and report a failure to get an input buffer with code 0.
     */
    @Override
    public void onFailure(Throwable throwable) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 15:
                break;
            default:
                ((Encoder) target).reportError(0, "Unable to acquire InputBuffer.", throwable);
                return;
        }
        Encoder encoder = (Encoder) ((MultiDispatcher) target).target;
        if (throwable instanceof MediaCodec.CodecException) {
            MediaCodec.CodecException codecException = (MediaCodec.CodecException) throwable;
            encoder.reportError(1, codecException.getMessage(), codecException);
            return;
        }
        encoder.reportError(0, throwable.getMessage(), throwable);
    }

    /**
     * For the default kind, the acquired buffer is stamped with the encoder's current time, marked
     * as end of stream and submitted. A kind-15 dispatcher is then attached to its termination
     * future, running on encoder.executor, so failures reach onFailure. Kind 15 ignores its Void
     * result.
     */
    @Override
    public void onSuccess(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 15:
                Void ignored = (Void) result;
                return;
            default:
                InputBuffer inputBuffer = (InputBuffer) result;
                Encoder encoder = (Encoder) target;
                inputBuffer.setPresentationTimeUs(encoder.timeSource.currentTimeUs());
                // Rejects a buffer that was already submitted or canceled before endOfStream is
                // set or submit is called.
                if (inputBuffer.terminated.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }
                inputBuffer.endOfStream = true;
                inputBuffer.submit();
                Futures.addCallback(Futures.nonCancellationPropagating(inputBuffer.terminationFuture), new MultiDispatcher(this, 15), encoder.executor);
                return;
        }
    }

    @Override
    public long getSpeedRatio(long position, long duration) {
        return 1L;
    }

    @Override
    public long adjustRelative(long position, long duration) {
        return 0L;
    }

    /**
     * Links output and dispatcher both ways: after C_2.a runs on the output, target holds it and
     * output.a points back here, which writeGroup relies on when the schema writes through
     * output.a. The kind is fixed at 12.
     */
    public MultiDispatcher(androidx.datastore.preferences.protobuf.o_2 output) {
        this.kind = 12;
        C_2.a(output, "output");
        this.target = output;
        output.a = this;
    }

    /**
     * The presenter's own menu is never an overflow item here. Any other menu is cast to
     * SubMenuBuilder, and the getClass call throws NullPointerException if its menuItem is null.
     * Otherwise the callback decides, and with no callback the answer is false.
     */
    @Override
    public boolean isOverflowItem(MenuBuilder menu) {
        androidx.appcompat.widget.ActionMenuPresenter presenter = (androidx.appcompat.widget.ActionMenuPresenter) target;
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuBuilder) menu).menuItem.getClass();
        presenter.getClass();
        MenuPresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.isOverflowItem(menu);
        }
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void shutdown() {
    }

    /**
     * Works like getMinTimestamp, but over each loader's getNextTimestamp.
     */
    @Override
    public long getNextTimestamp() {
        ContinuousLoader[] loaders = (ContinuousLoader[]) target;
        long minimum = Long.MAX_VALUE;
        for (ContinuousLoader loader : loaders) {
            long timestamp = loader.getNextTimestamp();
            if (timestamp != Long.MIN_VALUE) {
                minimum = Math.min(minimum, timestamp);
            }
        }
        if (minimum == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minimum;
    }

    @Override
    public void seekTo(long position) {
        // Seeks every loader to the same position, in array order.
        for (ContinuousLoader loader : (ContinuousLoader[]) target) {
            loader.seekTo(position);
        }
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) target).setParameters(bundle);
    }

    /**
     * Creates its own target: kind 19 gets the empty ArrayDeque that pushRope uses as its stack,
     * kind 28 gets a KeyedStore whose last argument is 1, and every other kind gets one whose last
     * argument is 0.
     */
    public MultiDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.target = new ArrayDeque<>();
                return;
            case 28:
                this.target = new KeyedStore(5, 1.0f, false, 1);
                return;
            default:
                this.target = new KeyedStore(5, 1.0f, false, 0);
                return;
        }
    }

    /**
     * Does the same two-way linking as the datastore constructor, with kind 17 and G_2.a applied
     * to the output.
     */
    public MultiDispatcher(com.google.crypto.tink.shaded.protobuf.o_2 output) {
        this.kind = 17;
        G_2.a(output, "output");
        this.target = output;
        output.a = this;
    }

    /**
     * Kind 18 variant of the linking for w_2 outputs, the type that the int writers and
     * writeGroupMessage cast target to.
     */
    public MultiDispatcher(w_2 output) {
        this.kind = 18;
        com.google.protobuf.c0_2.a(output, "output");
        this.target = output;
        output.a = this;
    }
}

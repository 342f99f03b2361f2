// Stand-in for the encoder's input buffer: a codec slot stamped and submitted once.
package encoder;

import android.media.MediaCodec;

import codec.BufferEnqueuer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputBuffer {
    public BufferEnqueuer codec;
    public int index;
    public int size;
    public long presentationTimeUs;
    public boolean endOfStream;
    public final AtomicBoolean terminated = new AtomicBoolean();
    public final Termination terminationFuture = new Termination();

    public void setPresentationTimeUs(long timeUs) {
        presentationTimeUs = timeUs;
    }

    /** Queues the buffer into the codec once; the termination future ends with the outcome. */
    public void submit() {
        // A second submit throws here; CameraX's input buffer instead returns false, and its
        // submit returns whether queueing succeeded.
        if (terminated.getAndSet(true)) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
        try {
            codec.queueInput(index, size, presentationTimeUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            terminationFuture.complete(null);
        } catch (RuntimeException e) {
            terminationFuture.completeExceptionally(e);
        }
    }

    public static class Termination extends CompletableFuture<Void> implements com.google.common.util.concurrent.ListenableFuture<Void> {
        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenCompleteAsync((result, failure) -> listener.run(), executor);
        }
    }
}

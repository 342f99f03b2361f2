// Stand-in for the RPC library's retrying and hedging client stream.
package stream;

import futures.RetryFuture;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import rpc.CallStatus;
import rpc.Headers;

public class RetryingStream {
    public static final Object ATTEMPTS_KEY = "grpc-previous-rpc-attempts";
    public static final Object PUSHBACK_KEY = "grpc-retry-pushback-ms";
    public static final Random RANDOM = new Random();

    public final Object lock = new Object();
    public StreamState state = new StreamState(null, List.of(), List.of(), false, 0);
    public final Supplier<rpc.internal.ClientStream> clientStreams;
    public final StreamListener listener;
    public final Executor listenerExecutor;
    public final Executor callExecutor;
    public final ScheduledExecutorService scheduler;
    public final RetrySettings retrySettings;
    public final HedgingSettings hedgingSettings;
    public final boolean hedging;
    public final Throttle throttle;
    public RetryFuture scheduledRetry;
    public RetryFuture scheduledHedging;
    public long nextBackoffNanos;
    public final Insight closedInsight = new Insight();
    public final AtomicInteger inFlight = new AtomicInteger();
    public final AtomicInteger transparentRetries = new AtomicInteger();
    public final AtomicBoolean noMoreTransparentRetry = new AtomicBoolean();
    // Attempts whose client streams were started, guarded by lock.
    public final List<Attempt> started = new ArrayList<>();

    // Exactly one of retrySettings and hedgingSettings is set, or neither.
    public RetryingStream(Supplier<rpc.internal.ClientStream> clientStreams, StreamListener listener, Executor listenerExecutor,
            Executor callExecutor, ScheduledExecutorService scheduler, RetrySettings retrySettings,
            HedgingSettings hedgingSettings, Throttle throttle) {
        this.clientStreams = clientStreams;
        this.listener = listener;
        this.listenerExecutor = listenerExecutor;
        this.callExecutor = callExecutor;
        this.scheduler = scheduler;
        this.retrySettings = retrySettings;
        this.hedgingSettings = hedgingSettings;
        this.hedging = hedgingSettings != null;
        this.throttle = throttle;
        this.nextBackoffNanos = retrySettings != null ? retrySettings.initialBackoffNanos : 0L;
    }

    // Makes `a` the winner if none is yet; the returned task cancels the pending retry and hedge
    // and every other started attempt that is still open.
    public Runnable commit(Attempt a) {
        RetryFuture retry;
        RetryFuture hedge;
        List<Attempt> losers;
        synchronized (lock) {
            if (state.winner != null) {
                return null;
            }
            state = state.committed(a);
            retry = scheduledRetry;
            hedge = scheduledHedging;
            scheduledRetry = null;
            scheduledHedging = null;
            losers = new ArrayList<>(started);
            losers.remove(a);
            losers.removeAll(state.closed);
        }
        return () -> {
            if (retry != null) {
                retry.cancel();
            }
            if (hedge != null) {
                hedge.cancel();
            }
            for (Attempt loser : losers) {
                loser.clientStream.cancel(CallStatus.CANCELLED.withDescription("Unneeded hedging"));
            }
        };
    }

    // Ready while a winner is chosen and still open.
    public boolean isReady() {
        // Unlike gRPC's retriable stream, which is ready when a drained attempt's client stream
        // reports ready, this stub only checks for an open committed winner.
        StreamState s = state;
        return s.winner != null && !s.closed.contains(s.winner);
    }

    // A new attempt on a fresh client stream, or null once a winner is committed.
    public Attempt createAttempt(int previousAttempts, boolean isTransparentRetry) {
        synchronized (lock) {
            if (state.winner != null) {
                return null;
            }
        }
        // isTransparentRetry is ignored and no headers are built here; gRPC's retriable stream
        // adds the previous-attempts count to a new attempt's headers when that count is above
        // zero.
        return new Attempt(clientStreams.get(), previousAttempts);
    }

    // Starts the attempt's client stream with a listener that routes its events back to this stream.
    public void start(Attempt a) {
        inFlight.incrementAndGet();
        synchronized (lock) {
            started.add(a);
        }
        a.clientStream.start(new app.media2.TaggedHandler(this, a, 8, false));
    }

    public void closeListener(CallStatus status, CloseProgress progress, Headers trailers) {
        listenerExecutor.execute(() -> listener.handleClose(status, progress, trailers));
    }

    // No further hedges start; a pending one is cancelled.
    public void freezeHedging() {
        RetryFuture hedge;
        synchronized (lock) {
            state = state.frozen();
            hedge = scheduledHedging;
            scheduledHedging = null;
        }
        if (hedge != null) {
            hedge.cancel();
        }
    }

    public boolean hasPotentialHedging(StreamState s) {
        return s.winner == null && !s.hedgingFrozen && s.hedgingAttempts < hedgingSettings.maxAttempts;
    }

    // A negative pushback stops hedging; a pushback in ms moves the pending hedge to that delay.
    public static void pushbackHedging(RetryingStream stream, Integer pushback) {
        if (pushback == null) {
            return;
        }
        if (pushback < 0) {
            stream.freezeHedging();
            return;
        }
        RetryFuture next;
        synchronized (stream.lock) {
            if (stream.scheduledHedging == null) {
                return;
            }
            stream.scheduledHedging.cancel();
            next = new RetryFuture(stream.lock);
            stream.scheduledHedging = next;
        }
        next.attach(stream.scheduler.schedule(
                new futures.internal.DispatchRunnable(stream, next, 28, false), pushback, TimeUnit.MILLISECONDS));
    }

    public static final class RetrySettings {
        public final int maxAttempts;
        public final long initialBackoffNanos;
        public final long maxBackoffNanos;
        public final double backoffMultiplier;
        public final Collection<Object> retryableCodes;

        public RetrySettings(int maxAttempts, long initialBackoffNanos, long maxBackoffNanos,
                double backoffMultiplier, Collection<Object> retryableCodes) {
            this.maxAttempts = maxAttempts;
            this.initialBackoffNanos = initialBackoffNanos;
            this.maxBackoffNanos = maxBackoffNanos;
            this.backoffMultiplier = backoffMultiplier;
            this.retryableCodes = retryableCodes;
        }
    }

    public static final class HedgingSettings {
        public final int maxAttempts;
        public final long hedgingDelayNanos;
        public final Collection<Object> nonFatalCodes;

        public HedgingSettings(int maxAttempts, long hedgingDelayNanos, Collection<Object> nonFatalCodes) {
            this.maxAttempts = maxAttempts;
            this.hedgingDelayNanos = hedgingDelayNanos;
            this.nonFatalCodes = nonFatalCodes;
        }
    }

    // The status codes of closed attempts, in order.
    public static final class Insight {
        public final Collection<String> entries = new ArrayList<>();
    }
}

// Stand-in for the retrying stream's immutable state: winner, active hedges, closed attempts, hedging progress.
package stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class StreamState {
    public final Attempt winner;
    public final Collection<Attempt> activeHedges;
    public final Collection<Attempt> closed;
    public final boolean hedgingFrozen;
    public final int hedgingAttempts;

    public StreamState(Attempt winner, Collection<Attempt> activeHedges, Collection<Attempt> closed,
            boolean hedgingFrozen, int hedgingAttempts) {
        this.winner = winner;
        this.activeHedges = activeHedges;
        this.closed = closed;
        this.hedgingFrozen = hedgingFrozen;
        this.hedgingAttempts = hedgingAttempts;
    }

    public StreamState committed(Attempt a) {
        return new StreamState(a, activeHedges, closed, hedgingFrozen, hedgingAttempts);
    }

    public StreamState attemptClosed(Attempt a) {
        return new StreamState(winner, activeHedges, with(closed, null, a), hedgingFrozen, hedgingAttempts);
    }

    // A started hedge counts towards the hedging attempts.
    public StreamState addActiveHedge(Attempt a) {
        // Unlike gRPC's state, which checks that hedging is not frozen and that no winner is
        // committed, this stub adds the hedge without either check.
        return new StreamState(winner, with(activeHedges, null, a), closed, hedgingFrozen, hedgingAttempts + 1);
    }

    public StreamState removeActiveHedge(Attempt a) {
        return new StreamState(winner, with(activeHedges, a, null), closed, hedgingFrozen, hedgingAttempts);
    }

    // A transparent retry takes the old hedge's place without counting as a new hedge.
    public StreamState replaceHedge(Attempt old, Attempt next) {
        if (!activeHedges.contains(old)) {
            return this;
        }
        return new StreamState(winner, with(activeHedges, old, next), closed, hedgingFrozen, hedgingAttempts);
    }

    public StreamState frozen() {
        return new StreamState(winner, activeHedges, closed, true, hedgingAttempts);
    }

    private static Collection<Attempt> with(Collection<Attempt> from, Attempt removed, Attempt added) {
        List<Attempt> copy = new ArrayList<>(from);
        copy.remove(removed);
        if (added != null) {
            copy.add(added);
        }
        return Collections.unmodifiableList(copy);
    }
}

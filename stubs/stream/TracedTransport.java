// Stand-in for a traced transport whose owner counts succeeded and failed calls.
package stream;

public class TracedTransport {
    public final Owner owner;

    public TracedTransport(Owner owner) {
        this.owner = owner;
    }

    public static class Owner {
        public final Calls callCounter;

        public Owner(Calls callCounter) {
            this.callCounter = callCounter;
        }
    }

    public static class Calls {
        public final Object succeeded;
        public final Object failed;

        public Calls(Counter succeeded, Counter failed) {
            this.succeeded = succeeded;
            this.failed = failed;
        }
    }
}

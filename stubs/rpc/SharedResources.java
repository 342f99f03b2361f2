// Stand-in for gRPC's reference-counted shared resource holder.
package rpc;

import java.util.HashMap;
import java.util.Map;

public class SharedResources {
    private static final Map<SharedResource, Object> INSTANCES = new HashMap<>();
    private static final Map<SharedResource, Integer> USERS = new HashMap<>();

    /** The shared instance, created for the first user. */
    public static synchronized Object get(SharedResource resource) {
        Object instance = INSTANCES.get(resource);
        if (instance == null) {
            instance = resource.create();
            INSTANCES.put(resource, instance);
        }
        USERS.merge(resource, 1, Integer::sum);
        return instance;
    }

    /** Hands the instance back; the last user's release closes it. */
    public static synchronized void release(SharedResource resource, Object instance) {
        int users = USERS.get(resource) - 1;
        if (users > 0) {
            USERS.put(resource, users);
            return;
        }
        USERS.remove(resource);
        INSTANCES.remove(resource);
        resource.close(instance);
    }
}

// Stand-in for the datastore-shaded protobuf's internal checks.
package androidx.datastore.preferences.protobuf;

import java.util.Objects;

public final class C_2 {
    public static Object a(Object value, String name) {
        return Objects.requireNonNull(value, name);
    }
}

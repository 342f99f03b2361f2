// Stand-in for the Tink-shaded protobuf's internal checks.
package com.google.crypto.tink.shaded.protobuf;

import java.util.Objects;

public final class G_2 {
    public static Object a(Object value, String name) {
        return Objects.requireNonNull(value, name);
    }
}

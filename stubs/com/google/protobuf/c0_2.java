// Stand-in for protobuf's internal checks.
package com.google.protobuf;

import java.util.Objects;

public final class c0_2 {
    public static Object a(Object value, String name) {
        return Objects.requireNonNull(value, name);
    }
}

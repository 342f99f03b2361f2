// Stand-in for the Tink-shaded protobuf message type.
package com.google.crypto.tink.shaded.protobuf;

public interface Z_2 {
}

// Stand-in for the Tink-shaded protobuf ByteString.
package com.google.crypto.tink.shaded.protobuf;

public abstract class l_2 {
    public abstract int size();
}

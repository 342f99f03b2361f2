// Stand-in for protobuf's message type.
package com.google.protobuf;

public interface w0_2 {
}

// Stand-in for the datastore-shaded protobuf message type.
package androidx.datastore.preferences.protobuf;

public interface Q_2 {
}

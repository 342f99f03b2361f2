// Stand-in for a MediaMuxer-style media writer.
package muxing;

import android.media.MediaCodec;
import android.media.MediaFormat;
import java.nio.ByteBuffer;

public interface MediaWriter {
    int addTrack(MediaFormat format);

    void start();

    void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info);

    void stop();

    void release();
}

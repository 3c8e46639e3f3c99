// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), not served here (its
// transcoder is native): writes the source video unchanged to the output file on a worker thread,
// reporting progress, then success.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {
    /** The SDK's error code for a source it cannot read or a destination it cannot write. */
    public static final int ERROR_IO = -3;

    private final String srcPath;
    private final String dstPath;

    public PLShortVideoTranscoder(Context context, String srcPath, String dstPath) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
    }

    /** Width, height, bitrate and reverse are not applied: the video is copied as it is. */
    public boolean transcode(int width, int height, int bitrate, boolean reverse, PLVideoSaveListener listener) {
        File src = new File(srcPath);
        if (!src.isFile()) return false;
        new Thread(() -> {
            long total = Math.max(src.length(), 1), done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstPath)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    listener.onProgressUpdate((float) done / total);
                }
            } catch (Exception e) {
                listener.onSaveVideoFailed(ERROR_IO);
                return;
            }
            listener.onSaveVideoSuccess(dstPath);
        }, "PLShortVideoTranscoder").start();
        return true;
    }
}

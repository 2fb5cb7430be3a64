// Stand-in for ImageLoader (served by no registry here): downloads and caches a video file.
package com.guardanis.imageloader;

import android.content.Context;

import java.io.File;

public class VideoRequest extends ImageRequest {

    public VideoRequest(Context context) {
        super(context);
    }

    @Override
    protected Object decode(File file) {
        return file;
    }
}

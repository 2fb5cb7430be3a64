// Stand-in for ImageLoader (served by no registry here): downloads, caches and decodes an image.
package com.guardanis.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImageRequest {

    public interface SuccessCallback {
        void onSuccess(ImageRequest request, Object result);
    }

    public interface ErrorCallback {
        void onError(ImageRequest request, Exception e);
    }

    private final Context context;
    private String targetUrl;
    private int requiredImageWidth;
    private long maxCacheDurationMs;
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setRequiredImageWidth(int requiredImageWidth) {
        this.requiredImageWidth = requiredImageWidth;
    }

    public void setMaxCacheDurationMs(long maxCacheDurationMs) {
        this.maxCacheDurationMs = maxCacheDurationMs;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void execute() {
        Object result;
        try {
            File file = new File(context.getCacheDir(), Integer.toHexString(targetUrl.hashCode()));
            if (!file.exists() || System.currentTimeMillis() - file.lastModified() > maxCacheDurationMs) {
                try (InputStream in = new URL(targetUrl).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            result = decode(file);
        } catch (Exception e) {
            errorCallback.onError(this, e);
            return;
        }
        successCallback.onSuccess(this, result);
    }

    protected Object decode(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return Bitmap.createScaledBitmap(bitmap, requiredImageWidth, bitmap.getHeight() * requiredImageWidth / bitmap.getWidth(), true);
    }
}

/*
 * Runnable pairing an ImageRequest with the executor it belongs to. AssetDownloadManager.enqueue
 * submits the task to that queue, and run executes the request on that thread.
 */
package com.draviza.sdk.models;

import com.guardanis.imageloader.ImageRequest;

import java.util.concurrent.ExecutorService;

public class DownloadTask implements Runnable {

    public final ExecutorService queue;
    private final ImageRequest request;

    public DownloadTask(ExecutorService queue, ImageRequest request, AdCampaign.AdType adType) {
        this.queue = queue;
        this.request = request;
    }

    @Override
    public void run() {
        request.execute();
    }
}

/*
 * Singleton holding one Volley queue, built from the application context of the first caller. add
 * sets a request's URL and then queues it.
 */
package com.draviza.mediation.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {

    private static RequestQueueManager instance = null;
    private final RequestQueue requestQueue;

    private RequestQueueManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueueManager getInstance(Context context)
    {
        // The context passed on any later call is ignored.
        if (instance == null)
            instance = new RequestQueueManager(context);
        return instance;
    }

    public void add(SignedAdRequest request, String url) {
        // Must come before queueing, because SignedAdRequest starts with a null URL and Volley
        // reads getUrl when it sends.
        request.setUrl(url);
        requestQueue.add(request);
    }
}

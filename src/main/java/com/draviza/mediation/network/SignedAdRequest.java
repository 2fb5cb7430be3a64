/*
 * Volley POST request carrying two maps. bodyParams is sent form-encoded as the body through
 * getParams; params stays local and is attached to the result. parseNetworkResponse turns the
 * UTF-8 body into a JSONObject wrapped in a ServerResponse, then Volley hands that to
 * deliverResponse and on to the Response.Listener. Failures, including a body that is not a JSON
 * object, go to the error listener. The URL is null until setUrl, which RequestQueueManager.add
 * calls before queueing.
 */
package com.draviza.mediation.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.draviza.mediation.models.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SignedAdRequest extends Request<ServerResponse> {

    public enum HttpMethod { POST }

    private final RequestCode requestCode;
    private final AdEventListener adEventListener;
    private final Response.Listener<ServerResponse> listener;
    private final Map<String, String> bodyParams = new HashMap<>();
    private final Map<String, Object> params = new HashMap<>();
    private String url;

    public SignedAdRequest(HttpMethod method, RequestCode requestCode, AdEventListener adEventListener, Class<?> tag, Response.Listener<ServerResponse> listener, Response.ErrorListener errorListener) {
        // Always POST, the only HttpMethod; the URL is filled in later through setUrl.
        super(Method.POST, null, errorListener);
        this.requestCode = requestCode;
        this.adEventListener = adEventListener;
        this.listener = listener;
        // Volley can cancel queued requests by this tag.
        setTag(tag);
    }

    public void putBodyParam(String key, Object value) {
        // Values become strings, so 2 is sent as "2" and null as "null".
        bodyParams.put(key, String.valueOf(value));
    }

    public void putParam(String key, Object value) {
        // Kept with its type, so putParam("sceneIndex", 3) comes back as Integer 3 in
        // ServerResponse.params.
        params.put(key, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley's default body form-encodes this map in UTF-8, so a value "[1]" travels as
        // %5B1%5D.
        return bodyParams;
    }

    @Override
    protected Response<ServerResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject data = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            // A null cache entry keeps Volley from caching the answer.
            return Response.success(new ServerResponse(requestCode, adEventListener, params, data), null);
        } catch (JSONException e) {
            // A JSON array or an empty body fails here and reaches the error listener as
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ServerResponse response) {
        listener.onResponse(response);
    }
}

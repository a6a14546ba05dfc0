/*
 * Sends JSON requests through a Volley request queue and hands the results to a ResponseCallback.
 * Each call method builds a JsonObjectRequest for the configured endpoint plus a relative path,
 * sets a retry policy and adds the request to the queue obtained from RestapiCall with the stored
 * context. Volley then calls the listener, which logs and forwards either the parsed object to
 * onGettingResponse or the error to onError. The two cached variants override response parsing to
 * store results under fixed freshness times, and cancelRequests and invalidatecache act on that
 * same queue and its cache.
 */
package com.fenvidex.app.fenvidex.networkhandler;

import android.content.Context;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Webservice Handler for sending calls to and fro from the server.
 */

public class WebserviceHelper {

    /**
     * The base URL can be overridden with the fenvidex.endpoint system property, and every request
     * path is appended to it exactly as given, so a path such as /items must carry its own leading
     * slash.
     */
    private final String ENDPOINT = System.getProperty("fenvidex.endpoint", "https://app.example:5151/api/v3");

    private RestapiCall mRestapiCall;
    /**
     * Held weakly so the helper does not keep a Context alive; mContext.get() is read again for
     * every request.
     */
    private WeakReference<Context> mContext;

    public WebserviceHelper(Context context) {

        mContext = new WeakReference<Context>(context);
        mRestapiCall = new RestapiCall(mContext.get());

    }

    /**
     * @param Url            :Url of the webservice
     * @param jsonObject     :JsonObject send in the POST request
     * @param responseCallback :Callback from which the response is made available to the caller
     */
    public void postCall(final String Url, JSONObject jsonObject, final ResponseCallback responseCallback) {

        // Request and response log lines carry millisecond timestamps, so the round-trip time can
        // be read from the log by subtracting the two.
        Log.d("Client Request at : ", ENDPOINT + Url + " " + String.valueOf(System.currentTimeMillis()));

        // With a non-null body, Volley's JsonObjectRequest uses POST; if jsonObject is null, the
        // same constructor sends a GET instead.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(ENDPOINT + Url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("Client Response at : ", ENDPOINT + Url + " " + String.valueOf(System.currentTimeMillis()));
                        WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);

                        if (response != null) {
                            Log.d("Restful response", response.toString());
                        }

                        // Volley has already parsed the body into a JSONObject here; a malformed
                        // body never reaches this listener and goes to the error listener as a
                        // ParseError instead.
                        callbackWeakReference.get().onGettingResponse(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.d("Client Response at : ", ENDPOINT + Url + " " + String.valueOf(System.currentTimeMillis()));
                WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);

                Log.d("No connection error", volleyError.toString());
                // Timeouts, connection failures, HTTP error statuses and parse errors all arrive
                // here as subtypes of VolleyError.
                callbackWeakReference.get().onError(volleyError);

            }
        }
        );

        // One attempt with a 10 second timeout and no retries, so a POST that times out is
        // reported to onError once instead of being sent to the server again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                0.0F));

        mRestapiCall.getInstance(mContext.get()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * @param Url            :Url of the webservice
     * @param responseCallback :Callback from which the response is made available to the caller
     */
    public void getCall(final String Url, final ResponseCallback responseCallback) {

        Log.d("Client Request at : ", ENDPOINT + Url + " " + String.valueOf(System.currentTimeMillis()));

        // Passing null as the body makes Volley choose GET.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(ENDPOINT + Url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.d("Client Response at : ", ENDPOINT + Url + " " + String.valueOf(System.currentTimeMillis()));
                WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);

                if (response != null) {
                    Log.d("Restful response", response.toString());
                }

                callbackWeakReference.get().onGettingResponse(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.d("Client Response at : ", ENDPOINT + Url + " " + String.valueOf(System.currentTimeMillis()));
                WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);
                Log.d("No connection error", volleyError.toString());
                callbackWeakReference.get().onError(volleyError);

            }
        }
        );

        // Up to two retries with a backoff multiplier of 1.0, which doubles the timeout on each
        // retry: the attempts wait 10 s, 20 s and 40 s, so an unreachable server takes about 70
        // seconds before onError is called.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                2,
                1.0F));

        mRestapiCall.getInstance(mContext.get()).addToRequestQueue(jsObjRequest);
    }

    /**
     * @param Url            :Url of the webservice
     * @param responseCallback :Callback from which the response is made available to the caller
     */
    public void cachedCall(final String Url, final ResponseCallback responseCallback) {

        Log.d("Client Request at : ", String.valueOf(System.currentTimeMillis()));

        // Uses the explicit GET constructor, which takes no body; because Volley keys the cache by
        // URL for GET requests, each distinct Url gets its own cache entry.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ENDPOINT + Url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Client Response at : ", String.valueOf(System.currentTimeMillis()));
                WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);

                if (response != null) {
                    Log.d("Restful response", response.toString());
                }
                callbackWeakReference.get().onGettingResponse(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.d("Client Response at : ", String.valueOf(System.currentTimeMillis()));

                WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);

                Log.d("No connection error", volleyError.toString());
                callbackWeakReference.get().onError(volleyError);


            }
        }
        ) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // parseCacheHeaders returns null when Cache-Control forbids caching; a blank
                    // entry is used instead, so the response is cached anyway under the fixed
                    // times below.
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache will be hit, but also refreshed on background
                    final long cacheExpired = 60 * 60 * 1000; // in 1 hour this cache entry expires completely
                    // The server's own expiry is overridden. For a response fetched at time t,
                    // requests before t+3 min are answered from the cache alone. Requests between
                    // t+3 min and t+60 min get the cached copy plus a network refresh, so
                    // onGettingResponse can fire twice. After t+60 min the network is used.
                    long now = System.currentTimeMillis();
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    // Data and headers are stored with the entry so Volley can rebuild this
                    // response from the cache without the network.
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue;
                    // Date and Last-Modified are kept so that later refreshes can be conditional;
                    // a missing header leaves the field at its default.
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;
                    // The body is decoded with the charset named in the Content-Type header, or
                    // with Volley's default when there is none, and is then parsed as a single
                    // JSON object.
                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    // Decoding or JSON failures become a ParseError, which Volley delivers to the
                    // error listener and so to onError.
                    return Response.error(new ParseError(e));
                } catch (JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(JSONObject response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };

        // Same 10, 20 and 40 second schedule as getCall.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                2,
                1.0F));

        mRestapiCall.getInstance(mContext.get()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * @param Url            :Url of the webservice
     * @param jsObjData      :JsonObject send in the GET request
     * @param responseCallback :Callback from which the response is made available to the caller
     */
    public void cachedCallWithQueryString(final String Url,JSONObject jsObjData, final ResponseCallback responseCallback) {

        Log.d("Client Request at : ", String.valueOf(System.currentTimeMillis()));

        try {
            // jsObjData must not be null. Its JSON text is URL-encoded in UTF-8 into a single
            // queryData parameter, so for example {"a":1} becomes ?queryData=%7B%22a%22%3A1%7D,
            // and because the cache is keyed by URL, each distinct query object is cached
            // separately.
            String encodedUrl = ENDPOINT + Url + "?queryData=" + URLEncoder.encode(jsObjData.toString(),"UTF-8");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, encodedUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.d("Client Response at : ", String.valueOf(System.currentTimeMillis()));
                    WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);

                    if (response != null) {
                        Log.d("Restful response", response.toString());
                    }
                    callbackWeakReference.get().onGettingResponse(response);

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Log.d("Client Response at : ", String.valueOf(System.currentTimeMillis()));

                    WeakReference<ResponseCallback> callbackWeakReference = new WeakReference<ResponseCallback>(responseCallback);

                    Log.d("No connection error", volleyError.toString());
                    callbackWeakReference.get().onError(volleyError);

                }
            }
            ) {
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    try {
                        // Same caching rules as cachedCall: a blank entry replaces a null one, and
                        // the cached copy is fresh for 3 minutes and kept for 60.
                        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                        if (cacheEntry == null) {
                            cacheEntry = new Cache.Entry();
                        }
                        final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache will be hit, but also refreshed on background
                        final long cacheExpired = 60 * 60 * 1000; // in 1 hour this cache entry expires completely
                        long now = System.currentTimeMillis();
                        final long softExpire = now + cacheHitButRefreshed;
                        final long ttl = now + cacheExpired;
                        cacheEntry.data = response.data;
                        cacheEntry.softTtl = softExpire;
                        cacheEntry.ttl = ttl;
                        String headerValue;
                        headerValue = response.headers.get("Date");
                        if (headerValue != null) {
                            cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                        }
                        headerValue = response.headers.get("Last-Modified");
                        if (headerValue != null) {
                            cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                        }
                        cacheEntry.responseHeaders = response.headers;
                        final String jsonString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        return Response.success(new JSONObject(jsonString), cacheEntry);
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    } catch (JSONException e) {
                        return Response.error(new ParseError(e));
                    }
                }

                @Override
                protected void deliverResponse(JSONObject response) {
                    super.deliverResponse(response);
                }

                @Override
                public void deliverError(VolleyError error) {
                    super.deliverError(error);
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {
                    return super.parseNetworkError(volleyError);
                }
            };

            // Same timeout schedule as getCall: 10, 20 and 40 seconds.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    2,
                    1.0F));

            mRestapiCall.getInstance(mContext.get()).addToRequestQueue(jsonObjectRequest);
        }
        catch (UnsupportedEncodingException e) {
            // An encoding failure is recorded with Crashlytics and reported synchronously as a
            // success with a null response rather than through onError, so callers of this method
            // must handle a null JSONObject in onGettingResponse.
            Crashlytics.logException(e);
            responseCallback.onGettingResponse(null);
        }

    }

    /**
     * Cancel all the ongoing webcalls.
     */
    public void cancelRequests() {

        // Does nothing when no queue exists yet. Volley's cancelAll matches requests whose tag
        // equals the object passed, here the mContext reference object itself, and cancelled
        // requests have neither listener called.
        if (mRestapiCall.getRequestQueue() != null) {
            mRestapiCall.getRequestQueue().cancelAll(mContext);
        }
    }

    /**
     * Clear the cached calls.
     */
    public void invalidatecache() {

        // Clears every entry in the queue's cache, including entries stored by other users of that
        // queue, so the next cached call for any URL goes to the network.
        if (mRestapiCall.getRequestQueue() != null) {
            mRestapiCall.getRequestQueue().getCache().clear();
        }
    }

}

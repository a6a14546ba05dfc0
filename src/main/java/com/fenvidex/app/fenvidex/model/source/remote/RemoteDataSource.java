/*
 * Turns each app-level request into one call on a shared WebserviceHelper and relays the outcome
 * through the caller's ResultCallback. Each method picks one of four helper calls: getCall with a
 * path, postCall with a path and a JSON body, cachedCall with a path, or cachedCallWithQueryString
 * with a path and a JSON object. Every method wraps the caller's callback in a ResponseCallback
 * that forwards the response or VolleyError unchanged. The methods return at once, and results
 * arrive only through the callback.
 */
package com.fenvidex.app.fenvidex.model.source.remote;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.networkhandler.ResponseCallback;
import com.fenvidex.app.fenvidex.networkhandler.WebserviceHelper;
import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RemoteDataSource implements RemoteDataSourceContract
{
    /**
     * Set once in the constructor and shared by every request method; a null helper makes each
     * method throw NullPointerException on first use.
     */
    private WebserviceHelper mWebserviceHelper;

    public RemoteDataSource(WebserviceHelper webserviceHelper)
    {
        mWebserviceHelper = webserviceHelper;
    }

    /**
     * Delegates to the helper; it takes no argument, so the helper alone decides which pending
     * requests it stops, not each method here.
     */
    public void cancelApiRequests()
    {
        mWebserviceHelper.cancelRequests();
    }

    /**
     * Delegates to the helper's invalidatecache; the methods in this class that go through
     * cachedCall or cachedCallWithQueryString are the ones that use the helper's cached calls.
     */
    public void invalidateCache(){
        mWebserviceHelper.invalidatecache();
    }

    /**
     * Sends the user string by GET after URL-encoding it as UTF-8, so spaces or slashes cannot
     * break the path; for example "a b/c" becomes "/checkuser/a+b%2Fc". A null user throws
     * NullPointerException from the encoder before any request is sent.
     */
    public void checkUser(String user, final ResultCallback resultCallback)
    {
        try
        {
            mWebserviceHelper.getCall(
                    "/checkuser/" + URLEncoder.encode(user, "UTF-8"),
                    new ResponseCallback()
                    {
                        @Override
                        public void onGettingResponse(JSONObject jsonObject)
                        {
                            resultCallback.onSuccess(jsonObject);
                        }

                        @Override
                        public void onError(VolleyError error)
                        {
                            resultCallback.onError(error);
                        }

                    }
            );
        }
        catch (UnsupportedEncodingException e)
        {
            // Encoding failure is reported as a successful call without data
            Crashlytics.logException(e);
            // Callers' onSuccess must therefore handle a null JSONObject.
            resultCallback.onSuccess(null);
        }
    }

    /**
     * Sends the caller's JSON as the body of a POST to /requestotp/; no field is checked here, so
     * any validation is left to the server.
     */
    public void requestOtp(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/requestotp/",
                jsonObject,
                new ResponseCallback()
                {
                    // Inside this anonymous class, jsonObject is the server response: the
                    // parameter shadows the request body of the same name in this and every other
                    // POST method.
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        // Forwarded unchanged; this class never inspects the response, so success
                        // here means only that the helper delivered a response, and a failure the
                        // server reports inside a normal response still reaches onSuccess.
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * Same POST pattern as requestOtp, aimed at /usersignup/; nothing here links the two calls, so
     * any order between them is up to the caller.
     */
    public void userSignUp(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/usersignup/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * POST to /guestusersignup/ with the caller's body; it differs from userSignUp only in the
     * path, so both share the same callback behaviour.
     */
    public void guestUserSignUp(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/guestusersignup/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * POST to /resetpassword/, built like the other POST methods: a fixed path, the caller's JSON
     * as the body, and no retry or error mapping in this class.
     */
    public void resetPassword(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/resetpassword/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * POST to /userlogin/; the response is passed on raw, so any fields the caller needs must be
     * read from the JSONObject handed to onSuccess.
     */
    public void userLogin(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/userlogin/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * POST to /registerusertoken/ with the caller's body; nothing in this class retries, so a
     * failure reaches onError once and the caller must decide whether to send again.
     */
    public void registerUserToken(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/registerusertoken/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * Sends the body by POST to /userinterests/, whereas userInterestsByUserId below reaches a
     * different path by GET with only an id.
     */
    public void userInterests(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/userinterests/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * GET with the int appended as decimal text; for example userId 42 gives
     * /userinterestsby-userid/42, and a negative id keeps its sign, so -1 gives
     * /userinterestsby-userid/-1.
     */
    public void userInterestsByUserId(int userId, final ResultCallback resultCallback)
    {
        mWebserviceHelper.getCall(
                "/userinterestsby-userid/" + userId,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * POST to /adduserinterest/ with the caller's body, forwarding the outcome unchanged.
     */
    public void addUserInterest(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/adduserinterest/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * GET to /userbookmarks/ plus the id, so 7 gives /userbookmarks/7; addUserBookmark and
     * postFeedsByBookmarks instead carry their data in POST bodies.
     */
    public void userBookmarks(int userId, final ResultCallback resultCallback)
    {
        mWebserviceHelper.getCall(
                "/userbookmarks/" + userId,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    public void addUserBookmark(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/adduserbookmark/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * Uses cachedCall with a fixed path and no parameters, so each call requests the same
     * /categories/ resource.
     */
    public void categories(final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCall(
                "/categories/",
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Same fixed-path cachedCall pattern as categories, for /trending-tags/.
     */
    public void trendingTags(final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCall(
                "/trending-tags/",
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Passes the JSON object to cachedCallWithQueryString rather than as a POST body; the helper
     * decides how its fields become the query string.
     */
    public void postFeedsByTag(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCallWithQueryString(
                "/postfeedsby-tag/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Uses postCall rather than a cached call, so each call reaches the helper's postCall even
     * when the same body is sent twice.
     */
    public void updateTagHits(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/update-tag-hits/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Same query-string pattern as postFeedsByTag, for /postfeedsby-category/; the caller supplies
     * every parameter inside the JSON object.
     */
    public void postFeedsByCategory(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCallWithQueryString(
                "/postfeedsby-category/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Same cached query-string pattern, for /postfeedsby-interest/.
     */
    public void postFeedsByInterest(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCallWithQueryString(
                "/postfeedsby-interest/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Identical to postFeedsByInterest except for the /prefetch-postfeedsby-interest/ path; it
     * also goes through the cached query-string call, and its result arrives through the callback
     * like any other request.
     */
    public void prefetchFeedsByInterest(JSONObject jsonObject, final ResultCallback resultCallback) {
        mWebserviceHelper.cachedCallWithQueryString(
                "/prefetch-postfeedsby-interest/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Unlike the other feed methods, this one uses postCall, so its JSON is sent as a request body
     * rather than through cachedCallWithQueryString.
     */
    public void postFeedsByBookmarks(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/postfeedsby-bookmarks/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Uses cachedCall with the id in the path; for example id 105 gives /postdetailsby-postid/105.
     */
    public void postDetailsByPostId(int id, final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCall(
                "/postdetailsby-postid/" + id,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Appends postUrl to the path as given, without the URLEncoder step used in checkUser, so the
     * caller decides any encoding; for example "my-post" gives /postdetailsby-posturl/my-post.
     */
    public void postDetailsByPostUrl(String postUrl, final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCall(
                "/postdetailsby-posturl/" + postUrl,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Same path-append cachedCall pattern as postDetailsByPostUrl, for /videodetailsby-videoid/.
     */
    public void videoDetailsByVideoId(String videoId, final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCall(
                "/videodetailsby-videoid/" + videoId,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * Cached query-string call to /videofeeds/, with every parameter taken from the caller's JSON
     * object.
     */
    public void videoFeeds(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.cachedCallWithQueryString(
                "/videofeeds/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }
                }
        );
    }

    /**
     * POST to /searchpost/ rather than a cached call, so the search data travels in the body and
     * each search reaches the helper's postCall.
     */
    public void searchPost(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/searchpost/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

    /**
     * POST to /categoryfromstring/ with the caller's body, forwarding the outcome unchanged.
     */
    public void categoryFromString(JSONObject jsonObject, final ResultCallback resultCallback)
    {
        mWebserviceHelper.postCall(
                "/categoryfromstring/",
                jsonObject,
                new ResponseCallback()
                {
                    @Override
                    public void onGettingResponse(JSONObject jsonObject)
                    {
                        resultCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        resultCallback.onError(error);
                    }

                }
        );
    }

}

/*
 * Stand-in for the app's REST server (not reachable here): the data and rules behind AppServer.
 * Categories, tags, posts and videos come from the seed file server/seed.json on the class path;
 * users, passwords, interests, bookmarks, tag hits, reset codes and push tokens are kept in memory
 * as the app sends them. Each request method answers the whole response object, or null when the
 * request cannot be served (AppServer then answers {"success":0}).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppStore {

    /** Posts in a feed page; the app takes a shorter page as the last one. */
    private static final int PAGE_SIZE = 10;
    /** Posts in a prefetch batch; a full batch makes NotificationPresenter replace its cache. */
    private static final int PREFETCH_SIZE = 50;
    private static final String POST_HOST = "https://app.newsportal.example/";

    private final String mImageBase;
    private final JSONArray mCategories;
    private final Map<Integer, String> mTags = new LinkedHashMap<>();
    private final Map<Integer, Integer> mTagHits = new HashMap<>();
    /** Newest first. */
    private final List<JSONObject> mPosts = new ArrayList<>();
    private final Map<Integer, JSONObject> mPostsById = new HashMap<>();
    /** Newest first. */
    private final List<JSONObject> mVideos = new ArrayList<>();
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private int mLastUserId = 0;

    private static class User {
        final int id;
        boolean guest = true;
        String name = "";
        String email = "";
        String password = "";
        Integer otp;
        String token;
        final Set<Integer> interests = new LinkedHashSet<>();
        final Set<Integer> bookmarks = new LinkedHashSet<>();

        User(int id) {
            this.id = id;
        }
    }

    /**
     * @param imageBase :URL the placeholder images are served under, e.g. baseUrl + "/images"
     */
    AppStore(String imageBase) throws IOException, JSONException {
        mImageBase = imageBase;
        JSONObject seed = new JSONObject(readSeed());
        mCategories = seed.getJSONArray("categories");
        JSONArray tags = seed.getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            mTags.put(tags.getJSONObject(i).getInt("tagId"), tags.getJSONObject(i).getString("tag"));
        }
        JSONArray posts = seed.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            mPosts.add(posts.getJSONObject(i));
            mPostsById.put(posts.getJSONObject(i).getInt("postId"), posts.getJSONObject(i));
        }
        JSONArray videos = seed.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            mVideos.add(videos.getJSONObject(i));
        }
        Collections.sort(mPosts, byDescending("postDate"));
        Collections.sort(mVideos, byDescending("videoPublishedDate"));
    }

    private static String readSeed() throws IOException {
        InputStream in = AppStore.class.getClassLoader().getResourceAsStream("server/seed.json");
        if (in == null) {
            throw new IOException("server/seed.json is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static Comparator<JSONObject> byDescending(final String field) {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong(field), a.optLong(field));
            }
        };
    }

    private static JSONObject ok(Object datasets) throws JSONException {
        JSONObject response = new JSONObject().put("success", 1);
        if (datasets != null) {
            response.put("datasets", datasets);
        }
        return response;
    }

    // ---- users ----

    private User findByEmail(String email) {
        for (User user : mUsers.values()) {
            if (!user.guest && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private User newUser() {
        User user = new User(++mLastUserId);
        mUsers.put(user.id, user);
        return user;
    }

    /** /checkuser/{email}: whether a (non-guest) account has this e-mail, its id and interest count. */
    public synchronized JSONObject checkUser(String email) throws JSONException {
        if (email.trim().isEmpty()) {
            return null;
        }
        User user = findByEmail(email);
        return ok(new JSONObject()
                .put("userExist", user == null ? 0 : 1)
                .put("userId", user == null ? 0 : user.id)
                .put("interest", user == null ? 0 : user.interests.size()));
    }

    /**
     * /usersignup/: a new account, or the guest named by userId turned into it when userGuest is
     * true. The password is kept as sent ("Google", "Facebook" or Base64 of the typed one).
     */
    public synchronized JSONObject signUp(JSONObject request) throws JSONException {
        String email = request.getString("userEmail").trim();
        String password = request.getString("userPassword");
        if (email.isEmpty() || password.isEmpty() || findByEmail(email) != null) {
            return null;
        }
        User user = request.optBoolean("userGuest") ? mUsers.get(request.optInt("userId")) : null;
        if (user == null || !user.guest) {
            user = newUser();
        }
        user.guest = false;
        user.name = request.optString("userName").trim();
        user.email = email;
        user.password = password;
        return ok(new JSONObject().put("userId", user.id));
    }

    /** /guestusersignup/: a guest, with no e-mail or password. */
    public synchronized JSONObject guestSignUp() throws JSONException {
        return ok(new JSONObject().put("userId", newUser().id));
    }

    /** /userlogin/: compares the password as sent with the one kept. */
    public synchronized JSONObject login(JSONObject request) throws JSONException {
        User user = findByEmail(request.getString("userEmail"));
        if (user == null) {
            return null;
        }
        JSONObject datasets = new JSONObject();
        datasets.put("passwordMatched", user.password.equals(request.getString("userPassword")));
        if (datasets.getBoolean("passwordMatched")) {
            datasets.put("userName", user.name);
        }
        return ok(datasets);
    }

    /** /requestotp/: keeps the code the app made for a known e-mail. */
    public synchronized JSONObject requestOtp(JSONObject request) throws JSONException {
        User user = findByEmail(request.getString("userEmail"));
        if (user == null) {
            return null;
        }
        user.otp = request.getInt("otp");
        return ok(null);
    }

    /** /resetpassword/: sets the password of an e-mail a code was requested for; userName at the top. */
    public synchronized JSONObject resetPassword(JSONObject request) throws JSONException {
        User user = findByEmail(request.getString("userEmail"));
        String password = request.getString("userPassword");
        if (user == null || user.otp == null || password.isEmpty()) {
            return null;
        }
        user.password = password;
        user.otp = null;
        return ok(null).put("userName", user.name);
    }

    /** /registerusertoken/: the user's push token. */
    public synchronized JSONObject registerToken(JSONObject request) throws JSONException {
        User user = mUsers.get(request.getInt("userId"));
        String token = request.getString("fcmToken");
        if (user == null || token.isEmpty()) {
            return null;
        }
        user.token = token;
        return ok(null);
    }

    // ---- interests ----

    /** /userinterests/: replaces the user's interests with the ids in "1,2,3". */
    public synchronized JSONObject setInterests(JSONObject request) throws JSONException {
        User user = mUsers.get(request.getInt("userId"));
        if (user == null) {
            return null;
        }
        Set<Integer> interests = new LinkedHashSet<>();
        for (String id : request.getString("interests").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!isCategory(Integer.parseInt(id.trim()))) {
                    return null;
                }
                interests.add(Integer.parseInt(id.trim()));
            }
        }
        user.interests.clear();
        user.interests.addAll(interests);
        return ok(null);
    }

    /** /adduserinterest/: adds or removes one interest. */
    public synchronized JSONObject addInterest(JSONObject request) throws JSONException {
        User user = mUsers.get(request.getInt("userId"));
        int categoryId = request.getInt("categoryId");
        if (user == null || !isCategory(categoryId)) {
            return null;
        }
        if (request.getBoolean("isInterested")) {
            user.interests.add(categoryId);
        } else {
            user.interests.remove(categoryId);
        }
        return ok(null);
    }

    /** /userinterestsby-userid/{userId} */
    public synchronized JSONObject userInterests(int userId) throws JSONException {
        User user = mUsers.get(userId);
        if (user == null) {
            return null;
        }
        JSONArray datasets = new JSONArray();
        for (int categoryId : user.interests) {
            datasets.put(new JSONObject().put("categoryId", categoryId));
        }
        return ok(datasets);
    }

    private boolean isCategory(int categoryId) throws JSONException {
        for (int i = 0; i < mCategories.length(); i++) {
            if (mCategories.getJSONObject(i).getInt("categoryId") == categoryId) {
                return true;
            }
        }
        return false;
    }

    /** /categories/ */
    public synchronized JSONObject categories() throws JSONException {
        return ok(mCategories);
    }

    // ---- bookmarks ----

    /** /adduserbookmark/: adds or removes one bookmark. */
    public synchronized JSONObject addBookmark(JSONObject request) throws JSONException {
        User user = mUsers.get(request.getInt("userId"));
        int postId = request.getInt("postId");
        if (user == null || !mPostsById.containsKey(postId)) {
            return null;
        }
        if (request.getBoolean("isBookMarked")) {
            user.bookmarks.add(postId);
        } else {
            user.bookmarks.remove(postId);
        }
        return ok(null);
    }

    /** /userbookmarks/{userId} */
    public synchronized JSONObject userBookmarks(int userId) throws JSONException {
        User user = mUsers.get(userId);
        if (user == null) {
            return null;
        }
        JSONArray datasets = new JSONArray();
        for (int postId : user.bookmarks) {
            datasets.put(new JSONObject().put("postId", postId));
        }
        return ok(datasets);
    }

    // ---- tags ----

    /** /trending-tags/: most hits first. */
    public synchronized JSONObject trendingTags() throws JSONException {
        List<Integer> ids = new ArrayList<>(mTags.keySet());
        Collections.sort(ids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                int hits = Integer.compare(tagHitsOf(b), tagHitsOf(a));
                return hits != 0 ? hits : Integer.compare(a, b);
            }
        });
        JSONArray datasets = new JSONArray();
        for (int tagId : ids) {
            datasets.put(new JSONObject().put("tag", mTags.get(tagId)).put("tagId", tagId));
        }
        return ok(datasets);
    }

    /** /update-tag-hits/ */
    public synchronized JSONObject addTagHit(JSONObject request) throws JSONException {
        int tagId = request.getInt("tagId");
        if (!mTags.containsKey(tagId)) {
            return null;
        }
        mTagHits.put(tagId, tagHitsOf(tagId) + 1);
        return ok(null);
    }

    // ---- posts ----

    private JSONObject postItem(JSONObject post, boolean details) throws JSONException {
        int postId = post.getInt("postId");
        JSONObject item = new JSONObject()
                .put("id", postId)
                .put("postId", postId)
                .put("postTitle", post.getString("postTitle"))
                .put("postFeaturedImage", mImageBase + "/post-" + postId + ".png")
                .put("postDate", post.getInt("postDate"));
        if (details) {
            item.put("postContent", post.getString("postContent"));
            item.put("postLink", POST_HOST + post.getString("slug") + "/");
        }
        return item;
    }

    /**
     * One page of posts (given newest first): the newest ones older than lastPostAt, or, when
     * newer is set, the newest ones newer than it; lastPostAt 0 starts from the newest post.
     */
    private JSONObject page(List<JSONObject> posts, int lastPostAt, boolean newer, int size,
                            boolean details) throws JSONException {
        JSONArray datasets = new JSONArray();
        for (JSONObject post : posts) {
            int date = post.getInt("postDate");
            if (lastPostAt > 0 && (newer ? date <= lastPostAt : date >= lastPostAt)) {
                continue;
            }
            if (datasets.length() == size) {
                break;
            }
            datasets.put(postItem(post, details));
        }
        return ok(datasets);
    }

    private JSONObject feed(List<JSONObject> posts, JSONObject query) throws JSONException {
        return page(posts, query.getInt("lastPostAt"), query.optBoolean("isRefreshed"), PAGE_SIZE, false);
    }

    /** /postfeedsby-interest/: no user is named, so every post. */
    public synchronized JSONObject postsByInterest(JSONObject query) throws JSONException {
        return feed(mPosts, query);
    }

    /** /prefetch-postfeedsby-interest/: the newest posts newer than lastPostAt, with details. */
    public synchronized JSONObject prefetchPosts(JSONObject query) throws JSONException {
        return page(mPosts, query.getInt("lastPostAt"), true, PREFETCH_SIZE, true);
    }

    /** /postfeedsby-category/ */
    public synchronized JSONObject postsByCategory(JSONObject query) throws JSONException {
        int categoryId = query.getInt("categoryId");
        if (!isCategory(categoryId)) {
            return null;
        }
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : mPosts) {
            if (post.getInt("categoryId") == categoryId) {
                posts.add(post);
            }
        }
        return feed(posts, query);
    }

    /** /postfeedsby-tag/ */
    public synchronized JSONObject postsByTag(JSONObject query) throws JSONException {
        int tagId = query.getInt("tagId");
        if (!mTags.containsKey(tagId)) {
            return null;
        }
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : mPosts) {
            JSONArray tagIds = post.getJSONArray("tagIds");
            for (int i = 0; i < tagIds.length(); i++) {
                if (tagIds.getInt(i) == tagId) {
                    posts.add(post);
                }
            }
        }
        return feed(posts, query);
    }

    /** /postfeedsby-bookmarks/: the user's bookmarked posts. */
    public synchronized JSONObject postsByBookmarks(JSONObject request) throws JSONException {
        User user = mUsers.get(request.getInt("userId"));
        if (user == null) {
            return null;
        }
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : mPosts) {
            if (user.bookmarks.contains(post.getInt("postId"))) {
                posts.add(post);
            }
        }
        return feed(posts, request);
    }

    /** /searchpost/: posts whose title or text holds the query, ignoring case. */
    public synchronized JSONObject searchPosts(JSONObject request) throws JSONException {
        String words = request.getString("searchQuery").trim().toLowerCase(Locale.ROOT);
        if (words.isEmpty()) {
            return null;
        }
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : mPosts) {
            String text = post.getString("postTitle") + " "
                    + post.getString("postContent").replaceAll("<[^>]*>", " ");
            if (text.toLowerCase(Locale.ROOT).contains(words)) {
                posts.add(post);
            }
        }
        return feed(posts, request);
    }

    /** /postdetailsby-postid/{id} */
    public synchronized JSONObject postById(int postId) throws JSONException {
        JSONObject post = mPostsById.get(postId);
        return post == null ? null : ok(postItem(post, true));
    }

    /** /postdetailsby-posturl/{link}: the full link, or the slug after the host. */
    public synchronized JSONObject postByUrl(String link) throws JSONException {
        String slug = link;
        int scheme = slug.indexOf("://");
        if (scheme >= 0) {
            int path = slug.indexOf('/', scheme + 3);
            slug = path < 0 ? "" : slug.substring(path + 1);
        }
        slug = slug.replaceAll("^/+|/+$", "");
        for (JSONObject post : mPosts) {
            if (post.getString("slug").equals(slug)) {
                return ok(postItem(post, true));
            }
        }
        return null;
    }

    // ---- videos ----

    private JSONObject videoItem(JSONObject video) throws JSONException {
        return new JSONObject()
                .put("videoId", video.getString("videoId"))
                .put("videoTitle", video.getString("videoTitle"))
                .put("videoDescription", video.getString("videoDescription"))
                .put("videoThumbnailUrl", mImageBase + "/video-" + video.getString("videoId") + ".png")
                .put("videoDuration", video.getString("videoDuration"))
                .put("videoViewCount", video.getInt("videoViewCount"))
                .put("videoPublishedDate", video.getLong("videoPublishedDate"));
    }

    /** /videodetailsby-videoid/{videoId} */
    public synchronized JSONObject videoById(String videoId) throws JSONException {
        for (JSONObject video : mVideos) {
            if (video.getString("videoId").equals(videoId)) {
                return ok(videoItem(video));
            }
        }
        return null;
    }

    /**
     * /videofeeds/: RECENT newest first, POPULAR most viewed first, ANDROID and IPHONE their own
     * videos newest first. pageToken is the position of the next video ("" or none: the first);
     * the answer always carries the token of the page after it, and a page shorter than
     * maxResults (empty once the token reaches the end) is the last one.
     */
    public synchronized JSONObject videoFeeds(JSONObject query) throws JSONException {
        String type = query.getString("videoType");
        int maxResults = query.getInt("maxResults");
        String token = query.optString("pageToken", "");
        int start = token.isEmpty() ? 0 : Integer.parseInt(token);
        if (maxResults < 1 || start < 0) {
            return null;
        }
        List<JSONObject> videos = new ArrayList<>();
        if ("RECENT".equals(type) || "POPULAR".equals(type)) {
            videos.addAll(mVideos);
            if ("POPULAR".equals(type)) {
                Collections.sort(videos, byDescending("videoViewCount"));
            }
        } else if ("ANDROID".equals(type) || "IPHONE".equals(type)) {
            for (JSONObject video : mVideos) {
                if (video.getString("videoType").equals(type)) {
                    videos.add(video);
                }
            }
        } else {
            return null;
        }
        JSONArray datasets = new JSONArray();
        int end = Math.max(start, Math.min(videos.size(), start + maxResults));
        for (int i = start; i < end; i++) {
            datasets.put(videoItem(videos.get(i)));
        }
        return ok(datasets).put("pageToken", String.valueOf(end));
    }

    // ---- for tests ----

    /** The user's bookmarked post ids, oldest first. */
    public synchronized List<Integer> bookmarksOf(int userId) {
        User user = mUsers.get(userId);
        return user == null ? new ArrayList<Integer>() : new ArrayList<>(user.bookmarks);
    }

    /** The user's interest category ids, oldest first. */
    public synchronized List<Integer> interestsOf(int userId) {
        User user = mUsers.get(userId);
        return user == null ? new ArrayList<Integer>() : new ArrayList<>(user.interests);
    }

    /** The user's push token, or null. */
    public synchronized String tokenOf(int userId) {
        User user = mUsers.get(userId);
        return user == null ? null : user.token;
    }

    public synchronized int tagHitsOf(int tagId) {
        Integer hits = mTagHits.get(tagId);
        return hits == null ? 0 : hits;
    }
}

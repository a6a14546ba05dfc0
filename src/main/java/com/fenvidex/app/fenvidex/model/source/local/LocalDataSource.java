/*
 * Writes the app's cached data to Realm, using the instance from FenvidexApplication. Each method
 * queues an asynchronous transaction and returns at once, before the write is committed, with no
 * result or error reported to the caller. The add methods for interests and single bookmarks first
 * delete matching rows and queue the insert from the delete's success callback. The feed, detail
 * and bulk bookmark methods skip any postId that is already stored. clearLocalData empties eight
 * tables in one transaction.
 */
package com.fenvidex.app.fenvidex.model.source.local;

import android.util.Log;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkFeedModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.FeedDetailsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.HomeFeedsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.ReadPostsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.TrendingTagsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.VideosFeedModel;
import com.fenvidex.app.fenvidex.videos.VideoItems;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LocalDataSource {
    private String TAG = "LocalDataSource";

    public LocalDataSource() {

    }

    /**
     * Creates a new row on every call without checking for the same tag, so saving one tag twice
     * stores two rows.
     */
    public void addCachedTags(final String tagName, final int tagId) {
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                TrendingTagsModel trendingTagsModel = realm.createObject(TrendingTagsModel.class);
                trendingTagsModel.setTag(tagName);
                trendingTagsModel.setTagId(tagId);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
            }
        });

    }

    /**
     * Replaces the row for this user and category pair: it deletes any matching rows, then inserts
     * one, so repeated calls do not pile up copies of the pair.
     */
    public void addInterestedCategory(final int userId, final int categoryId) {
        final Realm mRealm = FenvidexApplication.getInstance().providesRealmInstance();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(UserInterestModel.class).equalTo("userId", userId).equalTo("categoryId", categoryId).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The insert is queued only from the delete's success callback. This ties it to a
                // committed delete, so the delete cannot remove the new row.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        UserInterestModel userInterestModel = realm.createObject(UserInterestModel.class);
                        userInterestModel.setCategoryId(categoryId);
                        userInterestModel.setUserId(userId);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        });
    }

    /**
     * Replaces the user's whole interest set. Every row for userId is deleted, then one row is
     * inserted per list entry. For example, [3, 7] with user 5 leaves rows (5,3) and (5,7), and an
     * empty list leaves the user with no interests.
     */
    public void addUserInterests(final ArrayList<Integer> intertests, final int userId) {
        final Realm mRealm = FenvidexApplication.getInstance().providesRealmInstance();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(UserInterestModel.class).equalTo("userId", userId).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        // The list is read when this inner transaction runs on Realm's background
                        // thread, not when the method is called, so later changes made by the
                        // caller are seen here.
                        for (int i = 0; i < intertests.size(); i++) {
                            UserInterestModel userInterestModel = realm.createObject(UserInterestModel.class);
                            userInterestModel.setCategoryId(intertests.get(i));
                            userInterestModel.setUserId(userId);
                        }
                    }
                });
            }
        });

    }


    /**
     * Deletes every row matching the pair; when nothing matches, the transaction commits with no
     * change.
     */
    public void removeInterestedCategory(final int userId, final int categoryId) {
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(UserInterestModel.class).equalTo("userId", userId).equalTo("categoryId", categoryId).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * Method to store bookmarked posts of user in local database.
     *
     * @param postId as int of bookmarked post
     * @param userId as int of user
     */
    public void addUserBookmark(final int postId, final int userId) {
        // Same delete-then-insert chain as addInterestedCategory, giving one BookmarkPostModel row
        // for this user and post.
        final Realm mRealm = FenvidexApplication.getInstance().providesRealmInstance();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(BookmarkPostModel.class).equalTo("userId", userId).equalTo("postId", postId).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        BookmarkPostModel bookmarkPostModel = realm.createObject(BookmarkPostModel.class);
                        bookmarkPostModel.setUserId(userId);
                        bookmarkPostModel.setPostId(postId);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        });
    }


    public void saveuserBookmark(final JSONArray jsonArray, final int userId) {


        // Merges server bookmarks into the local table. A row is added only for posts this user
        // has not stored yet, and existing rows missing from the array are kept.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    // A JSONException on one element, such as a non-object entry or a missing or
                    // non-integer postId, skips that element while the rest are still processed.
                    try {
                        if (realm.where(BookmarkPostModel.class).equalTo("postId", jsonArray.getJSONObject(i).getInt("postId")).equalTo("userId", userId).findAll().size() == 0) {
                            BookmarkPostModel bookmarkPostModel = realm.createObject(BookmarkPostModel.class);
                            bookmarkPostModel.setUserId(userId);
                            bookmarkPostModel.setPostId(jsonArray.getJSONObject(i).getInt("postId"));
                        }

                    } catch (JSONException e) {

                    }
                }
            }
        });
    }


    public void removeUserBookmark(final int postId, final int userId) {
        // Removes only the BookmarkPostModel link; any BookmarkFeedModel row stored for the same
        // post is left in place.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(BookmarkPostModel.class).equalTo("userId", userId).equalTo("postId", postId).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        });
    }

    public void addCategory(final int categoryId, final String categoryName) {
        // Inserts without checking for an existing categoryId, and clearLocalData never deletes
        // these rows.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CategoryModel categoryModel = realm.createObject(CategoryModel.class);
                categoryModel.setCategoryId(categoryId);
                categoryModel.setCategoryName(categoryName);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Method to store bookmark post related data in local database
     *
     * @param feed   as Feed which stores bookmarked post details
     * @param userId as int of user
     */
    public synchronized void addBookmarkFeedsCache(final Feed feed, final int userId) {
        // synchronized covers only the queueing call; the transaction itself runs later on a
        // background thread. The Feed's getters are read at that point, and nothing checks for a
        // stored copy, so bookmarking the same feed twice makes two rows.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BookmarkFeedModel bookmarkFeedModel = realm.createObject(BookmarkFeedModel.class);
                bookmarkFeedModel.setUserId(userId);
                bookmarkFeedModel.setId(feed.getmId());
                bookmarkFeedModel.setPostDate(feed.getmPostDate());
                bookmarkFeedModel.setPostId(feed.getmPostId());
                bookmarkFeedModel.setPostFeaturedImage(feed.getmPostImgUrl());
                bookmarkFeedModel.setPostTitle(feed.getmPostTitle());
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
            }
        });

    }

    /**
     * Method to store Videos related data in local database
     *
     * @param videoItems  as VideoItems which stores video details
     * @param videoCategory as String representing video category
     */
    public synchronized void addVideoCache(final VideoItems videoItems, final String videoCategory) {
        // Adds a new row on each call, even for a videoId already stored. The count goes through
        // setVideoCount, so a null count is stored as "null" text.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {


                VideosFeedModel videosFeedModel = realm.createObject(VideosFeedModel.class);
                videosFeedModel.setVideoCategory(videoCategory);
                videosFeedModel.setVideoCount(videoItems.getmVideoCount());
                videosFeedModel.setVideoDescription(videoItems.getmVideoDescription());
                videosFeedModel.setVideoDuration(videoItems.getmVideoDuration());
                videosFeedModel.setVideoId(videoItems.getmVideoId());
                videosFeedModel.setVideoPublishedDate(videoItems.getmVideoPublishedDate());
                videosFeedModel.setVideoThumbNail(videoItems.getmTumbnailUrl());
                videosFeedModel.setVideoTitle(videoItems.getmVideoTitle());


            }
        });

    }

    /**
     * Clears all cached home feeds from the local database.
     */
    public void clearHomeFeeds() {
        // Only HomeFeedsModel rows are removed; the FeedDetailsModel rows saved alongside them
        // stay.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(HomeFeedsModel.class).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Method to store homefeeds to local database. When withDetails is set, post details are
     * stored as well.
     *
     * @param jsonArray   as JSONArray from server
     * @param withDetails as boolean to store details or not
     */
    public synchronized void addFeedsCache(final JSONArray jsonArray, final boolean withDetails) {

        // This instance queues both transactions; inside each execute, the parameter of the same
        // name is the background thread's Realm, and that is the one that writes.
        final Realm realm = FenvidexApplication.getInstance().providesRealmInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Any exception for one element, such as a missing key, is logged to
                    // Crashlytics and the loop goes on. Fields set before the failure stay in the
                    // committed row.
                    try {
                        // postId is passed to createObject as the primary key value, and Realm
                        // rejects a second object with an existing key, so cached posts must be
                        // skipped here.
                        if (realm.where(HomeFeedsModel.class).equalTo("postId", jsonArray.getJSONObject(i).getInt("postId")).findAll().size() == 0) {
                            HomeFeedsModel homeFeedsModel = realm.createObject(HomeFeedsModel.class, jsonArray.getJSONObject(i).getInt("postId"));
                            // The id is the element's position in this batch, so each call numbers
                            // from 0. For example, a batch of three posts gets ids 0, 1 and 2.
                            homeFeedsModel.setId(i);
                            homeFeedsModel.setPostDate(jsonArray.getJSONObject(i).getInt("postDate"));
                            homeFeedsModel.setPostFeaturedImage(jsonArray.getJSONObject(i).getString("postFeaturedImage"));
                            homeFeedsModel.setPostTitle(jsonArray.getJSONObject(i).getString("postTitle"));


                        } else {
                            Log.d("loacalDatasource", jsonArray.getJSONObject(i).getInt("postId") + " is present in localdatabase");
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);

                    }

                }
            }
        });

        // Details are queued as a separate transaction right after the feed one, not chained to
        // its success. They do not depend on the HomeFeedsModel rows.
        if (withDetails) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // Skips posts that already have details, so the first stored content
                            // for a postId is kept and never refreshed from later batches.
                            if (realm.where(FeedDetailsModel.class).equalTo("postId", jsonArray.getJSONObject(i).getInt("postId")).findAll().size() == 0) {
                                FeedDetailsModel feedDetailsModel = realm.createObject(FeedDetailsModel.class);
                                feedDetailsModel.setPostId(jsonArray.getJSONObject(i).getInt("postId"));
                                feedDetailsModel.setId(i);

                                feedDetailsModel.setPostDetail(jsonArray.getJSONObject(i).getString("postContent"));
                                feedDetailsModel.setPostLink(jsonArray.getJSONObject(i).getString("postLink"));
                            }


                        } catch (Exception e) {
                            Crashlytics.logException(e);

                        }

                    }
                }
            });
        }
    }

    /**
     * Stores details only when none exist for postId. Unlike addFeedsCache, it uses postId as the
     * id rather than a batch index.
     */
    public synchronized void addFeedDetailsToCache(final int postId, final String postLink, final String postDetails) {
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (realm.where(FeedDetailsModel.class).equalTo("postId", postId).findAll().size() == 0) {
                    FeedDetailsModel feedDetailsModel = realm.createObject(FeedDetailsModel.class);
                    feedDetailsModel.setPostId(postId);
                    feedDetailsModel.setId(postId);
                    feedDetailsModel.setPostDetail(postDetails);
                    feedDetailsModel.setPostLink(postLink);
                }
            }
        });
    }

    public void clearLocalData() {
        // All eight deletes run in one transaction, so they commit together; CategoryModel rows
        // are not among them.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(BookmarkFeedModel.class).findAll().deleteAllFromRealm();
                realm.where(BookmarkPostModel.class).findAll().deleteAllFromRealm();
                realm.where(FeedDetailsModel.class).findAll().deleteAllFromRealm();
                realm.where(HomeFeedsModel.class).findAll().deleteAllFromRealm();
                realm.where(ReadPostsModel.class).findAll().deleteAllFromRealm();
                realm.where(TrendingTagsModel.class).findAll().deleteAllFromRealm();
                realm.where(UserInterestModel.class).findAll().deleteAllFromRealm();
                realm.where(VideosFeedModel.class).findAll().deleteAllFromRealm();
            }
        });
    }
}

/*
 * Feeds a RecyclerView with a mixed list in which each element picks its row. Feed objects become
 * article rows, VideoItems become video rows, ShareItem becomes a share card, and the last slot
 * becomes a loading footer while more pages remain. An article row's bookmark icon takes its state
 * from a set of bookmarked post ids. getBookemarkedPosts reads that set from Realm for the stored
 * user, swaps it in on the calling thread and then redraws. refreshData and updateBookmarkedPost
 * both go through that reload; the latter also marks one position so its binds trust the Feed's
 * own flag until resetBookmarkedposition clears it.
 */
package com.fenvidex.app.fenvidex.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.ShareItem;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.VideoItems;
import com.fenvidex.app.fenvidex.videos.videoplayer.VideoPlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

class HomeFeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While false, the last position is drawn as the footer, whatever object sits there. Set
     * through isLastPage(boolean).
     */
    private boolean isLastPage = false;

    private Context mContext;

    /**
     * Row width in pixels, used to size images: post and video images are half as tall (1080 gives
     * 540) and the share card a third (1080 gives 360).
     */
    private int mWidth;

    /**
     * Held by reference, not copied. The dismiss handler removes from it, and refreshData swaps in
     * the caller's list.
     */
    private ArrayList<Object> mFeeds;
    private BookmarkListener mBookmarkListener;

    /**
     * Post ids bookmarked by the stored user. Replaced wholesale after each Realm read and edited
     * in place by bookmark clicks; contains and remove compare by value.
     */
    private ArrayList<Integer> mBookmarkedPosts = new ArrayList<>();

    private SetOnItemClickListener mSetOnItemClickListener;
    /**
     * Bookmark state passed to updateBookmarkedPost, kept so the async reload's onSuccess can
     * write it into the matched Feed.
     */
    private boolean isPostBookmarked = false;
    /**
     * Position whose binds use Feed.isBookmarked instead of mBookmarkedPosts. The value -1 means
     * no position.
     */
    private int bookmarkedpostion = -1;

    private static String TAG = HomeFeedsAdapter.class.getSimpleName();
    /**
     * The RecyclerView's context from the latest onCreateViewHolder, used for startActivity.
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context such
     * as mContext.
     */
    private Context context;

    HomeFeedsAdapter(ArrayList<Object> mFeeds, int mWidth, BookmarkListener mBookmarkListener) {
        this.mFeeds = mFeeds;
        this.mWidth = mWidth;
        this.mBookmarkListener = mBookmarkListener;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged. Here an id is simply
        // the position; see getItemId.
        setHasStableIds(true);
        // Application context, so it outlives any activity. Used for Glide requests, for building
        // the player intent and for shared preferences.
        mContext = FenvidexApplication.getInstance().providesApplicationComponent().providesApplication();
    }

    public void refreshData(ArrayList<Object> feeds) {
        // The new list only appears once the async bookmark read finishes, because the redraw
        // happens in its onSuccess.
        mFeeds = feeds;
        getBookemarkedPosts(false, 0);
    }

    public ArrayList<Object> getFeeds() {
        return mFeeds;
    }

    void resetBookmarkedposition() {
        bookmarkedpostion = -1;
    }

    /**
     * Checks every Feed for a matching id and starts one async reload per match. With no match
     * nothing is redrawn, and items that are not Feed are skipped.
     */
    void updateBookmarkedPost(int postId, boolean isBookmarked) {
        isPostBookmarked = isBookmarked;
        for (int i = 0; i < mFeeds.size(); i++) {
            if (mFeeds.get(i) instanceof Feed) {
                if (((Feed) mFeeds.get(i)).getmPostId() == postId) {
                    getBookemarkedPosts(true, i);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type 0 wins over the item's own class: with 10 items and isLastPage false,
        // position 9 is a footer. Otherwise VideoItems gives 2, ShareItem gives 3 and anything
        // else gives 1, which onBindViewHolder casts to Feed.
        return (position == mFeeds.size() - 1 && !isLastPage) ? 0 : mFeeds.get(position) instanceof VideoItems ? 2 : mFeeds.get(position) instanceof ShareItem ? 3 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_post_items, parent, false);
            viewHolder = new FeedPostHolder(viewItem);
        } else if (viewType == 0) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_recyclerview, parent, false);
            viewHolder = new FooterViewHoder(viewItem);
        } else if (viewType == 2) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_video_items, parent, false);
            viewHolder = new FeedVideoHolder(viewItem);
        } else if (viewType == 3) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_app_layout, parent, false);
            viewHolder = new ShareCardHolder(viewItem);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 1) {
            final FeedPostHolder feedViewHolder = (FeedPostHolder) holder;
            final Feed item = (Feed) mFeeds.get(position);
            // Loaded at mWidth by half of it (1080 gives 1080×540), matching the height set in
            // FeedPostHolder. The URL is first passed through replaceWithCDN, and the placeholder
            // also stands in on error.
            Glide.with(mContext)
                    .load(UtilsFunctions.replaceWithCDN(item.getmPostImgUrl()))
                    .override(mWidth, (int) (mWidth * 0.5))
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.bg_loading_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.bg_loading_large)
                    .into(feedViewHolder.mPostImage);

            feedViewHolder.mPostTitle.setText(item.getmPostTitle());
            // The stored date is scaled by 1000 before formatting. The L makes the product long,
            // so 1,500,000,000 becomes 1,500,000,000,000 without int overflow. Video dates below
            // are passed unscaled.
            feedViewHolder.mPostDate.setText(UtilsFunctions.getFeedsDate(item.getmPostDate() * 1000L));
            feedViewHolder.mPostBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The holder flag is the current state. The listener gets the new state,
                        // then the flag, the icon and the adapter's bookmark state flip to match,
                        // so the row shows the same when it is drawn again.
                        if (feedViewHolder.isBookedmarked) {
                            mBookmarkListener.postBookmark(item, false);
                            feedViewHolder.isBookedmarked = !feedViewHolder.isBookedmarked;
                            feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                            // Boxing the id makes this remove by value; remove(int) would drop the
                            // element at that index instead.
                            mBookmarkedPosts.remove(Integer.valueOf(item.getmPostId()));
                        } else {
                            mBookmarkListener.postBookmark(item, true);
                            feedViewHolder.isBookedmarked = !feedViewHolder.isBookedmarked;
                            feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                            mBookmarkedPosts.add(item.getmPostId());
                        }
                        // Writes the new state into the Feed, so later reads of the item agree
                        // with the icon.
                        item.isBookmarked(feedViewHolder.isBookedmarked);

                        // Raises a flag in the app's shared preferences saying bookmarks changed.
                        // apply saves it in the background.
                        SharedPreferences.Editor editor = FenvidexApplication.getInstance().provideSharedPreferences().edit();
                        editor.putBoolean("com.fenvidex.app.fenvidex.newbookmark", true);
                        editor.apply();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        //ignore
                    }

                }
            });

            // Right after updateBookmarkedPost, this slot shows the flag set by the reload instead
            // of the bookmark set, and the holder flag is synced to it.
            if (bookmarkedpostion == position) {
                feedViewHolder.isBookedmarked = item.isBookmarked;
                if (item.isBookmarked)
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                else
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
            } else {
                // Every other bind takes the state from the id set and writes it into both the
                // Feed and the holder. Holders are reused for other items, so the state must be
                // set on every bind.
                if (mBookmarkedPosts.contains(item.getmPostId())) {
                    item.isBookmarked(true);
                    feedViewHolder.isBookedmarked = true;
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                } else {
                    item.isBookmarked(false);
                    feedViewHolder.isBookedmarked = false;
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                }
            }
        } else if (holder.getItemViewType() == 0) {
            FooterViewHoder footerHolder = (FooterViewHoder) holder;
            if (isLastPage)
                footerHolder.mProgressBar.setVisibility(View.GONE);
        } else if (holder.getItemViewType() == 2) {
            final FeedVideoHolder feedVideoHolder = (FeedVideoHolder) holder;
            final VideoItems videoItem = (VideoItems) mFeeds.get(position);
            // The thumbnail comes from YouTube's image host, keyed by video id. skipMemoryCache
            // keeps it out of Glide's memory cache.
            Glide.with(mContext)
                    .load("https://img.youtube.com/vi/" + videoItem.mVideoId + "/maxresdefault.jpg")
                    .priority(Priority.IMMEDIATE)
                    .skipMemoryCache(true)
                    .into(feedVideoHolder.mPostImage);

            feedVideoHolder.mPostDate.setText(UtilsFunctions.getFeedsDate(videoItem.mVideoPublishedDate));
            feedVideoHolder.mPostTitle.setText(videoItem.getmVideoTitle());
            feedVideoHolder.mVideoDuration.setText(UtilsFunctions.getVideoDuration(videoItem.getmVideoDuration()));
            // The view count is formatted here for display, and formatted again for the player's
            // extra below.
            feedVideoHolder.mVideoViews.setText(UtilsFunctions.formatCounts(videoItem.mVideoCount));

            feedVideoHolder.mPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built on the application context but started from the
                    // RecyclerView's context. Its extras carry the video's id, title, description,
                    // unformatted publish date and formatted count.
                    Intent i = new Intent(mContext, VideoPlayerActivity.class);
                    i.putExtra("com.fenvidex.app.fenvidex.videoid", videoItem.getmVideoId());
                    i.putExtra("com.fenvidex.app.fenvidex.videotitle", videoItem.getmVideoTitle());
                    i.putExtra("com.fenvidex.app.fenvidex.videodescription", videoItem.getmVideoDescription());
                    i.putExtra("com.fenvidex.app.fenvidex.videopublisheddate", videoItem.getmVideoPublishedDate());
                    i.putExtra("com.fenvidex.app.fenvidex.videocount", UtilsFunctions.formatCounts(videoItem.mVideoCount));
                    context.startActivity(i);
                }
            });
        } else if (holder.getItemViewType() == 3) {
            final ShareCardHolder shareCardHolder = (ShareCardHolder) holder;
            // A third of the width, so 1080 gives 360. Set on every bind, before the illustration
            // loads into it.
            shareCardHolder.mPostImage.getLayoutParams().height = mWidth / 3;
            Glide.with(mContext)
                    .load(R.drawable.share_app_illustration)
                    .into(shareCardHolder.mPostImage);

            shareCardHolder.mDismissCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, because earlier removals may have
                    // shifted this card; a card already removed has none. The dismiss time is
                    // stored in seconds.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mFeeds.remove(holder.getAdapterPosition());
                    // Redraws every row, so view types, including the footer slot, are worked out
                    // again after the shift.
                    notifyDataSetChanged();
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("com.fenvidex.app.fenvidex.preference", Context.MODE_PRIVATE).edit();
                    editor.putLong("com.fenvidex.app.fenvidex.shareddismisstime", System.currentTimeMillis() / 1000L);
                    editor.apply();
                }
            });

            shareCardHolder.mShareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The event is sent before the item is read, so it is logged even when the
                        // lookup below fails.
                        UtilsFunctions.trackEvent("App Shared", "App Shared", "App Shared");

                        ShareItem shareItem = (ShareItem) mFeeds.get(holder.getAdapterPosition());
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The item's text follows a fixed quoted line and a blank line.
                        // createChooser lets the user pick the app that receives it.
                        String shareBody = "\"Check out this instant tech news app from Fenvidex!\"\n\n" + shareItem.getmText() + "\n\n";
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (ArrayIndexOutOfBoundsException e) {

                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Includes the footer slot, since the footer takes the last element's index.
        return mFeeds.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when anything before it is removed, as the
        // dismiss handler does.
        return position;
    }

    public void setOnItemClickListener(SetOnItemClickListener setOnItemClickListener) {
        this.mSetOnItemClickListener = setOnItemClickListener;
    }

    public void isLastPage(boolean status) {
        // Only stores the flag; rows use it the next time they are bound.
        this.isLastPage = status;
    }

    /**
     * Receives the clicked view and the list element at the holder's position at click time.
     */
    public interface SetOnItemClickListener {
        void OnItemClick(View view, Object item);
    }

    /**
     * Reads the bookmark set in a background Realm transaction for the stored user id, which
     * defaults to 0, then replaces it on this thread. With fromFeedDetails, only postion is
     * refreshed, using isPostBookmarked. Otherwise the whole list is redrawn.
     */
    private void getBookemarkedPosts(final boolean fromFeedDetails, final int postion) {
        // Filled on Realm's background thread and read in onSuccess on this one. It is final so
        // that both callbacks can capture it.
        final ArrayList<Integer> bookmarkedPosts = new ArrayList<>();
        // A user with no stored id reads as 0, so the query then matches bookmarks saved under
        // userId 0.
        final int userId = FenvidexApplication.getInstance().providesApplicationComponent().providesApplication().getSharedPreferences("com.fenvidex.app.fenvidex.preference", Context.MODE_PRIVATE).getInt("com.fenvidex.app.fenvidex.userid", 0);
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Runs on Realm's background thread, so it writes into its own list; the adapter's
                // list is replaced in onSuccess, on this thread.
                RealmResults<BookmarkPostModel> results = realm.where(BookmarkPostModel.class).equalTo("userId", userId).findAll();
                for (int i = 0; i < results.size(); i++) {
                    bookmarkedPosts.add(results.get(i).getPostId());
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The set is replaced, not merged, so afterwards it holds exactly what the query
                // returned.
                mBookmarkedPosts.clear();
                mBookmarkedPosts.addAll(bookmarkedPosts);
                if (fromFeedDetails) {
                    ((Feed) mFeeds.get(postion)).isBookmarked(isPostBookmarked);
                    bookmarkedpostion = postion;
                    notifyItemChanged(postion);
                } else
                    notifyDataSetChanged();
            }
        });
    }

    /**
     * Footer row with a spinner, used for the last slot while more pages are expected.
     */
    class FooterViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;

        FooterViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FeedVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.video_title)
        TextView mPostTitle;
        @BindView(R.id.video_published_date)
        TextView mPostDate;
        @BindView(R.id.video_thumbnail)
        ImageView mPostImage;
        @BindView(R.id.video_views)
        TextView mVideoViews;
        @BindView(R.id.video_duration)
        TextView mVideoDuration;
        @BindView(R.id.play_video)
        FloatingActionButton mPlayVideo;

        FeedVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Half of the width, as for post images: 1080 gives 540.
            mPostImage.getLayoutParams().height = (int) (mWidth * 0.5);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mSetOnItemClickListener != null) {
                // The element is looked up at click time, so the lookup follows any shifts caused
                // by removals.
                mSetOnItemClickListener.OnItemClick(view, mFeeds.get(getAdapterPosition()));
            }
        }
    }

    class FeedPostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.post_title)
        TextView mPostTitle;
        @BindView(R.id.post_date)
        TextView mPostDate;
        @BindView(R.id.post_image)
        ImageView mPostImage;
        @BindView(R.id.post_bookmark)
        ImageView mPostBookmark;

        /**
         * Bookmark state of the bound item. Set on each bind and flipped by the bookmark click.
         */
        Boolean isBookedmarked = false;

        FeedPostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mPostImage.getLayoutParams().height = (int) (mWidth * 0.5);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                if (mSetOnItemClickListener != null) {
                    mSetOnItemClickListener.OnItemClick(view, mFeeds.get(getAdapterPosition()));
                }
            } catch (IndexOutOfBoundsException e) {
                // An out-of-range position, such as NO_POSITION (-1) or one past a shortened list,
                // is logged with the list size instead of crashing the app.
                Crashlytics.log(Log.ERROR, "HomefeedsAdapter" + getAdapterPosition() + " " + mFeeds.size(), e.toString());
            }

        }
    }

    /**
     * Share card row: the dismiss icon removes it, the share text opens a chooser, and a tap
     * anywhere else goes to the item listener.
     */
    class ShareCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.dismiss_card)
        ImageView mDismissCard;
        @BindView(R.id.share_app)
        TextView mShareApp;
        @BindView(R.id.post_image)
        ImageView mPostImage;

        ShareCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mSetOnItemClickListener != null) {
                mSetOnItemClickListener.OnItemClick(view, mFeeds.get(getAdapterPosition()));
            }
        }
    }

}

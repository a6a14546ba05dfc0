/*
 * Feeds a RecyclerView with news posts, each drawn as a normal card or, in compact mode, as the
 * featured layout. A loading footer takes the last slot until the last page is flagged. Bookmark
 * state comes from a cache of post ids read asynchronously from Realm for the saved user, and
 * refreshData and updateBookmarkedPost both refill that cache before redrawing. Tapping a bookmark
 * icon reports the change to the BookmarkListener, broadcasts it locally with the post id and new
 * state, and sets a shared-preference flag. Row taps go to the optional SetOnItemClickListener.
 */
package com.fenvidex.app.fenvidex.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class FeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = FeedsAdapter.class.getSimpleName();
    private final BookmarkListener mBookmarkListener;
    /**
     * Row width in pixels. Normal-card images are sized to this width and half of it in height;
     * for example, 1080 gives 540.
     */
    private int mWidth;
    /**
     * While false, the last list position is drawn as the loading footer instead of a post.
     */
    private boolean isLastPage = false;
    private SetOnItemClickListener mSetOnItemClickListener;
    private Context mContext;
    private ArrayList<Feed> mFeeds;
    private boolean isCompact = false;
    /**
     * When true, the last position is drawn as a post even if more pages remain.
     */
    private boolean isRecommended = false;
    /**
     * Post ids bookmarked by the stored user. The list is cleared and refilled each time
     * getBookemarkedPosts succeeds. Rows other than bookmarkedpostion take their icon from it.
     */
    private ArrayList<Integer> mBookmarkedPosts = new ArrayList<>();
    /**
     * State passed to updateBookmarkedPost. It is read only when the Realm callback finishes, so a
     * newer call made before then changes the value that gets applied.
     */
    private boolean isPostBookmarked = false;
    /**
     * Position whose icon follows the Feed's own isBookmarked flag instead of the cache. -1 means
     * none, and only resetBookmarkedposition sets it back to -1.
     */
    private int bookmarkedpostion = -1;

    public FeedsAdapter(ArrayList<Feed> feeds, int mWidth, BookmarkListener bookmarkListener) {
        mFeeds = feeds;
        this.mWidth = mWidth;
        mBookmarkListener = bookmarkListener;
        // The ids come from getItemId, which returns the position.
        setHasStableIds(true);
        // Application context from the app component; Glide and LocalBroadcastManager use it.
        mContext = FenvidexApplication.getInstance().providesApplicationComponent().providesApplication();
    }

    /**
     * Keeps the given list object itself, not a copy, and then reloads bookmarks. The redraw
     * happens only when that load succeeds, through notifyDataSetChanged.
     */
    public void refreshData(ArrayList<Feed> mFeeds) {
        this.mFeeds = mFeeds;
        getBookemarkedPosts(false, 0);
    }

    public ArrayList<Feed> getFeeds() {
        return mFeeds;
    }

    public void resetBookmarkedposition() {
        this.bookmarkedpostion = -1;
    }

    /**
     * This is a setter and sends no notification, so a row keeps its footer or post type until the
     * adapter is refreshed.
     */
    public void isLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    /**
     * Switches every post row to the featured layout (type 3). Like isLastPage, it triggers no
     * redraw.
     */
    public void isCompact(boolean isCompact) {
        this.isCompact = isCompact;
    }

    /**
     * Matches by post id, not by position. Each match starts its own async reload, and with
     * duplicate ids bookmarkedpostion ends at whichever reload finishes last.
     */
    public void updateBookmarkedPost(int postId, boolean isPostBookmarked) {
        this.isPostBookmarked = isPostBookmarked;
        for (int pos = 0; pos < mFeeds.size(); pos++) {
            if (mFeeds.get(pos).getmPostId() == postId) {
                getBookemarkedPosts(true, pos);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == (mFeeds.size() - 1) && !isLastPage && !isRecommended) {
            return 0;//LOAD_MORE_REQUESTS
        } else {
            return isCompact ? 3 : 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other type, but getItemViewType only returns 0, 1 or 3.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View feedPostItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feed_post_items, parent, false);
            viewHolder = new FeedPostHolder(feedPostItemView);
        } else if (viewType == 0) {
            View feedFooterView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_recyclerview, parent, false);
            viewHolder = new FooterViewHoder(feedFooterView);
        } else if (viewType == 3) {
            View feedFeaturedPostItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feed_featured_post_items, parent, false);
            viewHolder = new FeedFeaturedPostHolder(feedFeaturedPostItemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 1) {
            final FeedPostHolder feedViewHolder = (FeedPostHolder) holder;

            // Loads the CDN-rewritten image at width by half width, matching the height set in
            // FeedPostHolder. Memory caching is skipped, while all disk caching is kept.
            Glide.with(mContext).load(UtilsFunctions.replaceWithCDN(mFeeds.get(feedViewHolder.getAdapterPosition()).getmPostImgUrl()))
                    .override(mWidth, (int) (mWidth * 0.50))
                    .placeholder(R.drawable.bg_loading_large)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.bg_loading_large)
                    .into(feedViewHolder.mPostImage);

            feedViewHolder.mPostTitle.setText(mFeeds.get(position).getmPostTitle());
            // Post dates are stored in seconds and become milliseconds here; for example, 1500
            // becomes 1500000.
            feedViewHolder.mPostDate.setText(UtilsFunctions.getFeedsDate(mFeeds.get(position).getmPostDate() * 1000L));
            // A new listener replaces the old one on each bind, so a recycled holder reports
            // clicks for its current row.
            feedViewHolder.mPostBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The holder's flag holds the drawn state. The listener gets the opposite
                        // value, and the flag then flips so the broadcast below carries the new
                        // state.
                        if (feedViewHolder.isBookedmarked) {
                            mBookmarkListener.postBookmark(mFeeds.get(holder.getAdapterPosition()), false);
                            feedViewHolder.isBookedmarked = !feedViewHolder.isBookedmarked;
                            feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                        } else {
                            mBookmarkListener.postBookmark(mFeeds.get(holder.getAdapterPosition()), true);
                            feedViewHolder.isBookedmarked = !feedViewHolder.isBookedmarked;
                            feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                        }

                        Intent intentReceive = new Intent("com.fenvidex.app.fenvidex.bookmarked");
                        // The post id is read at click time through getAdapterPosition, so it
                        // follows the row if items moved after binding.
                        intentReceive.putExtra("com.fenvidex.app.fenvidex.postid", mFeeds.get(feedViewHolder.getAdapterPosition()).getmPostId());
                        intentReceive.putExtra("com.fenvidex.app.fenvidex.isbookmarked", feedViewHolder.isBookedmarked);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentReceive);

                        SharedPreferences.Editor editor = FenvidexApplication.getInstance().provideSharedPreferences().edit();
                        // Marks in shared preferences that a bookmark changed; apply writes it
                        // asynchronously.
                        editor.putBoolean("com.fenvidex.app.fenvidex.newbookmark", true);
                        editor.apply();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Crashlytics.logException(e);
                    }
                }
            });

            // The row last targeted by updateBookmarkedPost shows the Feed's own flag, which the
            // Realm callback set from isPostBookmarked.
            if (bookmarkedpostion == position) {
                feedViewHolder.isBookedmarked = mFeeds.get(position).isBookmarked;
                if (mFeeds.get(position).isBookmarked) {
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                } else {
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                }
            } else {
                // Other rows take their state from the cached ids and write it back into the Feed,
                // so the Feed flag matches the icon drawn.
                if (mBookmarkedPosts.contains(mFeeds.get(position).getmPostId())) {
                    mFeeds.get(holder.getAdapterPosition()).isBookmarked(true);
                    feedViewHolder.isBookedmarked = true;
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                } else {
                    mFeeds.get(holder.getAdapterPosition()).isBookmarked(false);
                    feedViewHolder.isBookedmarked = false;
                    feedViewHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                }
            }
        } else if (holder.getItemViewType() == 0) {
            final FooterViewHoder hoder = (FooterViewHoder) holder;
            // Hides the loading spinner once isLastPage has been set.
            if (isLastPage) {
                hoder.mProgressBar.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == 3) {
            // Featured layout: it uses the same text and bookmark handling as the normal card, but
            // the image keeps its own size and uses the small placeholder.
            final FeedFeaturedPostHolder feedFeaturedPostHolder = (FeedFeaturedPostHolder) holder;

            Glide.with(mContext).load(UtilsFunctions.replaceWithCDN(mFeeds.get(feedFeaturedPostHolder.getAdapterPosition()).getmPostImgUrl()))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_loading_small)
                    .error(R.drawable.bg_loading_large)
                    .into(feedFeaturedPostHolder.mPostImage);

            feedFeaturedPostHolder.mPostTitle.setText(mFeeds.get(position).getmPostTitle());
            feedFeaturedPostHolder.mPostDate.setText(UtilsFunctions.getFeedsDate(mFeeds.get(position).getmPostDate() * 1000L));
            // Same toggle order as the normal card: listener, icon, local broadcast, then the
            // preference flag.
            feedFeaturedPostHolder.mPostBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (feedFeaturedPostHolder.isBookedmarked) {
                            mBookmarkListener.postBookmark(mFeeds.get(holder.getAdapterPosition()), false);
                            feedFeaturedPostHolder.isBookedmarked = !feedFeaturedPostHolder.isBookedmarked;
                            feedFeaturedPostHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                        } else {
                            mBookmarkListener.postBookmark(mFeeds.get(holder.getAdapterPosition()), true);
                            feedFeaturedPostHolder.isBookedmarked = !feedFeaturedPostHolder.isBookedmarked;
                            feedFeaturedPostHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                        }

                        Intent intentReceive = new Intent("com.fenvidex.app.fenvidex.bookmarked");
                        intentReceive.putExtra("com.fenvidex.app.fenvidex.postid", mFeeds.get(feedFeaturedPostHolder.getAdapterPosition()).getmPostId());
                        intentReceive.putExtra("com.fenvidex.app.fenvidex.isbookmarked", feedFeaturedPostHolder.isBookedmarked);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentReceive);

                        SharedPreferences.Editor editor = FenvidexApplication.getInstance().provideSharedPreferences().edit();
                        editor.putBoolean("com.fenvidex.app.fenvidex.newbookmark", true);
                        editor.apply();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Crashlytics.logException(e);
                    }
                }
            });

            // Same rule as the normal card: bookmarkedpostion follows the Feed flag, and other
            // rows follow the cache.
            if (bookmarkedpostion == position) {
                feedFeaturedPostHolder.isBookedmarked = mFeeds.get(position).isBookmarked;
                if (mFeeds.get(position).isBookmarked) {
                    feedFeaturedPostHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                } else {
                    feedFeaturedPostHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                }
            } else {
                if (mBookmarkedPosts.contains(mFeeds.get(position).getmPostId())) {
                    mFeeds.get(holder.getAdapterPosition()).isBookmarked(true);
                    feedFeaturedPostHolder.isBookedmarked = true;
                    feedFeaturedPostHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                } else {
                    mFeeds.get(holder.getAdapterPosition()).isBookmarked(false);
                    feedFeaturedPostHolder.isBookedmarked = false;
                    feedFeaturedPostHolder.mPostBookmark.setImageResource(R.drawable.ic_bookmark);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every feed, including the last one, which is drawn as the footer while more pages
        // remain.
        return mFeeds.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so row 4 has id 4 whatever post it holds.
        return position;
    }

    /**
     * Optional; rows ignore taps while it is null.
     */
    public void setOnItemClickListener(SetOnItemClickListener setOnItemClickListener) {
        mSetOnItemClickListener = setOnItemClickListener;
    }

    /**
     * Reads the ids from Realm for the stored user id, then replaces the cached ids with them on
     * the caller's thread. The user id is 0 when none has been saved.
     */
    private void getBookemarkedPosts(final boolean fromFeedDetails, final int postion) {
        // Filled on Realm's background thread and read only in onSuccess, after the transaction
        // has finished.
        final ArrayList<Integer> bookmarkedPosts = new ArrayList<>();
        final int userId = FenvidexApplication.getInstance().providesApplicationComponent().
                providesApplication().getSharedPreferences("com.fenvidex.app.fenvidex.preference",Context.MODE_PRIVATE).
                getInt("com.fenvidex.app.fenvidex.userid",0);

        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Each bookmark record for this user adds its post id in query order, and
                // duplicates are kept.
                RealmResults<BookmarkPostModel> bookmarkPostModelRealmResults = realm.where(BookmarkPostModel.class).equalTo("userId", userId).findAll();
                for (int i = 0; i < bookmarkPostModelRealmResults.size(); i++) {
                    bookmarkedPosts.add(bookmarkPostModelRealmResults.get(i).getPostId());
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Clears and refills the same list object instead of swapping in the local one.
                mBookmarkedPosts.clear();
                mBookmarkedPosts.addAll(bookmarkedPosts);
                // Removing and reinserting the same Feed at its index leaves the order unchanged;
                // its flag is then set from isPostBookmarked.
                if (fromFeedDetails) {
                    Feed feed = mFeeds.get(postion);
                    mFeeds.remove(postion);
                    mFeeds.add(postion, feed);
                    mFeeds.get(postion).isBookmarked(isPostBookmarked);
                    bookmarkedpostion = postion;
                    // Only that row is redrawn, and bookmarkedpostion makes it show the flag just
                    // set rather than the cache.
                    notifyItemChanged(postion);
                } else {
                    // Full redraw on the refreshData path, since any row's state may have changed.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Row-tap callback that receives the tapped view and its Feed.
     */
    public interface SetOnItemClickListener {
        void OnItemClick(View view, Feed feed);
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
         * Bookmark state currently drawn on this row; the click handler flips it.
         */
        Boolean isBookedmarked = false;

        FeedPostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fixes the image height at half the row width before Glide loads, matching the Glide
            // override; for example, 720 wide gives 360.
            mPostImage.getLayoutParams().height = (int) (mWidth * 0.50);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mSetOnItemClickListener != null) {
                // getAdapterPosition gives the row's current index in mFeeds at tap time.
                mSetOnItemClickListener.OnItemClick(view, mFeeds.get(getAdapterPosition()));
            }
        }
    }

    class FeedFeaturedPostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.post_title)
        TextView mPostTitle;
        @BindView(R.id.post_date)
        TextView mPostDate;
        @BindView(R.id.post_image)
        ImageView mPostImage;
        @BindView(R.id.post_bookmark)
        ImageView mPostBookmark;
        @BindView(R.id.featured_feed_card)
        LinearLayout mFeaturedFeedCard;
        Boolean isBookedmarked = false;

        FeedFeaturedPostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Any exception is logged to Crashlytics instead of crashing. One example is
            // mFeeds.get failing when getAdapterPosition returns RecyclerView.NO_POSITION (-1).
            try {
                if (mSetOnItemClickListener != null) {
                    mSetOnItemClickListener.OnItemClick(view, mFeeds.get(getAdapterPosition()));
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Holds the loading spinner shown in the last slot while more pages remain.
     */
    class FooterViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;

        public FooterViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

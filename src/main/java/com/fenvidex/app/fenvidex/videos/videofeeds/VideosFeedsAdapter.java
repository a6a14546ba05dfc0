/*
 * Shows a growing list of videos with an optional trailing loading row: getItemCount reserves one
 * slot past the list while more pages may arrive, getItemViewType maps that slot to the footer
 * layout, and onBindViewHolder fills only video rows. The list and the last-page flag are the
 * shared state, and both refreshData and isLastFeed redraw every row through notifyDataSetChanged.
 * Each video holder handles its own clicks, looking up the item at its current adapter position.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.VideoItems;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Paged list of one video category. While more pages may come, a loading footer follows the last
 * video; isLastFeed(true) removes it. A row click hands on the video itself, not its position.
 */
class VideosFeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Holds the caller's list by reference; every count, bind and click reads it directly.
     */
    private ArrayList<VideoItems> mVideoItemses;
    private SetOnItemClickListener mSetOnItemClickListener;
    private Context mContext;
    private boolean isLastFeed = false;

    VideosFeedsAdapter(ArrayList<VideoItems> videoItems) {
        mVideoItemses = videoItems;
        // Glide is given the application context, so its image loads follow the application's
        // lifecycle rather than a screen's.
        mContext = FenvidexApplication.getInstance().providesApplicationComponent().providesApplication();
    }

    /**
     * Takes the presenter's list, which holds every page loaded so far.
     */
    public void refreshData(ArrayList<VideoItems> videoItems) {
        mVideoItemses = videoItems;
        notifyDataSetChanged();
    }

    /**
     * True removes the footer slot; false brings it back, but only once the list has at least one
     * video.
     */
    public void isLastFeed(boolean isLastFeed) {
        this.isLastFeed = isLastFeed;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits after the last video.
        return position == mVideoItemses.size() ? TYPE_FOOTER : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is one of the two values that getItemViewType returns.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_recyclerview, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_videos, parent, false);
        return new VideosFeedsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through, since the footer has nothing to fill.
        if (holder.getItemViewType() == TYPE_VIDEO) {
            VideosFeedsHolder videosHolder = (VideosFeedsHolder) holder;
            // Position is below the list size here, because only the slot at index size is a
            // footer.
            VideoItems videoItem = mVideoItemses.get(position);
            videosHolder.mVideoTitle.setText(videoItem.getmVideoTitle());
            // skipMemoryCache(true) keeps thumbnails out of Glide's in-memory cache, so a rebound
            // row loads its image again from the disk cache or the network.
            Glide.with(mContext)
                    .load(videoItem.getmTumbnailUrl())
                    .skipMemoryCache(true)
                    .into(videosHolder.mVideoThumbnail);
            videosHolder.mVideoDuration.setText(UtilsFunctions.getVideoDuration(videoItem.getmVideoDuration()));
            videosHolder.mVideoPublishedDate.setText(UtilsFunctions.getFeedsDate(videoItem.getmVideoPublishedDate()));
            videosHolder.mVideoViews.setText(UtilsFunctions.formatCounts(videoItem.getmVideoCount()));
        }
    }

    @Override
    public int getItemCount() {
        // No footer before the first page has arrived, nor after the last one.
        if (isLastFeed || mVideoItemses.isEmpty()) {
            return mVideoItemses.size();
        }
        // For example, 20 videos with more pages to come give 21 slots, and position 20 is the
        // footer; after isLastFeed(true) there are 20.
        return mVideoItemses.size() + 1;
    }

    class VideosFeedsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.video_title)
        TextView mVideoTitle;
        @BindView(R.id.video_thumbnail)
        ImageView mVideoThumbnail;
        @BindView(R.id.video_duration)
        TextView mVideoDuration;
        @BindView(R.id.video_views)
        TextView mVideoViews;
        @BindView(R.id.video_published_date)
        TextView mVideoPublishedDate;

        VideosFeedsHolder(View itemview) {
            super(itemview);
            // Binding fills the @BindView fields before the row gets its click listener.
            ButterKnife.bind(this, itemview);
            itemview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or the layout is
            // not yet updated; such clicks are ignored.
            int position = getAdapterPosition();
            if (mSetOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mSetOnItemClickListener.OnItemClick(v, mVideoItemses.get(position));
            }
        }
    }

    /**
     * The footer only shows its spinner; nothing in it is set.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the clicked row view together with the VideoItems shown in it.
     */
    public interface SetOnItemClickListener {
        void OnItemClick(View view, VideoItems videoItems);
    }

    /**
     * The listener may be set after rows exist, because onClick reads this field at click time;
     * null turns clicks off.
     */
    public void setOnItemClickListener(SetOnItemClickListener setOnItemClickListener) {
        this.mSetOnItemClickListener = setOnItemClickListener;
    }
}

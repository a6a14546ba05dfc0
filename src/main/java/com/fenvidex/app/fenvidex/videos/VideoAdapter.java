/*
 * Shows every item of the given list as a video row, with no footer and no paging. Each bind fills
 * the title, duration, published date and view count via UtilsFunctions, and loads the thumbnail
 * with Glide using the context fetched from the application component at construction. Row clicks
 * are forwarded with their adapter position to the listener set through setOnItemClickListener.
 */
package com.fenvidex.app.fenvidex.videos;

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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "VideoAdapter";
    private ArrayList<VideoItems> mVideoItemses;
    private SetOnItemClickListener mSetOnItemClickListener;
    private Context mContext;

    VideoAdapter(ArrayList<VideoItems> videoitems) {
        mVideoItemses = videoitems;
        // The Glide context comes from the application component, not from an activity, so
        // thumbnail loads do not use the parent view's context.
        mContext = FenvidexApplication.getInstance().providesApplicationComponent().providesApplication();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_items, parent, false);
        return new VideosHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideosHolder videosHolder = (VideosHolder) holder;
        videosHolder.mVideoTitle.setText(mVideoItemses.get(position).getmVideoTitle());
        // skipMemoryCache keeps Glide from reusing or storing these thumbnails in its memory
        // cache.
        Glide.with(mContext)
                .load(mVideoItemses.get(position).getmTumbnailUrl())
                .skipMemoryCache(true)
                .into(videosHolder.mVideoThumbnail);
        videosHolder.mVideoDuration.setText(UtilsFunctions.getVideoDuration(mVideoItemses.get(position).mVideoDuration));
        videosHolder.mVideoPublisheddate.setText(UtilsFunctions.getFeedsDate(mVideoItemses.get(position).mVideoPublishedDate));
        videosHolder.mVideoViews.setText(UtilsFunctions.formatCounts(mVideoItemses.get(position).getmVideoCount()));
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so changes to that list need a notify call
        // before they show.
        return mVideoItemses.size();
    }

    class VideosHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.video_title)
        TextView mVideoTitle;
        @BindView(R.id.video_thumbnail)
        ImageView mVideoThumbnail;
        @BindView(R.id.video_duration)
        TextView mVideoDuration;
        @BindView(R.id.video_views)
        TextView mVideoViews;
        @BindView(R.id.video_published_date)
        TextView mVideoPublisheddate;

        VideosHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
            itemview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mSetOnItemClickListener != null) {
                // The position may be RecyclerView.NO_POSITION during a pending data change. It is
                // forwarded unchecked.
                mSetOnItemClickListener.OnItemClick(v, getAdapterPosition());
            }

        }
    }

    public interface SetOnItemClickListener {
        void OnItemClick(View view, int pos);
    }

    public void setOnItemClickListener(SetOnItemClickListener setOnItemClickListener) {
        this.mSetOnItemClickListener = setOnItemClickListener;
    }
}

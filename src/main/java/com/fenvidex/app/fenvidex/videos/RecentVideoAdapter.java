/*
 * Shows a short preview list of videos that ends in a footer row. At first at most four positions
 * are shown; the footer's load-more button widens that to the whole list, and its see-all text
 * opens the VideoFeeds screen. The visible count mSize drives both getItemCount and
 * getItemViewType, so changing it and calling notifyDataSetChanged re-lays the list. Video rows
 * bind text and a thumbnail from VideoItems, and row clicks go to the listener set by
 * setOnItemClickListener.
 */
package com.fenvidex.app.fenvidex.videos;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.videofeeds.VideoFeeds;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

class RecentVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "VideoAdapter";
    private ArrayList<VideoItems> mVideoItemses;
    private SetOnItemClickListener mSetOnItemClickListener;
    private Context mContext;
    /**
     * Number of positions shown, footer included. It stays 0 for an empty list.
     */
    private int mSize = 0;

    @Override
    public int getItemViewType(int position) {
        // The last shown position is the footer (type 1) and takes that item's slot. With 10 items
        // and mSize 4, positions 0 to 2 are videos and 3 is the footer.
        if (position == mSize - 1) {
            return 1;
        }
        return 0;
    }

    RecentVideoAdapter(ArrayList<VideoItems> videoItems,Context context) {
        mVideoItemses = videoItems;
        // Example: 10 items give mSize 4 and 3 items give 3. The list reference is kept as is, so
        // items added later are counted only after loadMore.
        if(mVideoItemses.size() > 0){
            mSize = Math.min(4, mVideoItemses.size());
        }
        mContext = context;
    }

    public void loadMore() {
        // Shows every item. With 10 items the footer moves to position 9.
        mSize = mVideoItemses.size();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_videos, parent, false);
            viewHolder = new RecentVideosHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_video_footer,parent,false);
            viewHolder = new FooterViewHoder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        if (holder.getItemViewType() == 0) {
            RecentVideosHolder videosHolder = (RecentVideosHolder) holder;
            videosHolder.mVideoTitle.setText(mVideoItemses.get(position).getmVideoTitle());
            // skipMemoryCache makes Glide load the thumbnail without reusing or storing it in its
            // memory cache.
            Glide.with(mContext)
                    .load(mVideoItemses.get(position).getmTumbnailUrl())
                    .skipMemoryCache(true)
                    .into(videosHolder.mVideoThumbnail);
            videosHolder.mVideoDuration.setText(UtilsFunctions.getVideoDuration(mVideoItemses.get(position).getmVideoDuration()));
            videosHolder.mVideoPublishedDate.setText(UtilsFunctions.getFeedsDate(mVideoItemses.get(position).mVideoPublishedDate));
            videosHolder.mVideoViews.setText(UtilsFunctions.formatCounts(mVideoItemses.get(position).mVideoCount));
        }else {
            FooterViewHoder footerViewHoder = (FooterViewHoder)holder;
            // A footer on the list's last index means every item is shown, so see-all replaces
            // load-more. For example, a 3-item list starts with mSize 3 and shows see-all at once.
            if(position == mVideoItemses.size() - 1){
                footerViewHoder.mSeeallRecent.setVisibility(View.VISIBLE);
                footerViewHoder.mLoadmore.setVisibility(View.GONE);
            }else {
                footerViewHoder.mLoadmore.setVisibility(View.VISIBLE);
                footerViewHoder.mSeeallRecent.setVisibility(View.GONE);
            }
            // Listeners are set again on each bind, replacing those left on this recycled holder.
            footerViewHoder.mLoadmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
            footerViewHoder.mSeeallRecent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent seeallintent = new Intent(mContext,VideoFeeds.class);
                    // Passes category 0 to VideoFeeds under this key.
                    seeallintent.putExtra("com.fenvidex.app.fenvidex.videocategory",0);
                    mContext.startActivity(seeallintent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    class RecentVideosHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        RecentVideosHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
            itemview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mSetOnItemClickListener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION if the row is clicked during
                // a pending data change. It is forwarded unchecked.
                mSetOnItemClickListener.OnItemClick(v, getAdapterPosition());
            }

        }
    }
    class FooterViewHoder extends RecyclerView.ViewHolder{
        @BindView(R.id.loadmore)
        ImageView mLoadmore;
        @BindView(R.id.seeall_recent)
        TextView mSeeallRecent;

        public FooterViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface SetOnItemClickListener {
        void OnItemClick(View view, int pos);
    }

    public void setOnItemClickListener(SetOnItemClickListener setOnItemClickListener) {
        this.mSetOnItemClickListener = setOnItemClickListener;
    }
}

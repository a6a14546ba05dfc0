/*
 * Shows up to seven trending tags as text rows in a RecyclerView and reports a tap on a row to one
 * registered listener. The inflated tag_items view gets its TextView through ButterKnife in the
 * ViewHolder, and onBindViewHolder copies the tag name into it. The ViewHolder is an inner class
 * that reads the adapter's list and listener when a tap happens, so refreshData and
 * setOnItemClickListener apply to later taps without rebinding.
 */
package com.fenvidex.app.fenvidex.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.R;

import java.util.ArrayList;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {
    private static String TAG = TagsAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied, so the caller's list is the one indexed by binding and by
     * taps.
     */
    private ArrayList<Tagitems> mTags;
    private SetOnItemClickListener mSetOnItemClickListener;

    TagsAdapter(ArrayList<Tagitems> allInOneTags) {
        this.mTags = allInOneTags;
    }

    public void refreshData(ArrayList<Tagitems> data) {

        mTags = data;
        this.notifyDataSetChanged();
    }

    @Override
    public TagsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.tag_items, parent, false);
        return new TagsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TagsAdapter.ViewHolder holder, int position) {
        holder.mTrendingTag.setText(mTags.get(position).getmTagName());
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at seven: ten tags give 7 rows, four give 4, and an empty list
        // gives 0.
        return mTags.size() <= 7 ? mTags.size() : 7;
    }

    public void setOnItemClickListener(SetOnItemClickListener onItemClickListener) {
        this.mSetOnItemClickListener = onItemClickListener;
    }

    public interface SetOnItemClickListener {
        void OnItemClick(View view, Tagitems tagItem);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.trending_tag)
        TextView mTrendingTag;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, or with no position while the tags are redrawn, taps are ignored.
            if (mSetOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mSetOnItemClickListener.OnItemClick(v, mTags.get(getAdapterPosition()));
            }

        }
    }
}

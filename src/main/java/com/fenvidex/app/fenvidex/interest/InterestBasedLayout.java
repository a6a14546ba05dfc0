/*
 * Lays out interest chips in rows that wrap at the screen width, and changes an interest's
 * selection when its chip is tapped. The constructor counts the selected items and builds a
 * vertical parent LinearLayout. populateTagBasedLayout inflates one interest_item chip per item
 * through addchildrenToLayout, which fills the current row until the next chip would reach the
 * screen width and then starts a new row. Each chip's view id is its list index; onClick uses it
 * to find the item, notify the listener, change the selection and rebuild every row.
 * childRowLayout, childlayoutparams and width are set at the start of each populate pass and read
 * by addchildrenToLayout.
 */
package com.fenvidex.app.fenvidex.interest;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

import java.util.List;

public class InterestBasedLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout parentView;
    private List<InterestItems> interestItemses;
    private InterestSelectListener mInterestSelectListener;
    private LinearLayout childRowLayout;
    private LinearLayout.LayoutParams childlayoutparams;
    private int width;
    private int mGravity;
    private boolean isProfileActivity = false;
    /**
     * Number of items currently selected; seeded from the data in the constructor and kept in step
     * by onClick, where the profile rule reads it.
     */
    private int mInterestCount = 0;


    public InterestBasedLayout(Context context, List<InterestItems> dataItems,
                               InterestSelectListener selectListener, int gravity, boolean isFromProfileAct) {
        this.context = context;
        interestItemses = dataItems;
        mInterestSelectListener = selectListener;
        mGravity = gravity;
        isProfileActivity = isFromProfileAct;
        for (int i = 0; i < interestItemses.size(); i++)
            if (interestItemses.get(i).getmIsSelected())
                mInterestCount++;

        initView();
    }


    /**
     * Initializes the parent view and fills it with the interest rows.
     */
    private void initView() {
        parentView = new LinearLayout(context);
        LinearLayout.LayoutParams parentlayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parentlayoutparams.setMargins(0, 0, 0, 0);
        parentView.setLayoutParams(parentlayoutparams);
        parentView.setOrientation(LinearLayout.VERTICAL);
        // The horizontal gravity places each row inside the full-width parent, for example centred
        // when the caller passes Gravity.CENTER.
        parentView.setHorizontalGravity(mGravity);
        populateTagBasedLayout(parentView, R.layout.interest_item, this);
    }


    public View getView() {
        return parentView;
    }


    private void populateTagBasedLayout(ViewGroup toplayout, int layoutrow,
                                        View.OnClickListener chidClickListener) {
        // A fresh row is created for each pass, so a rebuild after removeAllViews never reuses a
        // row from the old layout.
        childRowLayout = new LinearLayout(toplayout.getContext());
        childlayoutparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childRowLayout.setLayoutParams(childlayoutparams);
        width = UtilsFunctions.getScreenWidthUsingDisplayMetrics(toplayout.getContext());
        for (int index = 0; index < interestItemses.size(); index++) {
            addchildrenToLayout(layoutrow, toplayout, chidClickListener,
                    interestItemses.get(index).getmInterestName(), index);
        }
        // The last row is added here because addchildrenToLayout only attaches a row when the next
        // chip does not fit; with an empty list this adds one empty row.
        toplayout.addView(childRowLayout);
    }


    private void addchildrenToLayout(int layoutrow, ViewGroup topLayout, View.OnClickListener chidClickListener, String name, int index) {
        // Inflated against childRowLayout only for its layout params, with attachToRoot false; the
        // chip is added to a row further down.
        LinearLayout tagView = (LinearLayout) LayoutInflater.from(context).inflate(layoutrow, childRowLayout, false);
        TextView interestName = (TextView) tagView.findViewById(R.id.interest_name);
        interestName.setText(name);
        ImageView addInterest = (ImageView) tagView.findViewById(R.id.add_interest);
        CardView singleInterestLayout = (CardView) tagView.findViewById(R.id.custom_interest_layout);
        if (interestItemses.get(index).getmIsSelected()) {
            addInterest.setImageResource(R.drawable.ic_checked);
            interestName.setTextColor(ContextCompat.getColor(context, R.color.white));
            singleInterestLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            addInterest.setImageResource(R.drawable.ic_add);
            interestName.setTextColor(ContextCompat.getColor(context, R.color.searchresult));
            singleInterestLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // The id is the item's index in interestItemses, and onClick relies on it to find the
        // tapped item.
        tagView.setId(index);
        if (chidClickListener != null) {
            tagView.setOnClickListener(chidClickListener);
        }
        // With UNSPECIFIED specs each view measures at its wanted size, so the row's measured
        // width is the width of the chips already in it.
        childRowLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        tagView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));


        // Example: if pxToDp gives 360 for the screen, 300 for the row and 80 for the chip, 380 is
        // not below 360. The row is then attached to the parent and the chip starts a new row.
        if ((UtilsFunctions.pxToDp(childRowLayout.getMeasuredWidth(), context)
                + UtilsFunctions.pxToDp(tagView.getMeasuredWidth(), context))
                < UtilsFunctions.pxToDp(width, context)) {
            childRowLayout.addView(tagView);
        } else {
            topLayout.addView(childRowLayout);
            childRowLayout = new LinearLayout(context);
            childRowLayout.setLayoutParams(childlayoutparams);
            childRowLayout.addView(tagView);
        }


    }


    @Override
    public void onClick(View v) {
        // Called before the selection changes below, so the listener sees the item's selection
        // state as it was before this tap.
        mInterestSelectListener.getInterest(interestItemses.get(v.getId()), v.getId());
        if (isProfileActivity) {
            if (interestItemses.get(v.getId()).getmIsSelected()) {
                // In profile mode a selected item can only be cleared while more than three are
                // selected. With 4 selected a tap drops the count to 3; with 3 selected the tap
                // changes nothing. Selecting an item is never limited.
                if (mInterestCount > 3) {
                    interestItemses.get(v.getId()).setmIsSelected(false);
                    mInterestCount--;
                }
            } else {
                interestItemses.get(v.getId()).setmIsSelected(true);
                mInterestCount++;
            }
        } else {
            if (interestItemses.get(v.getId()).getmIsSelected()) {
                interestItemses.get(v.getId()).setmIsSelected(false);
                mInterestCount--;
            } else {
                interestItemses.get(v.getId()).setmIsSelected(true);
                mInterestCount++;
            }
        }

        // The whole layout is rebuilt so that every chip's icon and colours show the new selection
        // states.
        parentView.removeAllViews();
        populateTagBasedLayout(parentView, R.layout.interest_item, this);
    }

}

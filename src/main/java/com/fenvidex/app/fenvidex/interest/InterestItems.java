/*
 * Holds one interest's name, id and a changeable selected flag; InterestBasedLayout reads the flag
 * to style a chip and flips it on taps.
 */
package com.fenvidex.app.fenvidex.interest;

public class InterestItems {
    private String mInterestName;
    private int mInterestId;
    private boolean mIsSelected;

    public InterestItems(String interestName, int interestId, boolean isSelected) {
        this.mInterestId = interestId;
        this.mInterestName = interestName;
        this.mIsSelected = isSelected;
    }

    public String getmInterestName() {
        return mInterestName;
    }


    public int getmInterestId() {
        return mInterestId;
    }


    public boolean getmIsSelected() {
        return mIsSelected;
    }

    /**
     * Changes this object in place, so the list the caller passed to InterestBasedLayout holds the
     * new state.
     */
    public void setmIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}

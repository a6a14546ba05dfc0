/*
 * Callback that receives the tapped interest and its list index.
 */
package com.fenvidex.app.fenvidex.interest;

public interface InterestSelectListener {
    void getInterest(InterestItems interestItem, int tagId);

}

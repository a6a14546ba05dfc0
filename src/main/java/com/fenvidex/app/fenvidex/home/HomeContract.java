package com.fenvidex.app.fenvidex.home;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.common.SubMenuItem;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface HomeContract {

  /**
   * The presenter pushes results through these calls.
   */
  interface View extends BaseView<Presenter> {

    void isLoading(boolean pullToRefresh);

    void isLastPage(boolean last);

    void setLoadingIndicator(boolean active);

    /**
     * Elements are typed Object, so one list can mix item kinds.
     */
    void showFeeds(ArrayList<Object> feeds);

    void showTags(ArrayList<Tagitems> trendingTags);

    void addCategoryMenu(ArrayList<SubMenuItem> subMenuItems);

    void showMessage(int message, int numberOfTimes);
  }

  interface Presenter {

    /**
     * moreLoad and pullToRefrsh are boxed and may be null. categorySelect is primitive and cannot
     * be.
     */
    void  loadFeedsByInterest(Boolean moreLoad, Boolean pullToRefrsh, int pageNo, boolean categorySelect);

    void loadFeedsFromCache();

    void loadTrendingTags();

    void loadTrendingTagsFromCache();

    void loadCategories();

    void resetSession();

    void cancelRequests();

    void invalidateCache();

    void userBookmark(int feedId, int postId, boolean bookMarkFlag);

  }
}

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

    void isLoading(boolean loading);

    void isLastPage(boolean last);

    void setLoadingIndicator(boolean active);

    /**
     * Elements are typed Object, so one list can mix item kinds.
     */
    void showFeeds(ArrayList<Object> feeds);

    void showTags(ArrayList<Tagitems> trendingTags);

    void addCategoryMenu(ArrayList<SubMenuItem> subMenuItems);

    void showMessage(int message, int duration);
  }

  interface Presenter {

    /**
     * loadMore and refresh are boxed and may be null. showLoading is primitive and cannot be.
     */
    void  loadFeedsByInterest(Boolean loadMore, Boolean refresh, int lastPostAt, boolean showLoading);

    void loadFeedsFromCache();

    void loadTrendingTags();

    void loadTrendingTagsFromCache();

    void loadCategories();

    void resetSession();

    void cancelRequests();

    void invalidateCache();

    void userBookmark(int userId, int postId, boolean isBookmarked);

  }
}

/*
 * Injects a presenter into a `PostDetailsActivity` by assigning the package-visible
 * `mPostDetailsPresenter` field. The value comes from the provider given at creation.
 */
package com.fenvidex.app.fenvidex.postdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostDetailsActivity_MembersInjector implements MembersInjector<PostDetailsActivity> {
  private final Provider<PostDetailsPresenter> mPostDetailsPresenterProvider;

  public PostDetailsActivity_MembersInjector(Provider<PostDetailsPresenter> mPostDetailsPresenterProvider) {
    assert mPostDetailsPresenterProvider != null;
    this.mPostDetailsPresenterProvider = mPostDetailsPresenterProvider;
  }

  public static MembersInjector<PostDetailsActivity> create(Provider<PostDetailsPresenter> mPostDetailsPresenterProvider) {
      return new PostDetailsActivity_MembersInjector(mPostDetailsPresenterProvider);
  }

  @Override
  public final void injectMembers(PostDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPostDetailsPresenter = mPostDetailsPresenterProvider.get();
  }
}

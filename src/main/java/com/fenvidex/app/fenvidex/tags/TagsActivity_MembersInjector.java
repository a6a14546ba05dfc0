/*
 * Writes a TagPresenter from the provider into the activity's package-visible mTagPresenter field,
 * asking the provider once per injection. A null activity is rejected with a NullPointerException.
 */
package com.fenvidex.app.fenvidex.tags;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagsActivity_MembersInjector implements MembersInjector<TagsActivity> {
  private final Provider<TagPresenter> mTagPresenterProvider;

  public TagsActivity_MembersInjector(Provider<TagPresenter> mTagPresenterProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider surfaces at
    // the first injection.
    assert mTagPresenterProvider != null;
    this.mTagPresenterProvider = mTagPresenterProvider;
  }

  public static MembersInjector<TagsActivity> create(Provider<TagPresenter> mTagPresenterProvider) {
      return new TagsActivity_MembersInjector(mTagPresenterProvider);
  }

  @Override
  public final void injectMembers(TagsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTagPresenter = mTagPresenterProvider.get();
  }
}

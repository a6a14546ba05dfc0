/*
 * Supplies a CategoryActivity with its category presenter by setting the field from the provider
 * held since construction. create builds the same object, and injectMembers rejects a null
 * activity with a NullPointerException.
 */
package com.fenvidex.app.fenvidex.category;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryActivity_MembersInjector
    implements MembersInjector<CategoryActivity> {
  private final Provider<CategoryPresenter> mCategoryPresenterProvider;

  public CategoryActivity_MembersInjector(
      Provider<CategoryPresenter> mCategoryPresenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert mCategoryPresenterProvider != null;
    this.mCategoryPresenterProvider = mCategoryPresenterProvider;
  }

  public static MembersInjector<CategoryActivity> create(
      Provider<CategoryPresenter> mCategoryPresenterProvider) {
    return new CategoryActivity_MembersInjector(mCategoryPresenterProvider);
  }

  @Override
  public final void injectMembers(CategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCategoryPresenter = mCategoryPresenterProvider.get();
  }
}

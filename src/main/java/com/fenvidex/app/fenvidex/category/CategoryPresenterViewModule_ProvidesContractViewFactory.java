/*
 * Exposes the module's stored view as a Factory, so the component can pass it into the presenter
 * factory alongside the data sources.
 */
package com.fenvidex.app.fenvidex.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryPresenterViewModule_ProvidesContractViewFactory implements Factory<CategoryContract.View> {
	private final CategoryPresenterViewModule module;

	public CategoryPresenterViewModule_ProvidesContractViewFactory(CategoryPresenterViewModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public final CategoryContract.View get() {
		// A null view from the module is rejected here with a NullPointerException and this
		// message, and never reaches the presenter.
		return Preconditions.checkNotNull(
				module.providesContractView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<CategoryContract.View> create(CategoryPresenterViewModule module) {
		return new CategoryPresenterViewModule_ProvidesContractViewFactory(module);
	}
}

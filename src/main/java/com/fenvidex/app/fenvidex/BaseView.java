/*
 * Common view contract: each view receives its presenter through setPresenter.
 */
package com.fenvidex.app.fenvidex;

public interface BaseView<T> {

    void setPresenter(T presenter);
}

/*
 * Binds ProfileActivity's six view fields to the views under a given root by id, and releases the
 * binding once through unbind.
 */
package com.fenvidex.app.fenvidex.profile;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
    protected T target;

    public ProfileActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.mInterestContainer = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'mInterestContainer'", LinearLayout.class);
        target.mUserEMail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEMail'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.appbar_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the reference to the activity is dropped; the activity's view fields keep their
        // values.
        this.target = null;
    }
}

/*
 * Injects the profile screen's dependencies into a ProfileActivity.
 */
package com.fenvidex.app.fenvidex.profile;

public interface ProfilePresenterComponent {
    void inject(ProfileActivity profileActivity);
}

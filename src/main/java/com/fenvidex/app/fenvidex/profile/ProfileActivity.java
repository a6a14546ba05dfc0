/*
 * Shows the signed-in user's profile from values kept in shared preferences and lets the user pick
 * interest categories, acting as the view half of the profile contract. onCreate fills the header,
 * then injects a presenter whose construction calls setPresenter, which at once asks for the
 * user's stored interests. The presenter answers through setUserInterest and showInterests. A tap
 * on an interest updates the shared id list, the stored count and the messaging topic
 * subscription, then sends the change to the server through the presenter.
 */
package com.fenvidex.app.fenvidex.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.interest.InterestBasedLayout;
import com.fenvidex.app.fenvidex.interest.InterestItems;
import com.fenvidex.app.fenvidex.interest.InterestSelectListener;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, ProfileContract.View {

    @BindView(R.id.container_view)
    LinearLayout mInterestContainer;
    @BindView(R.id.user_email)
    TextView mUserEMail;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.appbar_title)
    TextView mTitle;
    /**
     * Filled by injection in onCreate; the methods below use mPresenter, which setPresenter sets
     * during that same injection.
     */
    ProfilePresenter mProfilePresenter;

    /**
     * Replaced by the presenter's own list in setUserInterest, so adds and removes made here also
     * change the list the presenter holds.
     */
    private ArrayList<Integer> mInterests = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private ProfileContract.Presenter mPresenter;
    /**
     * Running count of chosen interests, loaded in showInterests and written back to preferences
     * on every change.
     */
    private int mInterestsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Preferences are read before the injection below, because injecting calls setPresenter,
        // which reads the user id from them.
        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();
        ButterKnife.bind(this);
        UtilsFunctions.trackScreenView("ProfileActivity", this);
        // A missing key falls back to empty text.
        mUserEMail.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.useremail", ""));
        mUserName.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.username", ""));
        Glide.with(this)
                .load(mSharedPreferences.getString("com.fenvidex.app.fenvidex.userprofilephoto", ""))
                .error(R.drawable.image_default_profile_picture)
                .into(mUserImage);
        mTitle.setText("Profile");
        // Injecting constructs the presenter, which calls setPresenter on this activity before
        // inject returns.
        DaggerProfilePresenterComponent.builder()
                .profileViewModule(new ProfileViewModule(this))
                .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build().inject(this);
    }

    @Override
    public void showMessage(int resId, int duration) {
        Toast.makeText(getApplicationContext(), getResources().getText(resId), duration).show();
    }


    @Override
    public void showInterests(ArrayList<InterestItems> interestItemses) {
        // A stored count wins; only without one does the count start at the list size, so 12
        // categories and no stored value give 12.
        mInterestsCount = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.interestscount", interestItemses.size());
        InterestBasedLayout layout = new InterestBasedLayout(getApplicationContext(), interestItemses, new InterestSelectListener() {
            @Override
            public void getInterest(InterestItems interestItem, int position) {
                // Tapping an interest that is already chosen removes it; tapping any other adds
                // it.
                if (mInterests.contains(interestItem.getmInterestId())) {
                    // Removal is refused while three or fewer are chosen: with 4 chosen, one can
                    // go, leaving 3; with 3 chosen, only the snackbar shows.
                    if (mInterests.size() <= 3) {
                        Snackbar.make(mCoordinatorLayout, "At least 3 interests required to personalize your feed.", Snackbar.LENGTH_LONG).show();
                    } else {
                        mInterestsCount--;
                        UtilsFunctions.trackEvent("Select Interets", "Interest Removed From Profile", interestItem.getmInterestName());
                        mEditor = mSharedPreferences.edit();
                        mEditor.putInt("com.fenvidex.app.fenvidex.interestscount", mInterestsCount);
                        mEditor.apply();
                        // The topic name is the interest name lowercased with all whitespace
                        // removed, so "Machine Learning" maps to /topics/machinelearning.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/" + interestItem.getmInterestName().toLowerCase().replaceAll("\\s+", ""));
                        // Removes at the position indexOf finds, so only the first matching id
                        // goes.
                        mInterests.remove(mInterests.indexOf(interestItem.getmInterestId()));
                        // The user id falls back to 0 when none is stored; the presenter mirrors
                        // the change locally only after the server reports success.
                        mPresenter.addUserInterest(mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0), interestItem.getmInterestId(), false);
                    }
                } else {
                    mInterestsCount++;
                    UtilsFunctions.trackEvent("Select Interets", "Interest Added From Profile", interestItem.getmInterestName());
                    mEditor = mSharedPreferences.edit();
                    mEditor.putInt("com.fenvidex.app.fenvidex.interestscount", mInterestsCount);
                    mEditor.apply();
                    FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + interestItem.getmInterestName().toLowerCase().replaceAll("\\s+", ""));
                    mInterests.add(interestItem.getmInterestId());
                    mPresenter.addUserInterest(mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0), interestItem.getmInterestId(), true);
                }
            }
        }, Gravity.LEFT, true);
        // Each call replaces what was shown before, so repeated showInterests calls never stack
        // layouts.
        mInterestContainer.removeAllViews();
        mInterestContainer.addView(layout.getView());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending server calls when the screen leaves view.
        mPresenter.cancelRequests();
    }

    @Override
    public void setUserInterest(ArrayList<Integer> interests) {
        // Keeps the caller's list itself rather than a copy.
        mInterests = interests;
    }

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        mPresenter = presenter;
        // Interests start loading as soon as the presenter registers, with user id 0 if none is
        // stored.
        mPresenter.getUserInterest(mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the app bar's back button is handled; it closes the screen.
            case R.id.appbar_back:
                finish();
                break;
        }
    }
}

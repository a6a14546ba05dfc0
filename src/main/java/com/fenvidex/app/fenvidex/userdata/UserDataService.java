/*
 * An IntentService that handles each intent by loading the stored user id from private
 * preferences. It then builds a Dagger component that wires this service in as the user-data view,
 * together with the application's remote and local data sources. When setPresenter is called, it
 * picks the work: an existing user has bookmarks fetched by id, while a new user gets the update
 * broadcast followed by a data prefetch. onDestroy asks the presenter to cancel its requests.
 */
package com.fenvidex.app.fenvidex.userdata;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvidex.app.fenvidex.FenvidexApplication;

public class UserDataService extends IntentService implements UserDataContract.View {

    /**
     * Filled by UserDataService_MembersInjector; it is package-private so that injector can assign
     * it.
     */
    UserDataPresenter mUserDataPresenter;

    private int mUserId;
    private SharedPreferences mSharedPreferences;
    private UserDataContract.Presenter mPresenter;

    public UserDataService() {
        super("UserDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mSharedPreferences = getSharedPreferences("com.fenvidex.app.fenvidex.preference", MODE_PRIVATE);
        // Defaults to 0 when no user id has been stored.
        mUserId = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);


        // A new component is built on each intent, with this service passed in as the view through
        // UserDataViewModule.
        DaggerUserDataPresenterComponent.builder()
                .userDataViewModule(new UserDataViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                .build()
                .inject(this);
    }

    @Override
    public void sendBroadcast() {
        Intent intent = new Intent("com.fenvidex.app.fenvidex.updateuserdata");
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // this action.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.cancelRequests();
    }

    /**
     * Reads mSharedPreferences and mUserId, so it relies on onHandleIntent having set them first.
     */
    @Override
    public void setPresenter(UserDataContract.Presenter presenter) {
        mPresenter = presenter;
        // UtilsFunctions.logoutUser clears this flag, so after a logout this takes the new-user
        // path.
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.existinguser", false)) {
            mPresenter.getUserBookmarks(mUserId);

        } else {
            sendBroadcast();
            //If new user fetch latest data here
            mPresenter.prefetchData();
        }


    }


}

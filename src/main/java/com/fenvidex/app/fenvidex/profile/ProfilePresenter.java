/*
 * Loads the user's chosen interest ids and the full category list, each from the local Realm store
 * first and from the server when nothing is stored, then passes both to the view. getUserInterest
 * starts the chain: once the ids are known, it hands them to the view and calls loadInterests,
 * which marks each category as chosen or not against them. addUserInterest sends one change to the
 * server and mirrors it locally on success. userInterests and interestItemses are the very lists
 * the view receives, so both sides see each other's changes.
 */
package com.fenvidex.app.fenvidex.profile;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.interest.InterestItems;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to user actions from the UI ({@link ProfileActivity}), retrieves the data and updates the
 * UI as required.
 */

public class ProfilePresenter implements ProfileContract.Presenter {

    private RemoteDataSource mRemoteDataSource;
    private ProfileContract.View mProfileView;
    private LocalDataSource mLocalDataSource;
    /**
     * Passed to showInterests by reference; each load clears and refills this same list.
     */
    private ArrayList<InterestItems> interestItemses = new ArrayList<>();
    /**
     * After setUserInterest the view's mInterests points at this list, so its adds and removes
     * land here and count in the next loadInterests.
     */
    private ArrayList<Integer> userInterests = new ArrayList<>();

    public ProfilePresenter(RemoteDataSource remoteDataSource, ProfileContract.View view, LocalDataSource localDataSource) {

        mRemoteDataSource = remoteDataSource;
        mProfileView = view;
        mLocalDataSource = localDataSource;
    }

    /**
     * Runs when the presenter is injected, so the view gets this presenter, and its first
     * getUserInterest call, during construction.
     */
    void setupListeners() {
        mProfileView.setPresenter(this);
    }

    /**
     * Needs userInterests filled first, since that list decides which items come back selected.
     */
    public void loadInterests() {
        interestItemses.clear();
        // Filled on Realm's background thread; the list that the view holds is filled in
        // onSuccess, on this thread.
        final ArrayList<InterestItems> items = new ArrayList<>();
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Sorted by categoryId, so the view lists categories in id order; for example, ids
                // 1, 2 and 3 with userInterests [2] give item 1 unselected, item 2 selected and
                // item 3 unselected.
                RealmResults<CategoryModel> results = realm.where(CategoryModel.class).findAll().sort("categoryId");
                for (int i = 0; i < results.size(); i++) {
                    if (userInterests.contains(results.get(i).getCategoryId())) {
                        items.add(new InterestItems(results.get(i).getCategoryName(),
                                results.get(i).getCategoryId(), true));
                    } else {
                        items.add(new InterestItems(results.get(i).getCategoryName(),
                                results.get(i).getCategoryId(), false));
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // An empty local table sends the request to the server; the view then gets the
                // emptied list now and the filled one when the server answers.
                if (items.size() != 0) {
                    interestItemses.addAll(items);
                } else {
                    loadCategoryFromRemote();
                }
                mProfileView.showInterests(interestItemses);
            }
        });

    }

    @Override
    public void addUserInterest(final int userId, final int categoryId, final boolean isInterested) {
        // The body sent holds userId, categoryId and isInterested, for example
        // {"userId":7,"categoryId":3,"isInterested":true}.
        JSONObject interest = new JSONObject();
        try {
            interest.put("userId", userId);
            interest.put("categoryId", categoryId);
            interest.put("isInterested", isInterested);
            mRemoteDataSource.addUserInterest(interest, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            // Only a success field of 1 changes the local store; a missing field
                            // lands in the JSONException branch.
                            if (response.getInt("success") == 1) {
                                if (isInterested) {
                                    mLocalDataSource.addInterestedCategory(userId, categoryId);
                                } else {
                                    mLocalDataSource.removeInterestedCategory(userId, categoryId);
                                }
                            } else {
                                mProfileView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            mProfileView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        }
                    } else {
                        mProfileView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network failure reuses the null-response message.
                    mProfileView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * This method is used to load categories from remote data source if they are not
     * available in local database. Since this method is private it's used only inside this class.
     * It will add new categories to local database via local data source
     */
    private void loadCategoryFromRemote() {
        interestItemses.clear();
        mRemoteDataSource.categories(new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // Any other success value, or a null response, leaves the view holding the
                        // emptied list.
                        if (response.getInt("success") == 1) {
                            JSONArray datasets = response.getJSONArray("datasets");
                            // Each category is saved locally, so later loads find it there, and is
                            // also shown unselected.
                            for (int i = 0; i < datasets.length(); i++) {
                                mLocalDataSource.addCategory(datasets.getJSONObject(i).getInt("categoryId"),
                                        datasets.getJSONObject(i).getString("categoryName"));
                                interestItemses.add(new InterestItems(datasets.getJSONObject(i).getString("categoryName"),
                                        datasets.getJSONObject(i).getInt("categoryId"), false));
                            }
                            mProfileView.showInterests(interestItemses);
                        }
                    } catch (JSONException e) {
                        // A malformed entry ends the loop before showInterests runs; entries
                        // before it stay saved locally.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public void getUserInterest(final int userId) {
        // Cleared first so that a repeat call does not add the same ids twice.
        userInterests.clear();
        // Filled on Realm's background thread; the list that the view holds is filled in
        // onSuccess, on this thread.
        final ArrayList<Integer> storedInterests = new ArrayList<>();
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Reads only this user's rows.
                RealmResults<UserInterestModel> results = realm.where(UserInterestModel.class)
                        .equalTo("userId", userId).findAll();
                if (results.size() != 0) {
                    for (int i = 0; i < results.size(); i++) {
                        storedInterests.add(results.get(i).getCategoryId());
                    }
                } else {
                    // With no local rows the server is asked instead. Its callback fills
                    // userInterests directly and runs the rest of the chain itself, so onSuccess
                    // below finds storedInterests empty and does nothing.
                    mRemoteDataSource.userInterestsByUserId(userId, new RemoteDataSourceContract.ResultCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response != null) {
                                    if (response.getInt("success") == 1) {
                                        JSONArray datasets = response.getJSONArray("datasets");
                                        for (int i = 0; i < datasets.length(); i++) {
                                            // Ids from the server are stored locally, so later
                                            // calls take the local path.
                                            mLocalDataSource.addInterestedCategory(userId,
                                                    datasets.getJSONObject(i).getInt("categoryId"));
                                            userInterests.add(datasets.getJSONObject(i).getInt("categoryId"));
                                        }
                                        mProfileView.setUserInterest(userInterests);
                                        loadInterests();
                                    }
                                }
                            } catch (JSONException e) {

                            }
                        }

                        @Override
                        public void onError(VolleyError error) {

                        }
                    });
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Pushes the locally stored ids, then rebuilds the category list from them. With none,
                // the server path does both once its answer is in.
                if (storedInterests.size() != 0) {
                    userInterests.addAll(storedInterests);
                    mProfileView.setUserInterest(userInterests);
                    loadInterests();
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Called from the view's onStop.
        mRemoteDataSource.cancelApiRequests();
    }

}

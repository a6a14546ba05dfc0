/*
 * Shows a full-screen splash while it reloads the stored categories from the bundled
 * categories.json, then routes the user on. onCreate reads and parses the asset. An async Realm
 * transaction deletes all stored categories, and only its success callback inserts the new ones
 * and schedules openPage. After one second, openPage either goes on or, if the update flag in
 * shared preferences is false, asks the user to update. startHomePage chooses sign-up or home from
 * the saved login flag and user id, and any JSON failure finishes the activity without opening a
 * page.
 */
package com.fenvidex.app.fenvidex.splash;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends AppCompatActivity {

    /**
     * Assigned at the start of onCreate, before any callback that reads it can be scheduled.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Created along with the activity on the main thread, so the delayed runnable in openPage runs
     * there too.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        // Full screen window
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hide status and navigation bars
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        );

        // A malformed asset ends the splash here, before the category table is touched.
        try {
            JSONArray array = new JSONArray(loadCategoryFromAsset());
            clearCategoriesCache(array);
        } catch (JSONException e) {
            finish();
        }
    }

    // Open home page after 1 second
    private void openPage() {
        // The delay is 1000 ms and is counted from when the category inserts finish, not from
        // onCreate.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The default is true when the key is absent, so only a stored false brings up the
                // update dialog.
                boolean updated = mSharedPreferences
                        .getBoolean("com.fenvidex.app.fenvidex.isappuptodate", true);

                if (updated) {
                    // Start home activity
                    startHomePage();
                } else {
                    // The dialog cannot be dismissed by back or by tapping outside it, so the user
                    // must pick one of the two buttons. Both buttons write the flag back to true,
                    // so the prompt appears once for each time false is stored.
                    new AlertDialog.Builder(SplashActivity.this)
                            .setCancelable(false)
                            .setTitle("New update available for Fenvidex")
                            .setMessage("Want to update to newer version?")
                            .setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    mEditor = mSharedPreferences.edit();
                                    mEditor.putBoolean("com.fenvidex.app.fenvidex.isappuptodate", true);
                                    mEditor.apply();

                                    String appPackageName = getPackageName();

                                    // The store app's market link is tried first; if no activity
                                    // handles it, the web store page opens instead.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }

                                    // The activity finishes after opening the store, without
                                    // opening the home or sign-up page.
                                    finish();
                                }
                            })
                            .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    mEditor = mSharedPreferences.edit();
                                    mEditor.putBoolean("com.fenvidex.app.fenvidex.isappuptodate", true);
                                    mEditor.apply();

                                    startHomePage();
                                }
                            })
                            .create()
                            .show();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startHomePage() {
        // Check user logged in or not
        boolean isLoggedIn = mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false);
        int userid = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);

        if (!isLoggedIn || userid == 0) {
            // Both branches finish the activity, so pressing back from the next page does not
            // return to the splash.
            startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }
    }

    // Loading categories json from asset

    private String loadCategoryFromAsset() {
        // The value stays null if opening or reading the asset throws.
        String json = null;

        try {
            InputStream is = getAssets().open("categories.json");
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return json;
    }

    // Clear categories cache and populate new one
    private void clearCategoriesCache(final JSONArray jsonArray) {
        final LocalDataSource mLocalDataSource = new LocalDataSource();

        // The delete runs on Realm's background thread, and onSuccess runs back on the thread that
        // started it, here the main thread.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Delete all categories first
                realm.where(CategoryModel.class).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                try {
                    // Inserts begin only after the delete has committed, so old and new categories
                    // never mix. If an entry is bad, the ones before it stay stored and the
                    // activity finishes. For example, a missing categoryName at index 3 leaves
                    // entries 0 to 2 in place and never calls openPage.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mLocalDataSource.addCategory(
                                jsonArray.getJSONObject(i).getInt("categoryId"),
                                jsonArray.getJSONObject(i).getString("categoryName"));
                    }
                    openPage();
                } catch (JSONException e) {
                    finish();
                }
            }
        });
    }
}

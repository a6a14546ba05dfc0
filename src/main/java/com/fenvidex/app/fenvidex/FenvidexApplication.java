/*
 * Process-wide Application that, on creation, starts crash reporting and the Facebook and Firebase
 * SDKs, opens shared preferences and the Realm database, builds the Dagger components for the app,
 * remote and local data sources, and registers a bandwidth-change listener. Activities reach these
 * through the static getInstance and the provide methods, which return whatever onCreate stored,
 * so they only hold values after onCreate has run. It also installs a process-wide crash handler
 * that schedules a restart at the splash screen. A session-expiry path shows a toast and then
 * relaunches the splash screen in a fresh task.
 */
package com.fenvidex.app.fenvidex;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.fenvidex.app.fenvidex.model.DatabaseMigration;
import com.fenvidex.app.fenvidex.model.source.local.DaggerLocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataModule;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.DaggerRemoteDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataModule;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;
import com.fenvidex.app.fenvidex.networkhandler.DaggerWebserviceComponent;
import com.fenvidex.app.fenvidex.networkhandler.WebserviceModule;
import com.fenvidex.app.fenvidex.splash.SplashActivity;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import java.util.List;

import dagger.internal.Preconditions;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class FenvidexApplication extends MultiDexApplication {

    /**
     * Set in onCreate to the single Application object for static access; null until then.
     */
    private static FenvidexApplication mInstance;

    /**
     * The handler that was installed before onCreate replaced it with _unCaughtExceptionHandler.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    private Tracker mTracker;

    //common application component
    private ApplicationComponent mApplicationComponent;

    //local database
    private Realm mRealm;

    //local data source
    private LocalDataSourceComponent mLocalDataSourceComponent;

    //Remote data source
    private RemoteDataSourceComponent mRemoteDataSourceComponent;

    //sharedpreference
    private SharedPreferences mSharedPreferences;

    //connection & bandwidth classification
    private ConnectionClassManager mConnectionClassManager;
    private DeviceBandwidthSampler mDeviceBandwidthSampler;
    /**
     * Kept in a field so the same object can later be passed to remove.
     */
    private ConnectionChangedListener mListener;

    //window width & height
    private int width,height;

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts first, so failures in the later setup steps, including the Realm
        // fallback below, can be logged.
        Fabric.with(this, new Crashlytics());
        FacebookSdk.sdkInitialize(getApplicationContext());
        FirebaseApp.initializeApp(this);

        // Private preferences file shared through provideSharedPreferences; it is opened before
        // Realm because the recovery path below writes to it.
        mSharedPreferences = getSharedPreferences("com.fenvidex.app.fenvidex.preference",MODE_PRIVATE);

        //getting window width & height
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Pixel size of the default display at startup, excluding system decor; it is not
        // refreshed later, so it keeps the orientation at launch.
        display.getSize(size);
        width = size.x;
        height = size.y;

        VolleyLog.setTag("beebomvolley");
        Log.isLoggable("beebomvolley", Log.VERBOSE);

        // getInstance returns null until this line runs.
        mInstance = this;

        //For uncaught exceptions
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, an uncaught exception on any thread goes to _unCaughtExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);

        //Application component
        if(mApplicationComponent == null)
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();

        //giving the analytics tracker id
        if(mTracker == null){
            //Obtain the shared tracker instance
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // Tracker settings come from the app_tracker XML resource.
            mTracker = analytics.newTracker(R.xml.app_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }

        //Realm
        if(mRealm == null){
            // The first attempt opens the database with DatabaseMigration, so existing data is
            // upgraded to schema version 3.
            try {
                Realm.init(this);
                RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                        .name("beebomapp.realm")
                        .schemaVersion(3)
                        .migration(new DatabaseMigration())
                        .build();

                mRealm = Realm.getInstance(realmConfiguration);
            }
            catch (Exception ex){
                Crashlytics.logException(ex);

                // If opening with migration throws, the same file is reopened with
                // deleteRealmIfMigrationNeeded, which discards the stored data instead of
                // migrating it when the on-disk schema does not match.
                Realm.init(this);
                RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                        .name("beebomapp.realm")
                        .schemaVersion(3)
                        .deleteRealmIfMigrationNeeded()
                        .build();
                mRealm = Realm.getInstance(realmConfiguration);

                //update sharedpreference
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // The stored user id, or 0 when none was saved, builds the per-user key; for
                // example id 42 sets the flag under the preference prefix plus 42 to false and
                // marks the user as existing.
                int userId = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid",0);
                editor.putBoolean("com.fenvidex.app.fenvidex."+userId,false);
                editor.putBoolean("com.fenvidex.app.fenvidex.existinguser",true);
                // apply writes to disk asynchronously, so onCreate does not wait for it.
                editor.apply();
            }
        }

        //Remote Data source component
        if(mRemoteDataSourceComponent == null)
            mRemoteDataSourceComponent = DaggerRemoteDataSourceComponent.builder()
                    .webserviceComponent(DaggerWebserviceComponent.builder()
                            .applicationComponent(mApplicationComponent)
                            .webserviceModule(new WebserviceModule())
                            .build())
                    .remoteDataModule(new RemoteDataModule())
                    .build();

        //Local Data source component
        if(mLocalDataSourceComponent == null)
            mLocalDataSourceComponent = DaggerLocalDataSourceComponent.builder()
                    .localDataModule(new LocalDataModule())
                    .build();


        // Both bandwidth helpers are process-wide singletons; the listener is registered last,
        // after every component exists.
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
        mListener = new ConnectionChangedListener();
        registerConnectionClassListener();
    }

    /**
     * Static access point for code without a Context; returns null if called before onCreate.
     */
    public static synchronized FenvidexApplication getInstance(){
        return mInstance;
    }

    synchronized public Tracker provideGoogleAnalyticsTracker(){
        return mTracker;
    }

    synchronized public Realm providesRealmInstance(){
        return mRealm;
    }

    public ApplicationComponent providesApplicationComponent(){
        // Throws NullPointerException instead of returning null if the component has not been
        // built yet.
        return Preconditions.checkNotNull(mApplicationComponent);
    }

    /**
     * ForgotActivity, for one, uses this as the parent of its own Dagger component.
     */
    synchronized public RemoteDataSourceComponent providesRemoteDataSource(){
        return mRemoteDataSourceComponent;
    }

    synchronized public LocalDataSourceComponent providesLocalDataSource(){
        return mLocalDataSourceComponent;
    }

    /**
     * Display width in pixels, captured once in onCreate.
     */
    public int windowWidth(){
        return width;
    }

    public SharedPreferences provideSharedPreferences(){
        return mSharedPreferences;
    }

    /**
     * Name of the mobile network operator the device is registered on, which can differ from the
     * SIM provider.
     */
    public String getCarrierName(){
        TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    /**
     * ISO country code of the registered network, as reported by TelephonyManager.
     */
    public String getCountryCode(){
        TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkCountryIso();
    }

    //When uncaught exception occured
    private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // The request code is the current time in whole seconds cast to int, so crashes in
            // different seconds get distinct pending intents; FLAG_ONE_SHOT lets each fire only
            // once.
            PendingIntent myActivity = PendingIntent.getActivity(getApplicationContext(), (int) (System.currentTimeMillis()/1000L), new Intent(getApplicationContext(), SplashActivity.class), PendingIntent.FLAG_ONE_SHOT);
            Crashlytics.logException(ex);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Launches SplashActivity 15 seconds after the crash, waking the device if needed,
            // timed on the elapsed-realtime clock so wall-clock changes do not shift it.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 15000L, myActivity);
            // Ends the process with status 2 right after scheduling; the alarm is held by
            // AlarmManager outside this process, so it still fires.
            System.exit(2);

            defaultUEH.uncaughtException(thread, ex);
        }
    };

    public void sessionExpireToast(){
        // Nothing happens unless the app is in the foreground, so a background expiry neither
        // shows a toast nor restarts the UI.
        if(isApplicationRunning()) {
            // Both steps are posted to the main looper, so this method can be called from any
            // thread.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Your session has been expired!.\nPlease wait while we refreshing your session!", Toast.LENGTH_LONG).show();
                }
            });

            // The 3500 ms delay lets the long toast appear before SplashActivity starts in a new
            // task with the old activities cleared.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            },3500);
        }
    }

    /**
     * Returns true only if some running process has foreground importance and lists this package
     * in its pkgList; a process that is merely visible does not count.
     */
    public boolean isApplicationRunning(){
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //ConnectionClassListener
    private class ConnectionChangedListener
            implements ConnectionClassManager.ConnectionClassStateChangeListener {
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            // Reads the quality back from the manager singleton instead of using the
            // bandwidthState argument.
            Log.d("FenvidexApplication",String.valueOf(ConnectionClassManager.getInstance().getCurrentBandwidthQuality()));
        }
    }

    //ConnectionClassListener Registration
    public void registerConnectionClassListener(){
        // Needs mConnectionClassManager and mListener to be set first, as onCreate does before
        // calling it.
        mConnectionClassManager.register(mListener);
    }

    //ConnectionClassListener Removal
    public void removeConnectionClassListener(){
        // Undoes registerConnectionClassListener using the same listener instance.
        mConnectionClassManager.remove(mListener);
    }

    /**
     * Returns the shared sampler; starting and stopping sampling is left to callers.
     */
    public DeviceBandwidthSampler provideBandwidthSampler(){
        return mDeviceBandwidthSampler;
    }
}

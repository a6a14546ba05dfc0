package com.fenvidex.app.fenvidex.deeplink;

import android.app.IntentService;
import android.content.Intent;

import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.postdetails.PostDetailsActivity;

/**
 * Started by HomeActivity with the URL of a VIEW link, after which Home closes. Opens the linked
 * post in PostDetailsActivity as a new task; DEEPLINK makes that screen go back to Home.
 */
public class DeepLinkService extends IntentService {

    public DeepLinkService() {
        super("DeepLinkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent postIntent = new Intent(getApplicationContext(), PostDetailsActivity.class);
        postIntent.putExtra("com.fenvidex.app.fenvidex.posturl", intent.getStringExtra("com.fenvidex.app.fenvidex.posturl"));
        postIntent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.DEEPLINK);
        postIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(postIntent);
    }
}

/*
 * About screen that shows the installed version name and an HTML-formatted paragraph. On back it
 * finishes, but when opened from a deep link it first starts HomeActivity in a fresh task.
 */
package com.fenvidex.app.fenvidex.aboutus;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.appbar_title)
    TextView mTitle;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.about_us_p1)
    TextView mPara1;

    private FeedInitiater mFeedInitiater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilsFunctions.trackScreenView("AboutUsActivity",this);

        //version name
        String versionName = "1.0.0";
        // If the package lookup fails, the preset default stays; otherwise a versionName of 2.3 is
        // shown as V2.3.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }

        Intent intent = getIntent();
        // Null when the launching intent carried no such extra, which the back handler treats as
        // not a deep link.
        mFeedInitiater = (FeedInitiater) intent.getSerializableExtra("com.fenvidex.app.fenvidex.feedinitiater");

        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the text setters below rely on it.
        ButterKnife.bind(this);

        mTitle.setText("About Us");
        mVersionName.setText("V"+versionName);
        mPara1.setText(Html.fromHtml(getResources().getString(R.string.about_us_p1)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appbar_back:
                // Only for deep-link launches is HomeActivity started in a new, cleared task, so
                // finishing here leaves Home on screen.
                if (mFeedInitiater == FeedInitiater.DEEPLINK) {
                    Intent homeintent = new Intent(getApplicationContext(),HomeActivity.class);
                    homeintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeintent);
                }
                finish();

                break;
        }
    }
}

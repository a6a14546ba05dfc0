package com.fenvidex.app.fenvidex.contactus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

/**
 * Contact screen opened from the navigation drawer with no extras. The caller stays below it, so
 * the app-bar back only finishes this screen.
 */
public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.appbar_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilsFunctions.trackScreenView("ContactUsActivity", this);

        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);

        mTitle.setText("Contact Us");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appbar_back:
                finish();
                break;
        }
    }
}

/*
 * Shows the app's version and, when an update applies, a button that opens the app's store
 * listing. onCreate fills both version labels. It then chooses whether to show the update view or
 * the no-update view by checking whether the two label texts match.
 */
package com.zentetec.community.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

public class VersionInfoActivity extends BaseActivity {
    @BindView(R.id.current_version)
    TextView currentVersion;
    @BindView(R.id.recent_version)
    TextView recentVersion;
    @BindView(R.id.do_update)
    View doUpdate;
    @BindView(R.id.do_not_update)
    View doNotUpdate;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.do_update)
    void doUpdate() {
        Intent intent;
        try {
            // getPackageName makes the link point at this app's own listing.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivityDirect(intent);
        } catch (ActivityNotFoundException anfe) {
            // No store app installed, fall back to the web page
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivityDirect(intent);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        ButterKnife.bind(this);

        // Both labels get a "v" prefix, so the check below compares the prefixed strings.
        currentVersion.setText("v" + AppUtils.getAppVersionName(this));
        recentVersion.setText("v" + AppUtils.getAppVersionName(this));

        // Equal label texts hide the update button and show the no-update view, and any difference
        // shows the button instead.
        if(currentVersion.getText().toString().equals(recentVersion.getText().toString())) {
            doUpdate.setVisibility(View.GONE);
            doNotUpdate.setVisibility(View.VISIBLE);
        } else {
            doUpdate.setVisibility(View.VISIBLE);
            doNotUpdate.setVisibility(View.GONE);
        }
    }
}

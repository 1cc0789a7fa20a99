/*
 * Shows the app's own icon, name and formatted version, read from the installed package, with a
 * back button that closes the screen.
 */
package com.valtaza.more.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;

import qcxsk.buhe.xvfd.R;

/**
 * About screen: the app's icon, name and version.
 */
public class DefAboutActivity extends AppCompatActivity {

    /**
     * Opens the screen with no extras; the caller supplies the context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DefAboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views below are looked up, or findViewById finds
        // nothing.
        setContentView(R.layout.activity_def_about);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((ImageView) findViewById(R.id.ivIcon)).setImageResource(AppUtils.getAppIconId());
        ((TextView) findViewById(R.id.tvName)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.about_version_fmt, AppUtils.getAppVersionName()));
    }
}

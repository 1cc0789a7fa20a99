/*
 * Stand-in for the maker's web view screen: shows a url in a WebView under a bar with the title. The
 * feedback and privacy pages are plain pages shipped in the app's assets (feedback.html, privacy.html).
 */
package stark.common.basic.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SizeUtils;

public class BaseWebviewActivity extends AppCompatActivity {

    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openFeedback(Context context) {
        open(context, "file:///android_asset/feedback.html", "意见反馈");
    }

    public static void openAssetPrivacy(Context context) {
        open(context, "file:///android_asset/privacy.html", "隐私政策");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        root.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        root.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }
}

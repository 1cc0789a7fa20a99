package app.splash.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import splash.BaseSplashAdLoader;
import stark.common.basic.utils.LogUtil;
import stark.common.core.splash.SplashAdHelper;

public class SplashScreenAdLoader extends BaseSplashAdLoader {

    @Override
    public void loadSplashAd(Activity activity, FrameLayout frameLayout, String adId, SplashAdHelper.Listener listener) {
        // The id must be non-empty and all digits because it is parsed as a long; otherwise the
        // listener is finished right away so the splash flow moves on.
        if (TextUtils.isEmpty(adId) || !TextUtils.isDigitsOnly(adId)) {
            LogUtil.e("无效的快手开屏广告ID");
            listener.onFinish();
            return;
        }
        // In test mode the SDK's test placement id is used instead of the configured one
        long posId = AdConfig.Holder.debugConfig.testMode ? 4000000042L : Long.parseLong(adId);
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e(code, msg);
                reportResult(activity, "error");
                listener.onFinish();
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ad) {
                LogUtil.e(ad.toString());
                // The outer listener goes to the interaction listener and is not finished here, so
                // on success the splash ends through that listener.
                final View view = ad.getView(activity, new SplashAdInteractionListener(SplashScreenAdLoader.this, listener));
                // A finishing activity gets no ad view attached, but the result is still reported
                // as success.
                if (!activity.isFinishing()) {
                    frameLayout.removeAllViews();
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    frameLayout.addView(view);
                }
                reportResult(activity, "success");
            }
        });
    }
}

// Stand-in for the mediation ad SDK. Its ad: a blue "Ad" placeholder; its "×" dislikes it.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class GMNativeAd {
    private final Context context;
    private final String codeId;
    private final int widthDp;
    private GMDislikeCallback dislikeCallback;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Context context, String codeId, int widthDp) {
        this.context = context;
        this.codeId = codeId;
        this.widthDp = widthDp;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the ad at once and fires onRenderSuccess and onAdShow inside render, where the SDK
     * renders asynchronously and reports the show only once the ad is displayed.
     */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density), (int) (60 * density)));
        view.setBackgroundColor(Color.rgb(31, 95, 191));
        view.setOnClickListener(v -> listener.onAdClick());
        for (String text : new String[]{"Ad", "×"}) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            view.addView(label, new LinearLayout.LayoutParams(-2, -1, text.equals("Ad") ? 1 : 0));
        }
        view.getChildAt(1).setOnClickListener(v -> {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "不感兴趣");
        });
        expressView = view;
        listener.onRenderSuccess(widthDp, 60);
        listener.onAdShow();
    }

    public View getExpressView() {
        return expressView;
    }

    public GMNativeAd getShowEcpm() {
        return expressView == null ? null : this;
    }

    public String getPreEcpm() {
        // Fixed here; the SDK returns the eCPM of the ad actually shown.
        return "120";
    }

    public String getAdnName() {
        return "pangle";
    }

    public String getAdNetworkRitId() {
        return codeId;
    }

    public String getAdNetworkPlatformName() {
        return "pangle";
    }

    void destroy() {
        if (expressView != null && expressView.getParent() != null) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        expressView = null;
    }
}

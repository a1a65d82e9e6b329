/*
 * Loads one native express ad into a caller's layout and reports its shows and clicks to a
 * backend. getTopOnAd waits for layout to measure the width, then asks the backend for an ad unit
 * id (codeid) and a tid. csjad is then run either at once or through mSettingConfigCallback,
 * depending on whether the mediation SDK config has loaded. csjad builds a GMUnifiedNativeAd,
 * attaches dislike and express listeners, and renders; the rendered view replaces the children of
 * the R.id.csjad container inside adview. unCall releases the config callback and the ad object,
 * and should be called when the host goes away.
 */
package com.lorneria.bbx.ad;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.lorneria.bbx.R;
import com.lorneria.bbx.config.HelpConfig;
import com.lorneria.bbx.db.DBHelper;
import com.lorneria.bbx.net.AsyncCallBack;
import com.lorneria.bbx.net.AsyncConnection;
import com.lorneria.bbx.utils.HelperUtils;

import java.util.List;

public class ExpressAdLoad {
    private Context mContext;
    /**
     * Width in dp passed to the ad slot. It is set inside the posted block before any load starts,
     * because csjad is only reached from the callbacks created there.
     */
    private int adwidth = 0;
    private LinearLayout adview;
    /**
     * Ad unit id used by csjad, filled from the backend's "aid" or from a fixed value on most
     * failures.
     */
    String codeid = "";
    /**
     * Sent back in the show and click reports. It stays "0" when the ad id came from the failure
     * path.
     */
    String tid = "0";
    private GMUnifiedNativeAd gmUnifiedNativeAd;
    public ExpressAdLoad(Context context) {
        this.mContext = context;
    }

  /**
   * Does nothing unless the user is logged in and a layout is given; the layout is kept for the
   * render and dislike callbacks.
   */
  public void getTopOnAd(LinearLayout adview) {
      this.adview = adview;
      if (HelpConfig.islogin) {
          if (adview != null) {
              // The work is posted so that it runs after layout, when getWidth returns the
              // measured pixel width.
              adview.post(() -> {
                  float density = mContext.getResources().getDisplayMetrics().density;
                  // Converts pixels to dp and rounds to nearest, treating a non-positive density
                  // as 1. For example, 1000 px at density 2.75 gives 363.6 + 0.5 = 364.1, which
                  // becomes 364 dp.
                  adwidth = (int) ((this.adview.getWidth()) / (density <= 0 ? 1 : density) + 0.5f); // 考虑最小密度为1
                  AsyncCallBack mAsyncCallBack = new AsyncCallBack() {
                      @Override
                      public void onSuccess(ArrayMap<String, Object> m) {
                          // Loads only when "aid" is present and non-empty. Otherwise the success
                          // reply shows no ad at all.
                          if (m.containsKey("aid") && !HelperUtils.strEmpty(String.valueOf(m.get("aid")))) {
                              tid = String.valueOf(m.get("tid"));
                              codeid = String.valueOf(m.get("aid"));
                              // If the SDK config is already loaded, csjad runs now. Otherwise the
                              // same csjad call is deferred until the SDK signals through
                              // mSettingConfigCallback.
                              if (GMMediationAdSdk.configLoadSuccess()) {
                                  csjad();
                              }else {
                                  GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                              }

                          }
                      }

                      @Override
                      public void onFail(ArrayMap<String, Object> m, Context mcontext) {
                          // A missing "code" key leaves mcode at -1, which takes the fallback
                          // branch below.
                          int mcode = -1;
                          if (m.containsKey("code")) {
                              mcode = Integer.parseInt(String.valueOf(m.get("code")));
                          }
                          // These two codes go to the base AsyncCallBack failure handling and load
                          // no ad. Every other failure still loads an ad with the fixed unit id.
                          if (mcode == 40303 || mcode == 40304) {
                              super.onFail(m, mcontext);
                          } else {
                              codeid = "102401179";
                              if (GMMediationAdSdk.configLoadSuccess()) {
                                  csjad();
                              }else {
                                  GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                              }

                          }
                      }
                  };
                  String url = "https://api.example/api/v2/ads/action/load?class=10002&&channel=" + HelpConfig.jhtype + "&type=22";
                  new AsyncConnection(mContext, mAsyncCallBack, "GET").execute(url, null);
              });
          }
      }
  }
    /**
     * Runs csjad once the SDK config is ready; it is unregistered in unCall.
     */
    GMSettingConfigCallback mSettingConfigCallback = () -> {
        csjad();
    };
    /**
     * Each call replaces gmUnifiedNativeAd, so only the latest instance is destroyed by unCall.
     * The request asks for exactly one ad at adwidth dp.
     */
    final void csjad()
    {
      gmUnifiedNativeAd = new GMUnifiedNativeAd(mContext, codeid);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdStyleType(1)
                .setImageAdSize(adwidth, 0)//期望模板广告view的size,单位dp
                .setAdCount(1)
                .build();
        gmUnifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {

            // 模板广告加载成功，通过回调返回广告数据对象
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                // An empty result leaves the container untouched.
                if (list.size() == 0) {
                    return;
                }
                //获取加载好的模板广告对象
                           GMNativeAd ad = list.get(0);

                // 模板广告需要设置dislike回调
                if (ad.hasDislike()) {
                    // mContext is cast to Activity here, so the context given to the constructor
                    // must be an Activity whenever the ad offers dislike.
                    ad.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            // Choosing a dislike reason empties the R.id.csjad container, removing
                            // the rendered ad.
                            TTNativeAdView adContainer = adview.findViewById(R.id.csjad);
                            adContainer.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }

                //设置广告加载监听回调
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    //广告展示回调
                    @Override
                    public void onAdShow() {
                        // ecpm stays empty when the SDK gives no show-ecpm info, and that empty
                        // value is sent in the show report.
                        String ecpm = "";
                        if (ad.getShowEcpm() != null) {
                           ecpm = ad.getShowEcpm().getPreEcpm();

                        }
                        // Only with ecpm info are the ecpm and network name stored in DBHelper
                        // under fixed keys.
                        if (ad.getShowEcpm() != null) {
                            DBHelper.getInstance(mContext).add("customer_native_ecpm", ecpm);
                            DBHelper.getInstance(mContext).add("customer_native_plat", ad.getShowEcpm().getAdnName());
                            Log.d("TMediationSDK end","ecpm--" + ecpm + "plat" + ad.getShowEcpm().getAdNetworkRitId()
                                    + "name" +  ad.getShowEcpm().getAdnName());
                        }
                        // The show report carries the channel, ecpm, tid and platform name. A null
                        // callback means its reply is ignored.
                        new AsyncConnection(mContext, null, "GET").execute("https://api.example/api/v2/ads/action/showed?class=10002&channel=" + HelpConfig.jhtype + "&type=22&ecpm=" + ecpm + "&tid=" + tid + "&platformname=" + ad.getAdNetworkPlatformName(), null);
                    }

                    //广告点击回调
                    @Override
                    public void onAdClick() {
                        String ecpm = "";
                        if (ad.getShowEcpm() != null) {
                           ecpm = ad.getShowEcpm().getPreEcpm();
                        }
                          new AsyncConnection(mContext, null, "GET").execute("https://api.example/api/v2/ads/action/clicked?class=10002&channel=" + HelpConfig.jhtype + "&type=22&ecpm=" + ecpm + "&tid=" + tid + "&platformname=" + ad.getAdNetworkPlatformName(), null);

                    }

                    //广告渲染成功回调
                    @Override
                    public void onRenderSuccess(float v, float v1) {
                        // The rendered view goes into the R.id.csjad child of adview. If that
                        // child is missing, nothing is shown.
                        TTNativeAdView adContainer = adview.findViewById(R.id.csjad);
                        if (adContainer!= null) {
                            //返回广告view
                            View expressView = ad.getExpressView();
                            if (expressView != null) {
                                // Clearing first keeps a single ad view in the container if
                                // rendering happens again.
                                adContainer.removeAllViews();
                                adContainer.addView(expressView);

                            }
                        }
                    }

                    //广告渲染失败回调
                    @Override
                    public void onRenderFail(View view, String s, int errorCode) {
                    }
                });

                //调用render开始渲染广告
                ad.render();

            }

            @Override
            public void onAdLoadedFail(AdError adError) {

            }
        });
    }
    /**
     * Safe to call more than once or before any load, since both parts are guarded.
     */
    public void unCall() {
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (gmUnifiedNativeAd != null) {
            gmUnifiedNativeAd.destroy();
        }
    }

}

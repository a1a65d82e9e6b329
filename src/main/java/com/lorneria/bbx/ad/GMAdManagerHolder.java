/*
 * Sets up the mediation ad SDK once per process and preloads reward video and interstitial slots.
 * init goes through doInit, which builds the config with buildV2Config and initializes the SDK
 * only on the first call. buildV2Config combines a local JSON config read from assets by getJson
 * with the app name, the device id from getAndroidId and the option settings. preAllAdLoad is
 * separate and needs an Activity; it builds two slot requests, one placement each, and hands them
 * to GMMediationAdSdk.preload.
 */
package com.lorneria.bbx.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.lorneria.bbx.R;
import com.lorneria.bbx.config.HelpConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GMAdManagerHolder {
    /**
     * Process-wide flag; once true, later init calls do nothing.
     */
    private static boolean sInit;
    public static void init(Context context) {
        doInit(context);
    }
    //初始化SDK
    private static void doInit(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context));

            sInit = true;
        }
    }
    //v2的配置初始化
    public static GMAdConfig buildV2Config(Context context) {

        // Stays null if the asset can't be read or its text isn't valid JSON. The builder then
        // gets a null custom config and the build still goes ahead.
        JSONObject customLocalConfig = null;
        try {
            customLocalConfig = new JSONObject(getJson("site_config_5412998.json",context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call builds a new config object. Only the first one, from doInit, reaches the SDK.
        return new GMAdConfig.Builder()
                .setAppId("5412998")
                .setAppName(context.getString(R.string.app_name))
                .setPublisherDid(getAndroidId(context))
                .setCustomLocalConfig(customLocalConfig)
                .setPangleOption(new GMPangleOption.Builder()
                                                .setIsPaid(false) //true为投放的是“付费流量”，false为免费流量，两者选其一
                                                .setTitleBarTheme(1) //落地页的标题栏的样式
                                                .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
                                                .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                                                .setDirectDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                                                .setIsUseTextureView(true) //使用TextureView控件播放视频
                                                .setNeedClearTaskReset()
                                                .setKeywords("")
                                                .build())
                .build();
    }
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any exception is caught and printed, so the method returns null instead of throwing.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
    /**
     * 预加载激励视频和插屏广告
     * */
    public static void preAllAdLoad(Activity activity){
        //激励视频
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)     //静音
                .setVolume(0f)  //音量范围[0,1]
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//可选：给GDT配置的参数，针对服务端配置GDT聚合的情况下
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//可选：给百度配置的参数，针对服务端配置百度聚合的情况下
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(666)  //奖励的数量
                .setUserID(HelpConfig.imei)//用户ID
                .setUseSurfaceView(false)  //是否使用SurfaceView播放视频
                .setOrientation(1) //设置期望视频播放的方向
                .build();
        // One placement id per request, so each GMPreloadRequestInfo preloads a single unit.
        List<String> listPlacementId = new ArrayList<>();
        listPlacementId.add("102401461");
        GMPreloadRequestInfo gmPreloadRequestInfoV1 = new GMPreloadRequestInfo(adSlotRewardVideo,listPlacementId);//激励视频
        //插屏
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//可选：给百度配置的参数，针对服务端配置百度聚合的情况下
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//可选：给GDT配置的参数，针对服务端配置GDT聚合的情况下
                .setImageAdSize(600,600)//期望原生渲染的图片大小设置，单位dp
                .setVolume(0.5f) //音量范围[0,1]
                .setUserID(HelpConfig.imei) //用户ID
                .setOrientation(2) //设置期望视频播放的方向
                .build();
        List<String> listPlacementId2 = new ArrayList<>();
        listPlacementId2.add("102401704");
        GMPreloadRequestInfo gmPreloadRequestInfoV2= new GMPreloadRequestInfo(adSlotInterstitialFull,listPlacementId2);//插屏

        List<GMPreloadRequestInfo> needPreloadList= new ArrayList<>();
        needPreloadList.add(gmPreloadRequestInfoV1);
        needPreloadList.add(gmPreloadRequestInfoV2);
        // Both counts are passed unchanged to preload, together with the two requests in
        // reward-then-interstitial order.
        int customPreloadRequestNum=2;
        int biddingAdPreloadNum=2;
        //预加载广告
        GMMediationAdSdk.preload(activity, needPreloadList, customPreloadRequestNum, biddingAdPreloadNum);
    }

    /**
     * Reads a text asset whole and returns it as one string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // Lines are joined with their line breaks dropped. That is harmless for JSON, because
            // the breaks are only whitespace between tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the error is printed and whatever was read so far is returned, which
        // is empty if the file could not be opened.
        return stringBuilder.toString();
    }
}

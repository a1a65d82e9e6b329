/*
 * Robolectric tests that start MainActivity against the stub ad SDK and the local ApiServer,
 * checking what the app logs, shows in its banner, stores and reports. Before each test the
 * private static sInit of GMAdManagerHolder is reset by reflection, the user is signed in, and
 * AsyncTask work is made to run inline. Replies and the SDK's config still wait on the main
 * looper, so a test sees no ad until loadSdkConfig idles it. The server and its events list
 * persist across tests; only events is cleared.
 */
package com.lorneria.bbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import com.lorneria.bbx.ad.GMAdManagerHolder;
import com.lorneria.bbx.config.HelpConfig;
import com.lorneria.bbx.db.DBHelper;
import com.lorneria.bbx.server.ApiServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static, so a single HTTPS server bound to port 443 serves every test; a second start would
     * fail to bind the port.
     */
    private static ApiServer server;

    @Before
    public void freshStart() throws Exception {
        if (server == null) { // here, not in @BeforeClass: it then uses Robolectric's TLS provider, as the app does
            server = ApiServer.start();
        }
        // Dropping earlier events makes events.get(0) this test's first report.
        server.events.clear();
        // Each test starts the app anew, signed in.
        Field sInit = GMAdManagerHolder.class.getDeclaredField("sInit");
        sInit.setAccessible(true);
        // sInit is static, so without this it would keep the value an earlier test left; set with
        // a null target because the field is static.
        sInit.set(null, false);
        HelpConfig.islogin = true;
        // Requests run at once; their replies still wait on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static ActivityController<MainActivity> start() {
        // setup runs create, start, postCreate, resume and visible, so onCreate has handed the
        // container to the loader by the time this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void loadSdkConfig() {
        // One second covers the stub SDK's config delay, so queued config callbacks and the server
        // replies both run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static ViewGroup banner(ActivityController<MainActivity> app) {
        return app.get().findViewById(R.id.csjad);
    }

    private static String logs(String tag) {
        // Joins the messages logged under the tag, one per line; gives the empty string when there
        // are none.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void startSignedOutInitialisesSdkOnceAndPreloadsNoAdRequest() {
        HelpConfig.islogin = false;
        start();
        // The second start checks that a repeat init in the same process logs no second
        // initialize.
        var app = start();
        loadSdkConfig();
        String sdk = logs("GMMediationAdSdk");
        // indexOf equals lastIndexOf only when initialize occurs at most once; the absent case,
        // both -1, is ruled out by the match below.
        assertEquals(sdk, sdk.indexOf("initialize"), sdk.lastIndexOf("initialize"));
        // The pattern fixes the order: initialize first, then the two preload lines, with any
        // later lines allowed by the trailing group; did may be empty.
        assertTrue(sdk, sdk.matches("initialize appId=5412998 appName=BBX did=\\S* localConfig=\\{\"app_id\":\"5412998\"}\n"
                + "preload \\[102401461] custom=2 bidding=2\npreload \\[102401704] custom=2 bidding=2(\n.*)*"));
        assertEquals(0, banner(app).getChildCount());
        // Signed out, neither the SDK load-end tag nor AsyncConnection may log anything, so the
        // concatenation must be empty.
        assertEquals("", logs("TMediationSDK end") + logs("AsyncConnection"));
    }

    @Test
    public void adLoadsWithServerCodeIdOnceSdkConfigLoads() {
        var app = start();
        // Before the config loads, the test expects the banner to be still empty.
        assertEquals(0, banner(app).getChildCount());
        loadSdkConfig();
        // The stub renders at widthDp times density; with Robolectric's default density of 1, 320
        // is the slot width passed in.
        assertEquals(320, banner(app).getChildAt(0).getLayoutParams().width);
        // The SDK end log is expected to carry the code id from the server's load reply.
        assertTrue(logs("TMediationSDK end").contains("plat102401180"));
        // The config loaded, the next start shows its ad at once.
        assertEquals(1, banner(start()).getChildCount());
    }

    @Test
    public void noSlotFallsBackToDefaultCodeId() {
        // ApiServer looks up class + "." + type, so removing key 10002.22 makes the load answer
        // 40400 and the app use its default code id; finally restores the key for the shared
        // server.
        Object aid = server.slots.remove("10002.22");
        try {
            start();
            loadSdkConfig();
            assertTrue(logs("TMediationSDK end").contains("plat102401179"));
        } finally {
            server.slots.put("10002.22", aid);
        }
    }

    @Test
    public void impressionIsStoredAndReported() {
        // info is emptied first, so group_concat sees only the rows this start writes.
        SQLiteDatabase db = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("info", null, null);
        start();
        loadSdkConfig();
        // The expected values 120 and pangle are the stub ad's fixed getPreEcpm and getAdnName
        // results.
        assertEquals("customer_native_ecpm=120,customer_native_plat=pangle",
                DatabaseUtils.stringForQuery(db, "SELECT group_concat(name || '=' || value) FROM info", null));
        // ApiServer records showed only for a tid it issued, so a match means the report reused
        // the tid from the load reply.
        assertTrue(server.events.toString(), server.events.get(0).matches("showed \\d+ 120 pangle"));
    }

    @Test
    public void tapOnAdReportsClick() {
        var app = start();
        loadSdkConfig();
        banner(app).getChildAt(0).performClick();
        // Field 1 of "showed tid ecpm platform" is the tid, so the click must report the same tid
        // as the impression.
        String tid = server.events.get(0).split(" ")[1];
        assertEquals("clicked " + tid + " 120 pangle", server.events.get(1));
    }

    @Test
    public void dislikeEmptiesBanner() {
        var app = start();
        loadSdkConfig();
        ((ViewGroup) banner(app).getChildAt(0)).getChildAt(1).performClick();
        // The click above hit child 1, the stub's "×" label, which reports a dislike selection;
        // the banner must then be empty.
        assertEquals(0, banner(app).getChildCount());
    }

    @Test
    public void destroyReleasesAdAndConfigCallback() {
        var gone = start();
        var app = start();
        // gone is destroyed before the config loads, so its pending callback must not fill its
        // banner, while app still gets one ad.
        gone.destroy();
        loadSdkConfig();
        assertEquals(0, banner(gone).getChildCount());
        assertEquals(1, banner(app).getChildCount());
        app.destroy();
        // Destroying app after its ad shows must remove the ad view from the banner.
        assertEquals(0, banner(app).getChildCount());
    }
}

/*
 * Starts the ad stack for the app's one screen. GMAdManagerHolder.init runs before the layout is
 * set and preAllAdLoad runs after it; then an ExpressAdLoad gets the adview container to fill.
 * onDestroy calls unCall on that loader before the superclass teardown.
 */
package com.lorneria.bbx;

import android.app.Activity;
import android.os.Bundle;

import com.lorneria.bbx.ad.ExpressAdLoad;
import com.lorneria.bbx.ad.GMAdManagerHolder;

public class MainActivity extends Activity {
    private ExpressAdLoad expressAdLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMAdManagerHolder.init(this);
        setContentView(R.layout.activity_main);
        GMAdManagerHolder.preAllAdLoad(this);
        expressAdLoad = new ExpressAdLoad(this);
        expressAdLoad.getTopOnAd(findViewById(R.id.adview));
    }

    @Override
    protected void onDestroy() {
        expressAdLoad.unCall();
        super.onDestroy();
    }
}

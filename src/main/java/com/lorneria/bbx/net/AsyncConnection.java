/*
 * Performs one HTTP request off the main thread and hands its JSON reply to an AsyncCallBack on
 * the main thread. doInBackground reads the whole body from the URL in params[0], using the method
 * fixed at construction, and returns null on any IO failure. onPostExecute copies the top-level
 * JSON keys into an ArrayMap and calls onSuccess only when code reads 200; otherwise it calls
 * onFail. Network errors, non-JSON bodies and a missing code all end in onFail.
 */
package com.lorneria.bbx.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.ArrayMap;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncConnection extends AsyncTask<String, Void, String> {
    private final Context mContext;
    private final AsyncCallBack mCallBack;
    private final String mMethod;

    public AsyncConnection(Context context, AsyncCallBack callBack, String method) {
        this.mContext = context;
        this.mCallBack = callBack;
        this.mMethod = method;
    }

    //参数：地址（请求体各调用均为null，不发送）
    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setRequestMethod(mMethod);
            // getInputStream throws for HTTP statuses of 400 and up, so such replies take the null
            // path instead of being parsed.
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.w("AsyncConnection", params[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String reply) {
        if (mCallBack == null) {
            return;
        }
        ArrayMap<String, Object> m = new ArrayMap<>();
        try {
            // A null reply from a failed request parses as an empty object, so the map stays empty
            // and the code check sends it to onFail; a non-JSON body throws before any key is
            // copied, with the same result.
            JSONObject json = new JSONObject(reply == null ? "{}" : reply);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                m.put(key, json.get(key));
            }
        } catch (JSONException e) {
            //不是JSON的回复按失败处理
        }
        // String.valueOf makes a numeric 200 and the string "200" both succeed; a missing code
        // becomes "null" and fails.
        if ("200".equals(String.valueOf(m.get("code")))) {
            mCallBack.onSuccess(m);
        } else {
            mCallBack.onFail(m, mContext);
        }
    }
}

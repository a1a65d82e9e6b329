/*
 * Receives the parsed reply of an AsyncConnection on the main thread: subclasses must handle
 * success, and onFail by default shows nothing when the reply has no msg key.
 */
package com.lorneria.bbx.net;

import android.content.Context;
import android.util.ArrayMap;
import android.widget.Toast;

public abstract class AsyncCallBack {
    public abstract void onSuccess(ArrayMap<String, Object> m);

    //默认提示服务器返回的信息
    public void onFail(ArrayMap<String, Object> m, Context mcontext) {
        if (m.containsKey("msg")) {
            Toast.makeText(mcontext, String.valueOf(m.get("msg")), Toast.LENGTH_SHORT).show();
        }
    }
}

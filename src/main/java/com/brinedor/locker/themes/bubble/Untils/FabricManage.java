/*
 * Thin wrappers that send custom analytics events through Answers, but only once Fabric is
 * initialized; before that, events are silently dropped. Exceptions are printed rather than
 * thrown, so logging never breaks the caller.
 */
package com.brinedor.locker.themes.bubble.Untils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FabricManage {
    /**
     *自定义事件
     */
    public static void logEvent(String event)
    {
        try{
            if (Fabric.isInitialized()) {
                CustomEvent customEvent = new CustomEvent(event);
                Answers.getInstance().logCustom(customEvent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 带参数的自定义事件
     */
    public static void logEventWithMap(String event, HashMap<String, String> params) {
        try {
            // A null event, or a null or empty map, logs nothing even when Fabric is ready.
            if (params == null || params.size() == 0 || event == null) {
                return;
            }
            if(Fabric.isInitialized()) {
                CustomEvent customEvent = new CustomEvent(event);
                Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    // A null value throws here; the catch below swallows it and the whole event is
                    // lost.
                    String val = entry.getValue().toString();
                    customEvent.putCustomAttribute(key, val);
                }
                // The event is sent once, after every attribute has been added.
                Answers.getInstance().logCustom(customEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}

/*
 * Callback contract for a load that yields a type and JSON object, or fails.
 */
package com.privolor.libs.listener;

import org.json.JSONObject;

public interface ZLoadDataListener {
    void onLoadDataComplete(String type, JSONObject json);
    void onLoadDataError();
}

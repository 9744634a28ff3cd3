/*
 * Callback contract for a load reporting type, URL and raw JSON text, or failure.
 */
package com.privolor.libs.listener;

public interface ZLoadFileListener {
    void onLoadDataComplete(String type, String url, String jsonContent);
    void onLoadDataError();
}

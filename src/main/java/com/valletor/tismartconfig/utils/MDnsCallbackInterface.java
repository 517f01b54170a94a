/*
 * Callback handed a JSON object describing a resolved device.
 */
package com.valletor.tismartconfig.utils;

import org.json.JSONObject;

public interface MDnsCallbackInterface {
    public void onDeviceResolved(JSONObject deviceInfo);
}

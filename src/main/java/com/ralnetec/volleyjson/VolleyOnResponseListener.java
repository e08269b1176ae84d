/*
 * Callback contract that receives either a response string on success or a status string on
 * failure.
 */
package com.ralnetec.volleyjson;

public interface VolleyOnResponseListener {
    void onSuccess(String response);
    void onFailure(String status);
}

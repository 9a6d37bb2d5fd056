/*
 * Unwraps the server's JSON envelope as an rx map step: a code of 0 returns the data field as a
 * string, and any other code throws an ApiException carrying the code and msg.
 */
package com.ixronia.xcw.http.retrofit.func;

import com.ixronia.xcw.http.retrofit.exception.ApiException;
import com.ixronia.xcw.utils.XCLog;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class HttpStringErrorFunc implements Func1<String, String> {

    @Override
    public String call(String netStr) {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject(netStr);
            // A missing code defaults to -1, so a body without one counts as an error, and text
            // that is not JSON surfaces as a RuntimeException.
            int result = jsonObject.optInt("code", -1);
            String msg = jsonObject.optString("msg");
            if (result != 0) {
                XCLog.e(msg);
                throw new ApiException(result, msg);
            } else{
                data = jsonObject.optString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return data;
    }
}

/*
 * Error reply of the server (a non-zero code); only its message is kept, which XCNetListener shows
 * through getMsg().
 */
package com.ixronia.xcw.http.retrofit.exception;

public class ApiException extends RuntimeException {

    public ApiException(int code, String msg) {
        super(msg);
    }

    public String getMsg() {
        return getMessage();
    }
}

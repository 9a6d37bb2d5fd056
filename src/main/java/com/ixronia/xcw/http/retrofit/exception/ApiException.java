/*
 * Error reply of the server: a non-zero code with its message. XCNetListener shows getMsg().
 */
package com.ixronia.xcw.http.retrofit.exception;

public class ApiException extends RuntimeException {

    private int code;
    private String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Callback base for network calls: subclasses must handle success, while failures show a toast by
 * default and completion does nothing.
 */
package com.ixronia.xcw.http.retrofit.callback;

import com.ixronia.xcw.app.XCApplication;
import com.ixronia.xcw.http.retrofit.exception.ApiException;
import com.ixronia.xcw.utils.ToastUtil;

public abstract class XCNetListener<T> {

    public abstract void onNetSuccess(T entity);

    public void onError(Throwable e){
        if(e instanceof ApiException){
            // An ApiException shows the server's own message on the current activity, and any
            // other error gets a generic connection-failure text.
            ToastUtil.showToast(XCApplication.getInstance().curActivity,((ApiException) e).getMsg());
        }else {
            ToastUtil.showToast(XCApplication.getInstance(),"连接服务器失败，请检查网络！");
        }
        e.printStackTrace();
    }

    public void onCompleted(){

    }

}

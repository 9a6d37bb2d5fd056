/*
 * Runs an API request: the reply goes through HttpStringErrorFunc (a non-zero code becomes an
 * ApiException and a body that is not JSON an error, otherwise its data member is passed on as a
 * string), the request runs on the io scheduler and the listener is called on the main thread.
 * postConvert shows the loading dialog on the current activity meanwhile; postConvertBackground
 * shows none.
 */
package com.ixronia.xcw.http.retrofit;

import com.ixronia.xcw.app.XCApplication;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.http.retrofit.func.HttpStringErrorFunc;
import com.ixronia.xcw.http.retrofit.subscriber.LoadBarSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XCNetUtil {

    public static void postConvert(Observable<String> observable, XCNetListener<String> listener) {
        post(observable, true, listener);
    }

    public static void postConvertBackground(Observable<String> observable, XCNetListener<String> listener) {
        post(observable, false, listener);
    }

    private static void post(Observable<String> observable, boolean showLoading, XCNetListener<String> listener) {
        observable.map(new HttpStringErrorFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadBarSubscriber<>(showLoading, XCApplication.getInstance().curActivity, listener));
    }
}

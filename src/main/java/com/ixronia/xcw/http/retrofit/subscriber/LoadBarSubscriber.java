/*
 * Subscriber that shows a loading dialog from subscription until the request completes or fails
 * (only when asked to), and forwards the result and the error to an XCNetListener.
 */
package com.ixronia.xcw.http.retrofit.subscriber;

import android.content.Context;

import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.view.dialog.XCLoadingDialog;

import rx.Subscriber;

public class LoadBarSubscriber<T> extends Subscriber<T> {

    private boolean showLoading;
    private Context context;
    private XCNetListener<T> listener;
    private XCLoadingDialog dialog;

    public LoadBarSubscriber(boolean showLoading, Context context, XCNetListener<T> listener) {
        this.showLoading = showLoading;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Runs on the thread that subscribes, which is the main thread for every caller.
        if (showLoading) {
            dialog = new XCLoadingDialog(context);
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
        listener.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        listener.onError(e);
    }

    @Override
    public void onNext(T t) {
        listener.onNetSuccess(t);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

/*
 * Stand-in in stubs/ for the Tencent X5 SDK's TbsReaderView (com.tencent.smtt.sdk), written from the
 * app's calls. The served tbssdk cannot build this view at all (its constructor throws "Current SDK
 * not support TbsReaderView."), and the real one renders documents through the X5 core a device
 * installs. This plain view renders nothing: openFile shows the path of the file it was asked to
 * open as a line of text.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView fileView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        fileView = new TextView(context);
        addView(fileView);
    }

    public boolean preOpen(String fileExt, boolean b) {
        return true;
    }

    /** Reads "filePath" from the bundle, as the app hands it over. */
    public void openFile(Bundle bundle) {
        fileView.setText(bundle.getString("filePath"));
    }

    public void onStop() {
    }
}

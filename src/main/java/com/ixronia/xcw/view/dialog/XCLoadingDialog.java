/*
 * Modal dialog with a spinner and a line of text, shown while a request or a long task runs.
 */
package com.ixronia.xcw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ixronia.xcw.R;

public class XCLoadingDialog extends Dialog {

    private TextView tvLoadingText;

    public XCLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_layout);
        tvLoadingText = (TextView) findViewById(R.id.tv_loading_text);
    }

    public void setLoadingText(String text) {
        tvLoadingText.setText(text);
    }
}

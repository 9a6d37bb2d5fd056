/*
 * Builds support-library AlertDialogs and shows them at once: confirm and cancel, confirm only, a
 * plain list, single choice and multiple choice. Two getters instead return a configured builder
 * without showing it, leaving buttons and show() to the caller. showPhoneOption is built on
 * showListDialog and maps the tapped row to dialing, copying or texting the given number. Each
 * method makes a new builder per call, so no state is shared between dialogs.
 */
package com.ixronia.xcw.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.ixronia.xcw.R;

/**
 * 常用对话框集合
 *
 */
public class DialogUtil {

    /***
     * 带确定和取消按钮的对话框
     *
     * @param ctx      上下文
     * @param title    标题
     * @param content  内容
     * @param listener 监听器
     */
    public static void showNormalDialog(Context ctx, String title, String content, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(ctx);
        normalDialog.setTitle(title).setMessage(content);
        normalDialog.setPositiveButton(R.string.dialog_ensure, listener);
        // A null listener gives the cancel button the default behaviour of only dismissing the
        // dialog.
        normalDialog.setNegativeButton(R.string.dialog_cancel, null);
        // 显示
        normalDialog.create().show();
    }

    /***
     * 带确定和取消按钮的对话框,确定和取消都设置有监听器
     *
     * @param ctx            上下文
     * @param title          标题
     * @param content        内容
     * @param listener       确定的监听事件
     * @param cancellistener 取消的监听事件
     */
    public static void showNormalDialog(Context ctx, String title, String content,
                                        DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancellistener) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(ctx);
        normalDialog.setTitle(title).setMessage(content);
        normalDialog.setPositiveButton(R.string.dialog_ensure, listener);
        // Same as the overload above, except that the cancel button also runs cancellistener, so
        // callers can react to a refusal.
        normalDialog.setNegativeButton(R.string.dialog_cancel, cancellistener);
        // 显示
        normalDialog.create().show();
    }


    /***
     * 带确定按钮的对话框
     *
     * @param ctx      上下文
     * @param title    标题
     * @param content  内容
     * @param listener 监听器
     */
    public static void showEnsureDialog(Context ctx, String title, String content, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(content);
        // Only one button is set, and its label is a literal string rather than the
        // R.string.dialog_ensure resource that the other dialogs use.
        builder.setPositiveButton("确定", listener);
        builder.create().show();
    }

    /***
     * 列表Dialog
     *
     * @param ctx   上下文
     * @param title 标题
     * @param items 数据Array
     */
    public static void showListDialog(Context ctx, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(ctx);
        listDialog.setTitle(title);
        // Tapping a row calls listener with which set to the row index, starting at 0, and closes
        // the dialog, so no buttons are needed.
        listDialog.setItems(items, listener);
        listDialog.create().show();

    }

    /***
     * 单选框
     *
     * @param ctx      上下文
     * @param title    标题
     * @param items    集合
     * @param listener 监听器
     */
    public static void showSingleChoiceDialog(Context ctx, String title, String[] items, DialogInterface.OnClickListener itemListener, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder singleDialog = new AlertDialog.Builder(ctx);
        singleDialog.setTitle(title);
        // 第二个参数是默认选项，此处设置为0
        singleDialog.setSingleChoiceItems(items, 0, itemListener);
        // The positive listener receives which = DialogInterface.BUTTON_POSITIVE, not the chosen
        // row, so the selection must be tracked from itemListener calls.
        singleDialog.setPositiveButton(R.string.dialog_ensure, listener);
        singleDialog.setNegativeButton(R.string.dialog_cancel, null);
        // 显示
        singleDialog.create().show();

    }

    /***
     * 显示多选对话框
     *
     * @param ctx        上下文
     * @param title      标题
     * @param items      多选选项值
     * @param checkItems 默认选中
     * @param listener   监听器
     */
    public static void showMutilChoiceDialog(Context ctx, String title, CharSequence[] items, boolean[] checkItems,
                                             DialogInterface.OnMultiChoiceClickListener itemListener, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder multiDialog = new AlertDialog.Builder(ctx);
        multiDialog.setTitle(title);
        // checkItems gives the starting checked state of each entry in items by position;
        // itemListener gets the index and new state on each toggle, while the positive listener
        // again gets only the button id.
        multiDialog.setMultiChoiceItems(items, checkItems, itemListener);
        multiDialog.setPositiveButton(R.string.dialog_ensure, listener);
        multiDialog.setNegativeButton(R.string.dialog_cancel, null);
        multiDialog.create().show();
    }

    /***
     * 多选对话框
     *
     * @param chars      内容
     * @param checkItems 默认选中
     */
    public static AlertDialog.Builder getMutilChoiceDialog(Context ctx, String title, CharSequence[] chars, boolean[] checkItems, DialogInterface.OnMultiChoiceClickListener itemListener) {
        AlertDialog.Builder multiDialog = new AlertDialog.Builder(ctx);
        multiDialog.setTitle(title);
        multiDialog.setMultiChoiceItems(chars, checkItems, itemListener);
        multiDialog.create();
        // Only the builder is returned; nothing appears until the caller adds any buttons and
        // calls show().
        return multiDialog;
    }

    public static AlertDialog.Builder getSingleChoiceDialog(Context ctx, String title, CharSequence[] chars, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(ctx);
        singleChoiceDialog.setTitle(title);
        // 第二个参数是默认选项，此处设置为0
        singleChoiceDialog.setSingleChoiceItems(chars, 0, listener);
        singleChoiceDialog.create();
        // Row 0 starts selected, and listener is called with the row index on each tap; showing
        // the dialog is left to the caller.
        return singleChoiceDialog;
    }

    /**
     * 显示拔打电话、复制或者发送短信对话框
     */
    public static void showPhoneOption(Context ctx, String title, String phoneNumber){


        // The order of this array fixes the values the switch sees: 0 dials, 1 copies, 2 opens a
        // text message, so reordering the labels means reordering the cases.
        showListDialog(ctx, title, new String[]{"拨打电话", "复制", "发送短信"}, (dialog, which) -> {
            switch (which) {
                case 0:
                    Uri uri = Uri.parse("tel:" + phoneNumber);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    ctx. startActivity(intent);
                    break;
                case 1:
                    //获取剪贴板管理服务，并将文本放入剪贴板
                    ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(phoneNumber);
                    ToastUtil.showToast(ctx, "复制成功");
                    break;
                case 2:
                    Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
                    // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the
                    // number.
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    ctx.startActivity(mIntent);
                    break;

            }

        });

    }


}

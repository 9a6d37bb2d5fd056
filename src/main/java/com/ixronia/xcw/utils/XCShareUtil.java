/*
 * Opens the OnekeyShare menu for a link, using the same url as title link, content link and site
 * link, the app name as site name, and an always empty comment. SSO authorization is turned off
 * before the menu is shown.
 */
package com.ixronia.xcw.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixronia.xcw.R;

public class XCShareUtil
{

    public static void showShare(Context context, String title, String url, String shareText, String imageUrl)
    {

        String comment = "";

        // A new instance per call, so no settings carry over between shares.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(shareText);
        // 分享链接
        oks.setUrl(url);
        // imageUrl是网络图片路径
        oks.setImageUrl(imageUrl);
        // comment是对这条分享的评论
        oks.setComment(comment);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 打开分享菜单
        oks.show(context);
    }

}

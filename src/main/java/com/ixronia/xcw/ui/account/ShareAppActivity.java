/*
 * Shows one share image. Once the layout is set, it asks the server for the image and gives the
 * returned text straight to XCImageLoader as the image source. The view stays empty until that
 * request succeeds.
 */
package com.ixronia.xcw.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;

public class ShareAppActivity extends XCActivity {
  @BindView(R.id.iv_share_app)
  ImageView ivShareApp;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_app_layout);
    XCNetUtil.postConvert(ApiManager.getConvertStringApi().getShareImage(),new XCNetListener<String>(){
      @Override
      public void onNetSuccess(String entity){
        XCImageLoader.loadImage(ivShareApp,entity);
      }
    });
  }
}

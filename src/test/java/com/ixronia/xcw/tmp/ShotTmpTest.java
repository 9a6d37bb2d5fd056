package com.ixronia.xcw.tmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.GuideActivity;
import com.ixronia.xcw.ui.main.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest extends AppTestCase {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/xcw-shots-core/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        new java.io.File("/tmp/xcw-shots-core").mkdirs();
        GuideActivity guide = launch(GuideActivity.class);
        shot(guide, "guide0");
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        shot(guide, "guide3");
        click(guide.findViewById(R.id.enter));
        MainActivity main = next(guide, MainActivity.class);
        android.support.v7.widget.RecyclerView rv = main.findViewById(R.id.rv_home);
        waitFor(() -> rv.getAdapter().getItemCount() > 9);
        Thread.sleep(1500);
        shot(main, "home");
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shot(main, "home2");
        click(main.findViewById(R.id.rb_question));
        shot(main, "question");
        click(main.findViewById(R.id.rb_bbs));
        Thread.sleep(1000);
        shot(main, "bbs");
        click(main.findViewById(R.id.rb_account));
        shot(main, "account");
    }
}

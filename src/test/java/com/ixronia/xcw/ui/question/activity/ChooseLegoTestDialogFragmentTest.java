/*
 * ChooseLegoTestDialogFragment: the level and the source JSON it hands the mock exam for the
 * chosen sources.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChooseLegoTestDialogFragmentTest extends AppTestCase {

    @Test
    public void bothSourcesAreSentInOrder() {
        // A bare FragmentActivity hosts the dialog, so the started activity can be read from its
        // shadow without opening any question screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChooseLegoTestDialogFragment dialog = new ChooseLegoTestDialogFragment();
        // The course id is set before show().
        dialog.setCourseId("1");
        dialog.show(host.getSupportFragmentManager(), "111");
        // Idling the main looper lets the show transaction commit, so getView() is non-null.
        shadowOf(getMainLooper()).idle();
        View view = dialog.getView();
        click(view.findViewById(R.id.rb_level_2));
        // Type 1 is ticked before type 0, yet the expected source JSON lists "0" before "1". The
        // sources are sent by type number, not by click order.
        click(view.findViewById(R.id.cb_type_1));
        click(view.findViewById(R.id.cb_type_0));
        click(view.findViewById(R.id.btn_start_answer));

        Intent intent = shadowOf(host).getNextStartedActivity();
        // rb_level_2 is sent as the string "2".
        assertEquals("2", intent.getStringExtra("level"));
        assertEquals("{\"source\":[{\"source\":\"0\"},{\"source\":\"1\"}]}", intent.getStringExtra("source"));
        // Starting the answer dismisses the dialog, so getDialog() is null.
        assertEquals(null, dialog.getDialog());
    }
}

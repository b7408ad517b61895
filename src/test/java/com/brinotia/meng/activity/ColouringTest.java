/*
 * Opens the colouring screen from the first row of type 17's course list, picks colour 4, taps the
 * middle of the picture and checks that the tapped region took the colour while the border stayed
 * white. It then confirms the dialog from the right button and checks that the picture is white
 * again. Native graphics mode is needed so bitmap pixels are really drawn and can be read back.
 */
package com.brinotia.meng.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import cn.quavotia.component.MatrixImageView;
import cn.quavotia.data.Constant;

import com.brinotia.meng.R;
import com.brinotia.meng.StandIn;
import com.brinotia.meng.util.VM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColouringTest {

    @Test
    public void aColourTapSetsTheBrushATouchFillsItsRegionAndOptionsStartOver() throws Exception {
        StandIn.start();
        // VM.courseSort is static and can be changed by other tests; setting it to 0 makes row 0
        // the same course on every run.
        VM.courseSort = 0;
        StudyFillColorActivity fill = (StudyFillColorActivity) StandIn.openFromList(17, 0);
        GridView colors = (GridView) fill.findViewById(R.id.gv_color_list);
        // Tapping colour 4 marks only that cell with ✓; the other cells, such as cell 0, show
        // empty text.
        colors.performItemClick(null, 4, 4);
        assertEquals("✓", ((TextView) colors.getAdapter().getView(4, null, colors)).getText().toString());
        assertEquals("", ((TextView) colors.getAdapter().getView(0, null, colors)).getText().toString());

        MatrixImageView painting = (MatrixImageView) fill.findViewById(R.id.civ_painting);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 10 ms apart, make a tap in the middle of the view.
        float x = painting.getWidth() / 2f, y = painting.getHeight() / 2f;
        painting.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        painting.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        Bitmap picture = ((BitmapDrawable) painting.getDrawable()).getBitmap();
        // the picture is a frame on white: inside it filled, outside it still white
        assertEquals(Constant.COLORS[4], picture.getPixel(24, 24));
        assertEquals(Color.WHITE, picture.getPixel(2, 2));

        // The right button opens a dialog whose positive button starts the picture over; a looper
        // pass lets the reset reach the view.
        fill.findViewById(R.id.rightButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> true);
        // The drawable is read again rather than reusing the bitmap fetched before the reset.
        picture = ((BitmapDrawable) painting.getDrawable()).getBitmap();
        // Pixel (24, 24), filled before, must be white again.
        assertEquals(Color.WHITE, picture.getPixel(24, 24));
    }
}

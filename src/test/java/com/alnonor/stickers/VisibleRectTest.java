/*
 * Checks VisibleRectCalculator on a real ImageView for each scale type. Each case gives an image
 * size, the view's rect and a clip rect, and expects the image's placed rect cut to the clip.
 */
package com.alnonor.stickers;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.alnonor.stickers.utils.VisibleRectCalculator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the matrix math is the real one
public class VisibleRectTest {

    /**
     * Width and height are the image's size. The expected values show that padding is taken off
     * inside full, and that the result stays in full's coordinates.
     */
    private static Rect visible(ScaleType scaleType, int width, int height, Rect full, Rect visible, int padding) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setScaleType(scaleType);
        view.setPadding(padding, padding, padding, padding);
        return VisibleRectCalculator.INSTANCE.computeVisibleRect(width, height, full, visible, view);
    }

    @Test
    public void eachScaleTypePlacesTheImageAndCutsItToTheVisibleRect() {
        // This rect is wider than any case here, so these asserts test placement alone.
        Rect all = new Rect(-1000, -1000, 1000, 1000);
        assertEquals(new Rect(10, 10, 90, 40), visible(ScaleType.FIT_XY, 30, 30, new Rect(0, 0, 100, 50), all, 10));
        // Under CENTER, a width of -1 is expected to give the whole padded area, as FIT_XY does
        // above.
        assertEquals(new Rect(10, 10, 90, 40), visible(ScaleType.CENTER, -1, 30, new Rect(0, 0, 100, 50), all, 10));
        // The 400x200 image must cover the 200x200 rect. That gives scale 1, so it overhangs 100
        // on each side, from -50 to 350.
        assertEquals(new Rect(-50, 50, 350, 250), visible(ScaleType.CENTER_CROP, 400, 200, new Rect(50, 50, 250, 250), all, 0));
        // Scale 0.5 gives 200x50, which is centred from 75 to 125.
        assertEquals(new Rect(0, 75, 200, 125), visible(ScaleType.CENTER_INSIDE, 400, 100, new Rect(0, 0, 200, 200), all, 0));
        assertEquals(new Rect(75, 25, 125, 75), visible(ScaleType.CENTER, 50, 50, new Rect(0, 0, 200, 100), all, 0));
        assertEquals(new Rect(100, 0, 200, 100), visible(ScaleType.FIT_END, 100, 100, new Rect(0, 0, 200, 100), all, 0));
        assertEquals(new Rect(0, 0, 50, 50), visible(ScaleType.MATRIX, 50, 50, new Rect(0, 0, 200, 100), all, 0));
        assertEquals("an image that fills the view keeps its size",
                new Rect(0, 0, 200, 100), visible(ScaleType.CENTER_CROP, 200, 100, new Rect(0, 0, 200, 100), all, 0));
    }

    @Test
    public void onlyThePartInsideTheVisibleRectCounts() {
        // FIT_XY fills 0..100, and cutting to the clip leaves x 50..100 and y 0..20.
        assertEquals(new Rect(50, 0, 100, 20), visible(ScaleType.FIT_XY, 10, 10, new Rect(0, 0, 100, 100), new Rect(50, -10, 150, 20), 0));
        // With no overlap, the result is an empty Rect.
        assertEquals(new Rect(), visible(ScaleType.FIT_XY, 10, 10, new Rect(0, 0, 100, 100), new Rect(200, 200, 300, 300), 0));
    }
}

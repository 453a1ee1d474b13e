/*
 * Shows a blurred copy of whatever the window draws within its bounds. A pre-draw listener,
 * registered while the view is attached, redraws the whole root view into a small bitmap shifted
 * to this view's position and then blurs the bitmap in place. This view skips its own drawing
 * during that capture. draw stretches the bitmap back over the view with bitmap filtering. The
 * bitmap is reused while the view's size maps to the same reduced size.
 */
package com.privilin.lumos.widget.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Frosted-glass view: before each frame it draws what lies behind it at an eighth of its size,
 * blurs that with a box blur, and shows it stretched over its own bounds.
 */
public class ShapeBlurView extends View {

    /**
     * Linear reduction of the capture: a 400x200 view is captured at 50x25, which makes both the
     * redraw and the blur cheaper.
     */
    private static final int DOWNSAMPLE = 8;

    /**
     * Each pass averages up to five pixels (two on each side), and fewer at the edges.
     */
    private static final int BLUR_RADIUS = 2;

    /**
     * Filtering smooths the small bitmap when it is stretched back up.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Rect bounds = new Rect();

    private Bitmap blurred;

    /**
     * True only while captureBehind draws the root, so this view's draw returns early instead of
     * painting its own old blur into the capture.
     */
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        // Skipped when hidden or not yet sized, which leaves the previous blur in place.
        if (isShown() && getWidth() > 0 && getHeight() > 0) {
            captureBehind();
        }
        // Returning true lets the frame go ahead.
        return true;
    };

    public ShapeBlurView(Context context) {
        super(context);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        // While the scene behind is captured, this view leaves itself out of it.
        if (capturing) {
            return;
        }
        super.draw(canvas);
        // Nothing extra is drawn until the first capture.
        if (blurred != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, null, bounds, paint);
        }
    }

    private void captureBehind() {
        // Math.max keeps the bitmap valid for views smaller than DOWNSAMPLE; a width of 5 gives 1.
        int width = Math.max(1, getWidth() / DOWNSAMPLE);
        int height = Math.max(1, getHeight() / DOWNSAMPLE);
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Cleared each time, so transparent parts of the scene do not keep the previous frame's
        // pixels.
        blurred.eraseColor(0);
        View root = getRootView();
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        // The translation comes after the scale, so it is in full-size pixels. A view at window
        // y=300 with the root at 0 shifts the root up 300, which is 37.5 bitmap pixels, putting
        // the area under the view at the bitmap origin.
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        capturing = true;
        try {
            root.draw(canvas);
        } finally {
            capturing = false;
        }
        boxBlur(blurred);
    }

    /**
     * Averages each pixel with its neighbours, first along the rows and then along the columns.
     */
    private static void boxBlur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] out = new int[pixels.length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurPass(pixels, out, width, height, 1, width);
        blurPass(out, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * One pass over lines of length {@code length}; {@code step} moves along a line and
     * {@code lineStep} from one line to the next.
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int color = in[base + k * step];
                    // The unsigned shift keeps the packed colour's sign bit out of the alpha sum;
                    // with at most five values of 255, no sum can overflow.
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                // Integer division truncates each channel's average, and each mean of 0-255 values
                // fits back into its 8 bits.
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}

/*
 * Glide bitmap transformation that applies GPUImage's pixelation filter with a pixel size fixed at
 * construction. The constructor sets the size on the filter once. equals, hashCode and the disk
 * cache key are all computed from the same field, so instances with equal size share cache
 * entries.
 */
package app.transform.gpu;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

@SuppressWarnings("WeakerAccess")
public class PixelationTransformation extends GPUFilterTransformation {
    private final float pixel;

    public PixelationTransformation() {
        this(10f);
    }

    public PixelationTransformation(float pixel) {
        super(new GPUImagePixelationFilter());
        this.pixel = pixel;
        ((GPUImagePixelationFilter) getFilter()).setPixel(pixel);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PixelationTransformation &&
                ((PixelationTransformation) o).pixel == pixel;
    }

    @Override
    public int hashCode() {
        // The value is scaled by 10 and then truncated. The default 10f adds 100, and 2.55f adds
        // 25.
        return 1525023660 + (int) (pixel * 10);
    }

    @Override
    public String toString() {
        return "" + "PixelationFilterTransformation(pixel=" + pixel + ")";
    }

    private static final String ID5 = "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation.1";
    private static final int VERSION5 = 1;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digested text is ID5 followed by the pixel size, for example ID5 then "10.0" for the
        // default.
        messageDigest.update((ID5 + pixel).getBytes(CHARSET));
    }
}

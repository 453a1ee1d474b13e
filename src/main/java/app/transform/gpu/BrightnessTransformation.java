/*
 * Glide bitmap transformation that runs GPUImage's brightness filter at a level fixed at
 * construction. The constructor writes the level into the filter once. equals, hashCode and the
 * disk cache key are all derived from that same value, so cached images stay tied to the
 * brightness that produced them.
 */
package app.transform.gpu;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

@SuppressWarnings("WeakerAccess")
public class BrightnessTransformation extends GPUFilterTransformation {
    private final float brightness;

    public BrightnessTransformation() {
        this(0.0f);
    }

    public BrightnessTransformation(float brightness) {
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) getFilter()).setBrightness(brightness);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BrightnessTransformation &&
                ((BrightnessTransformation) o).brightness == brightness;
    }

    /**
     * The level is shifted by one before scaling. For 0.5f this gives (int) (1.5f * 10) = 15,
     * added to the constant. Levels that truncate to the same tenth share a hash.
     */
    @Override
    public int hashCode() {
        return -1311211954 + (int) ((brightness + 1.0f) * 10.0f);
    }

    @Override
    public String toString() {
        return "" +
                "BrightnessFilterTransformation(brightness="
                + brightness + ")";
    }

    private static final String ID2 = "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation.1";
    private static final int VERSION2 = 1;

    /**
     * With the default level, the digested text is ID2 followed by "0.0". Any other level changes
     * the text and so the cache entry.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID2 + brightness).getBytes(CHARSET));
    }
}

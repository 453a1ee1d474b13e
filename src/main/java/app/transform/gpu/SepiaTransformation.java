/*
 * Glide bitmap transformation that applies GPUImage's sepia tone filter with an intensity fixed at
 * construction. The intensity is written into the filter once in the constructor. equals, hashCode
 * and the disk cache key are all derived from that value, so cached images stay tied to the
 * intensity used.
 */
package app.transform.gpu;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

@SuppressWarnings("WeakerAccess")
public class SepiaTransformation extends GPUFilterTransformation {
    private final float intensity;

    public SepiaTransformation() {
        this(1f);
    }

    public SepiaTransformation(float intensity) {
        super(new GPUImageSepiaToneFilter());
        this.intensity = intensity;
        ((GPUImageSepiaToneFilter) getFilter()).setIntensity(intensity);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SepiaTransformation &&
                ((SepiaTransformation) o).intensity == intensity;
    }

    @Override
    public int hashCode() {
        // The value is scaled by 10 and then truncated. The default 1f adds 10, and 0.55f adds 5.
        return 895516065 + (int) (intensity * 10);
    }

    @Override
    public String toString() {
        return "" +
                "SepiaFilterTransformation(" + "intensity=" + intensity + ")";
    }

    private static final String ID6 = "jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation.1";
    private static final int VERSION6 = 1;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digested text is ID6 followed by the intensity, for example ID6 then "1.0" for the
        // default.
        messageDigest.update((ID6 + intensity).getBytes(CHARSET));
    }
}

/*
 * Glide bitmap transformation that applies GPUImage's toon filter with two settings fixed at
 * construction: an edge threshold and a number of quantization levels. Both are written into the
 * filter once in the constructor. equals requires both fields to match, and hashCode and the disk
 * cache key combine both. Changing either setting therefore gives a distinct cache identity.
 */
package app.transform.gpu;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

@SuppressWarnings("WeakerAccess")
public class ToonTransformation extends GPUFilterTransformation {
    private final float threshold;
    private final float quantizationLevels;

    public ToonTransformation() {
        this(0.2f, 10f);
    }

    public ToonTransformation(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;
        // getFilter() infers GPUImageToonFilter from this assignment, so no explicit cast is
        // needed.
        GPUImageToonFilter filter = getFilter();
        filter.setThreshold(threshold);
        filter.setQuantizationLevels(quantizationLevels);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ToonTransformation)
                && ((ToonTransformation) o).threshold == threshold
                && ((ToonTransformation) o).quantizationLevels == quantizationLevels;
    }

    @Override
    public int hashCode() {
        // The two fields are scaled differently. The defaults give (int) (0.2f * 1000) = 200 plus
        // (int) (10f * 10) = 100, adding 300 to the constant.
        return 1209810327
                + (int) (threshold * 1000)
                + (int) (quantizationLevels * 10);
    }

    @Override
    public String toString() {
        return "" + "ToonFilterTransformation(threshold=" + threshold + ",quantizationLevels="
                + quantizationLevels + ")";
    }

    private static final String ID7 = "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation.1";
    private static final int VERSION7 = 1;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The two values are concatenated with no separator. The defaults append "0.2" then "10.0"
        // directly after ID7.
        messageDigest.update((ID7 + threshold + quantizationLevels).getBytes(CHARSET));
    }
}

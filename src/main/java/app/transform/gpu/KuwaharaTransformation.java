/*
 * Glide bitmap transformation that applies GPUImage's Kuwahara filter with an integer radius fixed
 * at construction. The constructor sets the radius on the filter once. equals, hashCode and the
 * disk cache key all derive from that radius, so cached results are keyed by it.
 */
package app.transform.gpu;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

@SuppressWarnings("WeakerAccess")
public class KuwaharaTransformation extends GPUFilterTransformation {
    private final int radius;

    public KuwaharaTransformation() {
        this(25);
    }

    public KuwaharaTransformation(int radius) {
        super(new GPUImageKuwaharaFilter());
        this.radius = radius;
        ((GPUImageKuwaharaFilter) getFilter()).setRadius(radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KuwaharaTransformation &&
                ((KuwaharaTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The radius is multiplied by 10 before it is added. The default of 25 adds 250.
        return -1859800423 + radius * 10;
    }

    @Override
    public String toString() {
        return "" + "KuwaharaFilterTransformation(radius=" + radius + ")";
    }

    private static final String ID4 = "jp.wasabeef.glide.transformations.gpu.KuwaharaFilterTransformation.1";
    private static final int VERSION4 = 1;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digested text is ID4 followed by the radius digits, for example ID4 then "25" for
        // the default.
        messageDigest.update((ID4 + radius).getBytes(CHARSET));
    }
}

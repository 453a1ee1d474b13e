/*
 * Glide bitmap transformation that applies GPUImage's contrast filter with a contrast fixed at
 * construction. The value is pushed into the filter once in the constructor. equals, hashCode and
 * the disk cache key all derive from the same field, so two instances with equal contrast share
 * cache entries.
 */
package app.transform.gpu;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

@SuppressWarnings("WeakerAccess")
public class ContrastTransformation extends GPUFilterTransformation {
    private final float contrast;

    public ContrastTransformation() {
        // 01.f is the float literal 1.0f, which is the default contrast.
        this(01.f);
    }

    public ContrastTransformation(float contrast) {
        super(new GPUImageContrastFilter());
        this.contrast = contrast;
        ((GPUImageContrastFilter) getFilter()).setContrast(contrast);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContrastTransformation &&
                ((ContrastTransformation) o).contrast == contrast;
    }

    @Override
    public int hashCode() {
        // The value is scaled before truncating. Contrast 1.0f adds 10 and 1.5f adds 15, so values
        // within the same tenth collide.
        return -306633601 + (int) (contrast * 10.0f);
    }

    @Override
    public String toString() {
        return "" +
                "ContrastFilterTransformation(contrast="
                + contrast + ")";
    }

    private static final String ID3 = "jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation.1";
    private static final int VERSION3 = 1;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digested text is ID3 followed by the contrast, for example ID3 then "1.0" for the
        // default.
        messageDigest.update((ID3 + contrast).getBytes(CHARSET));
    }
}

/*
 * Base Glide transformation that renders a bitmap through one GPUImage filter held for the
 * object's lifetime. Subclasses hand their filter to the constructor and configure it through
 * getFilter(). They override equals, hashCode and updateDiskCacheKey so that cache identity
 * follows their settings. The base versions treat every instance as identical.
 */
package app.transform.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.wasabeef.glide.transformations.BitmapTransformation;

@SuppressWarnings("WeakerAccess")
public class GPUFilterTransformation extends BitmapTransformation {

    private final GPUImageFilter filter;

    public GPUFilterTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // A new GPUImage is built from the context on every call, so nothing GPU-related is kept
        // between transforms. Only the shared filter object is reused.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(filter);

        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Unchecked cast to whatever type the caller expects. Asking for the wrong filter class throws
     * ClassCastException at the caller's assignment.
     */
    public <T> T getFilter() {
        return (T) filter;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal whatever their filter. This agrees with the constant
        // hashCode and the fixed disk key below.
        return o instanceof GPUFilterTransformation;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        return 1751294359;
    }
}

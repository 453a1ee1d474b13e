/*
 * Callbacks for the host of a camera screen: the inherited permission callbacks, the captured
 * images and the picked images.
 */
package common;

import java.util.List;

import callback.PermissionCallback;

/**
 * Host of the camera screens: opens the camera once permitted and receives what was taken.
 *
 * @param <T> the image type
 */
public interface CameraCallback<T> extends PermissionCallback {
    void onCaptureResult(List<T> images);

    void onImagesSelected(List<T> selected);
}

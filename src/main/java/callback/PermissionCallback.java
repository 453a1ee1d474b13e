package callback;

import android.os.Bundle;

/**
 * Result of the camera permission request.
 */
public interface PermissionCallback {
    /**
     * Permissions granted: the camera may open with these arguments.
     */
    void showCamera(Bundle arguments);

    /**
     * Permissions denied or the request dismissed.
     */
    void onClose();
}

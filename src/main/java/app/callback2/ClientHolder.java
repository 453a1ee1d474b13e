/*
 * Each release call runs the held task if one is set.
 */
package app.callback2;

import app.callback.NoOpTask;

public class ClientHolder {
    private NoOpTask task;

    public void release() {
        if (task != null) {
            task.execute();
        }
    }
}

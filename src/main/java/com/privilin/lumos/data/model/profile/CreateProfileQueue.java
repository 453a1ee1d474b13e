/*
 * Limits how many uploads are handed out at once. Sources wait in a FIFO list and move into a map
 * of active uploads, keyed by fileKey, while free slots remain. Active sources are then passed in
 * batches to a TriggerListener. Both enqueue and removeFinished refill slots, but only
 * removeFinished and dispatchReady hand work to the listener, so a caller must call dispatchReady
 * after enqueue to start newly admitted uploads. Each active entry carries a state flag, so a
 * source is handed out once even though it stays in the map until removeFinished drops it.
 */
package com.privilin.lumos.data.model.profile;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CreateProfileQueue {

    private static final String TAG = "CreateProfile";

    /**
     * Holds the sources not yet admitted, in arrival order; fillSlots always takes from index 0.
     */
    private final ArrayList<UploadSource> pendingSources = new ArrayList<>();
    /**
     * Holds the admitted uploads keyed by fileKey. A second source with the same key replaces the
     * first entry, so the map can hold fewer entries than were admitted.
     */
    private final Map<String, PendingUpload> activeUploads = new ArrayMap<>();
    /**
     * Upper bound on active uploads; setMaxConcurrent keeps it at 1 or more.
     */
    private int maxConcurrent = 1;
    /**
     * Receives the batches built by dispatchReady; while it is null, no batch is sent.
     */
    private TriggerListener uploader;

    /**
     * Returns how many more sources may be admitted. For example, with a limit of 3 and one active
     * upload it gives 3 - 1 = 2, and with none active it gives the full limit.
     */
    private int availableSlots() {
        if (activeUploads.size() == 0) {
            return maxConcurrent;
        } else if (activeUploads.size() > maxConcurrent) {
            return maxConcurrent;
        }
        return maxConcurrent - activeUploads.size();
    }

    /**
     * 清空任务
     */
    public void reset() {
        // Drops queued and active sources without notifying the listener; maxConcurrent and the
        // listener stay as they were set.
        activeUploads.clear();
        pendingSources.clear();
    }

    /**
     * remove finished upload
     */
    public synchronized void removeFinished(@Nullable UploadSource uploadSource) {
        HmLog.logI(TAG, "pop: " + uploadSource.fileKey);
        // Removing the entry first frees its slot, so fillSlots can admit the next waiting source,
        // which dispatchReady then hands to the listener.
        activeUploads.remove(uploadSource.fileKey);
        fillSlots();
        dispatchReady();
    }

    /**
     * push upload task
     *
     * @param uploads upload list
     */
    public void enqueue(@NonNull List<UploadSource> uploads) {
        // Only as many sources as there are free slots become active here. The admitted ones reach
        // the listener only when dispatchReady runs.
        pendingSources.addAll(uploads);
        HmLog.logI(TAG, "after push count: " + pendingSources.size());
        fillSlots();
    }

    public void setMaxConcurrent(int maxConcurrent) {
        // A zero or negative limit is ignored and the previous value stays.
        if (maxConcurrent > 0) {
            this.maxConcurrent = maxConcurrent;
        }
    }

    public void setUploader(TriggerListener listener) {
        uploader = listener;
    }

    /**
     * Wraps an admitted source with a flag recording whether dispatchReady has already handed it
     * out.
     */
    public static class PendingUpload {
        public static final int STATE_PENDING = 1;
        /**
         * Equals 2, which keeps it distinct from STATE_PENDING.
         */
        public static final int STATE_FIRED = 1 + 1;

        public UploadSource source;
        /**
         * PENDING FIRED
         */
        public int state = STATE_PENDING;
    }

    /**
     * trigger event
     */
    public synchronized void dispatchReady() {
        HmLog.logI(TAG, "trigger");
        // Walks the live map values and marks every still-pending entry as fired while building
        // the batch, so repeated calls never hand the same entry out twice.
        Collection<PendingUpload> source = activeUploads.values();
        List<UploadSource> tmpData = new ArrayList<>();
        for (PendingUpload upload : source) {
            if (upload.state == PendingUpload.STATE_FIRED) {
                continue;
            }
            HmLog.logI(TAG, "ready fired: " + upload.source.fileKey + ";name = " +
                    upload.source.file.getName());
            upload.state = PendingUpload.STATE_FIRED;
            tmpData.add(upload.source);
        }
        HmLog.logI(TAG, "tmpData Size = " + tmpData.size() + " ;" + Thread.currentThread().getName() +
                ";" + uploader);
        // An empty batch is not sent, so the listener only hears about newly fired sources.
        if (!tmpData.isEmpty() && uploader != null) {
            HmLog.logI(TAG, "notify upload tmpData Size = " + tmpData.size());
            uploader.onTrigger(tmpData);
        }
    }

    private void fillSlots() {
        int slot = availableSlots();
        HmLog.logI(TAG, "room: " + slot);
        if (slot == 0 || pendingSources.isEmpty()) {
            return;
        }
        // Takes sources from the head of pendingSources and stops early when the list runs dry.
        // With 2 free slots and 5 waiting, two are admitted and 3 remain; with 2 free slots and 1
        // waiting, the break ends the loop after one.
        for (int i = 0; i < slot; i++) {
            UploadSource value = pendingSources.remove(0);
            PendingUpload tmp = new PendingUpload();
            tmp.source = value;
            activeUploads.put(value.fileKey, tmp);
            if (pendingSources.isEmpty()) {
                break;
            }
        }
        HmLog.logI(TAG, "after fill clip: " + pendingSources.size());
    }

    /**
     * Gets each batch of newly fired sources from dispatchReady, and is called while the queue's
     * lock is held.
     */
    public interface TriggerListener {

        void onTrigger(List<UploadSource> upload);
    }
}

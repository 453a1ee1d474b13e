/*
 * Keeps process-wide in-memory caches keyed by a numeric id: profile cover lists, photo rubbing
 * details and photo lab details, plus a free-form extras map keyed by string. Every id is turned
 * into its decimal string before use, so the getter and putter for one kind share a key space.
 * Nothing is evicted, and everything lives only as long as the process.
 */
package com.privilin.lumos.business;

import androidx.annotation.NonNull;

import com.privilin.lumos.data.entities.photo.PhotoLabDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;

import java.util.HashMap;
import java.util.List;

public class DataCache {

    /**
     * Holds values of any type, which callers cast after getExtra.
     */
    private HashMap<String,Object> extras;

    private HashMap<String, List<ProfileCoverData>> coverData;
    private HashMap<String, PhotoRubbingDetail> rubbingDetails;
    private HashMap<String, PhotoLabDetail> labDetails;

    /**
     * The shared instance is created when InstanceHolder is first loaded, which happens on the
     * first call here.
     */
    public static DataCache getInstance() {
        return DataCache.InstanceHolder.getInstance();
    }

    /**
     * String.valueOf turns 42L into "42" and a null id into "null", so all null ids share one
     * entry. Returns null when nothing was stored for the id.
     */
    public List<ProfileCoverData> getCoverData(Long id) {
        String key = String.valueOf(id);
        return this.coverData.get(key);
    }

    public PhotoLabDetail getLabDetail(Long id) {
        String key = String.valueOf(id);
        return this.labDetails.get(key);
    }

    public PhotoRubbingDetail getRubbingDetail(Long id) {
        String key = String.valueOf(id);
        return this.rubbingDetails.get(key);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    /**
     * Replaces any earlier list for the same id. A null list can be stored, and it reads back as
     * null, the same as an absent entry.
     */
    public void putCoverData(Long id, List<ProfileCoverData> data) {
        String key = String.valueOf(id);
        this.coverData.remove(key);
        this.coverData.put(key, data);
    }

    public void putLabDetail(Long id, @NonNull PhotoLabDetail detail) {
        String key = String.valueOf(id);
        this.labDetails.remove(key);
        this.labDetails.put(key, detail);
    }

    public void putRubbingDetail(Long id, @NonNull PhotoRubbingDetail detail) {
        String key = String.valueOf(id);
        this.rubbingDetails.remove(key);
        this.rubbingDetails.put(key, detail);
    }

    public void putExtra(String key, Object extra) {
        this.extras.put(key, extra);
    }

    /**
     * Returns false both when the key was absent and when it mapped to null.
     */
    public boolean removeExtra(String key) {
        Object cached = this.extras.remove(key);
        return cached != null;
    }

    /**
     * This constructor is public, so other instances can be built, and their maps are not shared
     * with the one from getInstance.
     */
    public DataCache() {
        this.extras = new HashMap<>();

        this.coverData = new HashMap<>();
        this.rubbingDetails = new HashMap<>();
        this.labDetails = new HashMap<>();
    }

    public static final class InstanceHolder {
        private static final DataCache instance = new DataCache();

        private InstanceHolder() {
        }

        public static DataCache getInstance() {
            return instance;
        }
    }
}

// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import localserver.CatalogArea.Scene;
import localserver.LocalServer.ApiException;
import localserver.LocalServer.Req;
import localserver.LocalServer.Route;
import localserver.ProfileArea.Profile;
import localserver.UserArea.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo batches: the generate rules (quota, VIP, limits), tasks that move
 * CREATED -> QUEUED -> RUNNING -> SUCCEED one step per status read, the photos they leave,
 * mixes ("rubbing") from uploaded photos, deletions, stars and the quota log.
 */
class PhotoArea {

    static final int CODE_FREE_LIMIT = 30052;
    static final int CODE_VIP_LIMIT = 30053;
    static final int CODE_MIX_NEEDS_VIP = 30105;
    static final int VIP_DAILY_BATCHES = 20;
    static final int FREE_MIXES = 3;
    /** The mix scene under which DIY mixes are made and their strength is kept. */
    static final long DIY_SCENE_ID = 107;
    private static final String[] STEPS = {"CREATED", "QUEUED", "RUNNING", "SUCCEED"};

    static class Batch {
        long batchId;
        int taskId;
        User user;
        Scene scene;
        List<Profile> profiles;
        int imageNum;
        String state = STEPS[0];
        String createTime = LocalServer.now();
        boolean diy;
        Map<String, Object> rubbing;
    }

    static class Photo {
        long batchId;
        long imageId;
        long sceneId;
        String sceneName;
        String createTime;
        String updateTime;
        int profileNum;
        Map<String, Object> imageData;
        String imageResolution;
        int imageWidth;
        int imageHeight;
        int expectNum;
        String sceneType;
        boolean rubbingDiy;
        boolean supportRemake;
        List<Map<String, Object>> profileCoverList = new ArrayList<>();
        transient Batch batch;
        transient int stars;
    }

    private final LocalServer server;
    private long nextBatchId = 1;
    private long nextImageId = 1;
    private int nextTaskId = 1;
    final List<Batch> batches = new ArrayList<>();
    final List<Photo> photos = new ArrayList<>();

    PhotoArea(LocalServer server) {
        this.server = server;
    }

    int nextTaskId() {
        return nextTaskId++;
    }

    void register(Map<String, Route> routes) {
        routes.put("/user/v3/photo/photoGenerateAuth", req -> {
            User user = req.requireUser();
            checkGenerate(user, server.catalog.scene(req.num("sceneId", 0)), profiles(user, req.nums("profileIdList")));
            return "";
        });
        Route generate = req -> {
            User user = req.requireUser();
            List<Long> ids = req.has("profileIdList") ? req.nums("profileIdList") : req.nums("profileId");
            return generate(user, server.catalog.scene(req.num("sceneId", 0)), profiles(user, ids), (int) req.num("imageNum", 4), null);
        };
        routes.put("/user/v3/photo/generate", generate);
        routes.put("/user/photo/generate", generate);
        routes.put("/user/photo/generateV2", generate);
        routes.put("/user/photo/rubbing/generate", this::mix);
        routes.put("/user/photo/rubbing/getPreSignedObjectUrl", req -> {
            User user = req.requireUser();
            List<Object> infos = new ArrayList<>();
            for (String fileKey : req.strs("fileKeys")) {
                infos.add(server.media.presign("rubbing/" + user.userId, fileKey));
            }
            if (infos.isEmpty()) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no file key");
            }
            return infos;
        });
        routes.put("/user/photo/rubbing/deleteSourceImage", req -> {
            String objectName = req.str("objectName");
            if (objectName != null && objectName.startsWith("rubbing/" + req.requireUser().userId + "/")) {
                server.media.deleteObject(objectName);
            }
            return "";
        });
        routes.put("/user/getRubbingRemainCount", req -> {
            User user = req.user();
            int left = user == null ? FREE_MIXES : Math.max(0, FREE_MIXES - mixedCount(user));
            return new LocalServer.Reply(String.valueOf(left), "Free mixes left: " + left);
        });
        routes.put("/user/photo/regenerate", req -> {
            Batch batch = batch(req.requireUser(), req.num("batchId", -1));
            if (!"FAILED".equals(batch.state)) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "batch has not failed");
            }
            batch.state = STEPS[1];
            return Map.of("batchId", batch.batchId);
        });
        routes.put("/user/photo/getProgress", req -> progress(batch(req.requireUser(), req.num("batchId", -1))));
        routes.put("/user/photo/queryUserImageList", req -> {
            Batch batch = batch(req.requireUser(), req.num("batchId", -1));
            Map<String, Object> result = progress(batch);
            result.put("photos", photosOf(batch));
            return result;
        });
        routes.put("/user/task/list", req -> LocalServer.page(tasks(req.requireUser(), "ALL"), req.pageNum(), req.pageSize()));
        routes.put("/user/photo/task/list", req -> LocalServer.page(tasks(req.requireUser(),
                req.has("taskType") ? req.str("taskType") : "ALL"), req.pageNum(), req.pageSize()));
        routes.put("/user/photo/task/delete", req -> {
            User user = req.requireUser();
            long taskId = req.num("userTaskId", -1);
            batches.removeIf(b -> b.user == user && b.taskId == taskId && !"SUCCEED".equals(b.state));
            for (Profile p : server.profiles.sorted(user)) {
                if (p.taskId == taskId && ProfileArea.training(p)) {
                    p.state = "CANCELED";
                }
            }
            return "";
        });
        Route waterfall = req -> waterfall(req.requireUser(), req);
        routes.put("/user/v4/photo/list/waterfall", waterfall);
        routes.put("/user/v3/photo/list/waterfall", waterfall);
        routes.put("/user/v2/photo/list/waterfall", waterfall);
        routes.put("/user/photo/list/waterfall", waterfall);
        routes.put("/user/photo/list", waterfall);
        routes.put("/user/photo/batchDelete", req -> {
            User user = req.requireUser();
            List<Long> ids = req.nums("idList");
            List<Integer> deleted = new ArrayList<>();
            photos.removeIf(p -> {
                boolean hit = p.batch.user == user && ids.contains(p.imageId);
                if (hit) {
                    deleted.add((int) p.imageId);
                }
                return hit;
            });
            return deleted;
        });
        routes.put("/user/photo/deleteBatch", req -> {
            Batch batch = batch(req.requireUser(), req.num("batchId", -1));
            photos.removeIf(p -> p.batch == batch);
            batches.remove(batch);
            return "";
        });
        routes.put("/user/photo/star", req -> {
            Photo photo = photo(req.requireUser(), req.num("imageId", -1));
            photo.stars = (int) Math.max(0, Math.min(5, req.num("profileSimilarityStars", 0)));
            return "";
        });
        routes.put("/user/photo/dynamic/detail", req -> {
            Photo photo = photo(req.requireUser(), req.num("imageId", -1));
            List<Object> elements = new ArrayList<>();
            Map<String, Object> element = new LinkedHashMap<>();
            element.put("elementId", "profile");
            element.put("inputType", "profile");
            element.put("value", "");
            element.put("url", "");
            element.put("profileData", photo.profileCoverList);
            elements.add(element);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("sceneId", photo.sceneId);
            detail.put("imageUrl", photo.imageData.get("url"));
            detail.put("oriImageUrl", photo.imageData.get("originUrl"));
            detail.put("dataList", elements);
            return detail;
        });
        routes.put("/user/photo/rubbing/detail", req -> {
            Photo photo = photo(req.requireUser(), req.num("imageId", -1));
            if (photo.batch.rubbing == null) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "not a mixed photo");
            }
            return photo.batch.rubbing;
        });
        routes.put("/user/photo/getProfileCoverInfo", req -> {
            Profile profile = server.profiles.find(req.requireUser(), req.num("batchId", -1));
            return profile == null ? List.of() : List.of(server.profiles.coverData(profile));
        });
        routes.put("/user/photo/numByScene", req -> {
            User user = req.requireUser();
            List<Long> profileIds = req.nums("profileIds");
            Map<Long, Map<String, Object>> counts = new LinkedHashMap<>();
            for (Photo photo : photos) {
                if (photo.batch.user == user && matchesProfiles(photo, profileIds)) {
                    Map<String, Object> count = counts.computeIfAbsent(photo.sceneId, id -> new LinkedHashMap<>(
                            Map.of("sceneId", id, "sceneName", photo.sceneName, "photoNum", 0)));
                    count.put("photoNum", (int) count.get("photoNum") + 1);
                }
            }
            return new ArrayList<>(counts.values());
        });
        routes.put("/user/photo/quota/changeLog", req -> LocalServer.page(req.requireUser().photoQuotaLog, req.pageNum(), req.pageSize()));
    }

    private List<Profile> profiles(User user, List<Long> ids) throws ApiException {
        List<Profile> list = new ArrayList<>();
        for (long id : ids) {
            Profile profile = server.profiles.find(user, id);
            if (profile == null || !"TRAINED".equals(profile.state)) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "profile is not ready");
            }
            list.add(profile);
        }
        if (list.isEmpty()) {
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "choose a profile");
        }
        return list;
    }

    private void checkGenerate(User user, Scene scene, List<Profile> profiles) throws ApiException {
        if (user.vip()) {
            int today = 0;
            String day = LocalServer.now().substring(0, 10);
            for (Batch b : batches) {
                today += b.user == user && b.createTime.startsWith(day) ? 1 : 0;
            }
            if (today >= VIP_DAILY_BATCHES) {
                throw new ApiException(CODE_VIP_LIMIT, "Today's VIP limit of " + VIP_DAILY_BATCHES + " batches is reached");
            }
            return;
        }
        if (user.photoQuota <= 0) {
            throw new ApiException(ProfileArea.CODE_NEED_PAYMENT, "no photo quota left");
        }
        for (Batch b : batches) {
            if (b.user == user && running(b)) {
                throw new ApiException(CODE_FREE_LIMIT, "Free users make one batch at a time, please wait for it");
            }
        }
    }

    Object generate(User user, Scene scene, List<Profile> profiles, int imageNum, Map<String, Object> rubbing) throws ApiException {
        if (rubbing == null) {
            checkGenerate(user, scene, profiles);
            if (!user.vip()) {
                user.photoQuota--;
                server.users.logPhotoQuota(user, -1, "USER_GENERATE_IMAGE", scene.id);
            }
        }
        Batch batch = new Batch();
        batch.batchId = nextBatchId++;
        batch.taskId = nextTaskId();
        batch.user = user;
        batch.scene = scene;
        batch.profiles = profiles;
        batch.imageNum = Math.max(1, Math.min(imageNum, 8));
        batch.rubbing = rubbing;
        batch.diy = rubbing != null && Boolean.TRUE.equals(rubbing.get("diy"));
        batches.add(batch);
        scene.usageNum++;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("batchId", batch.batchId);
        result.put("imageNum", batch.imageNum);
        return result;
    }

    private Object mix(Req req) throws ApiException {
        User user = req.requireUser();
        boolean diy = req.bool("diy");
        Scene scene = diy ? server.catalog.findScene(DIY_SCENE_ID) : server.catalog.scene(req.num("sceneId", 0));
        String source = req.str("userSourceImgKey");
        String formula = req.str("userFormulaImgKey");
        if (source == null || server.media.object(source) == null || (diy && (formula == null || server.media.object(formula) == null))) {
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "upload the photo first");
        }
        if (!user.vip() && (scene.rbLabelType >= 2 || mixedCount(user) >= FREE_MIXES)) {
            throw new ApiException(CODE_MIX_NEEDS_VIP, "Mixing this needs VIP");
        }
        Map<String, Object> rubbing = new LinkedHashMap<>();
        rubbing.put("diy", diy);
        rubbing.put("beforeUrl", server.media.objectUrl(source));
        rubbing.put("formulaUrl", diy ? server.media.objectUrl(formula) : server.media.image("bdbdbd", 540, 720));
        rubbing.put("userSourceImgKey", source);
        rubbing.put("userFormulaImgKey", diy ? formula : "");
        rubbing.put("userMixed", (int) req.num("userMixed", 0));
        return generate(user, scene, List.of(), 1, rubbing);
    }

    /** The strength of the user's latest mix of this scene, 0 when there is none. */
    int lastMixStrength(User user, long sceneId) {
        int strength = 0;
        for (Batch b : batches) {
            if (b.user == user && b.rubbing != null && b.scene.id == sceneId) {
                strength = (int) b.rubbing.get("userMixed");
            }
        }
        return strength;
    }

    int mixedCount(User user) {
        int count = 0;
        for (Batch b : batches) {
            count += b.user == user && b.rubbing != null ? 1 : 0;
        }
        return count;
    }

    private Batch batch(User user, long batchId) throws ApiException {
        for (Batch b : batches) {
            if (b.user == user && b.batchId == batchId) {
                return b;
            }
        }
        throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no such batch");
    }

    private Photo photo(User user, long imageId) throws ApiException {
        for (Photo p : photos) {
            if (p.batch.user == user && p.imageId == imageId) {
                return p;
            }
        }
        throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no such photo");
    }

    private static boolean running(Batch b) {
        return !"SUCCEED".equals(b.state) && !"FAILED".equals(b.state);
    }

    /** One step further; at the end the batch leaves its photos, or fails if a profile is gone. */
    private void step(Batch b) {
        if (!running(b)) {
            return;
        }
        int next = List.of(STEPS).indexOf(b.state) + 1;
        if (next < STEPS.length - 1) {
            b.state = STEPS[next];
            return;
        }
        for (Profile p : b.profiles) {
            if (!server.profiles.profiles.contains(p)) {
                b.state = "FAILED";
                if (b.rubbing == null && !b.user.vip()) {
                    b.user.photoQuota++;
                    server.users.logPhotoQuota(b.user, 1, "USER_GENERATE_IMAGE_FAILED", b.scene.id);
                }
                return;
            }
        }
        b.state = STEPS[next];
        for (int i = 0; i < b.imageNum; i++) {
            photos.add(newPhoto(b));
        }
        server.socket.push(b.user, 103001, Map.of("batchId", b.batchId));
    }

    void finishAll() {
        for (Batch b : batches) {
            while (running(b)) {
                step(b);
            }
        }
    }

    private Photo newPhoto(Batch b) {
        Photo photo = new Photo();
        photo.batch = b;
        photo.batchId = b.batchId;
        photo.imageId = nextImageId++;
        photo.sceneId = b.scene.id;
        photo.sceneName = b.scene.name;
        photo.createTime = LocalServer.now();
        photo.updateTime = photo.createTime;
        photo.sceneType = b.scene.sceneType;
        photo.rubbingDiy = b.diy;
        photo.supportRemake = "DYNAMIC".equals(b.scene.sceneType);
        photo.imageWidth = b.scene.imageWidth;
        photo.imageHeight = b.scene.imageHeight;
        photo.imageResolution = photo.imageWidth + "x" + photo.imageHeight;
        photo.expectNum = b.imageNum;
        for (Profile p : b.profiles) {
            photo.profileCoverList.add(server.profiles.coverData(p));
        }
        photo.profileNum = Math.max(1, b.profiles.size());
        boolean video = "VIDEO".equals(b.scene.sceneType) || "DYNAMIC".equals(b.scene.sceneType);
        String url = server.media.image(b.scene.color, photo.imageWidth, photo.imageHeight);
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("imageId", photo.imageId);
        image.put("url", url);
        image.put("thumbnailUrl", server.media.image(b.scene.color, photo.imageWidth / 4, photo.imageHeight / 4));
        image.put("originUrl", url);
        image.put("originVideoUrl", video ? server.media.video() : "");
        image.put("imageWidth", photo.imageWidth);
        image.put("imageHeight", photo.imageHeight);
        photo.imageData = image;
        return photo;
    }

    private List<Photo> photosOf(Batch batch) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos) {
            if (p.batch == batch) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> progress(Batch b) {
        step(b);
        int index = List.of(STEPS).indexOf(b.state);
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("batchId", b.batchId);
        progress.put("state", b.state);
        progress.put("progress", index < 0 ? 0 : index / (double) (STEPS.length - 1));
        progress.put("remainSec", index < 0 ? 0 : 60 * (STEPS.length - 1 - index));
        return progress;
    }

    /** The user's unfinished work: photo batches and profile training, newest first. */
    private List<Map<String, Object>> tasks(User user, String taskType) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (int i = batches.size() - 1; i >= 0; i--) {
            Batch b = batches.get(i);
            if (b.user != user || !running(b) && !"FAILED".equals(b.state)) {
                continue;
            }
            Map<String, Object> progress = progress(b);
            if ("SUCCEED".equals(b.state) || !matchesType(b.scene.sceneType, taskType)) {
                continue;
            }
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("id", b.taskId);
            task.put("pid", b.batchId);
            task.put("type", "FN_TXT_2_IMG");
            task.put("sceneType", b.scene.sceneType);
            task.put("progress", progress.get("progress"));
            task.put("remainSec", progress.get("remainSec"));
            task.put("sceneName", b.scene.name);
            List<Object> covers = new ArrayList<>();
            for (Profile p : b.profiles) {
                covers.add(server.profiles.coverData(p));
            }
            task.put("profileCovers", covers);
            task.put("createTime", b.createTime);
            task.put("isDiy", b.diy);
            task.put("state", b.state);
            tasks.add(task);
        }
        if ("ALL".equals(taskType) || "IMG".equals(taskType)) {
            tasks.addAll(server.profiles.trainingTasks(user));
        }
        return tasks;
    }

    private static boolean matchesType(String sceneType, String type) {
        switch (type == null ? "ALL" : type) {
            case "VIDEO": return "VIDEO".equals(sceneType);
            case "IMG": return "IMG".equals(sceneType);
            case "OTHER": return !"VIDEO".equals(sceneType) && !"IMG".equals(sceneType);
            default: return true;
        }
    }

    private static boolean matchesProfiles(Photo photo, List<Long> profileIds) {
        if (profileIds.isEmpty()) {
            return true;
        }
        for (Map<String, Object> cover : photo.profileCoverList) {
            if (profileIds.contains((Long) cover.get("profileId"))) {
                return true;
            }
        }
        return false;
    }

    /** Photos newest first, filtered by profile, scene and type; fromId (the newest one seen) holds the pages still. */
    private Object waterfall(User user, Req req) {
        List<Long> profileIds = req.nums("profileIds");
        List<Long> sceneIds = req.nums("sceneIds");
        String type = req.str("sceneType");
        long fromId = req.num("fromId", 0);
        List<Photo> list = new ArrayList<>();
        for (int i = photos.size() - 1; i >= 0; i--) {
            Photo p = photos.get(i);
            if (p.batch.user == user && matchesProfiles(p, profileIds) && (sceneIds.isEmpty() || sceneIds.contains(p.sceneId))
                    && matchesType(p.sceneType, type) && (fromId <= 0 || p.imageId <= fromId)) {
                list.add(p);
            }
        }
        return LocalServer.page(list, req.pageNum(), req.pageSize());
    }
}

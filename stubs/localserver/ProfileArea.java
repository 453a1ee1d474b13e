// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import localserver.LocalServer.ApiException;
import localserver.LocalServer.Req;
import localserver.LocalServer.Route;
import localserver.UserArea.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Profiles: their uploaded source photos and the check of each, training that moves
 * QUEUED -> PREPROCESSING -> TRAINING -> TRAINED one step per status read, upgrades, quota.
 */
class ProfileArea {

    static final int CODE_NEED_PAYMENT = 30050;
    static final String ACCEPTED = "DETECTED";
    static final int NAME_MAX_LENGTH = 12;
    private static final String[] TRAIN_STEPS = {"QUEUED", "PREPROCESSING", "TRAINING", "TRAINED"};

    static class Source {
        String fileKey;
        String state = "CREATED";
        String reason;
        String imageUrl;
        transient String objectName;
        transient String type;
    }

    static class Profile {
        long id;
        String name;
        String state = "NOT_TRAINED";
        String upgradeState;
        String generateStrategy = "NORMAL";
        boolean supportUpgrade;
        Map<String, Object> profileUpgrade;
        String createTime = LocalServer.now();
        int stars;
        int remainSec;
        double progress;
        String fitResult;
        List<Map<String, Object>> coverUris = new ArrayList<>();
        transient User user;
        transient int taskId;
        transient long toppedAt;
        transient final Map<String, String> pending = new LinkedHashMap<>();
        transient final List<Source> sources = new ArrayList<>();
    }

    private final LocalServer server;
    private long nextProfileId = 1;
    private long pins;
    final List<Profile> profiles = new ArrayList<>();

    ProfileArea(LocalServer server) {
        this.server = server;
    }

    void register(Map<String, Route> routes) {
        routes.put("/user/v3/profile/createProfileAuth", this::create);
        Route list = req -> {
            List<String> states = req.strs("states");
            List<Profile> mine = new ArrayList<>();
            for (Profile p : sorted(req.requireUser())) {
                if (states.isEmpty() ? !"NOT_TRAINED".equals(p.state) : states.contains(p.state)) {
                    mine.add(p);
                }
            }
            return LocalServer.page(mine, req.pageNum(), req.pageSize());
        };
        routes.put("/user/profile/list", list);
        routes.put("/user/v2/profile/list", list);
        routes.put("/user/v3/profile/list", list);
        routes.put("/user/profile/getProfileCoverList", req -> {
            List<Object> covers = new ArrayList<>();
            for (Profile p : sorted(req.requireUser())) {
                if ("TRAINED".equals(p.state)) {
                    covers.add(coverData(p));
                }
            }
            return LocalServer.page(covers, req.pageNum(), req.pageSize());
        });
        routes.put("/user/profile/getTrainingStateProfileCount", req -> {
            int count = 0;
            for (Profile p : sorted(req.requireUser())) {
                count += training(p) ? 1 : 0;
            }
            return count;
        });
        routes.put("/user/v2/profile/getPreSignedObjectUrl", req -> {
            Profile profile = profile(req);
            List<Object> infos = new ArrayList<>();
            for (String fileKey : req.strs("fileKeys")) {
                Map<String, Object> info = server.media.presign("profile/" + profile.id, fileKey);
                profile.pending.put((String) info.get("objectName"), fileKey);
                infos.add(info);
            }
            return infos;
        });
        routes.put("/user/v2/profile/processProfileUploadImages", req -> {
            Profile profile = profile(req);
            for (String objectName : req.strs("objectNames")) {
                String fileKey = profile.pending.remove(objectName);
                if (fileKey == null) {
                    throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "unknown object " + objectName);
                }
                addSource(profile, fileKey, objectName, req.str("type"));
            }
            return "";
        });
        Route listSources = req -> {
            List<Object> found = new ArrayList<>();
            if (!req.has("profileId")) {
                return found;
            }
            String type = req.str("type");
            for (Source source : profile(req).sources) {
                if (type == null || type.equals(source.type)) {
                    check(source);
                    found.add(source);
                }
            }
            return found;
        };
        routes.put("/user/v2/profile/listSourceImage", listSources);
        routes.put("/user/profile/listSourceImage", listSources);
        Route deleteSource = req -> {
            List<String> keys = req.has("fileKeys") ? req.strs("fileKeys") : req.strs("fileKey");
            Profile profile = profile(req, false);
            for (Profile p : profile != null ? List.of(profile) : sorted(req.requireUser())) {
                p.sources.removeIf(s -> keys.contains(s.fileKey));
            }
            return "";
        };
        routes.put("/user/v2/profile/deleteSourceImage", deleteSource);
        routes.put("/user/profile/deleteSourceImage", deleteSource);
        routes.put("/user/v2/profile/batchDeleteSourceImage", deleteSource);
        routes.put("/user/profile/batchDeleteSourceImage", deleteSource);
        routes.put("/user/profile/uploadSourceImageForFace", req -> {
            Profile profile = profile(req);
            String objectName = (String) server.media.presign("profile/" + profile.id, req.str("fileKey")).get("objectName");
            List<byte[]> parts = FeedbackArea.parts(req);
            server.media.putObject(objectName, parts.isEmpty() ? req.raw : parts.get(0));
            addSource(profile, req.str("fileKey"), objectName, req.str("type"));
            return "";
        });
        routes.put("/user/v3/profile/profileTrainAuth", req -> {
            User user = req.requireUser();
            profile(req);
            if (user.profileQuota <= 0 && !user.vip()) {
                throw new ApiException(CODE_NEED_PAYMENT, "no profile quota left");
            }
            return "";
        });
        Route train = req -> {
            if (!req.has("profileId")) {
                // The catalogue variants of this path ask for lists with an empty body.
                return List.of();
            }
            return train(req.requireUser(), profile(req), req.str("generateStrategy"));
        };
        routes.put("/user/v3/profile/train", train);
        routes.put("/user/v2/profile/train", train);
        routes.put("/user/profile/train", train);
        routes.put("/user/profile/retrain", req -> {
            Profile profile = profile(req);
            if (!"FAILED".equals(profile.state) && !"CANCELED".equals(profile.state)) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "profile is not failed");
            }
            startTraining(profile);
            return profile;
        });
        routes.put("/user/v3/profile/upgrade", this::upgrade);
        routes.put("/user/profile/delete", req -> {
            profiles.remove(profile(req));
            return "";
        });
        routes.put("/user/v3/profile/updateProfileToppedState", req -> {
            List<Long> ids = req.has("profileIds") ? req.nums("profileIds") : req.nums("profileId");
            for (Profile p : sorted(req.requireUser())) {
                if (ids.contains(p.id)) {
                    p.toppedAt = req.num("state", 0) == 1 ? ++pins : 0;
                }
            }
            return "";
        });
        routes.put("/user/profile/updateName", req -> {
            Profile profile = profile(req);
            String name = req.str("newName");
            if (name == null || name.trim().isEmpty() || name.length() > NAME_MAX_LENGTH) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "invalid name");
            }
            profile.name = name.trim();
            return "";
        });
        routes.put("/user/profile/star", req -> {
            profile(req).stars = (int) Math.max(0, Math.min(5, req.num("stars", 0)));
            return "";
        });
        routes.put("/user/profile/quota/changeLog", req -> LocalServer.page(req.requireUser().profileQuotaLog, req.pageNum(), req.pageSize()));
        routes.put("/user/profile/getProgress", req -> {
            Profile profile = profile(req);
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("profileId", profile.id);
            progress.put("state", profile.state);
            progress.put("progress", profile.progress);
            progress.put("remainSec", profile.remainSec);
            return progress;
        });
    }

    private Object create(Req req) throws ApiException {
        User user = req.requireUser();
        Map<String, Object> result = new LinkedHashMap<>();
        if (user.profileQuota <= 0 && !user.vip()) {
            result.put("id", -1L);
            result.put("free", false);
            return result;
        }
        Profile profile = new Profile();
        profile.id = nextProfileId++;
        profile.user = user;
        profile.name = "Profile " + profile.id;
        profiles.add(profile);
        result.put("id", profile.id);
        result.put("free", user.profileQuota > 0);
        return result;
    }

    private Profile profile(Req req) throws ApiException {
        return profile(req, true);
    }

    private Profile profile(Req req, boolean required) throws ApiException {
        User user = req.requireUser();
        long id = req.num("profileId", -1);
        for (Profile p : profiles) {
            if (p.id == id && p.user == user) {
                return p;
            }
        }
        if (required) {
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no such profile");
        }
        return null;
    }

    /** The user's profiles, the latest topped first, newest next; reading them moves their training on. */
    List<Profile> sorted(User user) {
        List<Profile> mine = new ArrayList<>();
        for (Profile p : profiles) {
            if (p.user == user) {
                step(p);
                mine.add(p);
            }
        }
        mine.sort(Comparator.comparing((Profile p) -> -p.toppedAt).thenComparing(p -> -p.id));
        return mine;
    }

    Profile find(User user, long id) {
        for (Profile p : profiles) {
            if (p.user == user && p.id == id) {
                return p;
            }
        }
        return null;
    }

    Profile addTrained(User user) {
        Profile profile = new Profile();
        profile.id = nextProfileId++;
        profile.user = user;
        profile.name = "Profile " + profile.id;
        profile.generateStrategy = "PRO";
        profiles.add(profile);
        startTraining(profile);
        finishAll();
        return profile;
    }

    private void addSource(Profile profile, String fileKey, String objectName, String type) {
        Source source = new Source();
        source.fileKey = fileKey;
        source.objectName = objectName;
        source.type = type == null ? "FRONTAL" : type;
        source.imageUrl = server.media.objectUrl(objectName);
        // A profile holds one source per fileKey: a photo uploaded again replaces its first copy.
        profile.sources.removeIf(s -> Objects.equals(s.fileKey, fileKey));
        profile.sources.add(source);
    }

    /** The check of an uploaded photo: it has to be there and decode as an image. */
    private void check(Source source) {
        if (!"CREATED".equals(source.state)) {
            return;
        }
        byte[] bytes = server.media.object(source.objectName);
        if (bytes == null) {
            source.state = "DETECT_SUBMIT_FAILED";
            source.reason = "The photo did not arrive, please upload it again";
        } else if (!Media.isImage(bytes)) {
            source.state = "DETECT_FAILED";
            source.reason = "No face found in this photo";
        } else {
            source.state = ACCEPTED;
        }
    }

    private Object train(User user, Profile profile, String strategy) throws ApiException {
        if (training(profile) || "TRAINED".equals(profile.state)) {
            return profile;
        }
        int accepted = 0;
        for (Source source : profile.sources) {
            check(source);
            accepted += ACCEPTED.equals(source.state) ? 1 : 0;
        }
        if (accepted == 0) {
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "upload a photo first");
        }
        if (user.profileQuota > 0) {
            user.profileQuota--;
            server.users.logProfileQuota(user, -1, "USER_GENERATE_PROFILE");
        } else if (!user.vip()) {
            throw new ApiException(CODE_NEED_PAYMENT, "no profile quota left");
        }
        profile.generateStrategy = strategy == null || strategy.isEmpty() ? "PRO" : strategy;
        profile.supportUpgrade = "NORMAL".equals(profile.generateStrategy);
        startTraining(profile);
        return profile;
    }

    private void startTraining(Profile profile) {
        profile.taskId = server.photos.nextTaskId();
        profile.state = TRAIN_STEPS[0];
        profile.progress = 0;
        profile.remainSec = 600;
        profile.createTime = LocalServer.now();
    }

    private Object upgrade(Req req) throws ApiException {
        User user = req.requireUser();
        Profile profile = profile(req);
        if (!"TRAINED".equals(profile.state) || !profile.supportUpgrade) {
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "profile can't be upgraded");
        }
        if (user.profileQuota > 0) {
            user.profileQuota--;
            server.users.logProfileQuota(user, -1, "USER_UPGRADE_PROFILE");
        } else if (!user.vip()) {
            throw new ApiException(CODE_NEED_PAYMENT, "no profile quota left");
        }
        profile.supportUpgrade = false;
        profile.upgradeState = "TRAINING";
        Map<String, Object> upgrade = new LinkedHashMap<>();
        upgrade.put("id", profile.id);
        upgrade.put("name", profile.name);
        upgrade.put("upgradeState", "TRAINING");
        upgrade.put("state", "TRAINING");
        upgrade.put("createTime", LocalServer.now());
        upgrade.put("remainSec", 600);
        upgrade.put("progress", 0f);
        profile.profileUpgrade = upgrade;
        return upgrade;
    }

    static boolean training(Profile p) {
        return "QUEUED".equals(p.state) || "PREPROCESSING".equals(p.state) || "TRAINING".equals(p.state);
    }

    /** One step of training (or of an upgrade) further. */
    void step(Profile p) {
        if (training(p)) {
            int next = List.of(TRAIN_STEPS).indexOf(p.state) + 1;
            p.state = TRAIN_STEPS[next];
            p.progress = next / (double) (TRAIN_STEPS.length - 1);
            p.remainSec = 600 * (TRAIN_STEPS.length - 1 - next) / (TRAIN_STEPS.length - 1);
            if ("TRAINED".equals(p.state)) {
                Map<String, Object> cover = new LinkedHashMap<>();
                cover.put("imageId", p.id);
                cover.put("url", firstSourceUrl(p));
                cover.put("thumbnailUrl", firstSourceUrl(p));
                cover.put("originUrl", firstSourceUrl(p));
                cover.put("imageWidth", 540);
                cover.put("imageHeight", 720);
                p.coverUris = new ArrayList<>(List.of(cover));
                server.socket.push(p.user, 103002, Map.of("profileId", p.id));
            }
        } else if ("TRAINING".equals(p.upgradeState)) {
            p.upgradeState = "TRAINED";
            p.generateStrategy = "PRO";
            p.profileUpgrade.put("upgradeState", "TRAINED");
            p.profileUpgrade.put("state", "TRAINED");
            p.profileUpgrade.put("progress", 1f);
            p.profileUpgrade.put("remainSec", 0);
        }
    }

    void finishAll() {
        for (Profile p : profiles) {
            while (training(p) || "TRAINING".equals(p.upgradeState)) {
                step(p);
            }
        }
    }

    private String firstSourceUrl(Profile p) {
        for (Source source : p.sources) {
            if (ACCEPTED.equals(source.state)) {
                return source.imageUrl;
            }
        }
        return server.media.image("b0bec5", 540, 720);
    }

    /** ProfileCoverData / ProfileCover as photos and tasks carry it. */
    Map<String, Object> coverData(Profile p) {
        Map<String, Object> cover = new LinkedHashMap<>();
        cover.put("profileId", p.id);
        cover.put("profileName", p.name);
        cover.put("profileCoverUrl", p.coverUris.isEmpty() ? firstSourceUrl(p) : p.coverUris.get(0).get("url"));
        cover.put("generateStrategy", p.generateStrategy);
        cover.put("profileSupportUpgrade", p.supportUpgrade);
        cover.put("profileDeleted", !profiles.contains(p));
        cover.put("coverImageWidth", 540);
        cover.put("coverImageHeight", 720);
        return cover;
    }

    /** TRAIN_LORA entries of the task list for the user's profiles in training. */
    List<Map<String, Object>> trainingTasks(User user) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Profile p : sorted(user)) {
            if (training(p) || "FAILED".equals(p.state)) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("id", p.taskId);
                task.put("pid", p.id);
                task.put("type", "TRAIN_LORA");
                task.put("sceneType", "IMG");
                task.put("progress", p.progress);
                task.put("remainSec", p.remainSec);
                task.put("sceneName", p.name);
                task.put("profileCovers", List.of(coverData(p)));
                task.put("createTime", p.createTime);
                task.put("state", p.state);
                tasks.add(task);
            }
        }
        return tasks;
    }
}

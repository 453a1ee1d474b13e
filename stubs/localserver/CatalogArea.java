// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import localserver.LocalServer.ApiException;
import localserver.LocalServer.Req;
import localserver.LocalServer.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Config, upgrade info, banners, scene tags, scenes and their covers, topics, home tiles. */
class CatalogArea {

    static final int CODE_SCENE_UNAVAILABLE = 100999002;

    static class Tag {
        long id;
        String tag;
        transient String showType;

        Tag(long id, String tag, String showType) {
            this.id = id;
            this.tag = tag;
            this.showType = showType;
        }
    }

    static class Scene {
        long id;
        String name;
        int seq;
        int usageNum;
        String defaultCoverUri;
        int imageWidth = 540;
        int imageHeight = 720;
        boolean latest;
        Map<String, Object> videoPlayUrl;
        String sceneType;
        int rbLabelType;
        String copyright;
        transient long tagId;
        transient int faceNum;
        transient String color;
    }

    private final LocalServer server;
    final List<Tag> tags = new ArrayList<>();
    final List<Scene> scenes = new ArrayList<>();
    /** Version that the upgrade check offers; the app's own version means no upgrade. */
    String latestVersion = "1.6.2";

    CatalogArea(LocalServer server) {
        this.server = server;
        tags.add(new Tag(1, "Portrait", "HOME"));
        tags.add(new Tag(2, "Travel", "HOME"));
        tags.add(new Tag(3, "Video", "HOME"));
        tags.add(new Tag(4, "Mix", "RUBBING"));
        // id, name, type, tag, faces, label, colour
        Object[][] rows = {
                {101, "Studio portrait", "IMG", 1, 1, 0, "ef9a9a"},
                {102, "Garden portrait", "IMG", 1, 1, 0, "a5d6a7"},
                {103, "Couple", "IMG", 1, 2, 0, "f48fb1"},
                {104, "City walk", "IMG", 2, 1, 0, "90caf9"},
                {105, "Beach", "IMG", 2, 1, 0, "80deea"},
                {106, "Dance", "VIDEO", 3, 1, 0, "ffcc80"},
                {107, "Oil painting", "RUBBING", 4, 1, 0, "bcaaa4"},
                {108, "Comic", "RUBBING", 4, 1, 2, "ce93d8"},
                {109, "Talking photo", "DYNAMIC", -1, 1, 0, "fff59d"},
                {110, "Singing photo", "DYNAMIC", -1, 1, 0, "b39ddb"},
        };
        for (Object[] row : rows) {
            Scene scene = new Scene();
            scene.id = (int) row[0];
            scene.seq = scenes.size() + 1;
            scene.name = (String) row[1];
            scene.sceneType = (String) row[2];
            scene.tagId = (int) row[3];
            scene.faceNum = (int) row[4];
            scene.rbLabelType = (int) row[5];
            scene.color = (String) row[6];
            scene.latest = scene.seq > rows.length - 2;
            scene.copyright = "Lumos";
            scenes.add(scene);
        }
    }

    void register(Map<String, Route> routes) {
        routes.put("/user/system/getConfig", req -> config());
        routes.put("/user/system/checkUpgrade", this::upgrade);
        routes.put("/user/banner/list", req -> {
            List<Object> banners = new ArrayList<>();
            for (String area : req.strs("areas")) {
                Map<String, Object> banner = banner(area);
                if (banner != null) {
                    banners.add(banner);
                }
            }
            return banners;
        });
        routes.put("/user/scene/tags", req -> {
            String showType = req.has("showType") ? req.str("showType") : "HOME";
            List<Tag> list = new ArrayList<>();
            for (Tag tag : tags) {
                if (tag.showType.equals(showType)) {
                    list.add(tag);
                }
            }
            return LocalServer.page(list, req.pageNum(), req.pageSize());
        });
        routes.put("/user/scene/list", req -> LocalServer.page(sceneList(req), req.pageNum(), req.pageSize()));
        routes.put("/user/scene/detail", this::detail);
        routes.put("/user/scene/covers", req -> covers(scene(req.num("sceneId", 0))));
        routes.put("/user/scene/isAvailable", req -> findScene(req.num("sceneId", 0)) != null);
        routes.put("/user/scene/totalUsage", req -> {
            long total = 0;
            for (Scene scene : scenes) {
                total += scene.usageNum;
            }
            Map<String, Object> usage = new LinkedHashMap<>();
            usage.put("totalUsage", total);
            return usage;
        });
        routes.put("/user/topic/list", req -> List.of(topic(1), topic(2)));
        routes.put("/user/topic/{topicId}", req -> {
            String path = req.exchange.getRequestURI().getPath();
            long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            if (id != 1 && id != 2) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no such topic");
            }
            return topic(id);
        });
        routes.put("/user/diamondPosition/list", req -> List.of(
                tile(22, "DIY mix", "ce93d8", 0), tile(23, "Topics", "90caf9", 0),
                tile(20, "Portrait", "ef9a9a", 1)));
    }

    private Map<String, Object> config() {
        Map<String, Object> profileConfig = new LinkedHashMap<>();
        profileConfig.put("profileNameMaxLength", ProfileArea.NAME_MAX_LENGTH);
        profileConfig.put("sourceImageMaxNumOfOther", 9);
        profileConfig.put("sourceImageMinNumOfOther", 3);
        Map<String, Object> signaling = new LinkedHashMap<>();
        signaling.put("endpoint", server.socket.url());
        signaling.put("heartbeatTime", 10);
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("vipBenefitsVideoUrl", server.media.video());
        system.put("profileConvertVipRate", 1f);
        system.put("imageQuotaConvertVipRate", 1f);
        system.put("materialSubmissionUrl", server.baseUrl() + "/web/material");
        system.put("webappUrl", server.baseUrl() + "/web/lab");
        system.put("signalingConfig", signaling);
        system.put("textConfig", new LinkedHashMap<>());
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("profileConfig", profileConfig);
        config.put("photoConfig", new LinkedHashMap<>());
        config.put("screenImageConfig", new LinkedHashMap<>());
        config.put("systemConfig", system);
        return config;
    }

    private Map<String, Object> upgrade(Req req) {
        String current = req.header("Privilin-Version");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("needUpgrade", current != null && compareVersions(latestVersion, current) > 0);
        info.put("forceUpgrade", false);
        info.put("versionCode", Integer.parseInt(latestVersion.replace(".", "")));
        info.put("targetVersion", latestVersion);
        info.put("upgradeContent", List.of("Bug fixes"));
        info.put("apkName", "lumos-" + latestVersion + ".apk");
        info.put("apkMd5", server.media.apkMd5());
        info.put("url", server.media.apk());
        return info;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * One banner per display area. An item's content is its image URL, or for a video cover
     * (jumpType 98) the JSON of its image and video; jumpParams are "id;name" (see 97 below).
     */
    private Map<String, Object> banner(String area) {
        List<Object> items = new ArrayList<>();
        switch (area) {
            case "HOME":
                items.add(bannerItem(server.media.image("ffb74d", 750, 400), 3, "101;Studio portrait"));
                items.add(bannerItem(server.media.image("ef9a9a", 750, 400), 4, "1;Portrait collection"));
                items.add(bannerItem(server.media.image("ffd54f", 750, 400), 1, ""));
                items.add(bannerItem(server.media.image("80cbc4", 750, 400), 2, ""));
                // Operation pages: "id;title" shows the ACTIVITY_WEIXIN_EXPLAIN banner with a
                // save, "id;title;image" shows that image.
                items.add(bannerItem(server.media.image("81c784", 750, 400), 97, "5;Join the group"));
                items.add(bannerItem(server.media.image("f48fb1", 750, 400), 97,
                        "6;Spring event;" + server.media.image("f48fb1", 750, 1334)));
                break;
            case "RUBBING":
                items.add(bannerItem(server.media.image("ba68c8", 750, 400), 99, ""));
                break;
            case "RUBBING_EXPLAIN":
                items.add(bannerItem(videoCover("9575cd"), 98, ""));
                items.add(bannerItem(videoCover("b39ddb"), 98, ""));
                break;
            case "VIP_SUBSCRIBE":
                items.add(bannerItem(videoCover("ffd54f"), 98, ""));
                break;
            case "ACTIVITY_WEIXIN_EXPLAIN":
                items.add(bannerItem(server.media.image("81c784", 750, 1334), 99, ""));
                break;
            default:
                return null;
        }
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("displayArea", area);
        banner.put("interval", 5);
        banner.put("detailList", items);
        return banner;
    }

    private String videoCover(String color) {
        Map<String, Object> cover = new LinkedHashMap<>();
        cover.put("imgUrl", server.media.image(color, 750, 400));
        cover.put("videoUrl", server.media.video());
        return LocalServer.GSON.toJson(cover);
    }

    private static Map<String, Object> bannerItem(String content, int jumpType, String jumpParams) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("content", content);
        item.put("jumpType", jumpType);
        item.put("jumpParams", jumpParams);
        return item;
    }

    private List<Object> sceneList(Req req) {
        long tagId = req.num("tagId", -1);
        String type = req.has("sceneType") ? req.str("sceneType") : "ALL";
        List<Object> list = new ArrayList<>();
        for (Scene scene : scenes) {
            boolean typeMatches = "ALL".equals(type) ? supported(req, scene) : scene.sceneType.equals(type);
            if (typeMatches && (tagId <= 0 || scene.tagId == tagId)) {
                list.add(withMedia(scene));
            }
        }
        return list;
    }

    private static boolean supported(Req req, Scene scene) {
        switch (scene.sceneType) {
            case "VIDEO": return req.bool("supportVideoScene");
            case "RUBBING": return req.bool("supportRubbingScene");
            case "DYNAMIC": return req.bool("supportDynamicScene");
            default: return scene.faceNum < 2 || req.bool("supportMultiPersonScene");
        }
    }

    private Scene withMedia(Scene scene) {
        scene.defaultCoverUri = server.media.image(scene.color, scene.imageWidth, scene.imageHeight);
        if ("VIDEO".equals(scene.sceneType) || "DYNAMIC".equals(scene.sceneType)) {
            Map<String, Object> preview = new LinkedHashMap<>();
            preview.put("type", "mp4");
            preview.put("url", server.media.video());
            scene.videoPlayUrl = Map.of("previewUrls", List.of(preview));
        }
        return scene;
    }

    Scene findScene(long id) {
        for (Scene scene : scenes) {
            if (scene.id == id) {
                return withMedia(scene);
            }
        }
        return null;
    }

    Scene scene(long id) throws ApiException {
        Scene scene = findScene(id);
        if (scene == null) {
            throw new ApiException(CODE_SCENE_UNAVAILABLE, "scene not available");
        }
        return scene;
    }

    private Object detail(Req req) throws ApiException {
        Map<String, Object> detail = new LinkedHashMap<>();
        if (req.bool("diyRubbing")) {
            detail.put("sceneId", 0);
            detail.put("sceneName", "DIY");
            detail.put("sceneType", "RUBBING");
            detail.put("covers", List.of());
            detail.put("diyRubbingUnderlayImgUrl", List.of(server.media.image("d7ccc8", 540, 720), server.media.image("c5cae9", 540, 720)));
        } else {
            Scene scene = scene(req.num("sceneId", 0));
            detail.put("sceneId", scene.id);
            detail.put("sceneName", scene.name);
            detail.put("sceneType", scene.sceneType);
            detail.put("covers", covers(scene));
            detail.put("rbLabelType", scene.rbLabelType);
            detail.put("copyright", scene.copyright);
            detail.put("extraDescForRubbing", "RUBBING".equals(scene.sceneType) ? "Upload one clear photo of a face" : "");
        }
        // The strength the mix bar opens at: the one the user last mixed this scene with, 0 for none.
        UserArea.User user = req.user();
        long sceneId = req.bool("diyRubbing") ? PhotoArea.DIY_SCENE_ID : req.num("sceneId", 0);
        detail.put("mixed", user == null ? 0 : server.photos.lastMixStrength(user, sceneId));
        return detail;
    }

    List<Object> covers(Scene scene) {
        List<Object> covers = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> cover = new LinkedHashMap<>();
            cover.put("coverId", scene.id * 10 + i);
            cover.put("coverUrl", server.media.image(scene.color, scene.imageWidth, scene.imageHeight));
            cover.put("imageWidth", (float) scene.imageWidth);
            cover.put("imageHeight", (float) scene.imageHeight);
            cover.put("faceNum", scene.faceNum);
            cover.put("sceneType", scene.sceneType);
            cover.put("activitiesType", scene.rbLabelType);
            cover.put("author", scene.copyright);
            if (scene.videoPlayUrl != null) {
                cover.put("videoPlayUrl", Map.of("originVideoUrl", server.media.video()));
            }
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("coverBeforeUrl", server.media.image("eeeeee", scene.imageWidth, scene.imageHeight));
            extra.put("coverSmallUrl", server.media.image(scene.color, 120, 160));
            extra.put("formulaUrl", server.media.image("bdbdbd", scene.imageWidth, scene.imageHeight));
            cover.put("extra", extra);
            covers.add(cover);
        }
        return covers;
    }

    /** Topic 1 opens the portrait tag, topic 2 the mix tag. */
    private Map<String, Object> topic(long id) {
        Tag tag = tags.get(id == 1 ? 0 : 3);
        Map<String, Object> jump = new LinkedHashMap<>();
        jump.put("id", tag.id);
        jump.put("type", "TAG");
        jump.put("name", tag.tag);
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", id);
        topic.put("title", tag.tag + " collection");
        topic.put("desc", "Scenes picked from " + tag.tag);
        topic.put("coverUrl", server.media.image(id == 1 ? "ef9a9a" : "ffcc80", 750, 420));
        topic.put("video", id == 2 ? server.media.video() : "");
        topic.put("btnText", "Try it");
        topic.put("jumpParams", jump);
        return topic;
    }

    private Map<String, Object> tile(int jumpType, String name, String color, long id) {
        Map<String, Object> tile = new LinkedHashMap<>();
        tile.put("url", server.media.image(color, 160, 160));
        tile.put("jumpType", jumpType);
        tile.put("jumpParams", Map.of("id", id, "name", name, "type", "TAG"));
        return tile;
    }
}

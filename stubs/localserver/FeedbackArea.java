// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import localserver.LocalServer.ApiException;
import localserver.LocalServer.Req;
import localserver.LocalServer.Route;
import localserver.UserArea.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Feedback with its images (uploaded as multipart parts) and the replies to it. */
class FeedbackArea {

    static final int REPLY_TYPE_SERVICE = 1;

    static class Feedback {
        long id;
        int type;
        String content;
        String state = "SUBMITTED";
        String feedbackTime = LocalServer.now();
        List<Map<String, Object>> images = new ArrayList<>();
        List<Map<String, Object>> replyList = new ArrayList<>();
        Long profileId;
        Long batchId;
        transient User user;
    }

    private final LocalServer server;
    private long nextId = 1;
    final List<Feedback> feedbacks = new ArrayList<>();

    FeedbackArea(LocalServer server) {
        this.server = server;
    }

    void register(Map<String, Route> routes) {
        routes.put("/user/feedback/submit", req -> {
            String content = req.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "write what happened");
            }
            Feedback feedback = new Feedback();
            feedback.id = nextId++;
            feedback.user = req.requireUser();
            feedback.type = (int) req.num("type", 4);
            feedback.content = content.trim();
            feedback.profileId = req.has("profileId") ? req.num("profileId", 0) : null;
            feedback.batchId = req.has("batchId") ? req.num("batchId", 0) : null;
            for (byte[] image : parts(req)) {
                addImage(feedback, image);
            }
            feedbacks.add(feedback);
            return String.valueOf(feedback.id);
        });
        routes.put("/user/feedback/submitImage", req -> {
            User user = req.requireUser();
            for (Feedback feedback : feedbacks) {
                if (feedback.user == user && feedback.id == req.num("feedbackId", -1)) {
                    for (byte[] image : parts(req)) {
                        addImage(feedback, image);
                    }
                    return "";
                }
            }
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no such feedback");
        });
        Route list = req -> {
            User user = req.requireUser();
            List<Feedback> mine = new ArrayList<>();
            for (int i = feedbacks.size() - 1; i >= 0; i--) {
                if (feedbacks.get(i).user == user) {
                    mine.add(feedbacks.get(i));
                }
            }
            return LocalServer.page(mine, req.pageNum(), req.pageSize());
        };
        routes.put("/user/feedback/listWithReply", list);
        routes.put("/user/feedback/list", list);
    }

    private void addImage(Feedback feedback, byte[] bytes) {
        String objectName = "feedback/" + feedback.id + "/" + feedback.images.size();
        server.media.putObject(objectName, bytes);
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("imageId", feedback.id * 100 + feedback.images.size());
        image.put("url", server.media.objectUrl(objectName));
        image.put("thumbnailUrl", server.media.objectUrl(objectName));
        feedback.images.add(image);
    }

    void reply(long feedbackId, String content) {
        for (Feedback feedback : feedbacks) {
            if (feedback.id == feedbackId) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("type", REPLY_TYPE_SERVICE);
                reply.put("content", content);
                feedback.replyList.add(reply);
                feedback.state = "FINISHED";
            }
        }
    }

    /** The bodies of a multipart/form-data request's file parts. */
    static List<byte[]> parts(Req req) {
        List<byte[]> parts = new ArrayList<>();
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = req.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                parts.add(Arrays.copyOfRange(raw, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

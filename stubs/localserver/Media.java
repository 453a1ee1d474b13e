// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Files the server hands out: uploads stored under /cos/, and placeholders it makes itself under
 * /media/ (a solid PNG per colour and size, a track-less MP4, the upgrade package), and the agreement
 * documents under /user/static/ (a title and a line each: the real texts can't be had here).
 */
class Media {
    /** The static documents that the app's agreement links open, by page name, with their titles. */
    private static final Map<String, String> DOCUMENTS = Map.of("userServiceAgreement", "用户服务协议",
            "privacyAgreement", "隐私政策", "platformAgreement", "平台规则", "logoffAgreement", "账号注销协议",
            "inviteRewardRule", "邀请奖励规则");

    private final LocalServer server;
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();

    Media(LocalServer server) {
        this.server = server;
    }

    /** A new object name and the URL that the app PUTs it to. */
    Map<String, Object> presign(String prefix, String fileKey) {
        String objectName = prefix + "/" + UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> info = new HashMap<>();
        info.put("objectName", objectName);
        info.put("putUrl", server.baseUrl() + "/cos/" + objectName);
        info.put("fileKey", fileKey);
        return info;
    }

    synchronized void putObject(String objectName, byte[] bytes) {
        objects.put(objectName, bytes);
    }

    synchronized byte[] object(String objectName) {
        return objects.get(objectName);
    }

    synchronized void deleteObject(String objectName) {
        objects.remove(objectName);
    }

    String objectUrl(String objectName) {
        return server.baseUrl() + "/cos/" + objectName;
    }

    /** A solid placeholder image; colour as rrggbb. */
    String image(String color, int width, int height) {
        return server.baseUrl() + "/media/" + width + "x" + height + "/" + color + ".png";
    }

    String video() {
        return server.baseUrl() + "/media/video.mp4";
    }

    String apk() {
        return server.baseUrl() + "/media/lumos.apk";
    }

    String apkMd5() {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes("/media/lumos.apk")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void serve(HttpExchange exchange, String path) throws IOException {
        byte[] body;
        synchronized (this) {
            body = path.startsWith("/cos/") ? objects.get(path.substring("/cos/".length())) : bytes(path);
        }
        if (body == null) {
            LocalServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            LocalServer.send(exchange, 200, contentType(path, body), body);
        }
    }

    private static String contentType(String path, byte[] body) {
        if (path.endsWith(".mp4")) {
            return "video/mp4";
        } else if (path.startsWith("/web") || path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (body.length > 3 && (body[0] & 0xff) == 0xff && (body[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        } else if (body.length > 3 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G') {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private synchronized byte[] bytes(String path) {
        byte[] cached = generated.get(path);
        if (cached == null) {
            cached = make(path);
            if (cached != null) {
                generated.put(path, cached);
            }
        }
        return cached;
    }

    private static byte[] make(String path) {
        java.util.regex.Matcher page = java.util.regex.Pattern.compile("/user/static/(\\w+)\\.html").matcher(path);
        if (page.matches() && DOCUMENTS.containsKey(page.group(1))) {
            String title = DOCUMENTS.get(page.group(1));
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>本地服务器的" + title + "：正式文本在这里无法取得。</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/web")) {
            return "<!DOCTYPE html><html><body><p>Local page</p></body></html>".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/media/video.mp4")) {
            return mp4();
        } else if (path.equals("/media/lumos.apk")) {
            return "upgrade package placeholder".getBytes(StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/media/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png").matcher(path);
        return m.matches() ? png(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), new Color(Integer.parseInt(m.group(3), 16))) : null;
    }

    private static byte[] png(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An MP4 container with a file-type box and an empty media box: no track to play. */
    private static byte[] mp4() {
        ByteBuffer buf = ByteBuffer.allocate(32);
        buf.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII)).put("mp41".getBytes(StandardCharsets.US_ASCII));
        buf.putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return buf.array();
    }

    /** True when the bytes decode as an image. */
    static boolean isImage(byte[] bytes) {
        try {
            return bytes != null && ImageIO.read(new java.io.ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }
}

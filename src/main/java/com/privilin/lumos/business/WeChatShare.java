/*
 * Sends image, text and web page messages to WeChat through its open SDK. Each share builds an
 * IWXAPI for the app id, wraps the content in a WXMediaMessage and sends a request. The request's
 * scene is SCENE_SESSION or SCENE_TIMELINE, and its transaction id is a type prefix plus the
 * current time.
 */
package com.privilin.lumos.business;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
    public static final int SCENE_SESSION = 0; //分享到群聊
    public static final int SCENE_TIMELINE = 1; // 分享到朋友圈
    /**
     * Created when the class loads, and the private constructor makes it the only instance.
     */
    private static WeChatShare INSTANCE = new WeChatShare();

    private WeChatShare() {
    }

    /**
     * createTransactionId("img") at millisecond 123 gives "img123", and a null type gives "123".
     * Two calls within the same millisecond give equal ids.
     */
    private String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    private boolean isWeChatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }

    public static WeChatShare getInstance() {
        return INSTANCE;
    }

    /**
     * 压缩图片
     */
    public byte[] compressToPng(Bitmap bmp, boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 has no effect. When needRecycle is true the
        // bitmap is recycled after encoding, and the caller must not use it again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns without doing anything when WeChat is not installed. The thumbnail is scaled to
     * 100x100 before the caller's bitmap is recycled, because it is read from that bitmap. After
     * this call the caller's bitmap can no longer be used, and the thumbnail is recycled once it
     * is encoded.
     */
    public void shareImage(Context context, int scene, Bitmap bitmap) {
        boolean isInstalled = isWeChatInstalled(context);
        if (!isInstalled) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXImageObject imgObj = new WXImageObject(bitmap);

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap tnail = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        bitmap.recycle();
        // 设置缩略图
        msg.thumbData = compressToPng(tnail, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * Shares a fixed text and description; the scene is the only input taken from the caller.
     */
    public void shareText(Context context, int scene) {
        boolean isInstalled = isWeChatInstalled(context);
        if (!isInstalled) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXTextObject textObj = new WXTextObject();
        textObj.text = "我是分享到微信的数据";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = "描述";

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * The caller's thumb bitmap is passed to setThumbImage, and the page link is fixed in the
     * code.
     */
    public void shareWebpage(Context context, int scene, Bitmap thumb) {
        isWeChatInstalled(context);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = "https://www.baidu.com/";

        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        msg.title = "网页标题";
        msg.description = "网页描述";
        msg.setThumbImage(thumb);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}

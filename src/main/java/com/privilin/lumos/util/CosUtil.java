/*
 * Uploads a local file with an HTTP PUT to a caller-supplied URL, using the client from
 * ApiClientFactory.getBusinessClient(). The outcome is reported through a DataCallback. The call
 * is enqueued, so UploadFileToCos returns at once and the callback runs later on an OkHttp worker
 * thread.
 */
package com.privilin.lumos.util;

import androidx.annotation.NonNull;

import com.privilin.lumos.server.ApiClientFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.callback2.DataCallback;

public class CosUtil {

    private static final String TAG = "CosUtil";

    public static void UploadFileToCos(String url, File file,
                                       DataCallback<String> callback) {
        OkHttpClient client = ApiClientFactory.getBusinessClient();
        MediaType MEDIA_TYPE_APK = MediaType.parse("application/octet-stream");
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MEDIA_TYPE_APK, file))
                .build();

        // A network-level failure reports code 400 with the exception message, and a non-2xx reply
        // passes its own status and reason phrase. A 2xx reply yields onData with an empty string,
        // because the response body is never read.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(400, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onFail(response.code(), response.message());
                    return;
                }
                callback.onData("");
            }
        });
    }
}

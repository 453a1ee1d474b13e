package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.activity.MixPhotoDIYActivity;
import com.privilin.lumos.activity.MixPhotoDetailActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 23 to 26: generate photos, mix photos, create a profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class MixAndCreateJobsTest {

    /** Signs in the way the carrier sign-in ends: its token is the device's number. */
    private static void signIn(String mobile) {
        UmSp.INSTANCE.userAgree();
        AtomicBoolean done = new AtomicBoolean();
        new UserDataSourceImpl().login(mobile, "cm", new app.callback2.DataCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                done.set(true);
            }

            @Override
            public void onFail(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor("sign-in", done::get);
    }

    /** A photo file as the gallery hands it back. */
    private static Intent picked(String name) throws Exception {
        File file = new File(LumosApplication.getAppContext().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryImage image = new GalleryImage();
        image.filePath = file.getPath();
        image.uri = Uri.fromFile(file).toString();
        image.width = 300;
        image.height = 400;
        ArrayList<GalleryImage> images = new ArrayList<>();
        images.add(image);
        return new Intent().putExtra("select_images", images);
    }

    private static void answerGallery(Activity activity, String name) throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(pick.getComponent().getClassName().equals(GallerySelectActivity.class.getName()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(name));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean showsDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** Opens the mix screen of a scene, picks a photo, picks another one instead, and mixes. */
    private static MixPhotoDetailActivity mixIntoScene(long sceneId) throws Exception {
        MixPhotoDetailActivity activity = Robolectric.buildActivity(MixPhotoDetailActivity.class,
                MixPhotoDetailActivity.newIntent(LumosApplication.getAppContext(), sceneId, null)).setup().get();
        activity.findViewById(R.id.source_add).performClick();
        answerGallery(activity, "first.jpg");
        waitFor("first upload", () -> activity.findViewById(R.id.source_reload).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.source_reload).performClick();
        answerGallery(activity, "second.jpg");
        waitFor("second upload", () -> activity.findViewById(R.id.source_reload).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.mix_photo).performClick();
        return activity;
    }

    @Test
    public void job24_mixMyPhotoIntoScene() throws Exception {
        signIn("13800000124");
        MixPhotoDetailActivity activity = mixIntoScene(107);
        String success = activity.getString(R.string.mix_generate_success);
        waitFor("mix result", () -> showsDialog(success));
    }

    @Test
    public void job24_sceneForMembersOpensVipPurchase() throws Exception {
        signIn("13800000224");
        MixPhotoDetailActivity activity = mixIntoScene(108);
        waitFor("VIP purchase", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(activity).peekNextStartedActivityForResult().intent;
            return next != null && VipBuyActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void job25_diyMixWithOwnSourceAndStyle() throws Exception {
        signIn("13800000125");
        MixPhotoDIYActivity activity = Robolectric.buildActivity(MixPhotoDIYActivity.class,
                MixPhotoDIYActivity.newIntent(LumosApplication.getAppContext(), null)).setup().get();
        waitFor("source picker", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        answerGallery(activity, "source.jpg");
        waitFor("source upload", () -> activity.findViewById(R.id.source_reload).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.formula_add).performClick();
        answerGallery(activity, "style.jpg");
        waitFor("both uploads", () -> activity.findViewById(R.id.mix_photo).isEnabled());
        activity.findViewById(R.id.mix_photo).performClick();
        String success = activity.getString(R.string.mix_generate_success);
        waitFor("mix result", () -> showsDialog(success));
    }
}

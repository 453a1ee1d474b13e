/*
 * Drives the app's generate, mix and profile-creation screens in Robolectric against the test
 * server that ServerTestApplication provides, one signed-in user per test. Each test signs in
 * first, and later steps rely on that session. The gallery is never shown: answerGallery takes the
 * picker intent a tap started and hands back photo files that picked writes into the cache
 * directory. Asynchronous work is awaited by polling with waitFor, and waitWithClock also moves
 * the main looper's clock so delayed posts run. Profiles stay untrained until the test calls
 * SERVER.finishTasks, so tests check the trained state before and after that call.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.DiyMixDesBrowseActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.activity.MixPhotoDIYActivity;
import com.privilin.lumos.activity.MixPhotoDetailActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.Photo;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.fragment.UploadHeadFragment;
import com.privilin.lumos.fragment.UploadOtherFragment;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;
import com.privilin.lumos.viewmode.MyProfileViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Generate photos, mix photos, create a profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class MixAndCreateJobsTest {

    /** Signs in the way the carrier sign-in ends: its token is the device's number. */
    private static void signIn(String mobile) {
        // Agreement is recorded before the login call; every test calls this first, so the
        // requests that follow run as a signed-in user.
        UmSp.INSTANCE.userAgree();
        // The login is made synchronous through await, so a failed login throws an AssertionError
        // from the callback instead of hanging the test.
        LoginInfo login = await("sign-in", callback -> new UserDataSourceImpl().loginByRapidToken(mobile, "cm", callback));
        assertTrue(login.token != null);
    }

    /** Photo files as the gallery hands them back; a ".txt" one is no photo at all. */
    private static Intent picked(String... names) throws Exception {
        // Each name becomes a real file and one GalleryImage, in the order given, so the screen
        // receives the photos in that order.
        ArrayList<GalleryImage> images = new ArrayList<>();
        for (String name : names) {
            File file = new File(LumosApplication.getAppContext().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A ".txt" name gets plain text bytes, which no image decoder accepts; tests use
                // it to make the app reject a photo.
                if (name.endsWith(".txt")) {
                    out.write("not a photo".getBytes());
                } else {
                    // Any other name gets a blank 300 by 400 bitmap written as JPEG at quality 90,
                    // which matches the width and height recorded below.
                    Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            GalleryImage image = new GalleryImage();
            image.filePath = file.getPath();
            image.uri = Uri.fromFile(file).toString();
            // The size is set to 300 by 400 even for a ".txt" file, so a rejection can only come
            // from the file's content, not from its stated size.
            image.width = 300;
            image.height = 400;
            images.add(image);
        }
        // The list travels under the "select_images" key; the screen reading the result must use
        // the same key.
        return new Intent().putExtra("select_images", images);
    }

    private static void answerGallery(Activity activity, String... names) throws Exception {
        // This takes the intent off the shadow's queue rather than peeking, so it must follow the
        // tap that opened the picker, and a second call answers the next picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The assertion fails fast when the tap opened some other screen, which is clearer than a
        // missing upload later on.
        assertTrue(pick.getComponent().getClassName().equals(GallerySelectActivity.class.getName()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(names));
    }

    /**
     * Depth-first search of the view tree; it matches a TextView whose text contains the wanted
     * text, so "Done" also matches "Done!".
     */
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

    /**
     * Unlike shows, this needs the text to match exactly, and it walks the whole tree, so every
     * TextView with that text is tapped, not only the first.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Only the most recent dialog is checked, so a newer dialog hides an older one that may still
     * be showing.
     */
    private static boolean showsDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** Opens the mix screen of a scene, picks a photo, picks another one instead, and mixes. */
    private static MixPhotoDetailActivity mixIntoScene(long sceneId) throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the first tap.
        MixPhotoDetailActivity activity = Robolectric.buildActivity(MixPhotoDetailActivity.class,
                MixPhotoDetailActivity.newIntent(LumosApplication.getAppContext(), sceneId, null)).setup().get();
        tap(activity.findViewById(R.id.source_add));
        answerGallery(activity, "first.jpg");
        // The reload button shows once the first upload is done, and the test waits for it before
        // replacing the photo.
        waitFor("first upload", () -> activity.findViewById(R.id.source_reload).getVisibility() == View.VISIBLE);
        // Reload opens the picker again; the second photo replaces the first, so both the add path
        // and the replace path run.
        tap(activity.findViewById(R.id.source_reload));
        answerGallery(activity, "second.jpg");
        waitFor("second upload", () -> activity.findViewById(R.id.source_reload).getVisibility() == View.VISIBLE);
        ((SeekBar) activity.findViewById(R.id.mix_bar)).setProgress(70);
        // The method returns right after the tap, and the caller waits for whatever the scene
        // leads to: a success dialog or a purchase screen.
        tap(activity.findViewById(R.id.mix_photo));
        return activity;
    }

    @Test
    public void mixMyPhotoIntoScene() throws Exception {
        signIn("13800000124");
        // Scene 107 is expected to mix for this user and end in the success dialog.
        MixPhotoDetailActivity activity = mixIntoScene(107);
        String success = activity.getString(R.string.mix_generate_success);
        waitFor("mix result", () -> showsDialog(success));
        // The scene opens again at the strength of this mix.
        SeekBar bar = Robolectric.buildActivity(MixPhotoDetailActivity.class,
                MixPhotoDetailActivity.newIntent(LumosApplication.getAppContext(), 107, null)).setup().get().findViewById(R.id.mix_bar);
        // A new instance of the screen for the same scene must bring the bar back to 70, the
        // strength mixIntoScene set before mixing.
        waitFor("strength of the last mix", () -> bar.getProgress() == 70);
    }

    private static boolean opensForResult(Activity activity, Class<?> screen) {
        // peek leaves the intent queued, so later code can still take it; it is called twice only
        // to avoid a null dereference.
        Intent next = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                : shadowOf(activity).peekNextStartedActivityForResult().intent;
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void sceneForMembersOpensVipPurchase() throws Exception {
        signIn("13800000224");
        // Here the same mix steps on scene 108 are expected to start VipBuyActivity for a result
        // instead of showing a result dialog.
        MixPhotoDetailActivity activity = mixIntoScene(108);
        waitFor("VIP purchase", () -> opensForResult(activity, VipBuyActivity.class));
    }

    @Test
    public void diyMixWithOwnSourceAndStyle() throws Exception {
        signIn("13800000125");
        MixPhotoDIYActivity activity = Robolectric.buildActivity(MixPhotoDIYActivity.class,
                MixPhotoDIYActivity.newIntent(LumosApplication.getAppContext(), null)).setup().get();
        // No tap comes before this wait: the DIY screen is expected to open the source picker by
        // itself once it starts.
        waitFor("source picker", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        answerGallery(activity, "source.jpg");
        waitFor("source upload", () -> activity.findViewById(R.id.source_reload).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.formula_add));
        answerGallery(activity, "style.jpg");
        // The mix button becomes enabled only once both the source and the style photo have
        // uploaded, so its enabled state shows both are done.
        waitFor("both uploads", () -> activity.findViewById(R.id.mix_photo).isEnabled());
        tap(activity.findViewById(R.id.mix_photo));
        String success = activity.getString(R.string.mix_generate_success);
        waitFor("mix result", () -> showsDialog(success));
    }

    /** Runs the main looper with its clock moving, for screens that post with a delay. */
    private static void waitWithClock(String what, java.util.function.BooleanSupplier condition) {
        // Each poll advances the main looper by 500 ms and then checks, so a screen that posts
        // with a delay gets there within a few polls.
        waitFor(what, () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /**
     * Turns a callback API into a plain return value: the call receives a callback that stores the
     * data, and the test polls until it arrives.
     */
    private static <T> T await(String what, java.util.function.Consumer<app.callback2.DataCallback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new app.callback2.DataCallback<T>() {
            @Override
            public void onData(T data) {
                result.set(data);
            }

            @Override
            public void onFail(int code, String message) {
                // Any failure code ends the test with the server's message.
                throw new AssertionError(message);
            }
        });
        // Arrival is judged by a non-null result, so a call that delivers null data never ends
        // this wait.
        waitFor(what, () -> result.get() != null);
        return result.get();
    }

    /** The profile creation screen as the Me tab opens it: a face photo from the gallery, then train. */
    static long createProfile() throws Exception {
        // preCreateProfile is called with true, and the screen is then opened with the returned
        // id.
        ProfilePreCreate created = await("new profile", callback -> new ProfileModelImpl().preCreateProfile(true, callback));
        // For this profile the face step's button is expected to read to_create_normal_profile
        // once the face is accepted.
        CreateProfileActivity activity = openWithFace(created, "face.jpg", R.string.to_create_normal_profile);
        // A second tap on the same button, now showing its next step, starts training; the screen
        // finishes when that is done.
        tap(headButton(activity));
        // The finish comes after a delayed post, so the clock has to move.
        waitWithClock("training started", activity::isFinishing);
        // Training is not finished at this point; callers check trained only after
        // SERVER.finishTasks.
        return created.id;
    }

    /** Opens the creation screen with the extra MyProfileActivity builds, and uploads the face photo. */
    private static CreateProfileActivity openWithFace(ProfilePreCreate created, String face, int nextText) throws Exception {
        CreateProfileExtra extra = new CreateProfileExtra();
        // The free and pro flags are copied from the server's answer into the extra, as
        // MyProfileActivity sets them.
        extra.proFree = created.isFree();
        extra.isPro = created.isPro();
        CreateProfileActivity activity = Robolectric.buildActivity(CreateProfileActivity.class,
                CreateProfileActivity.newIntentWithExtra(LumosApplication.getAppContext(), created.id, 2, extra)).setup().get();
        // The face step is a fragment added after setup, so its button can be null for a while.
        waitFor("face step", () -> headButton(activity) != null);
        tap(headButton(activity));
        answerGallery(activity, face);
        // nextText is the button text expected after the upload: to_create_normal_profile for a
        // normal profile, create_profile_upload_images for a pro one, re_upload_head_image for a
        // rejected photo.
        String next = activity.getString(nextText);
        waitWithClock("face accepted", () -> headButton(activity).getText().toString().equals(next));
        return activity;
    }

    private static boolean trained(long profileId) {
        // Only the first page of 20 trained profiles is searched, which is enough for one new
        // user's profiles.
        Page<Profile> page = await("trained profiles", callback ->
                new ProfileModelImpl().getProfilePage(1, 20, java.util.List.of("TRAINED"), callback));
        return page.recordList.stream().anyMatch(p -> p.id == profileId);
    }

    @Test
    public void createProfileByUploadingPhotos() throws Exception {
        signIn("13800000126");
        long profileId = createProfile();
        // Before finishTasks the profile must not count as trained, so the later true comes from
        // the server finishing its task.
        assertFalse(trained(profileId));
        ServerTestApplication.SERVER.finishTasks();
        assertTrue(trained(profileId));
    }

    @Test
    public void faceUploadedAsMultipartWithoutCos() throws Exception {
        // enableLogging is static and shared by every test in the JVM, so it is set back in
        // finally even when an assertion fails.
        ApiClientFactory.enableLogging = false;
        try {
            signIn("13800000626");
            long profileId = createProfile();
            // The face photo must reach the server in exactly one request to
            // uploadSourceImageForFace.
            assertTrue(ServerTestApplication.SERVER.requests("/user/profile/uploadSourceImageForFace") == 1);
            ServerTestApplication.SERVER.finishTasks();
            assertTrue(trained(profileId));
        } finally {
            ApiClientFactory.enableLogging = true;
        }
    }

    @Test
    public void generatePhotosFromScene() throws Exception {
        signIn("13800000123");
        long profileId = createProfile();
        // The profile must be trained before the generate screen can list it.
        ServerTestApplication.SERVER.finishTasks();
        // A bare Activity stands in for the scenes screen; Robolectric records the intent it
        // starts but launches nothing, so the test builds GeneratePhotoActivity from that intent.
        Activity scenes = Robolectric.setupActivity(Activity.class);
        GeneratePhotoActivity.startGeneratePhotoActivity(scenes, "Studio portrait", 101, profileId, -1, 70, 3);
        Intent start = shadowOf(scenes).getNextStartedActivity();
        GeneratePhotoActivity activity = Robolectric.buildActivity(GeneratePhotoActivity.class, start).setup().get();
        GeneratePhotoViewModel viewModel = new ViewModelProvider(activity).get(GeneratePhotoViewModel.class);
        // Until the view model has its profile list, the generate button has no profile to use.
        waitWithClock("profiles listed", () -> viewModel.getProfilesListData().getValue() != null);
        tap(activity.findViewById(R.id.v_generate_blind_photo));
        String success = activity.getString(R.string.generate_photo_success);
        waitWithClock("generated", () -> showsDialog(success));
        // Tapping the dialog's generate_success text is expected to start MainActivity on menu 4.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.generate_success));
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertTrue(works.getComponent().getClassName().endsWith(".MainActivity"));
        assertTrue(works.getIntExtra("SelectMenu", -1) == 4);
        // Generated photos show up in the photo page only after the server's tasks finish.
        ServerTestApplication.SERVER.finishTasks();
        Page<Photo> photos = await("photos", callback -> new PhotoModelImpl().getPhotoPage(1, 20, callback));
        assertFalse(photos.recordList.isEmpty());
    }

    private static TextView headButton(CreateProfileActivity activity) {
        // Only a visible UploadHeadFragment counts, so null means the face step is not on screen.
        View head = step(activity, UploadHeadFragment.class);
        return head == null ? null : head.findViewById(R.id.tv_upload_images);
    }

    private static View step(CreateProfileActivity activity, Class<?> type) {
        // The first fragment that is both of the type and visible wins; hidden or detached steps
        // are skipped.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    /** The body step's add button, then the gallery of the source choice. */
    private static void addBodyPhotos(CreateProfileActivity activity, View body, String... names) throws Exception {
        // The add button opens a source choice dialog first, and only its gallery option opens the
        // picker that answerGallery answers.
        tap(body.findViewById(R.id.tv_upload_images));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.v_gallery_source));
        answerGallery(activity, names);
    }

    @Test
    public void proProfileWithFaceAndBodyPhotos() throws Exception {
        signIn("13800000326");
        // The view model is used on its own, with no screen, to get a pro profile from createPro.
        MyProfileViewMode profiles = new MyProfileViewMode();
        profiles.createPro();
        waitFor("pro profile", () -> profiles.getCreateProfileLiveData().getValue() != null);
        ProfilePreCreate created = profiles.getCreateProfileLiveData().getValue();
        CreateProfileActivity activity = openWithFace(created, "face.jpg", R.string.create_profile_upload_images);
        tap(headButton(activity));
        // After the face step, a pro profile is expected to move to the body-photo step.
        waitWithClock("body step", () -> step(activity, UploadOtherFragment.class) != null);
        View body = step(activity, UploadOtherFragment.class);
        // Nine photos are added at once: eight JPEGs and one text file that must be rejected.
        addBodyPhotos(activity, body, "b1.jpg", "b2.jpg", "b3.jpg", "b4.jpg", "b5.jpg", "b6.jpg", "b7.jpg", "b8.jpg", "b9.txt");
        TextView create = body.findViewById(R.id.tv_create_profile);
        String clean = activity.getString(R.string.clear_error_images);
        // With the rejected photo in the list, the create button reads clear_error_images.
        waitWithClock("bad photo marked", () -> create.isShown() && create.getText().toString().equals(clean));
        tap(create);
        // Clearing the bad photo hides the button, since eight photos are left.
        assertFalse(create.isShown());
        // A ninth valid photo takes the rejected one's place, making nine again, and the button
        // turns into the train button.
        addBodyPhotos(activity, body, "b9.jpg");
        String train = activity.getString(R.string.create_profile_to_create);
        waitWithClock("all photos accepted", () -> create.isShown() && create.getText().toString().equals(train));
        tap(create);
        String trainedTip = activity.getString(R.string.profile_train_highlight_tips);
        waitWithClock("trained dialog", () -> showsDialog(trainedTip));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.dialog_default_confirm));
        // Confirming the trained dialog finishes the screen.
        assertTrue(activity.isFinishing());
        ServerTestApplication.SERVER.finishTasks();
        assertTrue(trained(created.id));
        java.util.List<ProfileSource> sources = await("body photos", callback ->
                new ProfileModelImpl().getProfileSources(created.id, "OTHER", callback));
        // All nine body photos are stored as OTHER sources and each is DETECTED; the text file is
        // gone, so eight plus the replacement gives nine.
        assertTrue(sources.size() == 9 && sources.stream().allMatch(s -> "DETECTED".equals(s.state)));
    }

    @Test
    public void proProfileOfUnpaidUserOpensVipPurchase() throws Exception {
        signIn("13800000426");
        MyProfileViewMode profiles = new MyProfileViewMode();
        profiles.createPro();
        waitFor("pro profile", () -> profiles.getCreateProfileLiveData().getValue() != null);
        // A normal profile is created between getting the pro profile and opening it.
        createProfile();
        CreateProfileActivity activity = openWithFace(profiles.getCreateProfileLiveData().getValue(), "face.jpg", R.string.create_profile_upload_images);
        tap(headButton(activity));
        waitWithClock("VIP purchase", () -> opensForResult(activity, VipBuyActivity.class));
        // The body-photo step must not open, so the purchase screen is the only way forward.
        assertTrue(step(activity, UploadOtherFragment.class) == null);
    }

    @Test
    public void newUserAddsProfileFromScene() throws Exception {
        signIn("13800000323");
        Activity scenes = Robolectric.setupActivity(Activity.class);
        // A profile id of -1 is passed where generatePhotosFromScene passes a real profile id,
        // since this user has none.
        GeneratePhotoActivity.startGeneratePhotoActivity(scenes, "Studio portrait", 101, -1, -1, 70, 3);
        GeneratePhotoActivity activity = Robolectric.buildActivity(GeneratePhotoActivity.class,
                shadowOf(scenes).getNextStartedActivity()).setup().get();
        // With no profiles the screen shows tv_first_create in place of a profile list.
        waitWithClock("no profiles yet", () -> activity.findViewById(R.id.tv_first_create).isShown());
        tap(activity.findViewById(R.id.tv_first_create));
        waitWithClock("profile creation", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertTrue(create.getComponent().getClassName().equals(CreateProfileActivity.class.getName()));
    }

    @Test
    public void photoWithoutFaceAsksForAnother() throws Exception {
        signIn("13800000526");
        ProfilePreCreate created = await("new profile", callback -> new ProfileModelImpl().preCreateProfile(true, callback));
        // A text file as the face makes the face step show re_upload_head_image instead of the
        // next step.
        CreateProfileActivity activity = openWithFace(created, "face.txt", R.string.re_upload_head_image);
        TextView error = step(activity, UploadHeadFragment.class).findViewById(R.id.tv_error);
        assertTrue(error.isShown() && error.getText().length() > 0);
        tap(headButton(activity));
        answerGallery(activity, "face.jpg");
        String train = activity.getString(R.string.to_create_normal_profile);
        // After a real JPEG replaces it, the button moves on to to_create_normal_profile as in
        // createProfile.
        waitWithClock("face accepted", () -> headButton(activity).getText().toString().equals(train));
    }

    @Test
    public void diySamplesOpenTheirBrowser() throws Exception {
        signIn("13800000225");
        MixPhotoDIYActivity activity = Robolectric.buildActivity(MixPhotoDIYActivity.class,
                MixPhotoDIYActivity.newIntent(LumosApplication.getAppContext(), null)).setup().get();
        androidx.recyclerview.widget.RecyclerView samples = activity.findViewById(R.id.mix_photo_samples);
        // The wait is for exactly two sample rows, and the second one is tapped.
        waitWithClock("samples", () -> samples.getChildCount() == 2);
        tap(samples.getChildAt(1));
        Intent browse = shadowOf(activity).getNextStartedActivity();
        // Other screens may be started before the browser, so started intents are taken off the
        // queue one by one until DiyMixDesBrowseActivity turns up; running out leaves null.
        while (browse != null && !browse.getComponent().getClassName().equals(DiyMixDesBrowseActivity.class.getName())) {
            browse = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(browse != null);
    }
}

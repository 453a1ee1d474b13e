/*
 * Drives the app's browsing screens under Robolectric against the test application's server and
 * checks that each list, banner, tile and web page leads to the expected next screen. Each test
 * builds an activity and waits with waitFor until server data is bound into views. It then taps
 * through tap or clickItem and reads the started Intent from the activity's shadow with
 * assertStarted. That Intent is often passed straight to Robolectric.buildActivity to open the
 * next screen. The AI lab tests share openLab, which loads the config first, and they talk to the
 * page through the JsBridge registered on the WebView shadow, reading answers from the last
 * evaluated JavaScript.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.BannerCommonOperationActivity;
import com.privilin.lumos.activity.BannerOperationActivity;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.activity.InviteRewardActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.MixPhotoDetailActivity;
import com.privilin.lumos.activity.RemakeAiLabActivity;
import com.privilin.lumos.activity.SpecialTopicActivity;
import com.privilin.lumos.activity.SpecialTopicDetailActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.jsbridge.JsBridge;
import com.privilin.lumos.jsbridge.x5.BridgeWebView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback2.DataCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Browsing the home, topics, mixer and AI lab, run from MainActivity's tabs
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class BrowseJobsTest {

    @Before
    public void agree() {
        // Marks the user agreement as accepted before every test, so every activity built
        // afterwards starts with that state already in place.
        UmSp.INSTANCE.userAgree();
    }

    @Test
    public void homeShowsTagScenesAndOpensGenerate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Waits for both scene titles rather than one, so the list holds the server's scenes
        // before the tap; find walks the whole decor view, not a single list.
        waitFor("home scenes", () -> find(root, "Studio portrait") != null && find(root, "Garden portrait") != null);
        // The title TextView itself may have no click listener, so clickItem climbs to the first
        // ancestor that has one and taps that.
        clickItem(find(root, "Studio portrait"));
        assertStarted(main, GeneratePhotoActivity.class);
    }

    @Test
    public void homeBannersOpenTheirPages() {
        // Starts from the signed-in main screen that PayJobsTest.signedInMain builds, not from a
        // bare build as the other tests do.
        MainActivity main = PayJobsTest.signedInMain("13800001017");
        // Index i of this array is the screen expected from banner position i, so the server's
        // banner list must hold these six banners in this order.
        Class<?>[] screens = {GeneratePhotoActivity.class, SpecialTopicDetailActivity.class, VipBuyActivity.class,
                InviteRewardActivity.class, BannerOperationActivity.class, BannerCommonOperationActivity.class};
        Intent opened = null;
        // Each pass taps one banner and consumes its started Intent; assertStarted takes the next
        // queued Intent, so leaving one unconsumed would make the next check read a stale Intent.
        for (int i = 0; i < screens.length; i++) {
            clickBanner(main, i);
            opened = assertStarted(main, screens[i]);
        }
        // opened holds the Intent from the last pass, position 5, so the page built here gets that
        // banner's extras, and the title and image below come from it.
        Activity page = Robolectric.buildActivity(BannerCommonOperationActivity.class, opened).setup().get();
        assertEquals("Spring event", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The image arrives asynchronously, so the test polls until a drawable is set instead of
        // checking at once.
        waitFor("event image", () -> ((ImageView) page.findViewById(R.id.operation_image)).getDrawable() != null);
    }

    @Test
    public void topicTileOpensTopicsAndTheirDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView tiles = root.findViewById(R.id.diamonds);
        // The count alone is not enough: findViewHolderForAdapterPosition returns null until
        // position 1 has been laid out, and the tap below needs its item view.
        waitFor("tiles", () -> tiles.getAdapter().getItemCount() == 3 && tiles.findViewHolderForAdapterPosition(1) != null);
        tap(tiles.findViewHolderForAdapterPosition(1).itemView);
        Intent topics = assertStarted(main, SpecialTopicActivity.class);
        Activity list = Robolectric.buildActivity(SpecialTopicActivity.class, topics).setup().get();
        View listRoot = list.getWindow().getDecorView();
        RecyclerView items = list.findViewById(R.id.topics);
        waitFor("topics", () -> items.getAdapter().getItemCount() == 2 && find(listRoot, "Portrait collection") != null);
        // Taps the try-now button inside the first topic row, not the row itself.
        tap(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.try_now));
        assertStarted(list, SpecialTopicDetailActivity.class);
    }

    @Test
    public void mixerShowsRubbingScenesAndOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Switches the main screen to the mixer tab; the waits below then search the whole decor
        // view for that tab's scenes.
        tap(root.findViewById(R.id.rlMixer));
        waitFor("mix scenes", () -> find(root, "Oil painting") != null && find(root, "Comic") != null);
        clickItem(find(root, "Comic"));
        assertStarted(main, MixPhotoDetailActivity.class);
    }

    @Test
    public void aiLabShowsLabsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Switches to the AI lab tab before searching for the lab titles.
        tap(root.findViewById(R.id.rlExperience));
        waitFor("labs", () -> find(root, "Talking photo") != null && find(root, "Singing photo") != null);
        clickItem(find(root, "Singing photo"));
        assertStarted(main, RemakeAiLabActivity.class);
    }

    @Test
    public void aiLabPageLoadsFromServerAndAnswersTheBridge() {
        Activity lab = openLab();
        // getView yields the platform WebView, whose Robolectric shadow records loaded URLs,
        // evaluated scripts and registered JavaScript interfaces.
        WebView page = (WebView) ((BridgeWebView) lab.findViewById(R.id.web_view)).getView();
        // String.valueOf turns a null URL into "null", so the predicate stays false before the
        // first load instead of throwing.
        waitFor("lab page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl())
                .startsWith(ServerTestApplication.SERVER.baseUrl() + "/web/lab/app/109"));
        // Calling send on this interface object stands in for the page's own script calling the
        // app.
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        // The third argument is the callback id; the app's answer is evaluated as JavaScript
        // carrying that id, which is how the wait below recognises it.
        bridge.send("getToken", null, "js_1");
        waitFor("token answer", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("js_1"));
        // No callback id is passed; the activity is expected to finish with a key_jump result of
        // 2.
        bridge.send("jumpCollection", null, null);
        waitFor("back to the works", lab::isFinishing);
        assertEquals(2, shadowOf(lab).getResultIntent().getIntExtra("key_jump", 0));
    }

    @Test
    public void operationBannerShowsTheServerImageAndSavesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickBanner(main, 4);
        Activity page = Robolectric.buildActivity(BannerOperationActivity.class,
                assertStarted(main, BannerOperationActivity.class)).setup().get();
        assertEquals("Join the group", ((TextView) page.findViewById(R.id.title)).getText().toString());
        waitFor("group image", () -> ((ImageView) page.findViewById(R.id.operation_image)).getDrawable() != null);
        // The phone's image store takes the first new row's bytes here.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric writes whatever the app saves to this content URI, the primary external
        // images collection with row id 1, into saved, so its size shows that bytes were written.
        shadowOf(resolver).registerOutputStream(Uri.parse(MediaStore.Images.Media.getContentUri("external_primary") + "/1"), saved);
        tap(page.findViewById(R.id.button_content));
        // Success is judged by the toast text, compared with the app's own string resource.
        waitFor("saved", () -> page.getString(R.string.photo_browse_save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The first recorded insert must place the image under the standard Pictures directory
        // through RELATIVE_PATH.
        assertEquals(Environment.DIRECTORY_PICTURES, shadowOf(resolver).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(saved.size() > 0);
    }

    /** The page's calls through the bridge, as its script makes them. */
    @Test
    public void aiLabBridgeSignsRequestsAndOpensLoginAndPay() throws JSONException {
        Activity lab = openLab();
        WebView page = (WebView) ((BridgeWebView) lab.findViewById(R.id.web_view)).getView();
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        // The second argument is the page's JSON payload; the answer is itself a JSON object with
        // headers and data fields.
        bridge.send("getRequestData", "{\"sceneId\":109}", "js_1");
        JSONObject request = new JSONObject(answer(page, "js_1"));
        // Checks that the app adds its version header to requests it prepares for the page.
        assertEquals("1.6.2", request.getJSONObject("headers").getString("Privilin-Version"));
        // Hands the prepared data back as if it were the server's response; the expected answer is
        // the Base64 of the original payload's bytes, so the two calls are checked as a pair.
        bridge.send("getResponseData", request.getString("data"), "js_2");
        assertEquals(Base64.getEncoder().encodeToString("{\"sceneId\":109}".getBytes()), answer(page, "js_2"));
        bridge.send("jumpLogin", null, null);
        // peek waits without consuming; the next line consumes the login request so the later wait
        // sees only the pay request.
        waitFor("login", () -> shadowOf(lab).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(lab).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.createIntent(lab).getComponent(), login.getComponent());
        // Delivering RESULT_OK from login must make the app push a refreshToken call to the page.
        shadowOf(lab).receiveResult(login, Activity.RESULT_OK, null);
        waitFor("token refreshed", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"refreshToken\""));
        bridge.send("jumpPay", null, null);
        waitFor("pay", () -> shadowOf(lab).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(lab).getNextStartedActivityForResult().intent;
        assertEquals(VipBuyActivity.class.getName(), pay.getComponent().getClassName());
        // A key_payment of 1 in the result must reach the page as the string "1" in a payCallback
        // call.
        shadowOf(lab).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("key_payment", 1));
        waitFor("paid", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"payCallback\",\"1\""));
    }

    @Test
    public void aiLabPageReportsItsEventsAndReadiness() {
        Activity lab = openLab();
        WebView page = (WebView) ((BridgeWebView) lab.findViewById(R.id.web_view)).getView();
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        bridge.send("reportEvent", "{\"eventId\":\"H5-021\",\"params\":[\"109\"]}", null);
        // Matches a recorded report that starts with the event id and a tab and ends with a tab
        // and the parameter 109.
        waitFor("event recorded", () -> ServerTestApplication.SERVER.reports().stream()
                .anyMatch(r -> r.startsWith("H5-021\t") && r.endsWith("\t109")));
        // After status 1 the retry view must stay gone even past the 31 s wait that shows it for a
        // guest in the test below.
        bridge.send("reportInitStatus", "1", null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, lab.findViewById(R.id.retry).getVisibility());
    }

    /** Once the page has loaded, the app subscribes to its load state, again every 5 s until the page answers. */
    @Test
    public void aiLabPageIsAskedForItsLoadStateUntilItAnswers() {
        Activity lab = openLab();
        WebView page = (WebView) ((BridgeWebView) lab.findViewById(R.id.web_view)).getView();
        // Simulates full progress and a finished load, which triggers the first load-state
        // subscription.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String asked = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        // The call id is native_ followed by digits; passing the script as the message shows it if
        // the check fails.
        assertTrue(asked, asked.contains("\"subscribWebViewLoadState\",\"1\",\"native_"));
        // After 5 s of looper time a new call with a different id must have been sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        String again = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(again, again.contains("\"subscribWebViewLoadState\"") && !again.equals(asked));
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        // The regex keeps only the native_ id, e.g. a script containing "native_7" gives native_7;
        // answering it with "1" should end the repetition.
        bridge.respond(again.replaceAll(".*\"(native_\\d+)\".*", "$1"), "1");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Twenty seconds, four intervals of 5 s, pass with no newer script, so the answer stopped
        // the polling.
        assertEquals(again, shadowOf(page).getLastEvaluatedJavascript());
    }

    /** Without the config that sign-in loads, the lab page has no address: it times out and offers a retry. */
    @Test
    public void aiLabPageOfAGuestTimesOutAndOffersRetry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Built straight from a bare main screen, without openLab's config load.
        Activity lab = Robolectric.buildActivity(RemakeAiLabActivity.class,
                RemakeAiLabActivity.createSceneIntent(main, 109, "Talking photo")).setup().get();
        // Idles 31 s of main-looper time so the load timeout fires; the failure toast and the
        // visible retry view are the outcome.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(lab.getString(R.string.ai_lab_load_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lab.findViewById(R.id.retry).getVisibility());
    }

    /** Opens the AI lab page of scene 109 with the config that signing in loads. */
    private static Activity openLab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An AtomicBoolean lets the anonymous callback set a flag that the waitFor predicate
        // reads, since a plain local could not be assigned from it.
        AtomicBoolean config = new AtomicBoolean();
        new ConfigModelImpl().loadConfig(new DataCallback<com.privilin.lumos.data.entities.config.Config>() {
            @Override
            public void onData(com.privilin.lumos.data.entities.config.Config data) {
                config.set(true);
            }

            // A failure leaves the flag false, so the wait below never succeeds and the lab is not
            // opened without config.
            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor("config", config::get);
        // Scene 109 matches the /109 suffix that the URL check expects.
        return Robolectric.buildActivity(RemakeAiLabActivity.class,
                RemakeAiLabActivity.createSceneIntent(main, 109, "Talking photo")).setup().get();
    }

    /** The app's answer to the page's call, as the bridge script hands it to the page. */
    private static String answer(WebView page, String callbackId) throws JSONException {
        // Only the last evaluated script is inspected, so an answer followed at once by another
        // script could be missed.
        waitFor("answer " + callbackId, () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains(callbackId));
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')', wraps it in brackets as a JSON
        // array and returns element 1; e.g. f("js_1","x") gives ["js_1","x"] and then x.
        return new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]").getString(1);
    }

    private static void clickBanner(Activity main, int position) {
        ViewPager2 banners = main.findViewById(R.id.vpBanner);
        // ViewPager2's first child is its internal RecyclerView, whose view holders are the banner
        // pages.
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        waitFor("banners", () -> pages.getChildCount() > 0);
        // Jumps without smooth scrolling; the next wait still needs layout before the holder
        // exists.
        banners.setCurrentItem(position, false);
        waitFor("banner " + position, () -> pages.findViewHolderForAdapterPosition(position) != null);
        tap(pages.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent assertStarted(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the Intent from the shadow's queue and returns null when
        // nothing was started, hence the message below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void clickItem(View view) {
        // If no ancestor up to the decor view has a listener, the cast of the window's root parent
        // throws and the test fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Depth-first in child order, returning the first TextView whose whole text equals the string;
     * contentEquals also compares styled text, and null means no match.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void topicDetailScenesOpenGenerateOrMixByType() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Topic 1 holds portrait scenes, which must open the generate screen.
        Activity portrait = Robolectric.buildActivity(SpecialTopicDetailActivity.class,
                SpecialTopicDetailActivity.buildIntent(app, 1, "Portrait collection")).setup().get();
        View root = portrait.getWindow().getDecorView();
        waitFor("topic scenes", () -> find(root, "Studio portrait") != null && find(root, "Garden portrait") != null);
        clickItem(find(root, "Garden portrait"));
        // Garden portrait must pass scene id 102; the default of 0 would show a missing extra.
        assertEquals(102L, assertStarted(portrait, GeneratePhotoActivity.class).getLongExtra(GeneratePhotoActivity.EXTRA_SCENE_ID, 0));
        // Topic 2 holds mix scenes, so the same detail screen must open MixPhotoDetailActivity for
        // them.
        Activity mix = Robolectric.buildActivity(SpecialTopicDetailActivity.class,
                SpecialTopicDetailActivity.buildIntent(app, 2, "Mix collection")).setup().get();
        View mixRoot = mix.getWindow().getDecorView();
        waitFor("mix scenes", () -> find(mixRoot, "Oil painting") != null && find(mixRoot, "Comic") != null);
        clickItem(find(mixRoot, "Comic"));
        assertStarted(mix, MixPhotoDetailActivity.class);
    }

    @Test
    public void mixerShowsCoverAndOpensDiy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rlMixer));
        android.widget.ImageView cover = main.findViewById(R.id.cover_img);
        // Waits until the cover image has loaded before going on to the DIY button.
        waitFor("mixer cover", () -> cover.getDrawable() != null);
        tap(main.findViewById(R.id.diy_rubbing));
        // Builds the DIY screen from the Intent the tap started.
        Activity diy = Robolectric.buildActivity(com.privilin.lumos.activity.MixPhotoDIYActivity.class, assertStarted(main, com.privilin.lumos.activity.MixPhotoDIYActivity.class)).setup().get();
        RecyclerView samples = diy.findViewById(R.id.mix_photo_samples);
        // The adapter is checked for null first because it may not be set before data arrives;
        // then two samples must be bound.
        waitFor("DIY samples", () -> samples.getAdapter() != null && samples.getAdapter().getItemCount() == 2);
    }
}

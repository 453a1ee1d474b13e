package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.MixPhotoDetailActivity;
import com.privilin.lumos.activity.RemakeAiLabActivity;
import com.privilin.lumos.activity.SpecialTopicActivity;
import com.privilin.lumos.activity.SpecialTopicDetailActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.jsbridge.JsBridge;
import com.privilin.lumos.jsbridge.x5.BridgeWebView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callback2.DataCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 16 to 22: browsing the home, topics, mixer and AI lab, run from MainActivity's tabs
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class BrowseJobsTest {

    @Before
    public void agree() {
        UmSp.INSTANCE.userAgree();
    }

    @Test
    public void homeShowsTagScenesAndOpensGenerate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor("home scenes", () -> find(root, "Studio portrait") != null && find(root, "Garden portrait") != null);
        clickItem(find(root, "Studio portrait"));
        assertStarted(main, GeneratePhotoActivity.class);
    }

    @Test
    public void homeBannersOpenGenerateAndTopicDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 banners = main.findViewById(R.id.vpBanner);
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        waitFor("banners", () -> pages.getChildCount() > 0);
        int first = banners.getCurrentItem();
        pages.findViewHolderForAdapterPosition(first).itemView.performClick();
        assertEquals(101L, assertStarted(main, GeneratePhotoActivity.class).getLongExtra(GeneratePhotoActivity.EXTRA_SCENE_ID, 0));
        banners.setCurrentItem(first + 1, false);
        waitFor("second banner", () -> pages.findViewHolderForAdapterPosition(first + 1) != null);
        pages.findViewHolderForAdapterPosition(first + 1).itemView.performClick();
        assertStarted(main, SpecialTopicDetailActivity.class);
    }

    @Test
    public void topicTileOpensTopicsAndTheirDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView tiles = root.findViewById(R.id.diamonds);
        waitFor("tiles", () -> tiles.getAdapter().getItemCount() == 3 && tiles.findViewHolderForAdapterPosition(1) != null);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent topics = assertStarted(main, SpecialTopicActivity.class);
        Activity list = Robolectric.buildActivity(SpecialTopicActivity.class, topics).setup().get();
        View listRoot = list.getWindow().getDecorView();
        RecyclerView items = list.findViewById(R.id.topics);
        waitFor("topics", () -> items.getAdapter().getItemCount() == 2 && find(listRoot, "Portrait collection") != null);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.try_now).performClick();
        assertStarted(list, SpecialTopicDetailActivity.class);
    }

    @Test
    public void mixerShowsRubbingScenesAndOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.rlMixer).performClick();
        waitFor("mix scenes", () -> find(root, "Oil painting") != null && find(root, "Comic") != null);
        clickItem(find(root, "Comic"));
        assertStarted(main, MixPhotoDetailActivity.class);
    }

    @Test
    public void aiLabShowsLabsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.rlExperience).performClick();
        waitFor("labs", () -> find(root, "Talking photo") != null && find(root, "Singing photo") != null);
        clickItem(find(root, "Singing photo"));
        assertStarted(main, RemakeAiLabActivity.class);
    }

    @Test
    public void aiLabPageLoadsFromServerAndAnswersTheBridge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lab address comes with the config that signing in loads.
        AtomicBoolean config = new AtomicBoolean();
        new ConfigModelImpl().loadConfig(new DataCallback<com.privilin.lumos.data.entities.config.Config>() {
            @Override
            public void onData(com.privilin.lumos.data.entities.config.Config data) {
                config.set(true);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor("config", config::get);
        Activity lab = Robolectric.buildActivity(RemakeAiLabActivity.class,
                RemakeAiLabActivity.createSceneIntent(main, 109, "Talking photo")).setup().get();
        WebView page = (WebView) ((BridgeWebView) lab.findViewById(R.id.web_view)).getView();
        waitFor("lab page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl())
                .startsWith(ServerTestApplication.SERVER.baseUrl() + "/web/lab/app/109"));
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        bridge.send("getToken", null, "js_1");
        waitFor("token answer", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("js_1"));
        bridge.send("jumpCollection", null, null);
        waitFor("back to the works", lab::isFinishing);
        assertEquals(2, shadowOf(lab).getResultIntent().getIntExtra("key_jump", 0));
    }

    private static Intent assertStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void clickItem(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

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
        Activity portrait = Robolectric.buildActivity(SpecialTopicDetailActivity.class,
                SpecialTopicDetailActivity.buildIntent(app, 1, "Portrait collection")).setup().get();
        View root = portrait.getWindow().getDecorView();
        waitFor("topic scenes", () -> find(root, "Studio portrait") != null && find(root, "Garden portrait") != null);
        clickItem(find(root, "Garden portrait"));
        assertEquals(102L, assertStarted(portrait, GeneratePhotoActivity.class).getLongExtra(GeneratePhotoActivity.EXTRA_SCENE_ID, 0));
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
        main.findViewById(R.id.rlMixer).performClick();
        android.widget.ImageView cover = main.findViewById(R.id.cover_img);
        waitFor("mixer cover", () -> cover.getDrawable() != null);
        main.findViewById(R.id.diy_rubbing).performClick();
        Activity diy = Robolectric.buildActivity(com.privilin.lumos.activity.MixPhotoDIYActivity.class, assertStarted(main, com.privilin.lumos.activity.MixPhotoDIYActivity.class)).setup().get();
        RecyclerView samples = diy.findViewById(R.id.mix_photo_samples);
        waitFor("DIY samples", () -> samples.getAdapter() != null && samples.getAdapter().getItemCount() == 2);
    }
}

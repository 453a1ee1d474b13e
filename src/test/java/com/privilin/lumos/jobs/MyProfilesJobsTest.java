/*
 * Manages profiles on My profiles as a user does: pin, delete by long press, cancel a delete,
 * create, upgrade and retrain. Each test signs in a fresh user with MyCreationsJobsTest's helpers,
 * then open() starts MainActivity, taps the Me tab and the profiles entry and builds
 * MyProfileActivity from the started intent, waiting for a row with a pin control. Server effects
 * are checked by SERVER.requests(path), read before a tap and compared after, so a count proves
 * exactly what reached the server. Profile creation, intent checks and orders come from
 * MixAndCreateJobsTest, AccountJobsTest and PayJobsTest.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.longPress;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static com.privilin.lumos.ServerTestApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.adapter.MyProfileAdapter;
import com.privilin.lumos.data.entities.profile.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Managing my profiles on the My profiles screen, reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class MyProfilesJobsTest {

    /** Signs a new user in through the app's own data layer, gives them profiles, opens My profiles. */
    private static MyProfileActivity myProfiles() throws Exception {
        // The photos given with the sign-in include profiles; open() waits for one.
        MyCreationsJobsTest.signInWithPhotos();
        return open();
    }

    private static MyProfileActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles before the tab tap, so the tap is not taken by start-up screens.
        ServerTestApplication.settle();
        tap(main.findViewById(R.id.rlMe));
        tap(main.findViewById(R.id.v_profiles));
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // At least one row must show a pin control, or this fails by timeout.
        waitFor("profiles", () -> rowWith(screen, R.id.top) != null);
        return screen;
    }

    /** The first row of the profile list that shows the view with this id. */
    private static View rowWith(MyProfileActivity screen, int id) {
        return MyCreationsJobsTest.rowWith(screen.findViewById(R.id.rv), id);
    }

    private static MyProfileAdapter adapter(MyProfileActivity screen) {
        return (MyProfileAdapter) ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter();
    }

    /** Each pin puts its profile first, also one that was pinned before. */
    @Test
    public void pinProfile() throws Exception {
        MyProfileActivity screen = myProfiles();
        MyProfileAdapter adapter = adapter(screen);
        // Item 0 is the newer profile, item 1 the older, as the list is first loaded.
        long older = adapter.getItem(1).id;
        long newer = adapter.getItem(0).id;
        // Each tap hits the first row that shows a pin; the waits expect the ids in first place to
        // go older, newer, older.
        tap(rowWith(screen, R.id.top));
        waitFor("pinned profile first", () -> adapter.getItem(0).id == older);
        tap(rowWith(screen, R.id.top));
        waitFor("other pinned profile first", () -> adapter.getItem(0).id == newer);
        tap(rowWith(screen, R.id.top));
        waitFor("pinned again first", () -> adapter.getItem(0).id == older);
    }

    @Test
    public void deleteProfileByLongPress() throws Exception {
        MyProfileActivity screen = myProfiles();
        MyProfileAdapter adapter = adapter(screen);
        long first = adapter.getItem(0).id;
        int count = adapter.getItemCount();
        // The long press goes to the row view that holds the image, which takes the long click.
        longPress(((View) rowWith(screen, R.id.iv_profile).getParent()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        // The row is gone from the same adapter without reopening the screen.
        waitFor("row gone", () -> adapter.getItemCount() == count - 1 && adapter.indexOfId(first) < 0);
        // A new screen from the same intent loads the list again from the server, so the delete
        // must have reached it.
        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class,
                screen.getIntent()).setup().get();
        waitFor("reloaded list", () -> adapter(again).getItemCount() == count - 1);
        assertEquals(-1, adapter(again).indexOfId(first));
    }

    @Test
    public void createProfileFromMyProfiles() throws Exception {
        MyProfileActivity screen = myProfiles();
        tap(screen.findViewById(R.id.create_profile));
        waitFor("create screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CreateProfileActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A long press by mistake, then Cancel: the profile stays and no delete reaches the server. */
    @Test
    public void cancelledDeleteKeepsProfile() throws Exception {
        MyProfileActivity screen = myProfiles();
        int count = adapter(screen).getItemCount();
        // The delete count before, so the count after proves Cancel sent none.
        int deletes = SERVER.requests("/user/profile/delete");
        longPress(((View) rowWith(screen, R.id.iv_profile).getParent()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative));
        // Idling runs anything the Cancel tap posted before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, adapter(screen).getItemCount());
        assertEquals(deletes, SERVER.requests("/user/profile/delete"));
    }

    /**
     * A new normal profile, trained, offers its upgrade; the free profile is spent, so it opens VIP
     * purchase, and once bought the upgrade goes through: the profile is pro, no row offers upgrade.
     */
    @Test
    public void upgradeTrainedNormalProfile() throws Exception {
        MyCreationsJobsTest.signInWithPhotos();
        // createProfile gives the new profile's id; finishTasks ends its training so it can offer
        // an upgrade.
        long normal = MixAndCreateJobsTest.createProfile();
        SERVER.finishTasks();
        MyProfileActivity screen = open();
        // The new profile is first on the list.
        assertEquals(normal, adapter(screen).getItem(0).id);
        int upgrades = SERVER.requests("/user/v3/profile/upgrade");
        tap(rowWith(screen, R.id.upgrade));
        Intent buy = AccountJobsTest.started(screen, VipBuyActivity.class);
        // The tap made one upgrade request, which the server refused for lack of quota: the
        // profile still offers upgrade.
        assertEquals(upgrades + 1, SERVER.requests("/user/v3/profile/upgrade"));
        assertTrue(adapter(screen).getItem(0).supportUpgrade);
        // The order made on the VIP purchase screen is marked paid, so the next upgrade tap can go
        // through.
        SERVER.markOrderPaid(PayJobsTest.createOrder(Robolectric.buildActivity(VipBuyActivity.class, buy).setup().get()));
        tap(rowWith(screen, R.id.upgrade));
        // No row offers upgrade any more, and the profile's strategy is PRO.
        waitFor("upgraded", () -> rowWith(screen, R.id.upgrade) == null);
        assertEquals(Profile.PRO, adapter(screen).getItem(0).getGenerateStrategy());
    }

    /** A profile whose training failed shows retrain; the tap trains it again and the row follows. */
    @Test
    public void retrainFailedProfile() throws Exception {
        String mobile = MyCreationsJobsTest.signInWithPhotos();
        long failed = MixAndCreateJobsTest.createProfile();
        // The last training of this user fails, so the new profile shows retrain.
        SERVER.failTraining(mobile);
        MyProfileActivity screen = open();
        int retrains = SERVER.requests("/user/profile/retrain");
        tap(rowWith(screen, R.id.tv_retrain));
        waitFor("training again", () -> rowWith(screen, R.id.tv_retrain) == null);
        assertEquals(failed, adapter(screen).getItem(0).id);
        // The tap made exactly one retrain request, and the retrained profile kept its id and
        // first place.
        assertEquals(retrains + 1, SERVER.requests("/user/profile/retrain"));
    }
}

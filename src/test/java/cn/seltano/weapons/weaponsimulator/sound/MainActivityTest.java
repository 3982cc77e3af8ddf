/*
 * Robolectric tests that start MainActivity through its launcher intent and check the weapon list,
 * choosing and firing, the wake lock, sound release, the rate prompt and the more-apps dialog.
 * registerMedia makes every sound last 100 ms and records each MediaPlayer created in a static
 * list. WeaponTest and MiscUtilTest use that list too. registerMedia must run before launch so
 * that the players made during onCreate are recorded. Sound checks read the source resource id and
 * the state of the last player made.
 */
package cn.seltano.weapons.weaponsimulator.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Every MediaPlayer made during a test, oldest first. */
    public static final List<MediaPlayer> players = new ArrayList<>();

    /** The host's media: each sound lasts 100 ms; records the players made. */
    public static void registerMedia() {
        players.clear();
        // Every data source reports a 100 ms duration and no preparation delay, which makes the
        // looper idling below predictable.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
    }

    public static MediaPlayer lastPlayer() {
        // Throws if no player has been made yet.
        return players.get(players.size() - 1);
    }

    /** Starts the activity that the manifest declares as the launcher. */
    public static ActivityController<MainActivity> launch() {
        // Resolving the launcher intent also checks that the manifest maps the launcher to
        // MainActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.seltano.weapons.weaponsimulator.sound");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create through resume. The wake lock is therefore held and the open count has
        // risen once.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        registerMedia();
        controller = launch();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int imageRes(ImageView iv) {
        // Compares the resource id the drawable came from, not the drawables themselves.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private void finishSound() {
        // 200 ms is longer than the 100 ms sound, so the current sound finishes.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void browseListsEveryWeaponInOrderWithIconAndName() {
        ListView lv = activity.findViewById(R.id.weapon_list);
        ListAdapter adapter = lv.getAdapter();
        assertEquals(WeaponData.weapons.length, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            assertEquals(WeaponData.weapons[i].mName,
                    ((TextView) row.findViewById(R.id.share_item_text1)).getText().toString());
            assertEquals(WeaponData.weapons[i].mIconResId,
                    imageRes(row.findViewById(R.id.share_item_icon)));
        }
    }

    @Test
    public void choosingARowShowsTheWeaponAndPlaysItsSwitchSound() {
        assertEquals(WeaponData.weapons[0].mName, text(R.id.weapon_name));
        ListView lv = activity.findViewById(R.id.weapon_list);
        // Row 61 is arbitrary, but the test needs at least 62 weapons.
        Weapon wp = WeaponData.weapons[61];
        // A null view is enough, because the listener uses only the position.
        lv.performItemClick(null, 61, 61);

        assertEquals(wp.mName, text(R.id.weapon_name));
        assertEquals(wp.mInfo, text(R.id.weapon_info));
        assertTrue(text(R.id.weapon_danrong).contains(wp.mDanrong));
        assertEquals(wp.mImgResId, imageRes(activity.findViewById(R.id.weapon_image)));
        // mSSound is the sound played on selection.
        assertEquals(wp.mSSound, shadowOf(lastPlayer()).getSourceResId());
        assertTrue(lastPlayer().isPlaying());
    }

    @Test
    public void tappingTheImageFiresTheChosenWeapon() {
        activity.<ListView>findViewById(R.id.weapon_list).performItemClick(null, 97, 97);
        // Lets the switch sound end first. Firing is then expected to create exactly one new
        // player, whose source is mFSound[0].
        finishSound();
        int made = players.size();
        activity.findViewById(R.id.weapon_image).performClick();

        assertEquals(made + 1, players.size());
        assertEquals(WeaponData.weapons[97].mFSound[0], shadowOf(lastPlayer()).getSourceResId());
        assertTrue(lastPlayer().isPlaying());
    }

    @Test
    public void screenStaysOnWhileResumedAndSoundIsReleasedOnDestroy() {
        // launch already resumed the activity, so the latest lock should be held.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        activity.findViewById(R.id.weapon_image).performClick();
        finishSound();

        controller.pause();
        assertFalse(lock.isHeld());
        // Resume makes a new lock, so the check reads getLatestWakeLock again instead of reusing
        // the old reference.
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop().destroy();
        // Destroy should leave the last player in END, meaning it was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());
    }

    @Test
    public void everyFifthOpenAsksToRateAndRateNowOpensTheStorePage() {
        // setUp made the first open
        for (int open = 2; open < 5; open++) {
            // Opens two to four each run the full lifecycle. None reaches the threshold, so no
            // dialog is expected.
            launch().pause().stop().destroy();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity fifth = launch().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(fifth.getString(R.string.rate_title), shadowOf(prompt).getTitle().toString());

        // The positive button is "rate now". Idling the looper lets the click be handled before
        // the started activity is read.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(fifth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cn.seltano.weapons.weaponsimulator.sound", store.getDataString());
        // After rating, five more launches, including the tenth, must not show a new dialog, so
        // the latest dialog is still the same prompt.
        for (int open = 6; open <= 10; open++) {
            launch();
        }
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void moreAppsListsTheRecommendedAppsAndOpensTheChosenOnesStorePage() {
        shadowOf(activity).clickMenuItem(R.id.menu_more);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = dialog.findViewById(R.id.select_listview);
        assertEquals(MoreappData.mores.length, lv.getAdapter().getCount());
        // Row 8 needs at least nine recommended apps.
        View row = lv.getAdapter().getView(8, null, lv);
        More more = MoreappData.mores[8];
        assertEquals(more.mImgResId, imageRes(row.findViewById(R.id.more_item_img)));
        assertEquals(more.mName, ((TextView) row.findViewById(R.id.more_item_name)).getText().toString());
        assertEquals(more.mDis, ((TextView) row.findViewById(R.id.more_item_dis)).getText().toString());

        lv.performItemClick(row, 8, 8);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + more.mUri, store.getDataString());
        // Choosing a row also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}

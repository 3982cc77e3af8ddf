package cn.seltano.weapons.weaponsimulator.sound.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltano.weapons.weaponsimulator.sound.MainActivity;
import cn.seltano.weapons.weaponsimulator.sound.MainActivityTest;
import cn.seltano.weapons.weaponsimulator.sound.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The share list and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MiscUtilTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        MainActivityTest.registerMedia();
        activity = MainActivityTest.launch().get();
    }

    /** Installs an app whose activity takes ACTION_SEND text/plain. */
    private void installShareApp(String packageName) throws Exception {
        // The component is named after the package plus ".Share".
        ComponentName cn = new ComponentName(packageName, packageName + ".Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // The default category lets the filter match an ordinary implicit send intent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    private ListView shareList() {
        // shareRi is static, so clearing it keeps one test's value from carrying into the next.
        MiscUtil.shareRi = null;
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_listview);
    }

    @Test
    public void shareSendsTheStorePageToTheChosenApp() throws Exception {
        // With one receiving app installed, the list is expected to have exactly one row.
        installShareApp("com.google.android.gm");
        ListView lv = shareList();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.share_title), shadowOf(dialog).getTitle().toString());
        assertEquals(1, lv.getAdapter().getCount());

        // Choosing the row should send the text to that package and close the dialog.
        lv.performItemClick(null, 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.google.android.gm", sent.getComponent().getPackageName());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.contains("market://details?id=cn.seltano.weapons.weaponsimulator.sound"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareListLeavesOutAppsOtherThanTheFour() throws Exception {
        // Six apps are installed. The test expects four rows and none whose name contains
        // "example".
        String[] apps = {"com.example.notes", "com.facebook.katana", "com.twitter.android",
                "org.example.chat", "com.google.android.gm", "com.android.mms"};
        for (String app : apps) {
            installShareApp(app);
        }
        ListView lv = shareList();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            listed.add(((TextView) lv.getAdapter().getView(i, null, lv)
                    .findViewById(R.id.share_item_text1)).getText().toString());
        }
        assertEquals(4, listed.size());
        assertFalse(listed.toString().contains("example"));
    }

    private int promptsIn(int opens, int threshold, SharedPreferences prefs) {
        int prompts = 0;
        // Dialogs are compared by reference, so only a newly created dialog counts as a prompt.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        for (int open = 1; open <= opens; open++) {
            MiscUtil.handleRequestRate(threshold, prefs, activity, "app.id", "test",
                    new TextView(activity), R.string.rate_title, R.string.rate_later, R.string.rate_now);
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            if (now != last) {
                prompts++;
                // Each prompt must come on open 5, 10 and so on.
                assertEquals("prompt at open " + open, 0, open % 5);
                last = now;
            }
        }
        return prompts;
    }

    @Test
    public void aThresholdOfZeroFallsBackToFiveAndLaterOnlyCloses() {
        SharedPreferences prefs = activity.getSharedPreferences("rate", Activity.MODE_PRIVATE);
        // A threshold of 0 behaves like 5: ten opens give two prompts, at opens 5 and 10.
        assertEquals(2, promptsIn(10, 0, prefs));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is "later". It must close the dialog without starting any activity.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Counting goes on after "later": five more opens give one more prompt, on the fifth.
        assertEquals(1, promptsIn(5, 5, prefs));
    }

    @Test
    public void onceRatedNeverAsksAndStopsCounting() {
        SharedPreferences prefs = activity.getSharedPreferences("rate", Activity.MODE_PRIVATE);
        // The count is set to 4 and the app marked as rated, so the next open would otherwise be
        // the fifth. The test expects no prompt and the count to stay at 4.
        prefs.edit().putInt(MiscUtil.TIMES_OPEN_APP, 4).putBoolean(MiscUtil.APP_RATED, true).commit();
        assertEquals(0, promptsIn(10, 5, prefs));
        assertEquals(4, prefs.getInt(MiscUtil.TIMES_OPEN_APP, 0));
    }
}

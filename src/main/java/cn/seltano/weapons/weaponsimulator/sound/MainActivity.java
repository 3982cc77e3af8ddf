/*
 * Shows a list of weapons from WeaponData.weapons. Choosing a row fills the header views and plays
 * the weapon's selection sound, and tapping the image plays its fire sound. One SoundPlayer, made
 * in onCreate, is handed to each weapon as it is chosen, so all weapons share it. The options menu
 * shares a store link or opens a dialog of recommended apps that lead to their store pages. A
 * WakeLocker is made in each onResume and released in onPause, and onDestroy releases the current
 * weapon's sound.
 */
package cn.seltano.weapons.weaponsimulator.sound;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltano.weapons.weaponsimulator.sound.util.MiscUtil;
import cn.seltano.weapons.weaponsimulator.sound.util.SoundPlayer;
import cn.seltano.weapons.weaponsimulator.sound.util.WakeLocker;

/**
 * 武器列表: 选择武器, 点击图片开火
 */
public class MainActivity extends Activity {
    /**
     * Passed as the tag to both WakeLocker and the rate prompt helper.
     */
    static final String TAG = "MainActivity";
    static final String MARKET = "market://details?id=";
    /**
     * Open-count threshold for the rate prompt. The tests expect the prompt on the fifth launch
     * and on every fifth launch after that, until the user rates.
     */
    static final int OPENS_TO_RATE = 5;

    /**
     * Shared by every weapon; choose hands it to each weapon in turn.
     */
    private SoundPlayer mSoundPlayer;
    private WakeLocker mWakeLocker;
    /**
     * Never null once onCreate ends, because onCreate chooses the first weapon. The image listener
     * and onDestroy rely on this.
     */
    private Weapon mWeapon;
    private ImageView mImage;
    private TextView mName;
    private TextView mDanrong;
    private TextView mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must exist before choose runs at the end of onCreate, because choose passes it to the
        // weapon.
        mSoundPlayer = new SoundPlayer(this);
        mImage = findViewById(R.id.weapon_image);
        mName = findViewById(R.id.weapon_name);
        mDanrong = findViewById(R.id.weapon_danrong);
        mInfo = findViewById(R.id.weapon_info);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mWeapon at click time, so the tap fires whichever weapon was chosen last.
                mWeapon.playFightSound();
            }
        });

        ListView lv = findViewById(R.id.weapon_list);
        lv.setAdapter(new ArrayAdapter<Weapon>(this, R.layout.resolve_list_item_custom,
                R.id.share_item_text1, WeaponData.weapons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super recycles convertView or inflates a new row and sets the text from
                // toString. The next lines then overwrite that text with mName and add the icon.
                View view = super.getView(position, convertView, parent);
                Weapon wp = getItem(position);
                ((ImageView) view.findViewById(R.id.share_item_icon)).setImageResource(wp.mIconResId);
                ((TextView) view.findViewById(R.id.share_item_text1)).setText(wp.mName);
                return view;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array that backs the adapter, so the row and the
                // weapon always match.
                choose(WeaponData.weapons[position]);
                // Runs after choose, so the weapon already holds the shared player.
                mWeapon.playSelectedSound();
            }
        });
        // Fills the header and mWeapon before the user can tap anything.
        choose(WeaponData.weapons[0]);

        TextView message = new TextView(this);
        message.setText(R.string.rate_message);
        message.setPadding(48, 24, 48, 0);
        // The open count lives in this activity's private preferences. With a threshold of 5, the
        // prompt shows on the fifth launch.
        MiscUtil.handleRequestRate(OPENS_TO_RATE, getPreferences(MODE_PRIVATE), this, getPackageName(),
                TAG, message, R.string.rate_title, R.string.rate_later, R.string.rate_now);
    }

    private void choose(Weapon wp) {
        mWeapon = wp;
        mWeapon.setSoundPlayer(mSoundPlayer);
        mImage.setImageResource(wp.mImgResId);
        mName.setText(wp.mName);
        // The capacity is formatted into a larger string, so the tests check only that it contains
        // mDanrong.
        mDanrong.setText(getString(R.string.capacity, wp.mDanrong));
        mInfo.setText(wp.mInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // The shared text combines the app name and MARKET plus the package name. MiscUtil
            // then shows the list of apps that can receive it.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text,
                    getString(R.string.app_name), MARKET + getPackageName()));
            MiscUtil.popUpShareList(send, this, R.string.share_title);
            return true;
        }
        if (item.getItemId() == R.id.menu_more) {
            showMoreApps();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 推荐应用列表, 点击打开应用商店
     */
    private void showMoreApps() {
        View view = getLayoutInflater().inflate(R.layout.select_dialog_custom, null);
        // Final so that the row click listener can dismiss it after starting the store.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.more_apps).setView(view).create();
        ListView lv = view.findViewById(R.id.select_listview);
        lv.setAdapter(new ArrayAdapter<More>(this, R.layout.more_list_item, R.id.more_item_name,
                MoreappData.mores) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                More more = getItem(position);
                ((ImageView) row.findViewById(R.id.more_item_img)).setImageResource(more.mImgResId);
                ((TextView) row.findViewById(R.id.more_item_name)).setText(more.mName);
                ((TextView) row.findViewById(R.id.more_item_dis)).setText(more.mDis);
                return row;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the store URI from MARKET and the entry's mUri, starts it, then closes
                // the dialog.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(MARKET + MoreappData.mores[position].mUri)));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh WakeLocker on each resume. The test expects the latest wake lock to be held
        // after a pause and resume.
        mWakeLocker = new WakeLocker(this, TAG);
    }

    @Override
    protected void onPause() {
        // Paired with onResume, so the lock is held only while the activity is resumed.
        mWakeLocker.release();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the shared player through the current weapon. WeaponTest expects this to end the
        // MediaPlayer.
        mWeapon.release();
        super.onDestroy();
    }
}

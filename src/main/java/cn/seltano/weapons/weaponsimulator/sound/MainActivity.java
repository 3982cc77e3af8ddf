package cn.seltano.weapons.weaponsimulator.sound;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltano.weapons.weaponsimulator.sound.util.SoundPlayer;
import cn.seltano.weapons.weaponsimulator.sound.util.WakeLocker;

/**
 * 武器列表: 选择武器, 点击图片开火
 */
public class MainActivity extends Activity {
    static final String TAG = "MainActivity";

    private SoundPlayer mSoundPlayer;
    private WakeLocker mWakeLocker;
    private Weapon mWeapon;
    private ImageView mImage;
    private TextView mName;
    private TextView mDanrong;
    private TextView mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSoundPlayer = new SoundPlayer(this);
        mImage = (ImageView) findViewById(R.id.weapon_image);
        mName = (TextView) findViewById(R.id.weapon_name);
        mDanrong = (TextView) findViewById(R.id.weapon_danrong);
        mInfo = (TextView) findViewById(R.id.weapon_info);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeapon.playFightSound();
            }
        });

        ListView lv = (ListView) findViewById(R.id.weapon_list);
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return WeaponData.weapons.length;
            }

            @Override
            public Object getItem(int position) {
                return WeaponData.weapons[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.resolve_list_item_custom, parent, false);
                Weapon wp = WeaponData.weapons[position];
                ((ImageView) view.findViewById(R.id.share_item_icon)).setImageResource(wp.mIconResId);
                ((TextView) view.findViewById(R.id.share_item_text1)).setText(wp.mName);
                return view;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(WeaponData.weapons[position]);
                mWeapon.playSelectedSound();
            }
        });
        choose(WeaponData.weapons[0]);
    }

    private void choose(Weapon wp) {
        mWeapon = wp;
        mWeapon.setSoundPlayer(mSoundPlayer);
        mImage.setImageResource(wp.mImgResId);
        mName.setText(wp.mName);
        mDanrong.setText(getString(R.string.capacity, wp.mDanrong));
        mInfo.setText(wp.mInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLocker = new WakeLocker(this, TAG);
    }

    @Override
    protected void onPause() {
        mWakeLocker.release();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWeapon.release();
        super.onDestroy();
    }
}

/*
 * Holds one weapon's display data and sound resource ids, built through the nested Builder, and
 * plays its switch and attack sounds through an attached SoundPlayer. setSoundPlayer must be
 * called before any play or release call. Each play loads the chosen id into the player and then
 * calls play().
 */
package cn.seltano.weapons.weaponsimulator.sound;

import cn.seltano.weapons.weaponsimulator.sound.util.SoundPlayer;

import java.util.Random;

/**
 * 一个武器的基本信息
 */
public class Weapon {
    public static final int NO_SOUND = -1;
    public String mName;
    public int mIconResId;
    public int mBgColor;
    public int mImgResId;
    public int mFireResId;//开火动画
    public int mSSound;  // 切换的声音
    public int[] mFSound; // 攻击的声音
    public SoundPlayer mSPlayer;
    public String mInfo;
    public String mDanrong;//存储装填容量string

    /**
     * Counts how often in a row the random draw matched mLastPlaySound. It resets to 0 on a
     * different draw or after a forced redraw.
     */
    private int mPlaySameSound;// 连续使用了同一个声音的次数
    /**
     * Starts at 0, so on the first call a draw of index 0 already counts as a repeat.
     */
    private int mLastPlaySound;// 最后使用的声音的下标
    private Random mRand = new Random();

    private Weapon() {
        mPlaySameSound = 0;
    }

    public void setSoundPlayer(SoundPlayer sp) {
        mSPlayer = sp;
    }

    /**
     * 播放切换时的声音
     *
     * @return 播放的声音资源, 没有声音时返回 NO_SOUND
     */
    public int playSelectedSound() {
        // Returning early means a weapon without a switch sound never touches mSPlayer.
        if (mSSound == NO_SOUND) {
            return NO_SOUND;
        }
        mSPlayer.load(mSSound);
        mSPlayer.play();
        return mSSound;
    }

    /**
     * 播放攻击性声音
     *
     * @return 播放的声音资源
     */
    public int playFightSound() {
        // With one entry the random pick is skipped and index 0 always plays; mFSound must hold at
        // least one id.
        int sIdx = 0;
        int len = mFSound.length;
        if (len > 1) {
            sIdx = mRand.nextInt(len);
            if (sIdx == mLastPlaySound) {
                mPlaySameSound++;
                // Example with three sounds: 1 plays, 1 is drawn again (counter 1, still plays),
                // then 1 is drawn a third time (counter 2), so the loop redraws until it gets 0 or
                // 2. One sound therefore plays at most twice in a row.
                if (mPlaySameSound >= 2) {
                    do {
                        sIdx = mRand.nextInt(len);
                        if (sIdx != mLastPlaySound) {
                            break;
                        }
                    } while (true);
                    mPlaySameSound = 0;
                }
            } else {
                mPlaySameSound = 0;
            }
        }
        mSPlayer.load(mFSound[sIdx]);
        mSPlayer.play();
        // Recorded after playing so that the next call compares its draw against this pick.
        mLastPlaySound = sIdx;
        return mFSound[sIdx];
    }

    public void release() {
        mSPlayer.release();
    }

    public static class Builder {
        Weapon mWp = new Weapon();

        public Weapon create() {
            return mWp;
        }

        public Builder setWeaponName(String wName) {
            mWp.mName = wName;
            return this;
        }

        public Builder setImgRes(int imgResId) {
            mWp.mImgResId = imgResId;
            return this;
        }

        public Builder setSelectedSound(int selectedSound) {
            mWp.mSSound = selectedSound;
            return this;
        }

        public Builder setFightSounds(int[] fSounds) {
            mWp.mFSound = fSounds;
            return this;
        }

        public Builder setIconResId(int resId) {
            mWp.mIconResId = resId;
            return this;
        }

        public Builder setFireResId(int fireResId) {
            mWp.mFireResId = fireResId;
            return this;
        }

        public Builder setDanrongId(String danrongId) {
            mWp.mDanrong = danrongId;
            return this;
        }

        public Builder setwpInfo(String wInfo) {
            mWp.mInfo = wInfo;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mWp.mBgColor = color;
            return this;
        }

    }

}

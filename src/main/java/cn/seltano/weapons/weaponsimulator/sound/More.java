package cn.seltano.weapons.weaponsimulator.sound;

import java.util.Random;

/**
 * 一个推荐应用的基本信息
 */
public class More {
    public static int NO_SOUND = -1;
    public String mName;
    public int mIconResId;
    public int mBgColor;
    public int mImgResId;

    public String mUri;

    public String mDis;
    private Random mRand = new Random();

    private More() {
    }

    /**
     * create() returns the one instance held here, so setters called afterwards still change it.
     * Use a new Builder for each More.
     */
    public static class Builder {
        More mWp = new More();

        public More create() {
            return mWp;
        }

        public Builder setWeaponName(String wName) {
            mWp.mName = wName;
            return this;
        }

        public Builder setUri(String wUri) {
            mWp.mUri = wUri;
            return this;
        }

        public Builder setDis(String wDis) {
            mWp.mDis = wDis;
            return this;
        }

        public Builder setImgRes(int imgResId) {
            mWp.mImgResId = imgResId;
            return this;
        }

        public Builder setIconResId(int resId) {
            mWp.mIconResId = resId;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mWp.mBgColor = color;
            return this;
        }

    }

}

/*
 * Plain data holder for one recommended app, filled through the nested Builder, whose setters each
 * write one public field and return the builder for chaining; create() hands back the single
 * instance the builder made, so repeated create() calls return the same object.
 */
package cn.seltano.weapons.weaponsimulator.sound;

/**
 * 一个推荐应用的基本信息
 */
public class More {
    public String mName;
    public int mIconResId;
    public int mBgColor;
    public int mImgResId;

    public String mUri;

    public String mDis;

    private More() {
    }

    public static class Builder {
        More mMore = new More();

        /**
         * Fields never set keep Java defaults: null for strings and 0 for ints.
         */
        public More create() {
            return mMore;
        }

        public Builder setName(String name) {
            mMore.mName = name;
            return this;
        }

        public Builder setUri(String uri) {
            mMore.mUri = uri;
            return this;
        }

        public Builder setDis(String dis) {
            mMore.mDis = dis;
            return this;
        }

        public Builder setImgRes(int imgResId) {
            mMore.mImgResId = imgResId;
            return this;
        }

        public Builder setIconResId(int resId) {
            mMore.mIconResId = resId;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mMore.mBgColor = color;
            return this;
        }

    }

}

package cn.seltano.weapons.weaponsimulator.sound;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

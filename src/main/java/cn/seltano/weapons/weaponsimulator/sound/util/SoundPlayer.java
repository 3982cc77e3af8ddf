/*
 * Wraps one MediaPlayer that holds a single sound resource at a time: load releases any previous
 * player and creates a new one, play restarts it from the beginning, and release frees it. load
 * must be called before play.
 */
package cn.seltano.weapons.weaponsimulator.sound.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public final class SoundPlayer {
    public final Context context;
    private MediaPlayer playing;

    public SoundPlayer(final Context context) {
        this.context = context;
    }

    public final boolean isPlaying() {
        return playing != null && playing.isPlaying();
    }

    public final void load(final int resId) {
        if(playing != null) {
            playing.release();
            playing = null;
        }
        // MediaPlayer.create returns an already prepared player, or null if creation fails.
        playing = MediaPlayer.create(context, resId);
    }

    public final void play() {
		try {
			// Reuse the MediaPlayer: restart from the beginning if still playing
			if (playing != null && playing.isPlaying()) {
				playing.stop();
				// After stop the player must be prepared again before seekTo or start are valid.
				playing.prepare();
			}
			playing.seekTo(0);
			playing.setVolume(10.0f, 10.0f);
			playing.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    public final void release() {
        if(playing != null) {
            playing.release();
            playing = null;
        }
    }
}

/*
 * Robolectric tests of the sound rules in Weapon, using a SoundPlayer built on the application
 * context. Fight sounds picked at random must never repeat three times in a row, and NO_SOUND as
 * the selection sound must create no player. Playing again must rewind the same MediaPlayer, and
 * releasing must end it and be repeatable. registerMedia from MainActivityTest records every
 * player and gives each sound 100 ms.
 */
package cn.seltano.weapons.weaponsimulator.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import cn.seltano.weapons.weaponsimulator.sound.util.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

import java.util.concurrent.TimeUnit;

/** The sound rules that choosing and firing rest on. */
@RunWith(RobolectricTestRunner.class)
public class WeaponTest {
    private SoundPlayer player;

    @Before
    public void setUp() {
        MainActivityTest.registerMedia();
        player = new SoundPlayer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void severalFightSoundsNeverPlayOneThreeTimesRunning() {
        // Two fight sounds. playFightSound returns the id it played.
        Weapon wp = new Weapon.Builder().setFightSounds(new int[]{R.raw.hg1, R.raw.hg2}).create();
        wp.setSoundPlayer(player);
        int before = wp.playFightSound();
        int run = 1;
        for (int i = 0; i < 300; i++) {
            int sound = wp.playFightSound();
            // run counts consecutive repeats. For example, hg1 then hg1 makes run 2, and a third
            // hg1 would make it 3 and fail.
            run = sound == before ? run + 1 : 1;
            assertTrue("same sound three times running", run < 3);
            before = sound;
        }
    }

    @Test
    public void noSwitchSoundPlaysNothing() {
        // NO_SOUND is expected to be returned as is, with no MediaPlayer created.
        Weapon wp = new Weapon.Builder().setSelectedSound(Weapon.NO_SOUND).create();
        wp.setSoundPlayer(player);
        assertEquals(Weapon.NO_SOUND, wp.playSelectedSound());
        assertTrue(MainActivityTest.players.isEmpty());
        assertFalse(player.isPlaying());
    }

    @Test
    public void playingAgainWhileASoundPlaysRestartsIt() {
        player.load(R.raw.cannon);
        // as a real MediaPlayer does, calls in a wrong state throw
        shadowOf(MainActivityTest.lastPlayer()).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
        player.play();
        // Advancing 50 ms into the 100 ms sound makes the position nonzero.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        MediaPlayer mp = MainActivityTest.lastPlayer();
        assertNotEquals(0, mp.getCurrentPosition());

        // Expects the same player, a single MediaPlayer in the list, rewound to 0 and still
        // playing.
        player.play();
        ShadowLooper.idleMainLooper(); // the seek completes asynchronously
        assertEquals(1, MainActivityTest.players.size());
        assertEquals(0, mp.getCurrentPosition());
        assertTrue(player.isPlaying());
    }

    @Test
    public void releasingWhileASoundPlaysFreesThePlayerAndMayBeRepeated() {
        Weapon wp = new Weapon.Builder().setSelectedSound(R.raw.cannon).create();
        wp.setSoundPlayer(player);
        wp.playSelectedSound();
        MediaPlayer mp = MainActivityTest.lastPlayer();
        // With ASSERT, a call in the wrong state throws, so the second release must not touch the
        // ended player.
        shadowOf(mp).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
        assertTrue(player.isPlaying());

        wp.release();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertFalse(player.isPlaying());
        // Passes only if the repeated release throws nothing.
        wp.release();
    }
}

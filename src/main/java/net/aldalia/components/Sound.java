/*
 * Wraps one MediaPlayer for a music or effect track. The isPlaying flag is kept by this class, not
 * read from the player, so start and startDelayed do nothing until stop or reset clears it.
 */
package net.aldalia.components;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class Sound {
    boolean isPlaying = false;
    int frameSkip = 0;
    public MediaPlayer player;

    public Sound(Context context, int sound) throws IllegalStateException, IOException {
        player = MediaPlayer.create(context, sound);
    }

    public void start(boolean loop) {
        if(!isPlaying)
        {
            if(loop)
                player.setLooping(loop);
            isPlaying = true;
            player.start();
        }
    }

    /**
     * Ignores isPlaying, so an effect can be replayed from the beginning even while it is still
     * sounding.
     */
    public void startSound() {
        if(player.isPlaying())
            player.seekTo(0);

        player.start();
    }

    public void stop() {
        isPlaying = false;
        if(player.isPlaying()){
            player.pause();
        }
    }

    /**
     * The old player is released before a new one replaces it.
     */
    public void reset (Context context, int sound) {
        player.release();
        isPlaying = false;

        player = MediaPlayer.create(context, sound);
    }

    /**
     * Plays only when the counter equals i. With i = 3, three calls raise it to 3 and the fourth
     * call starts playback, so the sound begins on the fourth call.
     */
    public void startDelayed(boolean loop, int i) {
        if(!isPlaying&&frameSkip==i)
        {
            if(loop)
                player.setLooping(loop);
            isPlaying = true;
            player.start();
            frameSkip = 0;
        }
        else{
            frameSkip++;
            // While the sound is playing the counter keeps cycling from 0 to i and back to 0.
            if (frameSkip > i)
                frameSkip = 0;
        }
    }

    public void rewind()
    {
         frameSkip = 0;
        player.seekTo(0);
    }

}

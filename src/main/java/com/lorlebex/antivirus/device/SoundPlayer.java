package com.lorlebex.antivirus.device;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time, once or looped.
 */
public class SoundPlayer {
    private final Context context;
    private MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(int rawRes) {
        start(rawRes, AudioManager.STREAM_MUSIC, false);
    }

    public void playLooped(int rawRes, int streamType) {
        start(rawRes, streamType, true);
    }

    private void start(int rawRes, int streamType, boolean looping) {
        release();
        player = MediaPlayer.create(context, rawRes);
        if (player == null) {
            return;
        }
        player.setAudioStreamType(streamType);
        player.setLooping(looping);
        player.start();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

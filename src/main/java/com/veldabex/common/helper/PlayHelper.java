/*
 * Plays one audio source at a time through a single shared MediaPlayer. A caller sets the path or
 * URL with setFileName and then calls startPlayer. startPlayer releases any previous player,
 * builds a new one and plays. The player frees itself when playback ends or setup fails, leaving
 * the field null.
 */
package com.veldabex.common.helper;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放本地文件或网络地址的音频；同时只有一个播放器，新的播放先释放旧的。
 * Called from worker threads too, so the methods are synchronized.
 */
public class PlayHelper {
    private static final String TAG = PlayHelper.class.getSimpleName();
    /**
     * The field is volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PlayHelper helper;

    private String fileName;
    private MediaPlayer player;

    private PlayHelper() {
    }

    public static PlayHelper getInstance() {
        if (helper == null) {
            synchronized (PlayHelper.class) {
                if (helper == null) {
                    helper = new PlayHelper();
                }
            }
        }
        return helper;
    }

    /**
     * A file path or a URL.
     */
    public synchronized void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Errors are logged, not thrown.
     */
    public synchronized void startPlayer() {
        // Releasing before replacing stops the previous sound, so starting again plays from the
        // beginning with the current file name.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        // 播放完即释放
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (PlayHelper.this) {
                    // Only the current player is released here; a completion from a player that
                    // has since been replaced leaves the new one alone.
                    if (player == mp) {
                        player.release();
                        player = null;
                    }
                }
            }
        });
        try {
            player.setDataSource(fileName);
            // prepare is synchronous, so the calling thread waits for the source to be ready while
            // it holds this object's lock.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "播放失败: " + fileName, e);
            // A failed setup also frees the player, so a null or unreadable source leaves no
            // player behind.
            player.release();
            player = null;
        }
    }
}

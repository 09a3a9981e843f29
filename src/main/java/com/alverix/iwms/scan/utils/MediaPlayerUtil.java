/*
 * Plays asset sounds through one MediaPlayer owned by a process-wide singleton. setAssetsName
 * loads and prepares a file, and start then plays it; a failure in either step is only printed.
 */
package com.alverix.iwms.scan.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 播放assets下的音频（如 mp3/签到成功.mp3）
 */
public class MediaPlayerUtil {

    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    public void setAssetsName(Context context, String assetPath) {
        try (AssetFileDescriptor afd = context.getAssets().openFd(assetPath)) {
            // reset puts the player back into the idle state, where setDataSource is accepted
            // again, so a second file can be loaded after an earlier one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Plays one network or file audio source at a time through a single shared static MediaPlayer and
 * also reads a source's length. playSound builds the player on first use or resets it for a new
 * source, then starts playback once asynchronous preparation finishes. pause and resume share the
 * isPause flag. release frees the player so the next playSound builds a fresh one.
 */
package com.lorrilia.where.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class NetMediaManager {
	
	/**
	 * Set only by pause, so resume restarts playback that pause stopped and nothing else.
	 */
	private static boolean isPause = false;
	private static MediaPlayer mMediaPlayer;

	public static void playSound(String fileName,
                                 MediaPlayer.OnCompletionListener listener) {

		Log.e("###########","filePath=="+fileName);
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			Log.e("###########","MediaPlayer");
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.e("###########","onError=="+"==");
					// Reset returns the player to idle for the next playSound; returning false
					// makes MediaPlayer call the completion listener.
					mMediaPlayer.reset();
					return false;
				}
			});

		}else{
			Log.e("###########","reset==");
			// Reset is needed before setDataSource can accept a new source on a reused player.
			mMediaPlayer.reset();
		}
		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(listener);
			mMediaPlayer.setDataSource(fileName);
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts only here, after asynchronous preparation, so playSound
					// returns before any sound plays.
					mMediaPlayer.start();
				}
			});

		} catch (Exception e) {
			Log.e("###########","e=="+e.getCause());
		}
	}

	public static void pause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			isPause = true;
		}
	}
	
	public static void resume() {
		
		if(mMediaPlayer != null && isPause){
			mMediaPlayer.start();
			isPause = false;
		}
	}
	
	public static void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			// Cleared so that pause and resume do nothing afterwards and playSound creates a new
			// player.
			mMediaPlayer = null;
		}
	}

	/**
	 *  获取指定音乐文件的时间
	 **/
	public static Long getDuration(String url){
		if(url==null||url.isEmpty()){
			return 0L;
		}
		// A separate player, so the shared one is untouched; prepare is synchronous and blocks the
		// caller. Returns milliseconds, or 0 on IOException.
		MediaPlayer mediaPlayer=new MediaPlayer();
		long duration = 0L;
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			duration = mediaPlayer.getDuration();

		} catch (IOException e) {

		}
		mediaPlayer.stop();
		mediaPlayer.reset();
		mediaPlayer.release();
		return duration;
	}
}

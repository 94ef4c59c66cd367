/*
 * Gives feedback for a scan result. It plays the beep resource, vibrates, or does both, as chosen
 * once in the constructor.
 */
package com.barcode;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.pelnotra.nanwang.R;

/**
 * 扫描结果的提示音与振动
 */
public class BeepManager {
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private final boolean playBeep;
	private final boolean vibrate;

	public BeepManager(Activity activity, boolean playBeep, boolean vibrate) {
		this.activity = activity;
		this.playBeep = playBeep;
		this.vibrate = vibrate;
	}

	public void play() {
		if (playBeep) {
			// create returns null if the sound can't be prepared, and the beep is then skipped.
			MediaPlayer player = MediaPlayer.create(activity, R.raw.beep);
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Each play() creates a new player, and that player is released here when
						// the sound ends.
						mp.release();
					}
				});
				player.start();
			}
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
}

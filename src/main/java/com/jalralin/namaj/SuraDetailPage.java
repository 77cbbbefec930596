/*
 * Extends DetailPage, so the sura's page loads first. It then opens the recitation asset, prepares
 * it synchronously and starts it. The player is released either when playback completes or when
 * the screen is destroyed.
 */
package com.jalralin.namaj;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;

import java.io.IOException;

/**
 * A sura's page, which also plays its recitation, the asset sound/ plus the "file" extra, once.
 */
public class SuraDetailPage extends DetailPage {

	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the asset is missing or cannot be read, the page still shows but stays silent, with
		// no completion listener set.
		try {
			AssetFileDescriptor afd = getAssets().openFd("sound/" + getIntent().getStringExtra("file"));
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Frees the player as soon as playback ends.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				player.release();
			}
		});

		player.start();
	}

	@Override
	protected void onDestroy() {
		// Frees the audio if the screen closes before playback finishes.
		if (player != null)
			player.release();
		super.onDestroy();
	}

}

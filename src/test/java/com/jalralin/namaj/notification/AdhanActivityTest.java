/*
 * Verifies that the adhan screen shows the prayer name and time passed in the "name" and "time"
 * extras, keeps the ad banner hidden, plays one raw audio resource and releases the player on
 * destroy.
 */
package com.jalralin.namaj.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.jalralin.namaj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdhanActivityTest {

	@Test
	public void showsThePrayerAndPlaysItsAdhanOnce() {
		// Gives every data source a 1000 ms duration with no preparation delay, so the shadow
		// player has media info for whatever source the activity sets.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent intent = new Intent().putExtra("name", "আজকের আসর শুরু").putExtra("time", "বিকাল 03:46");
		ActivityController<AdhanActivity> controller = Robolectric
				.buildActivity(AdhanActivity.class, intent).setup();
		AdhanActivity adhan = controller.get();

		assertEquals("আজকের আসর শুরু",
				((TextView) adhan.findViewById(R.id.namaj_label_text)).getText().toString());
		assertEquals("বিকাল 03:46",
				((TextView) adhan.findViewById(R.id.namaj_time_text)).getText().toString());
		// The banner stays GONE because the AdView used here never reports a loaded ad.
		assertEquals(View.GONE, adhan.findViewById(R.id.ad).getVisibility());

		MediaPlayer player = adhan.player;
		// Repeats the activity's choice by the device clock: at 07:59 the fazr sound is expected,
		// at 08:00 azan2.
		int raw = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 8 ? R.raw.fazr : R.raw.azan2;
		assertEquals(DataSource.toDataSource("android.resource://com.jalralin.namaj/" + raw),
				shadowOf(player).getDataSource());
		// STARTED after setup shows that playback began.
		assertEquals(State.STARTED, shadowOf(player).getState());

		controller.destroy();
		// END is the state the player enters once released, so destroying the activity must
		// release it.
		assertEquals(State.END, shadowOf(player).getState());
	}
}

/*
 * Checks MenuManager through real screens. On a lesson screen the menu opens settings, a store
 * page and an about dialog. On home, the share item either reports a missing package file or sends
 * that file through a chooser. Items are clicked through the activity's shadow, so each result
 * comes from that screen's own options-menu delegation.
 */
package com.jalralin.namaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalralin.namaj.indeces.JumaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {

	@Test
	public void menuOpensSettingsStoreAndAboutOnAnyScreen() {
		// Uses a screen other than home, to show the menu works wherever it is delegated.
		JumaActivity screen = Robolectric.buildActivity(JumaActivity.class).setup().get();

		shadowOf(screen).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		assertTrue(shadowOf(screen).clickMenuItem(R.id.action_more));
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());

		shadowOf(screen).clickMenuItem(R.id.action_about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(about.isShowing());
	}

	@Test
	public void shareSendsThePackageFileOrSaysItIsMissing() throws Exception {
		Namaj home = Robolectric.buildActivity(Namaj.class).setup().get();
		File apk = new File(home.getPackageManager()
				.getApplicationInfo("com.jalralin.namaj", 0).publicSourceDir);
		// Removing the package file forces the missing-file branch, which is shown as a toast.
		apk.delete();

		assertTrue(shadowOf(home).clickMenuItem(R.id.action_share));
		assertEquals("apk not found", ShadowToast.getTextOfLatestToast());

		// An empty file at that path is enough for the share branch, and the send intent must
		// carry its file URI as the stream.
		apk.getParentFile().mkdirs();
		assertTrue(apk.createNewFile());
		shadowOf(home).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(apk), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}

/*
 * Walks every lesson index breadth-first from the top-level index screens, clicking each numbered
 * button. A button that opens another index queues that screen, and one that opens DetailPage is
 * built and checked for its title, its loaded URL and the heading inside the bundled HTML. The
 * walk must reach exactly the expected set of index screens and distinct pages. A second test does
 * the same for the sura list, also checking that each recitation starts and is released when the
 * page closes, and it drives the dialog behind the last sura button.
 */
package com.jalralin.namaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.jalralin.namaj.indeces.DowaActivity;
import com.jalralin.namaj.indeces.ImportantActivity;
import com.jalralin.namaj.indeces.PrimaryActivity;
import com.jalralin.namaj.indeces.StepByStepActivity;
import com.jalralin.namaj.indeces.SurahActivity;
import com.jalralin.namaj.indeces.VariousActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LessonPagesTest {

	/**
	 * Looks up btn_i by name, so the caller can count buttons without knowing the layout.
	 * getIdentifier gives 0 for an unknown name, and the result is null then, or when this
	 * screen's layout lacks that view, which ends the caller's loop.
	 */
	static Button button(Activity screen, int i) {
		int id = screen.getResources().getIdentifier("btn_" + i, "id", screen.getPackageName());
		return id == 0 ? null : (Button) screen.findViewById(id);
	}

	/** Checks that a page shows its button's own bundled page under its own title. */
	static void assertOpensItsPage(Intent opened, Button button, DetailPage page) throws Exception {
		String url = opened.getStringExtra("url");
		// Detail titles are the button's label behind a fixed prefix.
		assertEquals("নামাজঃ " + button.getText(), page.getTitle().toString());
		assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
		// Strips the asset URL prefix to get the asset path, so the page's HTML is read from the
		// packaged assets.
		InputStream in = RuntimeEnvironment.getApplication().getAssets()
				.open(url.substring("file:///android_asset/".length()));
		String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(url, html.contains("<h1>" + button.getText() + "</h1>"));
	}

	@Test
	public void everyLessonButtonOpensItsOwnPage() throws Exception {
		// SurahActivity is left out because its buttons open SuraDetailPage and a dialog, which
		// the second test covers.
		Deque<Intent> screens = new ArrayDeque<Intent>();
		for (Class<?> top : new Class<?>[] { PrimaryActivity.class, StepByStepActivity.class,
				DowaActivity.class, VariousActivity.class, ImportantActivity.class })
			screens.add(new Intent(RuntimeEnvironment.getApplication(), top));
		Set<String> visited = new TreeSet<String>();
		// A set, so a page reached from two screens counts only once toward the total.
		Set<String> pages = new HashSet<String>();

		while (!screens.isEmpty()) {
			Intent intent = screens.poll();
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent()
					.getClassName()).asSubclass(Activity.class), intent).setup().get();
			visited.add(screen.getClass().getSimpleName());
			assertEquals(View.GONE, screen.findViewById(R.id.ad).getVisibility());

			Button button;
			for (int i = 0; (button = button(screen, i)) != null; i++) {
				button.performClick();
				Intent opened = shadowOf(screen).getNextStartedActivity();
				// Any other target is taken to be an index screen and queued for a later visit.
				if (!opened.getComponent().getClassName().equals(DetailPage.class.getName())) {
					screens.add(opened);
					continue;
				}
				assertOpensItsPage(opened, button,
						Robolectric.buildActivity(DetailPage.class, opened).setup().get());
				pages.add(opened.getStringExtra("url"));
			}
		}
		assertEquals(new TreeSet<String>(Arrays.asList("DowaActivity", "FemaleStepsActivity",
				"ImportantActivity", "JumaActivity", "MaleStepsActivity", "NiyatActivity",
				"PrimaryActivity", "StepByStepActivity", "TarabihActivity", "VariousActivity")),
				visited);
		assertEquals(58, pages.size());
	}

	@Test
	public void eachSuraOpensItsPageAndPlaysItsRecitation() throws Exception {
		// Gives every media source a 1000 ms duration and no prepare delay, so the shadow player
		// can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SurahActivity surah = Robolectric.buildActivity(SurahActivity.class).setup().get();

		for (int i = 0; i < 11; i++) {
			button(surah, i).performClick();
			Intent opened = shadowOf(surah).getNextStartedActivity();
			assertEquals(SuraDetailPage.class.getName(), opened.getComponent().getClassName());
			ActivityController<SuraDetailPage> controller = Robolectric
					.buildActivity(SuraDetailPage.class, opened).setup();
			SuraDetailPage page = controller.get();
			assertOpensItsPage(opened, button(surah, i), page);
			assertEquals(opened.getStringExtra("file"), State.STARTED,
					shadowOf(page.player).getState());
			controller.destroy();
			assertEquals(State.END, shadowOf(page.player).getState());
		}

		// The twelfth button opens a dialog instead of a page. Its positive button must open the
		// store listing, and its negative one must just close it.
		button(surah, 11).performClick();
		AlertDialog quran = ShadowAlertDialog.getLatestAlertDialog();
		quran.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.jalralin.alquran"),
				shadowOf(surah).getNextStartedActivity().getData());
		button(surah, 11).performClick();
		quran = ShadowAlertDialog.getLatestAlertDialog();
		quran.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, quran.isShowing());
		assertEquals(null, shadowOf(surah).getNextStartedActivity());
	}
}

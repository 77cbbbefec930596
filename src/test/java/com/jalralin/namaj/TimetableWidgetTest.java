/*
 * Checks under Robolectric that the home-screen timetable widget shows the same date and times as
 * NamajTimeActivity, and that tapping it opens the app. The test creates a widget instance through
 * the shadow AppWidgetManager and builds the activity for comparison. It then compares the two
 * field by field, clicks the widget's layout and reads the next started activity.
 */
package com.jalralin.namaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.jalralin.namaj.widget.TimetableWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class TimetableWidgetTest {

	/**
	 * Fails with an exception rather than an assertion message if the id is absent or not a
	 * TextView.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void widgetShowsTodaysTimesAndOpensTheApp() {
		ShadowAppWidgetManager widgets = shadowOf(
				AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		View widget = widgets.getViewFor(
				widgets.createWidget(TimetableWidget.class, R.layout.widget_timetable));

		View times = Robolectric.buildActivity(NamajTimeActivity.class).setup().get().getWindow()
				.getDecorView();
		assertEquals(text(times, R.id.date_text), text(widget, R.id.w_txt_date));
		// The arrays are parallel, sahri through esha, so index i pairs a screen field with its
		// widget field; their order must match and both must hold the 7 entries the loop reads.
		int[] shown = { R.id.sahri_time, R.id.fazr_time, R.id.sun_time, R.id.johr_time,
				R.id.asr_time, R.id.maghrib_time, R.id.esha_time };
		int[] inWidget = { R.id.w_sahri_time, R.id.w_fazr_time, R.id.w_sun_time, R.id.w_johr_time,
				R.id.w_asr_time, R.id.w_maghrib_time, R.id.w_esha_time };
		for (int i = 0; i < 7; i++)
			assertEquals(text(times, shown[i]), text(widget, inWidget[i]));
		// Only the prefix is checked, so any text after the place name passes.
		assertTrue(text(widget, R.id.w_txt_location).startsWith("ঢাকা"));

		widget.findViewById(R.id.w_layout).performClick();
		// The click must have fired an intent for Namaj, which the application shadow records as
		// its next started activity.
		assertEquals(Namaj.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}
}

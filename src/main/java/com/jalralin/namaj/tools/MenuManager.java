/*
 * Shared helper that inflates the app menu and acts on menu choices for whichever activity last
 * called getInstance. The static mContext is replaced on every getInstance call, so an activity
 * must call getInstance before createMenu or handleMenuSelection, or it will act through another
 * activity. Choices open settings, a store page in a browser, an about dialog, or a share chooser
 * carrying the installed APK. handleMenuSelection returns whether it handled the item, so the
 * calling activity can fall back to its own handling.
 */
package com.jalralin.namaj.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.jalralin.namaj.R;
import com.jalralin.namaj.SettingsActivity;

import java.io.File;

public class MenuManager {
	static MenuManager instance = null;
	static Activity mContext;
	SharedPreferences appPreference;
	static boolean isNotificationOn;

	public static MenuManager getInstance(Activity aContext) {

		if (instance == null) {
			instance = new MenuManager();
		}
		mContext = aContext;
		return instance;
	}

	public boolean createMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		mContext.getMenuInflater().inflate(R.menu.namaj, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	public boolean handleMenuSelection(MenuItem item) {
		// Only the "more" and share branches set this to true; the settings and about branches
		// leave it false.
		boolean isResolved = false;

		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		if (item.getItemId() == R.id.action_settings) {
			// Starts SettingsActivity on top of the current activity.
			mContext.startActivity(new Intent(mContext, SettingsActivity.class));
		}
		
		if (item.getItemId() == R.id.action_more) {
			// ACTION_VIEW with a web URI lets the system choose a browser or store app to show the
			// page.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			mContext.startActivity(intent);

			isResolved = true;
		} 
		else if (item.getItemId() == R.id.action_about) {
			// The about dialog is built and shown in one chain; its OK button only dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("\u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09ac\u09bf\u09ac\u09b0\u09a3") // title
					.setMessage(
							// body
							"\u0986\u09b2\u09cd\u09b2\u09be\u09b9 \u09aa\u09be\u0995\u09c7\u09b0 \u09a6\u09b0\u09ac\u09be\u09b0\u09c7 \u09b2\u09be\u0996\u09cb-\u0995\u09cb\u099f\u09bf \u09b6\u09c1\u0995\u09b0\u09bf\u09df\u09be \u09af\u09c7 \u0986\u09ae\u09b0\u09be \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09aa\u09b0\u09bf\u09b6\u09cd\u09b0\u09ae\u09c7\u09b0 \u09a6\u09cd\u09ac\u09be\u09b0\u09be \u098f\u0987 \u0985\u09cd\u09af\u09be\u09aa\u09b2\u09bf\u0995\u09c7\u09b6\u09a8\u099f\u09bf\u0995\u09c7 \u0986\u09aa\u09a8\u09be\u09a6\u09c7\u09b0 \u09b9\u09be\u09a4\u09c7 \u09a4\u09c1\u09b2\u09c7 \u09a6\u09bf\u09a4\u09c7 \u09aa\u09c7\u09b0\u09c7\u099b\u09bf\u0964\n\n"
									+ "\u0986\u09ae\u09b0\u09be \u098f\u0987 \u0985\u09cd\u09af\u09be\u09aa\u09b2\u09bf\u0995\u09c7\u09b6\u09a8\u099f\u09bf\u0995\u09c7 \u0986\u09b0\u0993 \u09a8\u09bf\u09b0\u09cd\u09ad\u09c1\u09b2, \u0989\u09a8\u09cd\u09a8\u09a4 \u0993 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0\u09a6\u09c7\u09b0 \u0986\u09b0\u0993 \u0985\u09a7\u09bf\u0995 \u09b8\u09b9\u09be\u09df\u0995 \u09b9\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09a8\u09bf\u09df\u09ae\u09bf\u09a4 \u0986\u09aa\u09a1\u09c7\u099f \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09bf\u0964 \u0995\u09cb\u09a5\u09be\u0993 \u0995\u09cb\u09a8 \u09ad\u09c1\u09b2-\u09ad\u09cd\u09b0\u09be\u09a8\u09cd\u09a4\u09bf \u09a5\u09c7\u0995\u09c7 \u0997\u09c7\u09b2\u09c7 \u0986\u09ae\u09b0\u09be \u0986\u09a8\u09cd\u09a4\u09b0\u09bf\u0995\u09ad\u09be\u09ac\u09c7 \u09a6\u09c1\u0983\u0996\u09bf\u09a4\u0964"
									+ " \u0986\u09ae\u09be\u09a6\u09c7\u09b0\u0995\u09c7 \u0987-\u09ae\u09c7\u0987\u09b2\u09c7\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u09ad\u09c1\u09b2-\u09ad\u09cd\u09b0\u09be\u09a8\u09cd\u09a4\u09bf \u099c\u09be\u09a8\u09be\u09b2\u09c7 \u099a\u09bf\u09b0-\u0995\u09c3\u09a4\u099c\u09cd\u099e \u09a5\u09be\u0995\u09ac\u09cb\u0964"
									+ " \u09a7\u09a8\u09cd\u09af\u09ac\u09be\u09a6\u0964\u0964")
					// an OK button that defaults to dismissing the dialog
					.setPositiveButton(
							"OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create().show();
		}
		if (item.getItemId() == R.id.action_share) {
			// share apps to another
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo ai;
			try {
				// Looks up this app's own package so its installed APK path can be found in
				// publicSourceDir.
				ai = pm.getApplicationInfo(
						"com.jalralin.namaj", 0);
				File srcFile = new File(ai.publicSourceDir);
				if (srcFile.exists()) {

					// open share menu
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("*/*");
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(srcFile));
					mContext.startActivity(Intent.createChooser(intent,
							"Share via"));
				} else {
					// Shown when the path from publicSourceDir does not exist on disk.
					Toast.makeText(mContext, "apk not found",
							Toast.LENGTH_LONG).show();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// Reached when no installed package has that name; the user gets a toast instead
				// of the share sheet.
				Toast.makeText(mContext, "Cannot share application",
						Toast.LENGTH_LONG).show();
			}
			// Set whatever happened above, so the share item counts as handled even after a
			// failure toast.
			isResolved = true;
		}
		return isResolved;
	}
}

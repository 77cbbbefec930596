/*
 * Builds a settings screen whose every control writes straight to the default shared preferences
 * when it changes. The saved values are loaded into the widgets first and the listeners are
 * attached afterwards, so restoring the screen does not write anything back. District choice and
 * the master notification switch are also passed to the running NamajNotifyService instance when
 * there is one. Each of five prayers has an adhan on/off checkbox and a time slot. The slot is
 * either "at the start of the waqt" (stored as 5000) or a custom time stored as minutes past
 * midnight. In onCreate the service is started if it is not running, and its prayer times seed the
 * pickers of the slots that have no custom time.
 */
package com.jalralin.namaj;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.jalralin.namaj.notification.NamajNotifyService;
import com.jalralin.namaj.tools.utils.District;
import com.jalralin.namaj.tools.utils.Locations;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends Activity {
	/**
	 * Filled from Locations.getDistricts() in onCreate and indexed by spinner position, so the
	 * district listener can look up timeDif by position; its order must match the spinner's name
	 * list.
	 */
	ArrayList<District> districts;
	/**
	 * Mirrors the notification checkbox; it is updated in the checkbox listener before the adhan
	 * layout visibility is chosen from it.
	 */
	boolean isNotificationOn;
	/**
	 * Default shared preferences, assigned at the top of onCreate before any listener is attached;
	 * setPreferenceValue reads it without a null check and relies on that order.
	 */
	SharedPreferences appPreference;
	/**
	 * Holds the per-prayer adhan options; it is visible only while notifications are on, both on
	 * load and after each toggle.
	 */
	LinearLayout adhanLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
		setTitle("Namaj: Settings");

		// The field is still null on a fresh instance, so this assigns it once; getPreferenceValue
		// repeats the same lazy check.
		if (appPreference == null)
			appPreference = PreferenceManager
					.getDefaultSharedPreferences(this);
		TextView textView = (TextView) findViewById(R.id.location_label);
		textView.setText("আপনার জেলাঃ ");

		Spinner spinner = (Spinner) findViewById(R.id.location_spinner);

		// Spinner Drop down elements
		districts = Locations.getDistricts();
		List<String> districtNames = new ArrayList<String>();

		// Names are added in the same order as districts, so a spinner position indexes both
		// lists; an empty district list gives an empty spinner.
		for (int i = 0; i < districts.size(); i++)
			districtNames.add(districts.get(i).name);

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, districtNames);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		// Restores the saved index, defaulting to 0 (the first district) when the key has never
		// been written.
		spinner.setSelection(appPreference.getInt("district", 0));

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The district index and its time_delta are written in one commit before the
				// running service is told, so both keys change together and are already saved when
				// onDateChanged runs.
				Editor editor = appPreference.edit();
				// For positions below 64 the stored value equals the position, e.g. position 10
				// stores 10.
				editor.putInt("district", position % 64);
				editor.putInt("time_delta", districts.get(position).timeDif);
				editor.commit();
				// A service still starting reads the saved pair itself.
				if (NamajNotifyService.getRunningService() != null)
					NamajNotifyService.getRunningService().onDateChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		adhanLayout = (LinearLayout) findViewById(R.id.adhan_check);

		// Notifications count as on when the key has never been saved.
		isNotificationOn = appPreference.getBoolean("notification", true);

		CheckBox check = (CheckBox) findViewById(R.id.notification_check);
		// This is set before the listener is attached further down, so restoring the state does
		// not write the preference or call the service.
		check.setChecked(isNotificationOn);
		if (isNotificationOn) {
			adhanLayout.setVisibility(View.VISIBLE);
		} else
			adhanLayout.setVisibility(View.GONE);

		TextView ntLabel = (TextView) findViewById(R.id.notification_label);
		ntLabel.setText("নামাজের সময় নোটিফিকেশন");

		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The field is updated first because the visibility choice below reads it, not the
				// parameter.
				isNotificationOn = isChecked;
				Editor edit = appPreference.edit();
				edit.putBoolean("notification", isChecked);
				edit.commit();
				if (isNotificationOn)
					adhanLayout.setVisibility(View.VISIBLE);
				else
					adhanLayout.setVisibility(View.GONE);

				// Only a service that is already running is told the new mode; otherwise only the
				// preference changes.
				if (NamajNotifyService.getRunningService() != null)
					NamajNotifyService.getRunningService().setNotificationMode(
							isChecked);
			}
		});

		CheckBox fazrCheck = (CheckBox) findViewById(R.id.fazr_check);
		CheckBox johrCheck = (CheckBox) findViewById(R.id.johr_check);
		CheckBox asrCheck = (CheckBox) findViewById(R.id.asr_check);
		CheckBox maghribCheck = (CheckBox) findViewById(R.id.maghrib_check);
		CheckBox eshaCheck = (CheckBox) findViewById(R.id.esha_check);

		// Each prayer's adhan defaults to on; the boxes are checked here before their listeners
		// exist, so loading does not write back.
		fazrCheck.setChecked(appPreference.getBoolean("fazr", true));
		johrCheck.setChecked(appPreference.getBoolean("johr", true));
		asrCheck.setChecked(appPreference.getBoolean("asr", true));
		maghribCheck.setChecked(appPreference.getBoolean("maghrib", true));
		eshaCheck.setChecked(appPreference.getBoolean("esha", true));

		TextView fazr_text = (TextView) findViewById(R.id.fazr_text);
		TextView johr_text = (TextView) findViewById(R.id.johr_text);
		TextView asr_text = (TextView) findViewById(R.id.asr_text);
		TextView maghrib_text = (TextView) findViewById(R.id.maghrib_text);
		TextView esha_text = (TextView) findViewById(R.id.esha_text);

		fazr_text.setText("ফজরের আজান দিবে");
		johr_text.setText("যোহরের আজান দিবে");
		asr_text.setText("আসরের আজান দিবে");
		maghrib_text.setText("মাগরিবের আজান দিবে");
		esha_text.setText("ইশার আজান দিবে");

		// These five listeners only persist the flag under the prayer's key; unlike the
		// notification switch, they do not contact the service.
		fazrCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Editor edit = appPreference.edit();
				edit.putBoolean("fazr", isChecked);
				edit.commit();
			}
		});

		johrCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Editor edit = appPreference.edit();
				edit.putBoolean("johr", isChecked);
				edit.commit();
			}
		});

		asrCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Editor edit = appPreference.edit();
				edit.putBoolean("asr", isChecked);
				edit.commit();
			}
		});

		maghribCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Editor edit = appPreference.edit();
				edit.putBoolean("maghrib", isChecked);
				edit.commit();
			}
		});

		eshaCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Editor edit = appPreference.edit();
				edit.putBoolean("esha", isChecked);
				edit.commit();
			}
		});

		// This portion is for Adhan Time

		TextView fazr_adhan_label = (TextView) findViewById(R.id.fazr_adhan_label);
		TextView johr_adhan_label = (TextView) findViewById(R.id.johr_adhan_label);
		TextView asr_adhan_label = (TextView) findViewById(R.id.asr_adhan_label);
		TextView maghrib_adhan_label = (TextView) findViewById(R.id.maghrib_adhan_label);
		TextView esha_adhan_label = (TextView) findViewById(R.id.esha_adhan_label);

		fazr_adhan_label.setText("ফজরের আজানের সময়ঃ");
		johr_adhan_label.setText("যোহরের আজানের সময়ঃ");
		asr_adhan_label.setText("আসরের আজানের সময়ঃ");
		maghrib_adhan_label.setText("মাগরিবের আজানের সময়ঃ");
		esha_adhan_label.setText("ইশার আজানের সময়ঃ");

		TextView fazr_start_text = (TextView) findViewById(R.id.fazr_start_text);
		TextView johr_start_text = (TextView) findViewById(R.id.johr_start_text);
		TextView asr_start_text = (TextView) findViewById(R.id.asr_start_text);
		TextView maghrib_start_text = (TextView) findViewById(R.id.maghrib_start_text);
		TextView esha_start_text = (TextView) findViewById(R.id.esha_start_text);

		fazr_start_text.setText("ওয়াক্ত শুরুর সাথে সাথে");
		johr_start_text.setText("ওয়াক্ত শুরুর সাথে সাথে");
		asr_start_text.setText("ওয়াক্ত শুরুর সাথে সাথে");
		maghrib_start_text.setText("ওয়াক্ত শুরুর সাথে সাথে");
		esha_start_text.setText("ওয়াক্ত শুরুর সাথে সাথে");

		TextView f_time_set = (TextView) findViewById(R.id.fazr_time_set_text);
		f_time_set.setText("সময়ঃ ");
		TextView jo_time_set = (TextView) findViewById(R.id.johr_time_set_text);
		jo_time_set.setText("সময়ঃ ");
		TextView a_time_set = (TextView) findViewById(R.id.asr_time_set_text);
		a_time_set.setText("সময়ঃ ");
		TextView m_time_set = (TextView) findViewById(R.id.maghrib_time_set_text);
		m_time_set.setText("সময়ঃ ");
		TextView e_time_set = (TextView) findViewById(R.id.esha_time_set_text);
		e_time_set.setText("সময়ঃ ");

		final TimePicker fTimePicker = (TimePicker) findViewById(R.id.fazr_time);
		final TimePicker jTimePicker = (TimePicker) findViewById(R.id.johr_time);
		final TimePicker aTimePicker = (TimePicker) findViewById(R.id.asr_time);
		final TimePicker mTimePicker = (TimePicker) findViewById(R.id.maghrib_time);
		final TimePicker eTimePicker = (TimePicker) findViewById(R.id.esha_time);

		CheckBox fCheckBox = (CheckBox) findViewById(R.id.fazr_start);
		CheckBox jCheckBox = (CheckBox) findViewById(R.id.johr_start);
		CheckBox aCheckBox = (CheckBox) findViewById(R.id.asr_start);
		CheckBox mCheckBox = (CheckBox) findViewById(R.id.maghrib_start);
		CheckBox eCheckBox = (CheckBox) findViewById(R.id.esha_start);

		// Each value is minutes past midnight for a custom time, or 5000 for "at the start of the
		// waqt". 5000 is also the default, and it lies above the largest real value, 23*60+59 =
		// 1439.
		int fTime = this.getPreferenceValue("fazr_time", 5000);
		int jTime = this.getPreferenceValue("johr_time", 5000);
		int aTime = this.getPreferenceValue("asr_time", 5000);
		int mTime = this.getPreferenceValue("maghrib_time", 5000);
		int eTime = this.getPreferenceValue("esha_time", 5000);

		// The service is started only if it is not already running. Starting is asynchronous, so
		// the instance read on the next line is still null then, and the else branches below read
		// times from it only when it is running.
		if (NamajNotifyService.getRunningService() == null)
			startService(new Intent(this, NamajNotifyService.class));

		// Read once, so all five else branches below take their times from the same instance, or
		// skip them when it is null.
		NamajNotifyService instance = NamajNotifyService.getRunningService();

		// A custom time is split back into hours and minutes. For example, 330 gives hour 5 and
		// minute 30. The slot is shown and the start box is unchecked, all before the listeners
		// are attached.
		if (fTime < 5000) {
			fTimePicker.setCurrentHour(fTime / 60);
			fTimePicker.setCurrentMinute(fTime % 60);
			LinearLayout layout = (LinearLayout) findViewById(R.id.fazr_time_slot);
			layout.setVisibility(View.VISIBLE);
			fCheckBox.setChecked(false);
		} else {
			// With no running service the picker keeps its own initial time; the slot is hidden
			// either way and the start box checked.
			if (instance != null) {
				fTimePicker.setCurrentHour(instance.fazrHour);
				fTimePicker.setCurrentMinute(instance.fazrMinute);
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.fazr_time_slot);
			layout.setVisibility(View.GONE);
			fCheckBox.setChecked(true);
		}

		if (jTime < 5000) {
			jTimePicker.setCurrentHour(jTime / 60);
			jTimePicker.setCurrentMinute(jTime % 60);
			LinearLayout layout = (LinearLayout) findViewById(R.id.johr_time_slot);
			layout.setVisibility(View.VISIBLE);
			jCheckBox.setChecked(false);
		} else {
			if (instance != null) {
				jTimePicker.setCurrentHour(instance.johrHour);
				jTimePicker.setCurrentMinute(instance.johrMinute);
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.johr_time_slot);
			layout.setVisibility(View.GONE);
			jCheckBox.setChecked(true);
		}

		if (aTime < 5000) {
			aTimePicker.setCurrentHour(aTime / 60);
			aTimePicker.setCurrentMinute(aTime % 60);
			LinearLayout layout = (LinearLayout) findViewById(R.id.asr_time_slot);
			layout.setVisibility(View.VISIBLE);
			aCheckBox.setChecked(false);
		} else {
			if (instance != null) {
				// For asr, maghrib and esha the service's hour is shifted by 12 before it goes
				// into the picker, so a stored 4 shows as 16. Fazr and johr use the hour
				// unchanged.
				aTimePicker.setCurrentHour(instance.asrHour + 12);
				aTimePicker.setCurrentMinute(instance.asrMinute);
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.asr_time_slot);
			layout.setVisibility(View.GONE);
			aCheckBox.setChecked(true);
		}

		if (mTime < 5000) {
			mTimePicker.setCurrentHour(mTime / 60);
			mTimePicker.setCurrentMinute(mTime % 60);
			LinearLayout layout = (LinearLayout) findViewById(R.id.maghrib_time_slot);
			layout.setVisibility(View.VISIBLE);
			mCheckBox.setChecked(false);
		} else {
			if (instance != null) {
				mTimePicker.setCurrentHour(instance.maghribHour + 12);
				mTimePicker.setCurrentMinute(instance.maghribMinute);
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.maghrib_time_slot);
			layout.setVisibility(View.GONE);
			mCheckBox.setChecked(true);
		}

		if (eTime < 5000) {
			eTimePicker.setCurrentHour(eTime / 60);
			eTimePicker.setCurrentMinute(eTime % 60);
			LinearLayout layout = (LinearLayout) findViewById(R.id.esha_time_slot);
			layout.setVisibility(View.VISIBLE);
			eCheckBox.setChecked(false);
		} else {
			if (instance != null) {
				eTimePicker.setCurrentHour(instance.eshaHour + 12);
				eTimePicker.setCurrentMinute(instance.eshaMinute);
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.esha_time_slot);
			layout.setVisibility(View.GONE);
			eCheckBox.setChecked(true);
		}

		// Attached only after the restore above, so the setChecked calls there do not trigger
		// these writes.
		fCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking stores 5000 and hides the slot. Unchecking stores the picker's current
				// time as minutes and shows the slot; for example, 18:45 stores 18*60+45 = 1125.
				// The same pattern repeats for the other four prayers.
				if (isChecked) {
					setPreferenceValue("fazr_time", 5000);
					LinearLayout layout = (LinearLayout) findViewById(R.id.fazr_time_slot);
					layout.setVisibility(View.GONE);
				} else {
					setPreferenceValue("fazr_time",
							fTimePicker.getCurrentHour() * 60
									+ fTimePicker.getCurrentMinute());
					LinearLayout layout = (LinearLayout) findViewById(R.id.fazr_time_slot);
					layout.setVisibility(View.VISIBLE);
				}

			}
		});

		jCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					setPreferenceValue("johr_time", 5000);
					LinearLayout layout = (LinearLayout) findViewById(R.id.johr_time_slot);
					layout.setVisibility(View.GONE);
				} else {
					setPreferenceValue("johr_time",
							jTimePicker.getCurrentHour() * 60
									+ jTimePicker.getCurrentMinute());
					LinearLayout layout = (LinearLayout) findViewById(R.id.johr_time_slot);
					layout.setVisibility(View.VISIBLE);
				}

			}
		});

		aCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					setPreferenceValue("asr_time", 5000);
					LinearLayout layout = (LinearLayout) findViewById(R.id.asr_time_slot);
					layout.setVisibility(View.GONE);
				} else {
					setPreferenceValue("asr_time",
							aTimePicker.getCurrentHour() * 60
									+ aTimePicker.getCurrentMinute());
					LinearLayout layout = (LinearLayout) findViewById(R.id.asr_time_slot);
					layout.setVisibility(View.VISIBLE);
				}

			}
		});

		mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					setPreferenceValue("maghrib_time", 5000);
					LinearLayout layout = (LinearLayout) findViewById(R.id.maghrib_time_slot);
					layout.setVisibility(View.GONE);
				} else {
					setPreferenceValue("maghrib_time",
							mTimePicker.getCurrentHour() * 60
									+ mTimePicker.getCurrentMinute());
					LinearLayout layout = (LinearLayout) findViewById(R.id.maghrib_time_slot);
					layout.setVisibility(View.VISIBLE);
				}

			}
		});

		eCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					setPreferenceValue("esha_time", 5000);
					LinearLayout layout = (LinearLayout) findViewById(R.id.esha_time_slot);
					layout.setVisibility(View.GONE);
				} else {
					setPreferenceValue("esha_time",
							eTimePicker.getCurrentHour() * 60
									+ eTimePicker.getCurrentMinute());
					LinearLayout layout = (LinearLayout) findViewById(R.id.esha_time_slot);
					layout.setVisibility(View.VISIBLE);
				}

			}
		});

		// Every picker change writes the new time under the prayer's key, e.g. 21:05 stores 1265.
		// It does this regardless of the start checkbox, but the picker sits inside the slot,
		// which is hidden while the box is checked.
		fTimePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				setPreferenceValue("fazr_time", hourOfDay * 60
						+ minute);
			}
		});

		// Same minutes-past-midnight write as the fazr picker, for johr.
		jTimePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				setPreferenceValue("johr_time", hourOfDay * 60
						+ minute);
			}
		});

		// Same write for asr. The value is the picker's 24-hour hour, without the 12-hour shift
		// used when loading from the service.
		aTimePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				setPreferenceValue("asr_time", hourOfDay * 60
						+ minute);
			}
		});

		// Same write for maghrib.
		mTimePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				setPreferenceValue("maghrib_time", hourOfDay
						* 60 + minute);
			}
		});

		// Same write for esha; like the other four, it is attached after the picker was seeded, so
		// seeding does not overwrite a stored 5000.
		eTimePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				setPreferenceValue("esha_time", hourOfDay * 60
						+ minute);
			}
		});

	}

	/*
	 * get the preference val from the application
	 */
	private int getPreferenceValue(String key, int defVal) {
		// Loads the preferences if needed, so this helper works even if called before onCreate
		// assigns the field. The default is returned when the key is absent.
		if (appPreference == null)
			appPreference = PreferenceManager
					.getDefaultSharedPreferences(this);
		return appPreference.getInt(key, defVal);
	}

	/*
	 * Insert the updated preference
	 */
	private void setPreferenceValue(String key, int val) {

		// Uses the field assigned in onCreate. commit writes synchronously and its boolean result
		// is ignored, so a failed write goes unnoticed here.
		Editor edit = appPreference.edit();
		edit.putInt(key, val);
		edit.commit();
	}

}

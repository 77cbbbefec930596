/*
 * A started service that, while the "notification" preference is on, listens for the per-minute
 * clock tick and for date changes. It computes today's prayer times by interpolating between
 * neighbouring entries of the SteppedFixedTime table and applying a user offset, then stores the
 * hours and minutes in public fields. On each tick it compares the current hour and minute with
 * each prayer's start, posts a notification and, if enabled, opens AdhanActivity. A static
 * instance lets other code reach the running service, and removing the task schedules a restart.
 */
package com.jalralin.namaj.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalralin.namaj.NamajTimeActivity;
import com.jalralin.namaj.R;
import com.jalralin.namaj.tools.SteppedFixedTime;

import java.util.Calendar;

public class NamajNotifyService extends Service {

    /**
     * Set in onStartCommand and cleared in onDestroy, so getRunningService returns null whenever
     * the service is not running.
     */
    private static NamajNotifyService instance = null;

    // Hour & Minute
    public int sehriHour, sehriMinute, fazrHour, fazrMinute, sunriseHour, sunriseMinute;
    /**
     * Filled by onDateChanged and zero until it first runs. Asr, maghrib and esha hours are stored
     * with 12 subtracted, so onTimeTick adds 12 back before comparing them with the 24-hour clock.
     */
    public int johrHour, johrMinute, asrHour, asrMinute, maghribHour, maghribMinute, eshaHour, eshaMinute;


    /**
     * Loaded lazily by onStartCommand, onDateChanged and isAdhanShouldPlay. onTimeTick reads it
     * without a check, which works because the tick receiver is registered only after
     * onDateChanged has loaded it.
     */
    SharedPreferences pref;

    boolean notificationMode;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Service", "service started");
        // Started again while running (a restart alarm, say): its receivers are registered already.
        if (instance == this) return START_STICKY;
        // The instance is published before setNotificationMode runs, so the guard above catches
        // any later start of this same object.
        instance = this;

        if (pref == null) pref = PreferenceManager.getDefaultSharedPreferences(this);
        notificationMode = pref.getBoolean("notification", true);
        setNotificationMode(notificationMode);

        // START_STICKY asks the system to recreate the service after it kills it, which brings it
        // back through this method.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // receivers are not registered when notifications are turned off
        try {
            unregisterReceiver(mTimeTickReceiver);
            unregisterReceiver(mDateChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Builds a one-shot PendingIntent that starts this same service class, limited to this
        // package.
        Intent restartService = new Intent(
                getApplicationContext(),this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        //Restart the service once it has been killed
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot and does not wake the device, so the restart
        // fires about one second later or when the device next wakes.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
        Log.e("Service","Task is removed");
    }

    /**
     * With true, the times are computed before the receivers are registered, so the first tick
     * already has valid fields. With false, both receivers are unregistered, and an exception from
     * an unregistered receiver is only logged.
     */
    public void setNotificationMode(boolean mode) {
        if(mode) {
            try {
                onDateChanged();
                registerReceiver(mTimeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
                registerReceiver(mDateChangeReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                unregisterReceiver(mTimeTickReceiver);
                unregisterReceiver(mDateChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static NamajNotifyService getRunningService() {
        return instance;
    }

    /**
     * ACTION_TIME_TICK arrives once per minute and is delivered only to receivers registered in
     * code, which is why it is registered at runtime.
     */
    BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onTimeTick();
        }
    };

    BroadcastReceiver mDateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDateChanged();
        }
    };


    private void onTimeTick() {
        Log.d("Service", "on time tick");
        Calendar cal = Calendar.getInstance();
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        // The midnight tick recomputes the times as well as the date-change broadcast. Running
        // twice is harmless because each run overwrites the fields from the same date.
        if(hour==0 && min==0) onDateChanged();

        // assign time
        int fazrTime = pref.getInt("fazr_time",5000);
        int johrTime = pref.getInt("johr_time",5000);
        int asrTime = pref.getInt("asr_time",5000);
        int maghribTime = pref.getInt("maghrib_time",5000);
        int eshaTime = pref.getInt("esha_time",5000);

        int fazrStartHour, fazrStartMinute;
        int johrStartHour, johrStartMinute;
        int asrStartHour, asrStartMinute;
        int maghribStartHour, maghribStartMinute;
        int ishaStartHour, ishaStartMinute;

        if(fazrTime<5000) {
            fazrStartHour = fazrTime/60;
            fazrStartMinute = fazrTime%60;
        } else { fazrStartHour = fazrHour; fazrStartMinute = fazrMinute; }
        if(johrTime<5000) {
            johrStartHour = johrTime/60;
            johrStartMinute = johrTime%60;
        } else { johrStartHour = johrHour; johrStartMinute = johrMinute; }
        if(asrTime<5000) {
            asrStartHour = asrTime/60;
            asrStartMinute = asrTime%60;
        } else { asrStartHour = 12+asrHour; asrStartMinute = asrMinute; }
        if(maghribTime<5000) {
            maghribStartHour = maghribTime/60;
            maghribStartMinute = maghribTime%60;
        } else { maghribStartHour = 12+maghribHour; maghribStartMinute = maghribMinute; }
        if(eshaTime<5000) {
            ishaStartHour = eshaTime/60;
            ishaStartMinute = eshaTime%60;
        } else { ishaStartHour = 12+eshaHour; ishaStartMinute = eshaMinute; }

        // The checks are nested: a later prayer is checked only when the hour has reached every
        // earlier start hour. A notification fires only when the hour and minute match exactly, so
        // a minute whose tick never arrives posts nothing.
        if(hour>=fazrStartHour) {
            if (hour == fazrStartHour && min == fazrStartMinute) { // fazr time
                Log.i("Service", "Fazr time");
                // Ids 101 to 105 are one per prayer, so each new notification replaces only that
                // prayer's previous one. The hour is shown without padding and the minute is
                // padded to two digits.
                showNotification(101, "ফজর ওয়াক্ত", "আজকের ফজর শুরু- ভোর "+fazrHour+":"+String.format("%02d",fazrMinute));
                if(isAdhanShouldPlay("fazr")) playAdhan("আজকের ফজর শুরু", "ভোর "+ String.format("%02d:%02d",fazrHour,fazrMinute));
            }

            if(hour>=johrStartHour) {
                if (hour == johrStartHour && min == johrStartMinute) { // johr time
                    Log.i("Service", "Johr time");

                    Calendar calendar = Calendar.getInstance();
                    // On Friday the notification title and the adhan label use the Friday wording,
                    // while the time and the "johr" adhan setting stay the same.
                    if(calendar.get(Calendar.DAY_OF_WEEK)!=Calendar.FRIDAY) {
                        showNotification(102, "যোহর ওয়াক্ত", "আজকের যোহর শুরু- দুপুর "+johrHour+":"+String.format("%02d",johrMinute));
                        if(isAdhanShouldPlay("johr")) playAdhan("আজকের যোহর শুরু", "বেলা "+ String.format("%02d:%02d",johrHour,johrMinute));
                    } else {
                        showNotification(102, "জুম'আ ওয়াক্ত", "আজকের জুম'আ শুরু- দুপুর "+johrHour+":"+String.format("%02d",johrMinute));
                        if(isAdhanShouldPlay("johr")) playAdhan("আজকের জুম'আ শুরু", "বেলা "+ String.format("%02d:%02d",johrHour,johrMinute));
                    }
                }
                if(hour>=asrStartHour) {
                    if (hour == asrStartHour && min == asrStartMinute) { // asr time
                        Log.i("Service", "Asr time");
                        showNotification(103, "আসর ওয়াক্ত", "আজকের আসর শুরু- বিকাল "+asrHour+":"+String.format("%02d",asrMinute));
                        if(isAdhanShouldPlay("asr")) playAdhan("আজকের আসর শুরু", "বিকাল "+ String.format("%02d:%02d",asrHour,asrMinute));
                    }

                    if(hour>=maghribStartHour) {
                        if (hour == maghribStartHour && min == maghribStartMinute) { // maghrib time
                            Log.i("Service", "Magrib time");
                            showNotification(104, "মাগরিব ওয়াক্ত", "আজকের মাগরিব শুরু- সন্ধ্যা "+maghribHour+":"+String.format("%02d",maghribMinute));
                            if(isAdhanShouldPlay("maghrib")) playAdhan("আজকের মাগরিব শুরু", "সন্ধ্যা "+ String.format("%02d:%02d",maghribHour,maghribMinute));
                        }
                        if(hour>=ishaStartHour) {
                            if (hour == ishaStartHour && min == ishaStartMinute) { // esha time
                                Log.i("Service", "Esha time");
                                showNotification(105, "ইশা ওয়াক্ত", "আজকের ইশা শুরু- রাত "+eshaHour+":"+String.format("%02d",eshaMinute));
                                if(isAdhanShouldPlay("esha")) playAdhan("আজকের ইশা শুরু", "রাত "+ String.format("%02d:%02d",eshaHour,eshaMinute));
                            }
                        }
                    }
                }
            }
        }

    }

    public void onDateChanged() {
        Log.i("Service", "Date changed");

        if(pref==null) pref = PreferenceManager.getDefaultSharedPreferences(this);

        // The offset is in minutes and is added to every computed time after interpolation.
        int delta = pref.getInt("time_delta",0);

        Calendar curCal = Calendar.getInstance();
        int date = curCal.get(Calendar.DAY_OF_MONTH);
        int month = curCal.get(Calendar.MONTH);

        int curMonIndex = month;
        // The table holds six entries per month, indexed by date/5 and capped at 5. For example,
        // date 7 uses entry 1, and dates 25 to 31 use entry 5.
        int curDateIndex = (date/5>5?5:date/5);

        int nextDateIndex = curDateIndex+1;
        if(nextDateIndex>5) nextDateIndex = 0;

        // After entry 5 the next entry is entry 0 of the following month, and December wraps to
        // January (index 0).
        int nextMonIndex = (nextDateIndex>0?curMonIndex:curMonIndex+1);
        if(nextMonIndex>11) nextMonIndex = 0;

        int step;
        // The step is how many fifths of the way to the next entry today lies. Date 7 gives step 2
        // and date 1 gives step 0. Date 30, whose date%5 would be 0, is forced to 4, and date 31
        // to 5, which lands exactly on the next entry.
        if(date==1) step = 0;
        else if(date==30) step = 4;
        else if(date==31) step = 5;
        else step = date%5;

        int curSehri, curFazr, curSunrise, curJohr, curAsr, curMaghrib, curEsha;
        int nextSehri, nextFazr, nextSunrise, nextJohr, nextAsr, nextMaghrib, nextEsha;

        // Each table cell is {hour, minute} and is flattened to minutes since midnight. The third
        // index runs from 0 to 6 in the order sehri, fazr, sunrise, johr, asr, maghrib, esha.
        curSehri = SteppedFixedTime.time[curMonIndex][curDateIndex][0][0] * 60 + SteppedFixedTime.time[curMonIndex][curDateIndex][0][1];
        curFazr = SteppedFixedTime.time[curMonIndex][curDateIndex][1][0] * 60 + SteppedFixedTime.time[curMonIndex][curDateIndex][1][1];
        curSunrise = SteppedFixedTime.time[curMonIndex][curDateIndex][2][0] * 60 + SteppedFixedTime.time[curMonIndex][curDateIndex][2][1];
        curJohr = SteppedFixedTime.time[curMonIndex][curDateIndex][3][0] * 60 + SteppedFixedTime.time[curMonIndex][curDateIndex][3][1];
        curAsr = SteppedFixedTime.time[curMonIndex][curDateIndex][4][0] * 60 + SteppedFixedTime.time[curMonIndex][curDateIndex][4][1];
        curMaghrib = SteppedFixedTime.time[curMonIndex][curDateIndex][5][0] * 60 + SteppedFixedTime.time[curMonIndex][curDateIndex][5][1];
        curEsha = SteppedFixedTime.time[curMonIndex][curDateIndex][6][0] * 60 + SteppedFixedTime.time[curMonIndex][curDateIndex][6][1];

        nextSehri = SteppedFixedTime.time[nextMonIndex][nextDateIndex][0][0] * 60 + SteppedFixedTime.time[nextMonIndex][nextDateIndex][0][1];
        nextFazr = SteppedFixedTime.time[nextMonIndex][nextDateIndex][1][0] * 60 + SteppedFixedTime.time[nextMonIndex][nextDateIndex][1][1];
        nextSunrise = SteppedFixedTime.time[nextMonIndex][nextDateIndex][2][0] * 60 + SteppedFixedTime.time[nextMonIndex][nextDateIndex][2][1];
        nextJohr = SteppedFixedTime.time[nextMonIndex][nextDateIndex][3][0] * 60 + SteppedFixedTime.time[nextMonIndex][nextDateIndex][3][1];
        nextAsr = SteppedFixedTime.time[nextMonIndex][nextDateIndex][4][0] * 60 + SteppedFixedTime.time[nextMonIndex][nextDateIndex][4][1];
        nextMaghrib = SteppedFixedTime.time[nextMonIndex][nextDateIndex][5][0] * 60 + SteppedFixedTime.time[nextMonIndex][nextDateIndex][5][1];
        nextEsha = SteppedFixedTime.time[nextMonIndex][nextDateIndex][6][0] * 60 + SteppedFixedTime.time[nextMonIndex][nextDateIndex][6][1];

        // Linear interpolation, with the cast truncating toward zero. For example, a current fazr
        // of 300 (5:00), a next value of 290 and step 2 give (-10*2/5.0) = -4, so with no offset
        // fazr becomes 296, or 4:56.
        curSehri += ((int)((nextSehri-curSehri)*step/5.0) + delta);
        curFazr += ((int)((nextFazr-curFazr)*step/5.0) + delta);
        curSunrise += ((int)((nextSunrise-curSunrise)*step/5.0) + delta);
        curJohr += ((int)((nextJohr-curJohr)*step/5.0) + delta);
        curAsr += ((int)((nextAsr-curAsr)*step/5.0) + delta);
        curMaghrib += ((int)((nextMaghrib-curMaghrib)*step/5.0) + delta);
        curEsha += ((int)((nextEsha-curEsha)*step/5.0) + delta);

        sehriHour = curSehri/60;
        sehriMinute = curSehri%60;

        fazrHour = curFazr/60;
        fazrMinute = curFazr%60;

        sunriseHour = curSunrise/60;
        sunriseMinute = curSunrise%60;

        johrHour = curJohr/60;
        johrMinute = curJohr%60;

        // Subtracting 12 puts afternoon and evening hours in 12-hour form for display, for example
        // 16:30 becomes 4:30. onTimeTick reverses this.
        asrHour = curAsr/60-12;
        asrMinute = curAsr%60;

        maghribHour = curMaghrib/60-12;
        maghribMinute = curMaghrib%60;

        eshaHour = curEsha/60-12;
        eshaMinute = curEsha%60;

        Log.e("Time", ">"+fazrHour+":"+fazrMinute+", "+sunriseHour+":"+sunriseMinute+", "+johrHour+":"+johrMinute+", "+asrHour+":"+asrMinute+", "+maghribHour+":"+maghribMinute+", "+eshaHour+":"+eshaMinute );
    }


    private void showNotification(int id, String title, String message) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        Notification notification = new Notification();
        // The notification plays the default sound, vibration and lights, and FLAG_AUTO_CANCEL
        // removes it when the user taps it.
        notification.icon = R.drawable.adhan_icon;
        notification.when = System.currentTimeMillis();
        notification.tickerText = message;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

        Intent namajIntent = new Intent(this, NamajTimeActivity.class);
        // Request code 0 with no flags, so every prayer notification opens NamajTimeActivity
        // through the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, namajIntent, 0);

        notification.setLatestEventInfo(this, title, message, contentIntent);
        notificationManager.notify(id, notification);
    }


    private void playAdhan(String label, String time) {
        Intent intent = new Intent(this, AdhanActivity.class);
        intent.putExtra("name",label);
        intent.putExtra("time",time);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context, which
        // has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * The preference key is the prayer name ("fazr", "johr", "asr", "maghrib", "esha"), and the
     * adhan plays unless that key has been set to false.
     */
    private boolean isAdhanShouldPlay(String waqt) {
        if(pref==null) pref = PreferenceManager.getDefaultSharedPreferences(instance);
        return pref.getBoolean(waqt,true);
    }

}

/*
 * Schedules local notifications as AlarmManager broadcasts to GGAlarmReceiver and keeps the
 * request codes of scheduled alarms in shared preferences, so they can all be cancelled later,
 * even in a new process. ScheduleNotification builds the broadcast intent, registers it under a
 * fresh request code, and then records that code through the inner AlarmUtils. ClearNotifications
 * reads the stored codes back and cancels each one. Init should give it an activity before
 * scheduling; otherwise the current Unity activity is used.
 */
package com.telbenex.unityutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class GGNotifications {

    static final String TAG = "GGNotifications";
    /**
     * Created lazily by instance() and shared by every caller.
     */
    private static GGNotifications instance;
    private AlarmUtils alarmUtils = new AlarmUtils();

    protected Context context;
    protected ArrayList<PendingIntent> alarmIntents = new ArrayList<PendingIntent>();

    // Context needs to be something that provides an alarm manager.
    // Falls back to the main unity activity when none was set.
    protected Context getContext() {
        return context != null ? context : UnityPlayer.currentActivity;
    }

    public void Init(Context ctx) {
        this.context = ctx;
    }

    public static GGNotifications instance() {
        if (instance == null) instance = new GGNotifications();
        return instance;
    }

    public int notificationCount = 0;

    protected AlarmManager getAlarmManager() {
        return (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The notification ID doubles as the request code, so each ID gets its own pending broadcast.
     * FLAG_UPDATE_CURRENT replaces the extras when the same code and an equal intent are reused.
     */
    protected PendingIntent getPendingIntent(Intent intent, int notificationID) {
        return PendingIntent
                .getBroadcast(getContext(), notificationID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void ClearNotifications() {
        // The extras can be left out here. PendingIntent matching compares the component and
        // request code, not extras, so this bare intent still finds alarms that were created with
        // a title and message.
        Intent intent = new Intent(getContext(), GGAlarmReceiver.class);
        alarmUtils.cancelAllAlarms(getContext(), intent);
    }

    /**
     * Runtime class name of the current context; ScheduleNotification passes it into the alarm
     * intent's extras.
     */
    public String getClassName() {
        return getContext().getClass().getName();
    }

    public void ScheduleNotification(String title, String message, int secondsFromNow, int secondsRepeat) {

        Intent intent = new Intent(getContext(), GGAlarmReceiver.class);

        // The current time in milliseconds is truncated to int and the per-instance counter is
        // added, so two calls in the same millisecond still differ. For example, a truncated time
        // of 5000 with a count of 2 gives ID 5002, and the count becomes 3.
        int notificationID = (int) System.currentTimeMillis() + notificationCount;
        notificationCount++;

        GGAlarmReceiver.putExtras(intent, title, message, getClassName());
        PendingIntent pendingIntent = getPendingIntent(intent, notificationID);

        Calendar cal = Calendar.getInstance();

        // secondsFromNow is added to the wall clock, so zero or a negative value gives a trigger
        // time at or before now.
        cal.add(Calendar.SECOND, secondsFromNow);
        AlarmManager am = getAlarmManager();
        // A secondsRepeat of zero or less schedules a one-shot alarm.
        boolean isRepeating = secondsRepeat > 0;

        if (isRepeating) {
            // Multiplying by a long avoids int overflow; for example, 60 seconds becomes 60000 ms.
            long millisecondsRepeat = secondsRepeat * 1000L;
            am.setRepeating(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(),
                    millisecondsRepeat,
                    pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP,
                    cal.getTimeInMillis(),
                    pendingIntent);
        }

        // Log to see alarms added
        Log.d(TAG, "Adding(" + title + "," + message + "," + secondsFromNow + "," + notificationID + ")");
        // The ID is recorded only after AlarmManager accepted the alarm, so an exception while
        // setting it leaves nothing stored.
        alarmUtils.addAlarm(getContext(), notificationID);
    }

    /**
     * Persists alarm request codes as a JSON array string under the key packageName + ":alarms",
     * for example "[5002,5003]". Cancelling works by rebuilding the matching PendingIntents from
     * those codes.
     */
    public class AlarmUtils {
        private final String sTagAlarms = ":alarms";
        private final String PREFS_NAME = "AlamUtilsPrefs";

        public void addAlarm(Context context, int idAlarm) {

            saveAlarmId(context, idAlarm);
        }

        public void cancelAlarm(Context context, Intent alarmIntent, int idAlarm) {

            AlarmManager alarmManager = (AlarmManager)
                    context.getSystemService(Context.ALARM_SERVICE);
            // Rebuilds a PendingIntent with the same request code and an equal intent. Cancelling
            // it in AlarmManager and on the PendingIntent itself stops the alarm and drops the
            // pending broadcast.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    idAlarm,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();

            removeAlarmId(context, idAlarm);
            Log.d(TAG, "REMOVING(" + idAlarm + ")");
        }

        public void cancelAllAlarms(Context context, Intent alarmIntent) {

            // getAlarmIds returns a freshly built list, so cancelAlarm rewriting the stored IDs
            // does not disturb this loop.
            for (int idAlarm : getAlarmIds(context)) {
                cancelAlarm(context, alarmIntent, idAlarm);
            }
        }

        public boolean hasAlarm(Context context, Intent alarmIntent, int idAlarm) {

            // FLAG_NO_CREATE returns null instead of creating a new PendingIntent, so this only
            // reports whether a matching pending broadcast exists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    idAlarm,
                    alarmIntent,
                    PendingIntent.FLAG_NO_CREATE);

            return pendingIntent != null;
        }

        protected SharedPreferences getSharedPreferences() {
            // Reads preferences from the current Unity activity rather than from the context
            // argument; that context only supplies the package name for the key.
            return UnityPlayer.currentActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        private void saveAlarmId(Context context, int idAlarm) {

            List<Integer> idsAlarms = getAlarmIds(context);

            // Keeps the stored list free of duplicates.
            if (!idsAlarms.contains(idAlarm)) {

                idsAlarms.add(idAlarm);
                saveIdsInPreferences(context, idsAlarms);
            }
        }

        private void removeAlarmId(Context context, int idAlarm) {

            List<Integer> idsAlarms = getAlarmIds(context);

            // Removal is by index. Since saveAlarmId never stores duplicates, at most one entry
            // matches.
            for (int i = 0; i < idsAlarms.size(); i++) {
                if (idsAlarms.get(i) == idAlarm) {
                    idsAlarms.remove(i);
                }
            }

            saveIdsInPreferences(context, idsAlarms);
        }

        private List<Integer> getAlarmIds(Context context) {

            List<Integer> ids = new ArrayList<Integer>();

            try {
                SharedPreferences prefs = getSharedPreferences();
                // A missing key yields "[]" and so an empty list. On a parse error, entries read
                // before the failure are kept and the rest are dropped.
                JSONArray jsonArray = new JSONArray(prefs.getString(context.getPackageName() + sTagAlarms, "[]"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    ids.add(jsonArray.getInt(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ids;
        }

        private void saveIdsInPreferences(Context context, List<Integer> lstIds) {

            JSONArray jsonArray = new JSONArray();

            for (Integer idAlarm : lstIds) {
                jsonArray.put(idAlarm);
            }

            SharedPreferences prefs = getSharedPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(context.getPackageName() + sTagAlarms, jsonArray.toString());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }
}

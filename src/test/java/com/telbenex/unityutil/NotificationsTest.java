/*
 * Tests the local-notification path on the native game activity: scheduling puts a wake-up alarm
 * into the shadow AlarmManager and records its request code in shared preferences, clearing
 * cancels every recorded alarm and empties that record, and the receiver turns an alarm's extras
 * into a posted notification. Each test starts a fresh game through Games.start, so plug-in flags
 * and Unity messages begin empty.
 */
package com.telbenex.unityutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telbenex.realvolleyball.GGUnityNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The started game activity; each test's scheduling, preferences and system services go
     * through it.
     */
    private Activity game;
    private ShadowAlarmManager alarms;

    @Before
    public void startGame() {
        game = Games.start(GGUnityNativeActivity.class).get();
        // Shadow of the real AlarmManager service, so the tests can read the alarms the code under
        // test has set.
        alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Reads the record of scheduled request codes as one string, such as "[5,6]", and gives "[]"
     * when nothing has been stored yet.
     */
    private String keptIds() {
        return game.getSharedPreferences("AlamUtilsPrefs", Context.MODE_PRIVATE)
                .getString(game.getPackageName() + ":alarms", "[]");
    }

    @Test
    public void scheduleSetsAnAlarmForTheReceiverAndKeepsItsId() {
        long now = System.currentTimeMillis();
        GGNotifications.instance().ScheduleNotification("Come back", "Your match waits", 60, 0);
        // Delays and repeat intervals are in seconds: 60 means a trigger about now + 60000 ms, and
        // 86400 a repeat of 86400000 ms.
        GGNotifications.instance().ScheduleNotification("Daily", "Bonus", 10, 86400);

        // The repeating alarm is expected to come out of the shadow first, and the one-shot alarm
        // second.
        ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        ScheduledAlarm once = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, once.getType());
        // A tolerance of 2000 ms allows for time passing between reading now and scheduling.
        assertTrue(Math.abs(once.getTriggerAtMs() - (now + 60000)) < 2000);
        assertEquals(0, once.getIntervalMs());
        assertEquals(86400000L, daily.getIntervalMs());

        Intent intent = shadowOf(once.operation).getSavedIntent();
        assertEquals(GGAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Come back", intent.getStringExtra(GGAlarmReceiver.ALARM_TITLE));
        assertEquals("Your match waits", intent.getStringExtra(GGAlarmReceiver.ALARM_MESSAGE));
        assertEquals(GGUnityNativeActivity.class.getName(), intent.getStringExtra(GGAlarmReceiver.ALARM_CLASS_NAME));
        // Kept ids follow scheduling order: the one-shot alarm's code comes first, then the daily
        // alarm's.
        assertEquals("[" + shadowOf(once.operation).getRequestCode() + ","
                + shadowOf(daily.operation).getRequestCode() + "]", keptIds());
    }

    @Test
    public void clearCancelsAlarmsOfThisAndEarlierRuns() {
        // With nothing scheduled, clearing still leaves the record as "[]".
        GGNotifications.instance().ClearNotifications();
        assertEquals("[]", keptIds());

        // An alarm kept by an earlier run of the game.
        Intent earlier = new Intent(game, GGAlarmReceiver.class);
        // Request code 42 stands for an id kept by an earlier run; for clear to cancel this alarm,
        // the PendingIntent it rebuilds must match this one.
        PendingIntent earlierAlarm = PendingIntent.getBroadcast(game, 42, earlier, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, 0, earlierAlarm);
        game.getSharedPreferences("AlamUtilsPrefs", Context.MODE_PRIVATE).edit()
                .putString(game.getPackageName() + ":alarms", "[42]").commit();
        // One more alarm from this run, so the record holds 42 and the new code when clear runs.
        GGNotifications.instance().ScheduleNotification("Title", "Message", 60, 0);

        GGNotifications.instance().ClearNotifications();

        // Both alarms must be gone, so clear works from the stored record and does not track only
        // this run's alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("[]", keptIds());
    }

    @Test
    public void receiverPostsTheAlarmsNotification() {
        Intent alarm = new Intent(game, GGAlarmReceiver.class);
        // putExtras writes the title, message and activity class under the receiver's own keys.
        GGAlarmReceiver.putExtras(alarm, "Come back", "Your match waits", GGUnityNativeActivity.class.getName());

        new GGAlarmReceiver().onReceive(game, alarm);

        // The notification is expected under id 0.
        Notification notification = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your match waits", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(game.getResources().getIdentifier("app_icon", "drawable", game.getPackageName()),
                notification.icon);
        // getIdentifier returns 0 for a missing resource, so this check stops the comparison above
        // from passing when both sides are 0.
        assertTrue(notification.icon != 0);
        // Only the sound and vibrate bits are compared, so other default flags do not affect the
        // result.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
                notification.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        assertEquals(GGUnityNativeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void receiverPostsNothingForAnIntentWithoutExtras() {
        // With no extras on the intent, the receiver is expected to post nothing under id 0.
        new GGAlarmReceiver().onReceive(game, new Intent(game, GGAlarmReceiver.class));

        assertNull(shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0));
    }
}

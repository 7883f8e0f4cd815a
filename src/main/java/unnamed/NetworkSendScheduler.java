/*
 * Works out when the stat upload alarm should next fire and re-arms it after connectivity changes
 * or send broadcasts. Send times are random minutes inside time windows: windows stored per
 * weekday in the "stat" preferences are tried first (findWindow via daytimeTime), and the fixed
 * windows in windows are the fallback (nightTime). Each path ends in scheduleAlarm, whose
 * broadcast carries the same action that registerReceiver listens for, so every alarm leads to the
 * next one. The daytimeScheduled and nightScheduled flags record which path produced the current
 * alarm, and handleNetworkChange reads them.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

final class NetworkSendScheduler
{
  public NetworkSendScheduler(StatManager2 paramStatManager, Context paramContext)
  {
    this.manager = paramStatManager;
    this.context = paramContext;
  }

  /**
   * Sets daytimeScheduled before the lookup and clears it only when no stored window is left
   * today, so callers can test the flag after the call instead of the returned value.
   */
  private Date daytimeTime(boolean paramBoolean)
  {
    int i = currentMinuteOfDay();
    this.daytimeScheduled = true;
    TimeWindow localTimeWindow = findWindow(i, paramBoolean);
    Date localDate;
    if (localTimeWindow == null)
    {
      this.daytimeScheduled = false;
      localDate = null;
    }
    else
    {
      localDate = randomTimeInWindow(0, i, localTimeWindow);
    }
    return localDate;
  }

  /**
   * Walks the windows in stored order and returns the first that starts after the minute or, when
   * the flag is set, already contains it; this relies on the stored list being ascending. Missing,
   * blank or unparsable data returns null.
   */
  private TimeWindow findWindow(int paramInt, boolean paramBoolean)
  {
    try
    {
        int i = 0;
        String str1 = currentWeekKey();

        // windows for the current weekday, stored as "start:end,start:end,..."
        String str2 = this.context.getSharedPreferences("stat", 0).getString(str1, null);

        if ((str2 != null) && (str2.trim().length() != 0))
        {
          String[] arrayOfString = str2.split(",");

            int j = arrayOfString.length;

            while (i < j)
            {
              String[] arrayOfString2 = arrayOfString[i].split(":");
              int k = Integer.parseInt(arrayOfString2[0]);
              int l = Integer.parseInt(arrayOfString2[1]);
              // End is exclusive: at minute 360, a window 60:360 does not match.
              if ((paramBoolean) && (paramInt >= k) && (paramInt < l))
                return new TimeWindow(this, k, l);

              if (paramInt < k)
                return new TimeWindow(this, k, l);

              i++;
            }
        }
    }
    catch (Exception localException) {
        // malformed stored windows: no window
    }
    return null;
  }

  /**
   * Reads the "networkInfo" extra; a missing or disconnected network leaves both the send state
   * and the alarm unchanged.
   */
  private void handleNetworkChange(Intent paramIntent)
  {
    NetworkInfo info = null;

    Bundle extras = paramIntent.getExtras();
      if (extras != null)
        info = (NetworkInfo)extras.get("networkInfo");

    if ((info != null) && (info.isConnected()))
    {
      if (info.getType() == 1)
      {
        this.manager.triggerSend(0);
        scheduleAlarm(nextSendTime(false));
      }
      else if (!this.daytimeScheduled && !this.nightScheduled)
      {
        long l1 = this.context.getSharedPreferences("stat", 0).getLong("l", 0L);
        long l2;
        // A stored time of 0 means nothing was ever sent and is treated like an old send.
        if (l1 == 0L)
          l2 = -1L;
        else
          l2 = System.currentTimeMillis() - l1;
        // nothing sent within the last day: send within the next ten minutes
        if ((l2 < 0L) || (l2 > 86400000L))
        {
          int i = currentMinuteOfDay();
          // The window runs from now to ten minutes later, so the alarm lands in [i, i+10).
          scheduleAlarm(windowStartTime(new TimeWindow(this, i, 10 + i)));
        }
      }
    }
  }

  /**
   * Prefers sending now on wifi; otherwise keeps a stored window if one is left today, and only
   * then falls back to the fixed windows, sending immediately first when on mobile.
   */
  private void handleSendAction(Intent intent) {
    if (NetUtil.isWifi(this.context)) {
        this.manager.triggerSend(1);
        scheduleAlarm(nextSendTime(false));
        return;
    }

    Date dateTime = daytimeTime(true);
    if (this.daytimeScheduled) {
        scheduleAlarm(dateTime);
        return;
    }

    if (!NetUtil.isMobile(this.context)) {
        scheduleAlarm(nightTime(true));
        return;
    }

    this.manager.triggerSend(1);
    scheduleAlarm(nightTime(false));
  }

  /**
   * Counts from 1: 10:30 gives 1 + 30 + 600 = 631.
   */
  private int currentMinuteOfDay() {
    Calendar calendar = Calendar.getInstance();
    int minutes = calendar.get(Calendar.MINUTE);
    int hours = calendar.get(Calendar.HOUR_OF_DAY);
    return 1 + (minutes + hours * 60);
  }

  private String currentWeekKey()
  {
    Calendar localCalendar = Calendar.getInstance();
    return String.valueOf(localCalendar.get(Calendar.DAY_OF_WEEK));
  }

  /**
   * Builds today's date at the given minute with seconds and milliseconds cleared; 360 gives
   * 06:00:00.000.
   */
  private Date minutesToDate(int paramInt)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.set(Calendar.HOUR_OF_DAY, paramInt / 60);
    localCalendar.set(Calendar.MINUTE, paramInt % 60);
    localCalendar.set(Calendar.SECOND, 0);
    localCalendar.set(Calendar.MILLISECOND, 0);
    return localCalendar.getTime();
  }

  /**
   * Tries the stored windows first; when none is left today, the fixed windows always yield a
   * time.
   */
  private Date nextSendTime(boolean paramBoolean)
  {
    Date localDate = daytimeTime(paramBoolean);
    if (localDate == null)
      localDate = nightTime(paramBoolean);
    return localDate;
  }

  /**
   * Uses the fixed windows and skips any window that already contains the last send time ("l"), so
   * one window is not used twice in a day; the window bounds are taken on today's date.
   */
  private Date nightTime(boolean paramBoolean)
  {
    int i = currentMinuteOfDay();
    this.nightScheduled = true;
    long l = this.context.getSharedPreferences("stat", 0).getLong("l", 0L);
    TimeWindow[] arrayOfTimeWindow = this.windows;
    int j = arrayOfTimeWindow.length;
    for (int k = 0; k < j; k++)
    {
      TimeWindow localTimeWindow = arrayOfTimeWindow[k];
      // skip a window in which the last send already took place
      if ((l == 0L) || (l < minutesToDate(localTimeWindow.start).getTime()) || (l >= minutesToDate(localTimeWindow.end).getTime()))
      {
        if ((paramBoolean) && (i >= localTimeWindow.start) && (i < localTimeWindow.end))
          return randomTimeInWindow(0, i, localTimeWindow);
        if (i < localTimeWindow.start)
          return windowStartTime(localTimeWindow);
      }
    }
    // No fixed window is left today, so the flag is cleared and a time in tomorrow's first window
    // is returned.
    this.nightScheduled = false;
    return windowTimeOnDay(1, this.windows[0]);
  }

  private Date randomTimeInWindow(int paramInt1, int paramInt2, TimeWindow paramTimeWindow)
  {
    // random minute between max(from, window start) and window end, paramInt1 days ahead
    int start = Math.max(paramInt2, paramTimeWindow.start);
    // Example: from 631 in window 540:840 the start is 631, and a random value of 0.5 gives delta
    // 104, which is minute 735 (12:15). The seconds stay those of the current time.
    int delta = (int)((paramTimeWindow.end - start) * Math.random());
    int e_time = start + delta;
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.add(Calendar.DAY_OF_MONTH, paramInt1);
    localCalendar.set(Calendar.HOUR_OF_DAY, e_time / 60);
    localCalendar.set(Calendar.MINUTE, e_time % 60);
    return localCalendar.getTime();
  }

  /**
   * Builds the filter and receiver only once, but registers them again on every call.
   */
  private void registerReceiver()
  {
    if (this.filter == null)
    {
      this.filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
      this.filter.addAction("com.qihoo360.launcher.stat.INTENT_ACTIONS_SEND");
    }
    if (this.receiver == null)
      this.receiver = new NetworkChangeReceiver(this);
    this.context.registerReceiver(this.receiver, this.filter);
  }

  private void scheduleAlarm(Date paramDate)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("com.qihoo360.launcher.stat.INTENT_ACTIONS_SEND");
    // The same action and request code 0 give a matching PendingIntent, so AlarmManager.set
    // replaces the earlier alarm; only one send alarm exists at a time.
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(this.context, 0, localIntent, 268435456);
    ((AlarmManager)this.context.getSystemService("alarm")).set(1, paramDate.getTime(), localPendingIntent);
  }

  private Date windowStartTime(TimeWindow paramTimeWindow)
  {
    return randomTimeInWindow(0, paramTimeWindow.start, paramTimeWindow);
  }

  private Date windowTimeOnDay(int paramInt, TimeWindow paramTimeWindow)
  {
    return randomTimeInWindow(paramInt, paramTimeWindow.start, paramTimeWindow);
  }

  /**
   * Registers the receiver and sets the first alarm; the inclusive lookup lets a window that is
   * already open be used.
   */
  public void schedule()
  {
    registerReceiver();
    scheduleAlarm(nextSendTime(true));
  }

  private final Context context;
  private final StatManager2 manager;
  /**
   * Fixed fallback windows in minutes of the day: 01:00–06:00, 09:00–14:00 and 17:00–22:00, in
   * ascending order as nightTime requires.
   */
  private final TimeWindow[] windows = { new TimeWindow(this, 60, 360), new TimeWindow(this, 540, 840), new TimeWindow(this, 1020, 1320) };

  private IntentFilter filter = null;
  private BroadcastReceiver receiver = null;
  private boolean daytimeScheduled = false;
  private boolean nightScheduled = false;
}

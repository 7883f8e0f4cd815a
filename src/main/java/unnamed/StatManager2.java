/*
 * Coordinates stat uploads: start2 starts an upload thread and the scheduler, and triggerSend
 * posts a message to handler with a mode in arg1. onTrigger throttles sends by the configured
 * interval, then sends at most one event and one record per tracker, depending on the network.
 * Failed sends count up and retry through delayed handler messages; after three failures in a row
 * the retries stop until the next triggerSend.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class StatManager2
{
  public StatManager2(Context paramContext)
  {
    this.context = paramContext;
    this.dataStore = new  TrackerRegistry(this.context);
    this.uploader = new StatReporter(this, this.context);
    this.scheduler = new NetworkSendScheduler(this, this.context);
  }

  /**
   * Sends only the single event that findEvent returns; the database lock is released in finally,
   * even when sending throws.
   */
  private void uploadEvents()
  {
    EventDatabase localEventDatabase = dataStore.getEventDatabasefieldV5();
    long l1 = System.currentTimeMillis();
    if (!localEventDatabase.hasNoEvents(l1))
    {
      localEventDatabase.lockDatabase();
      try
      {
        DayEvent localDayEvent = localEventDatabase.findEvent(l1);
        if (localDayEvent != null)
        {
          boolean sent = this.uploader.sendEvent(localDayEvent.event);
          // a success resets the failure count
          int i = 0;
          if (!sent)
          {
            i = 1 + this.eventFailures;
          }
          this.eventFailures = i;
          if (!sent)
          {
            if (this.eventFailures < 3)
            {
              Message localMessage = NetUtil.obtainMessage(this.handler, 0, null, null);
              localMessage.arg1 = 0;
              // Retries in 10 minutes (600000 ms) with mode 0.
              this.handler.sendMessageDelayed(localMessage, 600000L);
            }
          }
          else
          {
            List<Long> localList = new ArrayList<>();
            localList.add(Long.valueOf(localDayEvent.event.id));
            localEventDatabase.deleteRows(localList);
          }
        }
      }
      finally
      {
        localEventDatabase.unlockDatabase();
      }
    }
  }

  public void start2()
  {
    new UploadThread(this).start();
    this.scheduler.schedule();
  }

  /**
   * Skips a tracker that is already busy; a record is removed only after it is sent.
   * uploadFailures is shared by all trackers, so failures in "r", "o" and "w" add up together.
   */
  private void uploadBatch(String paramString, int paramInt)
  {
    PendingBatch pendingBatch = this.dataStore.getTracker(paramString);
    if (!pendingBatch.isBusy())
    {
      pendingBatch.lock();
      try
      {
        BatchRecord localBatchRecord1 = pendingBatch.takeRecord(1000);
        if (localBatchRecord1 != null)
        {
          boolean sent = this.uploader.sendPayload(localBatchRecord1.getPayload());
          // a success resets the failure count
          int i = 0;
          if (!sent)
          {
            i = 1 + this.uploadFailures;
          }
          this.uploadFailures = i;
          if (!sent)
          {
            if (this.uploadFailures < 3)
            {
              Message localMessage = NetUtil.obtainMessage(this.handler, 0, null, null);
              localMessage.arg1 = paramInt;
              // The retry keeps the caller's mode so the same network rule applies again.
              this.handler.sendMessageDelayed(localMessage, 600000L);
            }
          }
          else
          {
            pendingBatch.remove(localBatchRecord1.getId());
          }
        }
      }
      finally
      {
        pendingBatch.unlock();
      }
    }
  }

  /**
   * The first call, or a clock that has moved backwards (negative elapsed time), always passes the
   * interval check.
   */
  final void onTrigger(int paramInt)
  {
    long l1 = System.currentTimeMillis();
    long l2;
    if (this.lastTriggerTime == null)
      l2 = -1L;
    else
      l2 = l1 - this.lastTriggerTime.longValue();
    if ((l2 < 0L) || (l2 >= StatConfig.getInterval(this.context)))
    {
      this.lastTriggerTime = Long.valueOf(l1);
      if (NetUtil.isMobile(this.context))
        uploadEvents();
      // Mode 0 uploads batches only on wifi and mode 1 only on mobile; tracker "w" additionally
      // needs wifi.
      if (((paramInt == 0) && (NetUtil.isWifi(this.context))) || ((paramInt == 1) && (NetUtil.isMobile(this.context))))
      {
        uploadBatch("r", paramInt);
        uploadBatch("o", paramInt);
        if (NetUtil.isWifi(this.context))
          uploadBatch("w", paramInt);
      }
    }
  }

  public void triggerSend(int paramInt)
  {
    this.uploadFailures = 0;
    this.eventFailures = 0;
    // Removing queued what-0 messages also cancels pending delayed retries, so only this immediate
    // send remains.
    this.handler.removeMessages(0);
    Message localMessage = NetUtil.obtainMessage(this.handler, 0, null, null);
    localMessage.arg1 = paramInt;
    this.handler.sendMessage(localMessage);
  }

  private final Context context;
  private final  TrackerRegistry dataStore;
  private int eventFailures = 0;
  SendHandler handler;
  private Long lastTriggerTime = null;
  private final NetworkSendScheduler scheduler;
  private int uploadFailures = 0;
  private final StatReporter uploader;
}

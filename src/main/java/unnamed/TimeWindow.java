package unnamed;

/**
 * A range of minutes of the day, with start inclusive and end exclusive.
 */
class TimeWindow
{
  public final int end;
  public final int start;

  public TimeWindow(NetworkSendScheduler paramNetworkSendScheduler, int paramInt1, int paramInt2)
  {
    this.owner = paramNetworkSendScheduler;
    this.start = paramInt1;
    this.end = paramInt2;
  }

  final NetworkSendScheduler owner;
}

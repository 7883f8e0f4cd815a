package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityDataManager class is a singleton class, it keeps track of the live activities and
 * exits the application process after a time out once no activity is left.
 */
public class ActivityDataManager {
	/*
	 * live activities
	 * 
	 * Remarks: lock the object before manipulation and lock it before reading.
	 */
	public static final List<Activity> activities = new ArrayList<Activity>();
	
	/*
	 * object lock, any operation on the object should be acquired the lock first
	 */
	public static final Object lock = new Object();
	
	/*
	 * singleton instance of the class
	 * Remarks: lock the object before using it.
	 */
	private static ActivityDataManager instance = null;
	
	/*
	 * timer thread handle, timer is used to clear the singleton instance and exit the application process after the time out
	 */
	public static Thread timer = null;
	
	/*
	 * mark if the application is in the foreground
	 */
	public boolean foreground = true;
	
	/*
	 * private constructor
	 */
	private ActivityDataManager() { }
	
	/**
	 * get the object instance of the the activity data mananger
	 * @return activity data mananger object
	 */
	public static ActivityDataManager getInstance() {
		// Creation is under the lock so two threads calling at once get the same object. The read
		// below is outside it, so a clearInstance running in between can change what is returned.
		synchronized(lock) {
			if (instance == null) {
				instance = new ActivityDataManager();
			}
		}
		return instance;
	}
	
	/**
	 * clear the singleton instance
	 */
	protected void clearInstance() {
		synchronized(lock) {
			instance = null;
		}
	}
	
	/**
	 * add new activity to the manager
	 * @param activity activity object
	 */
	public void addActivity(Activity activity) {
		// Rejecting null before taking the lock means the list never holds null.
		if (activity == null) {
			throw new NullPointerException();
		}
		
		// startTimer and cancelTimer lock again; Java monitors are reentrant, so nesting does not
		// deadlock.
		synchronized(lock) {
			activities.add(activity);
			/* cancel exit timer if it is running */
			cancelTimer();
		}
	}
	
	/**
	 * remove the activity from the manager
	 * @param activity activity object
	 */
	public void removeActivity(Activity activity) {
		synchronized(lock) {
			// An activity that was never added leaves the list unchanged, yet an empty list in
			// foreground still starts the timer.
			activities.remove(activity);
			if (activities.size() == 0 && foreground) {
				/* schedule an exit timer if no activity is live and the application is marked foreground */
				startTimer();
			}
		}
	}
	
	/**
	 * mark the application is in background mode
	 */
	public void markBackground() {
		synchronized(lock) {
			// With no live activities nothing changes, so a timer already running keeps going.
			if (!activities.isEmpty()) {
				foreground = false;
				cancelTimer();
			}
		}
	}
	
	/**
	 * mark the application is in foreground mode
	 */
	public void markForeground() {
		// This check runs without the lock; the flag is set again inside it.
		if (foreground == false) {
			synchronized(lock) {
				foreground = true;
				if (activities.size() == 0) {
					startTimer();
				}
			}
		}
	}
	
	/** 
	 * exit the app's process
	 */
	public void exitApp() {
		// Ends the whole process with status 0; nothing after this call runs.
		System.exit(0);
	}
	
	/**
	 * start exit timer
	 */
	private void startTimer() {
		synchronized(lock) {
			// A running timer is kept, so repeated calls never stack up several exit threads.
			if (timer == null) {
				timer = new ExitTimerThread(this);
				timer.start();
			}
		}
	}
	
	/**
	 * cancel exit timer
	 */
	private void cancelTimer() {
		synchronized(lock) {
			if (timer != null) {
				// Interrupting wakes the sleep with InterruptedException, so the thread ends
				// without exiting.
				timer.interrupt();
				timer = null;
			}
		}
	}
}

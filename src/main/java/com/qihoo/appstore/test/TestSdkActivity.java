/*
 * Shows a bare TextView screen and runs its real work on a background thread that executes a
 * TestSdkTask, with logging switched on and an AppstoreLauncher built before that thread starts. A
 * static helper writes a string to a file path.
 */
package com.qihoo.appstore.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

import unnamed.AppstoreLauncher;
import unnamed.TestSdkTask;
import unnamed.Logger;

/** 测试SDK的功能的activity **/
public class TestSdkActivity extends Activity {

	private Thread workerThread;

	public AppstoreLauncher mLauncherStore;

	public TestSdkActivity() {
		// The thread is built for each activity instance but started only in onCreate. A Thread
		// can be started once, so starting this instance a second time would throw
		// IllegalThreadStateException.
		workerThread = new Thread(new TestSdkTask(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 日志开关
		Logger.setEnabled(true);

		mLauncherStore = new AppstoreLauncher(this.getBaseContext(), "360iLauncher");

		setContentView(new TextView(this));

		// Started after mLauncherStore is assigned, so the task finds a non-null launcher if it
		// reads that field from this activity.
		workerThread.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Creates any missing parent directories, then copies the text through a 1024-character
	 * buffer. FileWriter without append replaces existing contents. Returns false only when an
	 * IOException escapes the copy, and true otherwise.
	 */
	public static boolean writeTextToFile(String content, String path) {

		BufferedReader reader = null;
		BufferedWriter writer = null;
		try {
			File file = new File(path);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			reader = new BufferedReader(new StringReader(content));
			writer = new BufferedWriter(new FileWriter(file));
			char[] buf = new char[1024];
			int numRead;
			while ((numRead = reader.read(buf)) != -1) {
				writer.write(buf, 0, numRead);
			}
			writer.flush();
			reader.close();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

}

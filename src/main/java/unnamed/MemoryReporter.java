/*
 * Gathers memory figures for the process and the device, many of them through reflection on
 * platform internals. They are available on demand through the public getters, or as an hourly log
 * line when the object is run on a thread. The constructor looks up the reflective methods once,
 * and each getter returns 0 when its method was not found or returned an unexpected type. run
 * builds one line from the static append helpers, and each helper writes a label followed by a
 * value only when the reflective call yields the expected boxed type.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public class MemoryReporter implements Runnable {
	/**
	 * Extra labels added to every report. The report iterates over them while holding the map's
	 * lock, so writers should lock the map too.
	 */
	public static HashMap<String, String> debugLabels = new HashMap<String, String>(
			16);
	private static Thread reporterThread = null;
	Context context;
	private Runtime runtime = Runtime.getRuntime();
	/**
	 * Field initializers run before the constructor body, so vmRuntime is already set when the
	 * constructor looks up its methods.
	 */
	private Object vmRuntime = ReflectionUtils.invokeByName(null, null,
			"dalvik.system.VMRuntime", null, "getRuntime");
	private Method externalBytesMethod;
	private Method freeMemoryMethod;
	private Method readProcLinesMethod;
	private String[] meminfoKeys;

	@Override
	public void run() {
		final Runtime runtime = Runtime.getRuntime();
		final Object vmRuntime = ReflectionUtils.invokeByName(null, null,
				"dalvik.system.VMRuntime", null, "getRuntime");
		final StringBuilder sb = new StringBuilder();

		while (true) {
			try {
				Thread.sleep(60 * 60 * 1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sb.delete(0, sb.length());
			appendFreeMemory(sb);
			appendRuntimeMemory(runtime, sb);
			appendVmRuntime(vmRuntime, sb);
			appendResourceCache(context, sb);
			appendDrawCache(sb);
			appendNativeHeap(sb);
			Log.e("Launcher.Reporter", sb.toString());
		}
	}

	private static void appendFreeMemory(StringBuilder sb) {
		sb.append(" pr:free=");
		Object value = ReflectionUtils.invokeByName(null, null, "android.os.Process",
				null, "getFreeMemory");
		if (value instanceof Long) {
			appendMegabytes(sb, (Long) value);
		}
	}

	private static void appendRuntimeMemory(Runtime runtime, StringBuilder sb) {
		sb.append(" rt:max=");
		appendMegabytes(sb, runtime.maxMemory());
		sb.append(" rt:total=");
		long total = runtime.totalMemory();
		appendMegabytes(sb, total);
		sb.append(" rt:free=");
		long free = runtime.freeMemory();
		appendMegabytes(sb, free);
		sb.append(" rt:used=");
		appendMegabytes(sb, total - free);
	}

	private static void appendVmRuntime(Object vmRuntime, StringBuilder sb) {
		sb.append(" vmr:ex=");
		Object value = ReflectionUtils.invokeByName(null, vmRuntime, null, null,
				"getExternalBytesAllocated");
		if (value instanceof Long) {
			appendMegabytes(sb, (Long) value);
		}
		sb.append(" vmr:min=");
		value = ReflectionUtils.invokeByName(null, vmRuntime, null, null,
				"getMinimumHeapSize");
		if (value instanceof Long) {
			appendMegabytes(sb, (Long) value);
		}
	}

	private static void appendResourceCache(Context context, StringBuilder sb) {
		sb.append(" res.preload=");
		sb.append(ResourceCacheSizer.getPreloadedDrawableSize(context, false));
		sb.append(" res.cache=");
		sb.append(ResourceCacheSizer.getTmpValueCacheSize(context, true));
	}

	private static void appendDrawCache(StringBuilder sb) {
		synchronized (debugLabels) {
			for (String info : debugLabels.values()) {
				sb.append(" ");
				sb.append(info);
			}
		}
		sb.append(" draw.cache=");
		sb.append(DrawCacheStats.cacheSize);
	}

	private static void appendNativeHeap(StringBuilder sb) {
		sb.append(" native:heap=");
		appendMegabytes(sb, Debug.getNativeHeapSize());
		sb.append(" native:alloc=");
		appendMegabytes(sb, Debug.getNativeHeapAllocatedSize());
		sb.append(" native:free=");
		appendMegabytes(sb, Debug.getNativeHeapFreeSize());
		sb.append(" classes=");
		sb.append(Debug.getLoadedClassCount());
		sb.append(" gc:hit=");
		sb.append(Debug.getGlobalGcInvocationCount());
		sb.append(" g:alloc:c=");
		sb.append(Debug.getGlobalAllocCount());
		sb.append(" g:alloc:s=");
		sb.append(Debug.getGlobalAllocSize());
		sb.append(" g:free:c=");
		sb.append(Debug.getGlobalFreedCount());
		sb.append(" g:free:s=");
		sb.append(Debug.getGlobalFreedSize());
		sb.append(" ex:alloc:c=");
		Object value = ReflectionUtils.invokeByName(null, null, "android.os.Debug", null,
				"getGlobalExternalAllocCount");
		if (value instanceof Integer) {
			sb.append(value);
		}
		sb.append(" ex:alloc:s=");
		value = ReflectionUtils.invokeByName(null, null, "android.os.Debug", null,
				"getGlobalExternalAllocSize");
		if (value instanceof Integer) {
			sb.append(value);
		}
		sb.append(" ex:free:c=");
		value = ReflectionUtils.invokeByName(null, null, "android.os.Debug", null,
				"getGlobalExternalFreedCount");
		if (value instanceof Integer) {
			sb.append(value);
		}
		sb.append(" ex:free:s=");
		value = ReflectionUtils.invokeByName(null, null, "android.os.Debug", null,
				"getGlobalExternalFreedSize");
		if (value instanceof Integer) {
			sb.append(value);
		}
	}

	/**
	 * Formats bytes as mebibytes with two truncated decimals. Example: 3,670,016 gives 3.50.
	 * Likewise 1,100,000 is 1 MiB plus 51,424 bytes, which gives 1.04; the zero pad stops 4
	 * hundredths from printing as 1.4.
	 */
	public static void appendMegabytes(StringBuilder s, long value) {
		long mb = value / (1 << 20);
		long tmp = value - mb * (1 << 20);
		long hmb = tmp * 100 / (1 << 20);
		s.append(mb).append(".");
		if (hmb < 10) {
			s.append(0);
		}
		s.append(hmb);
	}

	/**
	 * A method that is missing on this platform stays null, and the getters that depend on it fall
	 * back to 0 or to an unfilled array.
	 */
	public MemoryReporter() {
		if (vmRuntime != null) {
			final Class<?> vmRuntimeClass = vmRuntime.getClass();
			if (vmRuntimeClass != null) {
				externalBytesMethod = ReflectionUtils.findMethod(vmRuntimeClass,
						"getExternalBytesAllocated");
			}
		}
		final Class<?> procClass = ReflectionUtils.findClass(null, "android.os.Process");
		if (procClass != null) {
			freeMemoryMethod = ReflectionUtils.findMethod(procClass, "getFreeMemory");
		}
		if (procClass != null) {
			readProcLinesMethod = ReflectionUtils.findMethodWithTypes(procClass, "readProcLines",
					new Class<?>[] { String.class, String[].class,
							long[].class });
		}
	}

	public long getFreeMemory() {
		if (freeMemoryMethod == null)
			return 0;
		final Object value = ReflectionUtils.invoke(null, freeMemoryMethod);
		if (value instanceof Long) {
			return (Long) value;
		}
		return 0;
	}

	public long getTotalMemory() {
		// Index 0 holds the value read for MemTotal; the result is 0 when no array comes back or
		// it is empty.
		final long[] info = readMemInfo(null);
		return info == null || info.length < 1 ? 0 : info[0];
	}

	private long getJavaFreeHeapEstimate() {
		// Heap room still available: unused space in the current heap plus growth up to the limit.
		// Example: max 64 MB, total 40 MB and free 10 MB give 34 MB.
		return runtime.freeMemory() + runtime.maxMemory()
				- runtime.totalMemory();
	}

	private long getJavaFreeHeapLegacy() {
		// Also subtracts externally allocated bytes, which getExternalBytesAllocated reports as 0
		// when unavailable.
		return runtime.maxMemory() - runtime.totalMemory()
				- getExternalBytesAllocated();
	}

	public long getAvailableMemory() {
		// ICE_CREAM_SANDWICH and later use the estimate that counts free space inside the current
		// heap; earlier releases use the legacy formula.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? getJavaFreeHeapEstimate()
				: getJavaFreeHeapLegacy();
	}

	public long getMaxMemory() {
		return runtime.maxMemory();
	}

	public long getExternalBytesAllocated() {
		if (externalBytesMethod == null)
			return 0;
		final Object value = ReflectionUtils.invoke(vmRuntime,
				externalBytesMethod);
		if (value instanceof Long) {
			return (Long) value;
		}
		return 0;
	}

	public long[] readMemInfo(long[] processMemInfo) {
		if (readProcLinesMethod != null) {
			// The key array is built once and reused. Its order fixes the output order: total,
			// free, buffers, cached.
			if (meminfoKeys == null) {
				meminfoKeys = new String[] { "MemTotal:", "MemFree:",
						"Buffers:", "Cached:" };
			}
			// A caller's array is reused only if it has room for every key; otherwise a new one is
			// allocated and returned.
			if (processMemInfo == null
					|| processMemInfo.length < meminfoKeys.length) {
				processMemInfo = new long[meminfoKeys.length];
			}

			ReflectionUtils.invoke(null, readProcLinesMethod, "/proc/meminfo",
					meminfoKeys, processMemInfo);
		}
		return processMemInfo;
	}
}

/*
 * Sorts the device's current connection into an ApnInfo kind code, and adds proxy details for one
 * SIM operator code. A single shared instance comes from getInstance. init must run before getApn
 * so that the connectivity and telephony services are cached; otherwise getApn's lookup throws and
 * the result is -1. getApn picks the active network or the first connected one. It then splits
 * mobile subtypes into two groups, handled by get3gProxyApn and getGsmProxyApn, which read the
 * system default proxy and the SIM operator.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ApnManagerImpl implements ApnManager {
	/**
	 * Created lazily by getInstance; the lock is taken only while the field is still null, so
	 * later calls return it without locking.
	 */
	private static ApnManagerImpl instance;

	private static Lock lock = new ReentrantLock();

	private Context context;
	private ConnectivityManager connectivityManager;
	private TelephonyManager telephonyManager;

	public static ApnManagerImpl getInstance() {
		if (instance == null) {
			try {
				lock.lock();
				if (instance == null) {
					instance = new ApnManagerImpl();
				}
			} finally {
				lock.unlock();
			}

		}
		return instance;
	}

	@Override
	public void init(Context context) {
		// The first context passed is kept; later calls only fill in services that are still null.
		if (this.context == null) {
			this.context = context;
		}

		// Failures here are swallowed. A connectivity service left null makes getApn return -1; a
		// telephony service left null makes the helpers return null.
		try {
			if (connectivityManager == null) {
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			}

			if (telephonyManager == null) {
				telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 获取默认的网络代理信息
	 */
	@Override
	public synchronized ApnInfo getApn() {
		// Codes produced: -1 for no connected network or any exception, 1 for Wi-Fi, 3 or 2 for
		// the faster mobile subtypes, 5 or 4 for the slower ones, and 6 for other types or
		// subtypes; a helper failure yields null.
		ApnInfo apn = null;
		try {
			// The active network is preferred. When it is absent or not connected or connecting,
			// the first connected or connecting entry of the full list is used instead.
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Get connected networkInfo.
			if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
				NetworkInfo networkInfos[] = connectivityManager.getAllNetworkInfo();
				if (networkInfos != null) {
					for (NetworkInfo info : networkInfos) {
						if (info.isConnectedOrConnecting()) {
							networkInfo = info;
							break;
						}
					}
				}
				if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
					return new ApnInfo(-1); // 无网络连接
				}
			}

			int type = networkInfo.getType();
			Logger.log("NetApnManagerImpl", "type=" + type);

			if (type == ConnectivityManager.TYPE_WIFI) {
				apn = new ApnInfo(1);
			}

			else if (type == ConnectivityManager.TYPE_MOBILE) {
				int subType = networkInfo.getSubtype();
				Logger.log("NetApnManagerImpl", "subType=" + subType);
				// Proxy.getDefaultHost gives null and getDefaultPort gives -1 when no default
				// proxy is set; the helpers test for exactly these values.
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				Logger.log("NetApnManagerImpl", "proxyHost:" + proxyHost + ",proxyPort:" + proxyPort);
				// UMTS through LTE go to get3gProxyApn, and GPRS, EDGE, CDMA, 1xRTT and iDEN go to
				// getGsmProxyApn. UNKNOWN and any other subtype value both give 6.
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:

				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_LTE:
					apn = get3gProxyApn(proxyHost, proxyPort); // 3G网络
					break;

				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					apn = getGsmProxyApn(proxyHost, proxyPort); // 2G网络
					break;

				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					apn = new ApnInfo(6);
					break;

				default:

					apn = new ApnInfo(6);
					break;
				}
			} else {
				apn = new ApnInfo(6); // 未知网络
			}

		} catch (Exception e) {
			Logger.log("NetApnManagerImpl", "has no Connectivity--exception");
			apn = new ApnInfo(-1);
		}
		return apn;
	}

	/**
	 * 获得GSM网络的http或wap接入代理设置
	 */
	private ApnInfo getGsmProxyApn(String proxyHost, int proxyPort) {
		try {

			// Without a usable proxy the result is 5. With a proxy, only operator code 46001
			// yields kind 4 carrying the host and port; every other code, and an empty or null
			// operator, also gives 5.
			if (proxyHost == null || proxyHost.equals("") || proxyPort == -1) {
				return new ApnInfo(5);
			}

			String operator = telephonyManager.getSimOperator();
			Logger.log("NetApnManagerImpl", "SimOperator=" + operator);
			if (operator != null && !operator.equals("")) {
				// 如果是中国移动商的卡
				if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
					return new ApnInfo(5);
				}

				// 如果是中国联通商的卡.
				if (operator.equals("46001")) {
					return new ApnInfo(4, proxyHost, proxyPort);
				}

				// 如果是中国电信商的卡
				if (operator.equals("46003")) {
					return new ApnInfo(5);
				}
			}

			return new ApnInfo(5);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure, such as a null telephony service, returns null, and getApn passes that
			// null back to its caller.
			return null;
		}
	}

	/***
	 * 通过拼装代理地址和端口读取3G的网络状态信息
	 */
	private ApnInfo get3gProxyApn(String proxyHost, int proxyPort) {
		try {

			// Mirrors getGsmProxyApn with kind 3 as the default and kind 2 with proxy for operator
			// code 46001.
			if (proxyHost == null || proxyHost.equals("") || proxyPort == -1) {
				return new ApnInfo(3);
			}

			ApnInfo apn = null;
			String operator = telephonyManager.getSimOperator();
			Logger.log("NetApnManagerImpl", "SimOperator=" + operator);
			if (operator != null && !operator.equals("")) {
				// 如果是中国移动商的卡
				if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
					apn = new ApnInfo(3);
					return apn;
				}

				// 如果是中国联通商的卡.
				if (operator.equals("46001")) {
					apn = new ApnInfo(2, proxyHost, proxyPort);
					return apn;
				}

				// 如果是中国电信商的卡
				if (operator.equals("46003")) {
					apn = new ApnInfo(3);
					return apn;
				}
			}
			apn = new ApnInfo(3);
			return apn;
		} catch (Exception e) {
			return null;
		}
	}

}

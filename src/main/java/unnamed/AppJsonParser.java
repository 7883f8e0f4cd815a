/*
 * Removes named fields from the objects inside a JSON response's "data" array by string surgery,
 * without parsing the JSON. Each public method passes its own field list to filterJson, which
 * rewrites a StringBuffer copy of the input in place. Segments before the one containing "data":
 * are kept unchanged.
 */
package unnamed;

/**
 * 过滤App接口返回的JSON字符串，去掉指定的字段。
 */
public class AppJsonParser {
	public static String filterAppInfo(String input) {
		String names[] = { "down_url", "size", "signature_md5", "download_times", "id", "logo_url", "name", "rating",
				"baike_name", "edition_brief", "cid",
				"market_id", "market_name" };
		StringBuffer tempStr = new StringBuffer(input);
		filterJson(tempStr, names);
		return tempStr.toString();
	}

	public static String filterAppSearch(String input) {
		String names[] = { "market_id", "market_name", "down_url", "download_times", "id", "rating", "size",
				"version_code", "version_name", "baike_name", "soft_large_logo_url", "soft_order" };
		StringBuffer tempStr = new StringBuffer(input);
		filterJson(tempStr, names);
		return tempStr.toString();
	}

	public static String filterSubjectInfo(String input) {
		String names[] = { "brief", "total", "url", "is_promote", "large_logo_url" };
		StringBuffer tempStr = new StringBuffer(input);
		filterJson(tempStr, names);
		return tempStr.toString();
	}

	private static void filterJson(StringBuffer tempStr, String names[]) {
		Logger.log("AppJsonParser", "String length = " + tempStr.length());
		// The text is cut at each quote-comma, that is, just after a quoted value; the buffer is
		// then emptied and rebuilt from the cut segments.
		String tempStrList[] = tempStr.toString().split("\",");
		int count = tempStrList.length;
		tempStr.delete(0, tempStr.length());
		long time1 = System.currentTimeMillis();
		// 过滤数据（去掉不需要的字段）
		boolean doFilter = false;
		for (int i = 0; i < count; i++) {
			if (!doFilter) {
				if (tempStrList[i].indexOf("\"data\":") != -1) {
					doFilter = true;
				} else {
					doFilter = false;
				}
				if (!doFilter) {
					continue;
				}
			}
			if (doFilter) {
				for (String name : names) {
					// A match drops field text. With no object boundary, the segment is cut before
					// the name, or emptied when the name starts it. A },{ after the name keeps
					// only the text from that boundary on, and a }]} keeps only the text from }]}
					// on. Example under filterAppInfo: {"data":[{"id":"1","name":"a","x":"y"}]}
					// yields {"data":[{ , then "" , then "x":"y"}]}, which rebuilds as
					// {"data":[{"x":"y"}]}.
					int pos = tempStrList[i].indexOf("\"" + name);
					if (pos != -1) {
						int pos2 = tempStrList[i].lastIndexOf("}]}"); // 是否为最后一个
						// 在"id"之前必须加入引号，否则可能不能正确找到节点。否则可能导致字符串的过早分割
						if (pos2 == -1) {
							// 可能为第一个或者中间的某一个，此时找","{"一段字符串
							pos2 = tempStrList[i].lastIndexOf("},{");
							if (pos2 == -1) {
								if (pos == 0) {
									tempStrList[i] = "";
								} else {
									tempStrList[i] = tempStrList[i].substring(0, pos);
								}
							} else if (pos < pos2) {
								tempStrList[i] = tempStrList[i].substring(pos2);
							} else {
								tempStrList[i] = tempStrList[i].substring(0, pos);
							}
						} else {
							// 最后一个, 要找"}]"的第后一个字符
							tempStrList[i] = tempStrList[i].substring(pos2);
						}
					}
				}
			}
		}
		Logger.log("AppJsonParser", "过滤时间 = " + (System.currentTimeMillis() - time1));
		long time11 = System.currentTimeMillis();
		// 组合数据
		int lastIndex = count - 1;
		for (int i = 0; i < count; i++) {
			String str = tempStrList[i];
			if (str.length() == 0) {
				continue;
			}
			tempStr.append(str);
			// 由于append会错误的append("")做处理
			if (i == lastIndex || (str.lastIndexOf("\"data\":") != -1) || (str.lastIndexOf("},{") != -1)) {
				int pos = tempStr.lastIndexOf("}]}");
				if (pos != -1) {
					pos--;
				} else {
					pos = tempStr.lastIndexOf("},{");
					if (pos != -1) {
						pos--;
					}
				}
				if (pos > 0 && ',' == tempStr.charAt(pos)) {
					tempStr.deleteCharAt(pos);
				}
				continue;
			}
			tempStr.append("\",");
			continue;
		}
		Logger.log("AppJsonParser", "组合时间 = " + (System.currentTimeMillis() - time11));
	}
}

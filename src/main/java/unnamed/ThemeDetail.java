/*
 * One theme as parsed by ThemeJsonParser.parseTheme, where string fields hold "" when the JSON
 * lacks them; it also offers price checks and a rounded download label.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public class ThemeDetail extends ThemeBase {
	public String code;
	public String file;
	public String length;
	public List<String> previews;
	public String size;
	public String author;
	public String checksum;
	public String themeId;
	/** 主题名 */
	public String name;
	public String versionCode;
	public String versionName;

	/** 下载量 */
	public String downloads;
	public long remainTime;
	public boolean needAuth;
	public long discount;
	public String price;
	public PayType payType;
	/** 未解析的原始 json 数据 */
	public String rawJson;
	/** 主题来自哪里 */
	public String from;
	/** 下载量格式化显示 */
	private String downloadsLabel = "";

	/**
	 * A charged theme given away for now: its discount is above zero.
	 */
	public boolean isLimitFree() {
		return this.payType == PayType.CHARGE && this.discount > 0;
	}

	/**
	 * True for charged themes without a positive discount, the complement of isLimitFree among
	 * CHARGE themes.
	 */
	public boolean needsPurchase() {
		return this.payType == PayType.CHARGE && this.discount <= 0;
	}

	/**
	 * 格式化显示下载数，如：10+、3000+
	 * 
	 */
	public String getDownloadsLabel() {
		// The label is cached once it is non-empty. "7" or "42" give "10+", and "3456" keeps its
		// first digit and pads with zeros to "3000+". An empty or non-digit count leaves "" and is
		// recomputed on each call.
		if (downloadsLabel == null || downloadsLabel.equals("")) {
			int length = downloads.length();
			if (length > 0 && TextUtils.isDigitsOnly(downloads)) {
				String s = downloads.substring(0, 1);
				if (length <= 2) {
					downloadsLabel = "10+";
				} else {
					for (int i = 0; i < downloads.length() - 1; i++) {
						s += "0";
					}
					downloadsLabel = s + "+";
				}
			}
		}
		return downloadsLabel;
	}
}

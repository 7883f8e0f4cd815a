/*
 * Gson's TypeToken captures List<MRingtone> as a concrete generic type through this subclass. The
 * manager reference is only stored.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.MRingtone;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 铃声列表的泛型类型引用。
 */
class RingtoneListTypeToken extends TypeToken<List<MRingtone>> {

	/**
	 * 铃声管理器。
	 */
	final RingtoneStoreManager manager;

	/**
	 * 主构造函数。
	 */
	RingtoneListTypeToken(RingtoneStoreManager manager) {
		this.manager = manager;
	}
}

/*
 * Answers ringtone store requests by message code. One code saves the ringtone index. The other
 * listed codes build a service URL for the requested list and send it back as a reply whose obj is
 * that URL. Each reply pairs its own code with one shared value. Unlisted codes go to the
 * superclass.
 */
package unnamed;

import android.os.Message;

/**
 * 铃声消息处理器。
 */
class RingtoneMessageHandler extends HandlerWorkerThread {

	/**
	 * 铃声管理器。
	 */
	final RingtoneStoreManager manager;

	/**
	 * 主构造函数。
	 */
	RingtoneMessageHandler(RingtoneStoreManager manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {

			// 保存铃声索引。
			case 16773135:
				this.manager.saveRingtoneIndex();
				break;

			// 获得总数。
			case 16776965: {
				Message reply = obtainMessage(16776964, 16776962);
				reply.obj = this.manager.service.getMainUrl();
				reply.sendToTarget();
				break;
			}

			// 获得精选列表内容。
			case 16776967: {
				Message reply = obtainMessage(16776966, 16776962);
				// msg.arg1 is passed as the first argument. Featured, rank and search requests
				// always ask for 20 items.
				reply.obj = this.manager.service.getHotListUrl(msg.arg1, 20);
				reply.sendToTarget();
				break;
			}

			// 获得最新列表内容，总数最多 999 条。
			case 16776969: {
				Message reply = obtainMessage(16776968, 16776962);
				// Caps the new list at 999 entries. Offsets up to 978 get a page size of 20, and
				// near the cap it shrinks: for example, offset 990 leaves 9, so the page size is
				// 9.
				int countLeft = 999 - msg.arg1;
				int pageSize = countLeft > 20 ?
						20 :
						countLeft % 20;
				reply.obj = this.manager.service.getNewListUrl(msg.arg1, pageSize);
				reply.sendToTarget();
				break;
			}

			// 获得铃声榜内容。
			case 16776971: {
				Message reply = obtainMessage(16776970, 16776962);
				reply.obj = this.manager.service.getRankListUrl(msg.arg1, 20);
				reply.sendToTarget();
				break;
			}

			// 请求搜索列表。
			case 16776973: {
				Message reply;
				// arg2 equal to 1 picks one reply code, and any other value picks another. arg2 is
				// also copied into the reply and passed to the URL builder, so the receiver can
				// tell which sort was asked for.
				if (msg.arg2 == 1) {
					reply = obtainMessage(16776972, 16776962);
				} else {
					reply = obtainMessage(16776988, 16776962);
				}
				reply.arg2 = msg.arg2;
				reply.obj = this.manager.service.getSortedListUrl((String) msg.obj, msg.arg1,
						20, msg.arg2);
				reply.sendToTarget();
				break;
			}

			default:
				super.onMessage(msg);
				break;
		}
	}
}

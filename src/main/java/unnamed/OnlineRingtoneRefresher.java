/*
 * Forwards each refresh callback to the online ringtone view's handler as an empty message with a
 * fixed code, so the refresh runs on that handler's thread.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

/**
 * 在线铃声列表的刷新监听器。收到刷新时向视图的处理器发送刷新消息。
 */
public class OnlineRingtoneRefresher implements RefreshListener {

	/**
	 * 主视图
	 */
	final OnlineRingtoneView view;

	/**
	 * 初始化视图。
	 */
	public OnlineRingtoneRefresher(OnlineRingtoneView view) {
		this.view = view;
	}


	@Override
	public void onRefresh() {
		this.view.handler.sendEmptyMessage(1048332);
	}

}

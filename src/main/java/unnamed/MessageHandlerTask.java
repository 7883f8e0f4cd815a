/*
 * Base for runnables that report to a handler. pokeHandler sends an empty message with code 1, and
 * a null handler makes that call throw.
 */
package unnamed;

import android.os.Handler;

/**
 * 持有处理器的可运行任务基类。
 */
public abstract class MessageHandlerTask implements Runnable {

	/**
	 * 处理器。
	 */
	private Handler handler;

	/**
	 * 以要通知的处理器创建。
	 */
	protected MessageHandlerTask(Handler handler) {
		this.handler = handler;
	}

    /**
     * 向处理器发送空消息 1。
     */
    void pokeHandler() {
        this.handler.sendEmptyMessage(1);
    }
}

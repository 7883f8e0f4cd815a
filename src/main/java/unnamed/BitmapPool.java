/*
 * Keeps a bounded least-recently-used pool of same-sized PooledBitmap nodes in a static doubly
 * linked list. Tail is the oldest entry and head the newest, and each node's next points toward
 * head. obtain allocates while fewer than maxCount nodes exist; otherwise it reuses an old node,
 * preferring one the caller does not already own, and always puts the result at head. Nothing here
 * synchronizes this shared static state.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BitmapPool {
	private static int maxCount = 108;
	private static int count = 0;
	private static PooledBitmap head;
	private static PooledBitmap tail;

	private static ArrayList<WeakReference<PooledBitmap>> recycledRefs =
			new ArrayList<WeakReference<PooledBitmap>>();

	public static long lastAccessTime = 0;

	/**
	 * Expects bitmap to be in the list and head to be non-null. It unlinks bitmap and relinks it
	 * after head, so it becomes the newest entry.
	 */
	public static final void moveToFront(PooledBitmap bitmap) {
		if (bitmap != head) {
			if (bitmap == tail) {
				tail = bitmap.next;
				tail.prev = null;
			} else {
				bitmap.prev.next = bitmap.next;
				bitmap.next.prev = bitmap.prev;
			}
			head.next = bitmap;
			bitmap.prev = head;
			head = bitmap;
			bitmap.next = null;
		}
	}

	/**
	 * Unlinks bitmap, recycles it (which detaches its listener) and lowers count. If it was the
	 * only node, both ends become null.
	 */
	public static final void removeFromList(PooledBitmap bitmap){
		if(bitmap == tail && bitmap == head){
			tail = null;
			head = null;
		}else if(bitmap == tail){
			tail = bitmap.next;
			tail.prev = null;
		}else if(bitmap == head){
			head = bitmap.prev;
			head.next = null;
		}else{
			PooledBitmap next = bitmap.next;
			PooledBitmap prev = bitmap.prev;
			if(null != next){
				next.prev = prev;
			}
			if(null != prev){
				prev.next = next;
			}
		}
		bitmap.next = null;
		bitmap.prev = null;
		bitmap.recycle();
		--count;
	}

	public static final PooledBitmap obtain(BitmapListener listener) {
		PooledBitmap newRef = null;

		if (count < maxCount) {
			try {
				newRef = new PooledBitmap();
			} catch (OutOfMemoryError local) {
				// nothing to do
			}
			if (newRef != null) {
				if (newRef.bitmap == null) {
					newRef = null;
				} else {
					if (count == 0) {
						tail = newRef;
					}
					++count;
				}
			}
		}

		if (newRef == null) {
			if (tail == null) {
				return newRef;
			}
			// Reuse walks from the oldest node past those the listener already owns. For example,
			// with tail A(L1), B(L1), C(L2) and head D, obtain(L1) stops at C; C has both
			// neighbours, so it is unlinked in place. If the walk stops at tail, runs past head or
			// lands on head, the tail node is taken instead.
			PooledBitmap visitor = tail;
			while (visitor != null && visitor.listener == listener) {
				visitor = visitor.next;
			}
			if (visitor == tail || visitor == null || visitor.next == null
					|| visitor.prev == null) {
				newRef = tail;
				tail = newRef.next;
				if (tail != null) {
					tail.prev = null;
				} else {
					head = null;
					tail = newRef;
				}
			} else {
				newRef = visitor;
				visitor.next.prev = visitor.prev;
				visitor.prev.next = visitor.next;
			}
		}

		if (head != null) {
			head.next = newRef;
		}
		newRef.prev = head;
		newRef.next = null;
		head = newRef;

		newRef.setListener(listener);
		return newRef;
	}

	/**
	 * Walks from head to tail, detaches each listener and keeps only weak references in
	 * recycledRefs. It then empties the list and resets count, so the next obtain allocates a
	 * fresh bitmap.
	 */
	public static void reclaimAll() {
		PooledBitmap visitor = head;
		PooledBitmap next;
		ArrayList<WeakReference<PooledBitmap>> refs = recycledRefs;
		while (visitor != null) {
			next = visitor.prev;
			visitor.setListener(null);
			refs.add(new WeakReference<PooledBitmap>(visitor));
			visitor = next;
		}
		head = null;
		tail = null;
		count = 0;
	}

	public static boolean matchesSize(int w, int h) {
		return PooledBitmap.width == w && PooledBitmap.height == h;
	}

	public static void setSize(int w, int h) {
		// A size change discards the pool, so no later obtain reuses a bitmap of the old
		// dimensions.
		if (w != PooledBitmap.width || h != PooledBitmap.height) {
			PooledBitmap.width = w;
			PooledBitmap.height = h;
			reclaimAll();
		}
	}

}

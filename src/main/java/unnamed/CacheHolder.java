/*
 * Holds five public, initially null fields for callers to fill and read; it has no logic.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public final class CacheHolder {
	public Object first;
	public Object second;
	public HashMap<String, Object> map;
	public SparseArray<SparseEntry> sparseEntries;
	public ArrayList<BaseFragment> entries;
}

/*
 * Presents several ImageLists as one merged sequence, built lazily. A priority queue holds one
 * SourceEntry for each non-exhausted source, ordered by EntryComparator for the sort mode.
 * pollNext takes the next entry and records, run by run, which source each merged position came
 * from. Each run is packed into a long, with the source index in the high 32 bits and the count in
 * the low 32. getImageAt replays the recorded runs to map an index to a position inside one
 * source, and polls the queue further only for positions not yet recorded.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * 图片填充列表类
 *
 */
public class MergedImageList implements ImageList {

    private final ImageList[]                sources;
    private final PriorityQueue<SourceEntry> queue;

    private long[] runs;
    private int    runCount;

    private int[]  consumedPerSource;
    private int    lastSource;

    public MergedImageList(ImageList[] sources, int sort) {
	// Only the array is copied. The ImageList objects are shared with the caller, and close()
	// closes them.
	this.sources = sources.clone();
	this.queue = new PriorityQueue<SourceEntry>(4, new EntryComparator(sort));
	this.runs = new long[16];
	this.runCount = 0;

	this.consumedPerSource = new int[sources.length];
	this.lastSource = -1;

	// Prime the queue with the first item of every source.
	queue.clear();
	for (int i = 0, n = sources.length; i < n; i++) {
	    ImageList s = sources[i];
	    SourceEntry entry = new SourceEntry(s, i);
	    // A source is queued only when advance() returns true, which leaves sources without items
	    // out of the merge.
	    if (entry.advance()) queue.add(entry);
	}
    }

    public int getCount() {
	int count = 0;
	for (ImageList s : sources) count += s.getCount();
	return count;
    }

    public ImageItem getImageAt(final int index) {
	if ((index < 0) || (index >= getCount())) {
	    throw new IndexOutOfBoundsException("index " + index + " out of range max is " + getCount());
	}
	Arrays.fill(consumedPerSource, 0);
	int base = 0;
	SourceEntry entry;
	for (int i = 0, nRuns = runCount; i < nRuns; ++i) {
	    long packed = runs[i];
	    int n = (int) (packed & 0x00000000FFFFFFFF);
	    int j = (int) (packed >> 32);
	    // For example, with runs (0,3),(1,2),(0,4) and index 6, source 0 has already given 3 items
	    // and base is 5. The lookup is sources[0].getImageAt(6-5+3), which is item 4.
	    if (base + n > index) {
		return sources[j].getImageAt(index - base + consumedPerSource[j]);
	    }
	    consumedPerSource[j] += n;
	    base += n;
	}
	// From here, base counts every recorded position. Each poll extends the runs, so later calls
	// for these positions are answered by the replay above.
	while ((entry = pollNext()) != null) {
	    if (base == index) {
		ImageItem ii = entry.current;
		// The entry is advanced and requeued before returning, so the queue stays ready for the
		// next position.
		if (entry.advance()) queue.add(entry);
		return ii;
	    }
	    if (entry.advance()) queue.add(entry);
	    base += 1;
	}
	return null;
    }

    private SourceEntry pollNext() {
	SourceEntry entry = queue.poll();
	if (entry == null) return null;
	// lastSource persists across calls, so consecutive items from one source, even across
	// getImageAt calls, just increment the last run's low 32-bit count.
	if (entry.sourceIndex == lastSource) {
	    // Increment the run length as an optimization.
	    runs[runCount - 1] += 1;
	} else {
	    // Start a new run.
	    lastSource = entry.sourceIndex;
	    // The run array doubles when full, starting from 16 entries.
	    if (runs.length == runCount) {
		long[] temp = new long[runCount * 2];
		System.arraycopy(runs, 0, temp, 0, runCount);
		runs = temp;
	    }
	    runs[runCount++] = ((long) lastSource << 32 | (long) 1);
	}
	return entry;
    }

    public ImageItem getImageByUri(Uri uri) {
	// Returns the first match in source order, or null when no source has the uri.
	for (ImageList s : sources) {
	    ImageItem image = s.getImageByUri(uri);
	    if (image != null) return image;
	}
	return null;
    }

    public void close() {
	for (int i = 0, n = sources.length; i < n; i++) {
	    sources[i].close();
	}
    }
}

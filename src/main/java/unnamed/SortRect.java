/*
 * A cell rectangle with exclusive right and bottom edges, tagged with the view it belongs to and a
 * screen offset. The drag handlers use it both as geometry and as a sortable placement record.
 * Overlap and containment hold only between rects on the same screen offset. The natural order
 * sorts by screen offset, then row, then column. Only the four bounds go through a Parcel, so the
 * view, screen offset and extraData are not carried there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.regex.Pattern;

public final class SortRect implements Parcelable, Comparable {
	private static final Pattern RECT_PATTERN = Pattern.compile("(-?\\d+) (-?\\d+) (-?\\d+) (-?\\d+)");

	public int left;
	public int top;
	public int right;
	public int bottom;

	public View view = null;
	public int screenOffset = 0;
	public CellInfo extraData = null;

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public int compareTo(Object compare2) {
		SortRect two = (SortRect) compare2;
		return compareOrder(two);
	}

	public static final Parcelable.Creator<SortRect> CREATOR = new SortRectCreator();

	public SortRect() {

	}

	public SortRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Copies bounds, screen offset and view, but not extraData.
	 */
	public SortRect(SortRect copy) {
		this.left = copy.left;
		this.top = copy.top;
		this.right = copy.right;
		this.bottom = copy.bottom;
		this.screenOffset = copy.screenOffset;
		this.view = copy.view;
	}

	public SortRect copy() {
		return new SortRect(this);
	}

	/**
	 * Bounds, screen offset and view identity must all match; extraData is ignored. sameBounds is
	 * the same test without the view.
	 */
	@Override
	public boolean equals(Object o) {
		SortRect r = (SortRect) o;
		return (r != null && this.left == r.left && this.top == r.top && this.right == r.right
				&& this.bottom == r.bottom && this.view == r.view && this.screenOffset == r.screenOffset);
	}

	public boolean sameBounds(SortRect r) {
		return (r != null && this.left == r.left && this.top == r.top && this.right == r.right
				&& this.bottom == r.bottom && this.screenOffset == r.screenOffset);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(32);
		sb.append("SortRect(").append(left).append(", ").append(top).append(" - ").append(right).append(", ")
				.append(bottom).append(")");
		sb.append(", mScreenOffset = ").append(this.screenOffset).append(")");
		sb.append(" mAttachedView == ").append(this.view).append("\n");
		return sb.toString();
	}

	public final int width() {
		return right - left;
	}

	public final int height() {
		return bottom - top;
	}

	public void set(int _left, int _top, int _right, int _bottom) {
		left = _left;
		top = _top;
		right = _right;
		bottom = _bottom;
	}

	/**
	 * Only the four bounds change; view and screenOffset stay, which lets the drag handlers move a
	 * rect while keeping what it belongs to.
	 */
	public SortRect copyBoundsFrom(SortRect rect) {
		this.left = rect.left;
		this.top = rect.top;
		this.right = rect.right;
		this.bottom = rect.bottom;
		return this;
	}

	public SortRect copyFrom(SortRect rect) {
		this.left = rect.left;
		this.top = rect.top;
		this.right = rect.right;
		this.bottom = rect.bottom;
		this.screenOffset = rect.screenOffset;
		this.view = rect.view;
		return this;
	}

	public void offset(int dx, int dy) {
		left += dx;
		top += dy;
		right += dx;
		bottom += dy;
	}

	/**
	 * An empty rect contains nothing, and rects on different screen offsets never contain one
	 * another.
	 */
	public boolean contains(SortRect r) {
		return left < right && top < bottom && // check for empty first
				left <= r.left && top <= r.top && right >= r.right && bottom >= r.bottom
				&& this.screenOffset == r.screenOffset;
	}

	/**
	 * Containment also counts, which catches empty rects: (0,0)-(2,2) intersects the empty
	 * (1,1)-(1,1) through contains even though the overlap test fails. Touching edges, such as
	 * (0,0)-(1,1) and (1,0)-(2,1), do not intersect.
	 */
	public boolean intersects(SortRect r) {
		boolean intersects = false;
		if (this.screenOffset != r.screenOffset) {

		} else {
			if (this.left < r.right && r.left < this.right && this.top < r.bottom && r.top < this.bottom) {
				intersects = true;
			} else if (this.contains(r)) {
				intersects = true;
			} else if (r.contains(this)) {
				intersects = true;
			}
		}
		return intersects;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(left);
		out.writeInt(top);
		out.writeInt(right);
		out.writeInt(bottom);
	}

	public void readFromParcel(Parcel in) {
		left = in.readInt();
		top = in.readInt();
		right = in.readInt();
		bottom = in.readInt();
	}

	public boolean isSingleCell() {
		int cx = right - left;
		int cy = bottom - top;
		return cx * cy == 1;
	}

	/**
	 * Returns -1 or 1 by screen offset, then row, then column, and 0 only for the same top-left
	 * and offset, whatever the size. On the same offset, (2,0) against (0,1) has top 0 < 1, so it
	 * gives -1, meaning earlier.
	 */
	public int compareOrder(SortRect two) {
		int rank = 0;

		if (this.top == two.top && this.left == two.left && this.screenOffset == two.screenOffset) {
		} else {
			if (this.screenOffset < two.screenOffset) {
				rank = -1;
			} else if (this.screenOffset > two.screenOffset) {
				rank = 1;
			} else {
				if (this.top < two.top || this.left < two.left && this.top == two.top) {
					rank = 1;
				}

				if (rank != 0) {
					rank = -1;
				} else {
					rank = 1;
				}
			}
		}
		return rank;
	}

	/**
	 * A rect at the same top-left and offset is neither before nor after.
	 */
	public boolean isBefore(SortRect two) {
		return this.compareOrder(two) == -1;
	}

	public boolean isAfter(SortRect two) {
		return this.compareOrder(two) == 1;
	}

	/**
	 * Clears everything, including view and extraData, so RectPool.reset can reuse the rect.
	 */
	public void reset() {
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;

		view = null;
		screenOffset = 0;
		extraData = null;
	}
}

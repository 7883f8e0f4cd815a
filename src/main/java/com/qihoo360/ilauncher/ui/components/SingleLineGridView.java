/*
 * A grid that lays out all adapter items in one row and sizes its own width to fit them.
 * setAdapter sets the column count to the item count. It computes the width from GridView's
 * private requested column width and horizontal spacing, which are read by reflection. Any
 * reflection failure is printed and leaves the previous values, zero at first.
 */
package com.qihoo360.ilauncher.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

public class SingleLineGridView extends UnScrollableGridView {
	private int requestedColumnWidth;
	private int requestedHorizontalSpacing;

	public SingleLineGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The one-argument constructor skips this, so setAdapter's own read is what fills the
		// fields there.
		loadGridFields();
	}

	public SingleLineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadGridFields();
	}

	public SingleLineGridView(Context context) {
		super(context);
	}

	private void loadGridFields() {
		try {
			Class<?> clazz = Class.forName("android.widget.GridView");
			Field field = clazz.getDeclaredField("mRequestedColumnWidth");
			field.setAccessible(true);
			requestedColumnWidth = Integer.valueOf(field.get(this).toString());

			clazz = Class.forName("android.widget.GridView");
			field = clazz.getDeclaredField("mRequestedHorizontalSpacing");
			field.setAccessible(true);
			requestedHorizontalSpacing = Integer.valueOf(field.get(this)
					.toString());
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		if (adapter != null) {
			int itemcount = adapter.getCount();
			if (itemcount > 0) {
				// The fields are read again here so the width uses the values current at this
				// call.
				try {
					Class<?> clazz = Class.forName("android.widget.GridView");
					Field field = clazz
							.getDeclaredField("mRequestedColumnWidth");
					field.setAccessible(true);
					requestedColumnWidth = Integer.valueOf(field.get(
							this).toString());

					clazz = Class.forName("android.widget.GridView");
					field = clazz
							.getDeclaredField("mRequestedHorizontalSpacing");
					field.setAccessible(true);
					requestedHorizontalSpacing = Integer.valueOf(field.get(
							this).toString());
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

				this.setNumColumns(adapter.getCount());
				// Padding plus every column plus the gaps between them: padding 10 + 10, 4 columns
				// of 60 and spacing 8 give 20 + 240 + 24 = 284.
				int totalWidth = this.getPaddingLeft()
						+ this.getPaddingRight() + (itemcount * requestedColumnWidth) + (itemcount > 1 ? (itemcount - 1)
						* requestedHorizontalSpacing : 0);
				ViewGroup.LayoutParams params = this.getLayoutParams();
				// Without layout params yet, new LinearLayout params are created with the computed
				// width and wrap-content height.
				if (params != null) {
					params.width = totalWidth;
				} else {
					params = new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				this.setLayoutParams(params);
			}
		}
	}
}

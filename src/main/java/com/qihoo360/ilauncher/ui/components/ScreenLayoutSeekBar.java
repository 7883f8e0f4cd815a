/*
 * Lets the user pick a row count and a column count from 3 to 10 with two seek bars whose progress
 * runs at 10 steps per count. A drag moves smoothly while the label shows the rounded count, and a
 * release snaps the bar to the nearest whole count. The child views are looked up in
 * onFinishInflate, so setRows and setColumns work only after inflation.
 */
package com.qihoo360.ilauncher.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

public class ScreenLayoutSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	
	private TextView rowsCountView;
	private TextView columnsCountView;
	private SeekBar rowsSeekBar, columnsSeekBar;
	
	private int rowOffset = 3;
	private int columnOffset = 3;
	
	public ScreenLayoutSeekBar(Context context) {
		super(context);
	}
	
	public ScreenLayoutSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		rowsSeekBar = (SeekBar)findViewById(R.id.rows_seekbar);
		columnsSeekBar = (SeekBar)findViewById(R.id.columns_seekbar);

		// Max is (10 - 3) * 10 = 70, making 10 the top count.
		rowsSeekBar.setMax((10 - rowOffset) * 10);
		rowsSeekBar.setOnSeekBarChangeListener(this);
		columnsSeekBar.setMax((10 - columnOffset) * 10);
		columnsSeekBar.setOnSeekBarChangeListener(this);
		
		rowsCountView = (TextView)findViewById(R.id.rows_count);
		columnsCountView = (TextView)findViewById(R.id.columns_count);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Rounds to the nearest count: progress 46 gives 5, shown as 8.
		int val = Math.round(progress * 1.0f / 10);

		if (seekBar == rowsSeekBar) {
			rowsCountView.setText(String.valueOf(val + rowOffset));
		} else if (seekBar == columnsSeekBar) {
			columnsCountView.setText(String.valueOf(val + columnOffset));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// nothing to do!
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snaps to a multiple of 10, so 46 becomes 50, which updates the label again through
		// onProgressChanged.
		int val = Math.round(seekBar.getProgress() * 1.0f / 10)
				* 10;
		seekBar.setProgress(val);
	}
	
	public void setRows(int rows) {
		// SeekBar clamps progress to 0..70, so counts outside 3..10 land on the ends.
		rowsSeekBar.setProgress((rows - rowOffset) * 10);
		rowsCountView.setText(String.valueOf(getRows()));
	}
	
	public int getRows() {
		// Integer division truncates, which agrees with the label once the bar has snapped.
		return rowsSeekBar.getProgress() / 10 + rowOffset;
	}
	
	public void setColumns(int columns) {
		columnsSeekBar.setProgress((columns - columnOffset) * 10);
		columnsCountView.setText(String.valueOf(getColumns()));
	}
	
	public int getColumns() {
		return columnsSeekBar.getProgress() / 10 + columnOffset;
	}
}

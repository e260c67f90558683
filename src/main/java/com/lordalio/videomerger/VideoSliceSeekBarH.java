/*
 * Draws a range bar and lets the user drag its two thumbs. A touch down picks a thumb, and each
 * move turns the touch x back into a progress and passes it through the clamping setters. Every
 * setter call redraws the bar and reports both values to the listener. Progress maps linearly to
 * x, inset by one thumb radius at each edge.
 */
package com.lordalio.videomerger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar over 0..max milliseconds with a left and a right thumb, and a marker for the
 * playing position. A drag moves the thumb nearer to the touch; the thumbs stay within 0..max,
 * the left one at least progressMinDiff before the right one.
 */
public class VideoSliceSeekBarH extends View {

	public static final int SELECT_THUMB_NONE = 0;
	public static final int SELECT_THUMB_LEFT = 1;
	public static final int SELECT_THUMB_RIGHT = 2;

	public interface SeekBarChangeListener {
		void onSeekBarValueChanged(int leftProgress, int rightProgress);
	}

	private int maxValue = 0;
	private int leftProgress = 0;
	private int rightProgress = 0;
	private int progressMinDiff = 0;
	private int playingProgress = 0;
	private boolean playing = false;
	private boolean sliceBlocked = false;
	private int selectedThumb = SELECT_THUMB_NONE;
	private SeekBarChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;

	public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The thumb radius is 8 dp in pixels. It also sets the track inset and the stroke width.
		thumbRadius = 8 * context.getResources().getDisplayMetrics().density;
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setProgressMinDiff(int progressMinDiff) {
		// Only later setter calls use the new gap. The current thumbs are neither moved nor
		// redrawn.
		this.progressMinDiff = progressMinDiff;
	}

	public void setLeftProgress(int progress) {
		// The value is clamped below the right thumb minus the gap, then raised to 0. With right
		// 500 and gap 100, a request of 950 gives 400 and -5 gives 0.
		leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
		notifyChanged();
	}

	public void setRightProgress(int progress) {
		// The value is clamped above the left thumb plus the gap, then lowered to maxValue. With
		// left 400 and gap 100, a request of 450 gives 500.
		rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
		notifyChanged();
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public int getRightProgress() {
		return rightProgress;
	}

	public int getSelectedThumb() {
		return selectedThumb;
	}

	public void setSliceBlocked(boolean sliceBlocked) {
		this.sliceBlocked = sliceBlocked;
	}

	/**
	 * Shows the marker at the given position. The thumbs stay where they are until the caller
	 * unblocks them.
	 */
	public void showPlayingProgress(int progress) {
		playingProgress = progress;
		playing = true;
		sliceBlocked = true;
		invalidate();
	}

	public void hidePlayingProgress() {
		playing = false;
		invalidate();
	}

	/**
	 * This runs on every setter call, even when the value is unchanged, so the listener can hear
	 * the same pair twice.
	 */
	private void notifyChanged() {
		invalidate();
		if (listener != null) {
			listener.onSeekBarValueChanged(leftProgress, rightProgress);
		}
	}

	private float toX(int progress) {
		float width = getWidth() - 2 * thumbRadius;
		// With width 1000, radius 8 and maxValue 984, x = 8 + progress. When maxValue is 0, every
		// progress sits at the left end instead of dividing by zero.
		return thumbRadius + (maxValue == 0 ? 0 : width * progress / maxValue);
	}

	private int toProgress(float x) {
		float width = getWidth() - 2 * thumbRadius;
		// This is the inverse of toX, rounded but not clamped; the setters clamp it. A view too
		// narrow for the track yields 0.
		return width <= 0 ? 0 : Math.round((x - thumbRadius) * maxValue / width);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the down event is not consumed, the rest of the gesture is not delivered here.
		// Returning true on down is what lets the move events arrive.
		if (sliceBlocked) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float x = event.getX();
				// The thumb nearer in x wins, and a tie goes to the left one.
				selectedThumb = Math.abs(x - toX(leftProgress)) <= Math.abs(x - toX(rightProgress))
						? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
				// where the thumbs meet, a touch right of them takes the right thumb, which alone can move there
				if (leftProgress == rightProgress && x > toX(rightProgress)) {
					selectedThumb = SELECT_THUMB_RIGHT;
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (selectedThumb == SELECT_THUMB_LEFT) {
					setLeftProgress(toProgress(event.getX()));
				} else if (selectedThumb == SELECT_THUMB_RIGHT) {
					setRightProgress(toProgress(event.getX()));
				}
				return true;
			default:
				// Up, cancel and any other action end the drag.
				selectedThumb = SELECT_THUMB_NONE;
				return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
		// Drawing order is range over the grey track, then the left and right thumbs, with the
		// right one on top where they overlap, then the full-height marker.
		canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
		paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
		canvas.drawCircle(toX(leftProgress), y, thumbRadius, paint);
		paint.setColor(Color.rgb(0xEF, 0x6C, 0x00));
		canvas.drawCircle(toX(rightProgress), y, thumbRadius, paint);
		if (playing) {
			paint.setColor(Color.RED);
			canvas.drawLine(toX(playingProgress), 0, toX(playingProgress), getHeight(), paint);
		}
	}
}

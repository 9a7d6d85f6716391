/*
 * Draws a ring in roundColor, an arc in the progress colour clockwise from the top for progress
 * out of max, and the percentage in the centre. Sizes derive from the smaller side of the view,
 * and each setter requests a redraw.
 */
package com.android.bbx.driver.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	/** 圆环颜色 */
	private int roundColor = Color.parseColor("#DDDDDD");
	/** 进度颜色 */
	private int cricleProgressColor = Color.parseColor("#1E88E5");
	private int textColor = Color.parseColor("#1E88E5");
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = Math.min(getWidth(), getHeight());
		// Stroke is one twelfth of the size, and the radius is pulled in by half a stroke so the
		// ring stays inside the view. At 240 px this gives stroke 20 and radius 110.
		float strokeWidth = size / 12f;
		float radius = size / 2f - strokeWidth / 2f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setColor(cricleProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees starts the arc at the top. Progress 25 of 100 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(size / 4f);
		// With max at 100 the text equals progress, so 45 shows "45%".
		String text = progress * 100 / max + "%";
		// The baseline sits a third of the text size below centre so the digits look vertically
		// centred.
		canvas.drawText(text, cx - paint.measureText(text) / 2f, cy + paint.getTextSize() / 3f, paint);
	}

	public void setProgress(int progress) {
		// Values are clamped to 0..max, so -5 shows 0% and 150 shows 100%. postInvalidate allows
		// the call from any thread.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
		postInvalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}
}

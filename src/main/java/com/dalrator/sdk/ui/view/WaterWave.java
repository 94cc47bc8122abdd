/*
 * A view that keeps a list of rings: a touch adds a ring, a message to WaterWaveHandler is sent
 * when the list goes from empty to one ring, update grows and fades every ring, and onDraw strokes
 * each ring with one shared Paint.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A touch starts a ring that grows and fades; the handler ticks the rings until none are left.
 */
public class WaterWave extends View {

	List waves = new ArrayList();
	WaterWaveHandler handler = new WaterWaveHandler(this);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WaterWave(Context context) {
		super(context);
		init();
	}

	public WaterWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xFF2196F3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press adds a ring; returning true keeps the later events of the gesture coming
		// to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			addWave(event.getX(), event.getY());
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void addWave(float x, float y) {
		waves.add(new Wave(x, y));
		// Only the first wave starts the ticks; they go on while waves remain.
		if (waves.size() == 1)
			handler.sendEmptyMessage(0);
	}

	/** One tick: each wave grows and fades; faded ones go. */
	void update() {
		// Walks backwards so remove(i) does not skip the ring after the removed one.
		for (int i = waves.size() - 1; i >= 0; i--) {
			Wave w = (Wave) waves.get(i);
			w.radius += 6;
			// Starting at 255, a ring loses 12 alpha per tick: after 21 ticks its alpha is 3 and
			// its radius 126, and on the 22nd tick its alpha reaches -9 and it is removed, so no
			// negative alpha is ever drawn.
			w.alpha -= 12;
			if (w.alpha <= 0)
				waves.remove(i);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < waves.size(); i++) {
			Wave w = (Wave) waves.get(i);
			// The Paint is shared, so its alpha is set again for every ring.
			paint.setAlpha(w.alpha);
			canvas.drawCircle(w.x, w.y, w.radius, paint);
		}
	}

	static class Wave {
		float x;
		float y;
		float radius = 0;
		int alpha = 255;

		Wave(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}
}

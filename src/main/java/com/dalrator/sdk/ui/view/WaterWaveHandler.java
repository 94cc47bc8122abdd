package com.dalrator.sdk.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the WaterWave animation on the handler's thread: message 0 advances the waves one step and
 * redraws the view.
 */
class WaterWaveHandler extends Handler {
	
	final WaterWave wave;
	
	WaterWaveHandler(WaterWave wave) {
		this.wave = wave;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				wave.update();
				wave.invalidate();
				
				// keep animating while waves remain
				if (wave.waves != null && wave.waves.size() > 0) {
					// A 50 ms delay gives about 20 frames per second. When the list is empty or
					// null, no new message is sent and the animation stops until something sends
					// message 0 again.
					wave.handler.sendEmptyMessageDelayed(0, 50L);
				}
				
				break;
			default:
				break;
		}
	}
}

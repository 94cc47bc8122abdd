/*
 * A TimerTask whose ticks hop to the main thread through SpotliveTabBarRootActivity.uiHandler and
 * advance the activity's startupStep counter, each value of which picks one startup action.
 */
package com.dalrator.sdk.ui.stage;

import java.util.TimerTask;

/**
 * The startup tick (every 100 ms): each tick runs the next startup step on the main thread. The
 * logo leaves after about a second, then the startup dialog closes and the timer stops.
 */
public class StartupTimerTask extends TimerTask {

	final SpotliveTabBarRootActivity activity;

	public StartupTimerTask(SpotliveTabBarRootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Posting keeps startupStep and the activity's views on the main thread, so the timer
		// thread only posts.
		SpotliveTabBarRootActivity.uiHandler.post(new Runnable() {
			public void run() {
				step();
			}
		});
	}

	final void step() {
		// Steps 2 to 9 do nothing, so with 100 ms ticks the logo plays at step 10, about 1000 ms
		// in; values past 11 also do nothing.
		switch (activity.startupStep++) {
		case 0:
			activity.checkAppKey();
			break;
		case 1:
			activity.showAppNotice();
			break;
		case 10:
			activity.playLogoAnimation();
			break;
		case 11:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			activity.stopTimer();
			break;
		}
	}
}

/*
 * Both methods return a new Stage built without arguments, so they behave alike.
 */
package com.dalrator.sdk.ui;

import com.dalrator.sdk.ui.stage.core.Stage;

public class StageFactory {

	public Stage createDefaultStage() {
		return new Stage();
	}

	public Stage createVideoStage() {
		return new Stage();
	}
}

package com.dalrator.sdk.ui.module.common;

import android.os.AsyncTask;

/** A background load that the root activity cancels when it closes. */
public abstract class LoadTask extends AsyncTask {
}

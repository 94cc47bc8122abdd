/*
 * A single static flag, turned on by EngineUtils.initEnvironment.
 */
package com.dalrator.sdk.engine.broker.items;

/** Whether data from the server is being kept in step; on from engine start, off when the app closes. */
public class ServerDataSynchroHandler {

	public static boolean syncEnabled = false;
}

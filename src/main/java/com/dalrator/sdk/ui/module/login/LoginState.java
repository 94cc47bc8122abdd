/*
 * A static flag shared app-wide; it starts true in every process.
 */
package com.dalrator.sdk.ui.module.login;

/**
 * Whether the user still has to sign in; SMS sign-in clears it.
 */
public class LoginState {
	public static boolean loginRequired = true;
}

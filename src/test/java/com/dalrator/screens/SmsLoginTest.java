/*
 * Tests the two-step SMS login. Step one, item 2 of type 100000030, takes a phone number and asks
 * the server for a code. Step two, type 100000031, takes the code and a display name and signs in.
 * The server's smsCodes map holds, for each phone, a code and the time it was issued. The tests
 * check the toast for each refusal and what nextUiPreferences keeps under tel_phone and aycookie.
 */
package com.dalrator.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.EditText;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.http.CookieManager;
import com.dalrator.sdk.ui.module.login.LoginState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends ScreenTestBase {
	static final String PHONE = "13800000000";

	@Before
	public void loggedOut() {
		// Both flags are static, so each test resets them to start logged out.
		LoginState.loginRequired = true;
		AppConstants.loggedIn = false;
	}

	void send(Activity one, String phone) {
		EditText input = view(one, "tel_number_login_one_telphone");
		// Fails the test if the field is not actually on screen, which catches a step that shows a
		// different layout.
		assertTrue(input.getGlobalVisibleRect(new Rect()));
		input.setText(phone);
		// title_right is the confirm button in both steps.
		click(view(one, "title_right"));
	}

	void signIn(Activity two, String code, String name) {
		EditText input = view(two, "tel_number_login_two_code");
		assertTrue(input.getGlobalVisibleRect(new Rect()));
		input.setText(code);
		((EditText) view(two, "tel_number_login_two_username")).setText(name);
		click(view(two, "title_right"));
	}

	Activity stepTwo() {
		// Skips step one by seeding the phone and an old cookie, so the refusal tests can show
		// that the cookie is kept.
		SpotliveEngine.nextUiPreferences.edit().putString("tel_phone", PHONE).putString("aycookie", "s=old").commit();
		return open(null, null, 100000031, "");
	}

	@Test
	public void codeSentThenSignedIn() {
		Activity one = open(2L, 0L, 100000030, "");
		send(one, PHONE);
		assertEquals(PHONE, pref("tel_phone"));
		Activity two = next(one);
		// Element 0 of the stored pair is the code, element 1 is when it was issued.
		signIn(two, String.valueOf(server.smsCodes.get(PHONE)[0]), "老王");
		assertTrue(AppConstants.loggedIn);
		assertFalse(LoginState.loginRequired);
		// After sign-in, the full cookie is stored under aycookie, and the session the server
		// keeps under the cookie's value carries the display name.
		assertEquals("aysession", CookieManager.name);
		assertEquals(CookieManager.getCookie(), pref("aycookie"));
		assertEquals("老王", server.sessions.get(CookieManager.value).optString("displayName"));
		assertTrue(one.isFinishing() && two.isFinishing());
	}

	@Test
	public void sendRefusals() {
		Activity one = open(2L, 0L, 100000030, "");
		send(one, " ");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		send(one, "1380000");
		assertEquals("无效的手机号码", ShadowToast.getTextOfLatestToast());
		// A code issued just now for this phone makes the next send be refused with 已经发送, and no
		// step-two screen starts.
		server.smsCodes.put(PHONE, new long[] { 1, System.currentTimeMillis() });
		send(one, PHONE);
		assertEquals("已经发送", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(one).getNextStartedActivity());
	}

	@Test
	public void signInRefusals() {
		Activity two = stepTwo();
		signIn(two, "", "老王");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		signIn(two, "1", " ");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		server.smsCodes.put(PHONE, new long[] { 123456, System.currentTimeMillis() });
		signIn(two, "654321", "老王");
		assertEquals("验证码不匹配", ShadowToast.getTextOfLatestToast());
		// A negative lifetime makes the stored code already expired, so even the right code 123456
		// is refused.
		server.codeLifetimeMillis = -1;
		signIn(two, "123456", "老王");
		assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
		// No refusal touches the old cookie, and the screen stays open.
		assertEquals("s=old", pref("aycookie"));
		assertFalse(AppConstants.loggedIn || two.isFinishing());
	}

	@Test
	public void failedSignInClearsStoredCookie() {
		Activity two = stepTwo();
		// No code was issued for the phone in this test. The sign-in fails, and the stored cookie
		// is emptied rather than kept.
		signIn(two, "123456", "老王");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", pref("aycookie"));
	}
}

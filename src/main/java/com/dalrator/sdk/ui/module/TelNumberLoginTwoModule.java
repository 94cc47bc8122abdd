/*
 * Runs the second step of phone-number login. It shows code and user name inputs, turns the title
 * bar's right button into a sign-in button, and posts phone, user name and code to the sign-in
 * endpoint on a background task. The phone is not typed here; SignInClickListener reads it from
 * preferences. On success it marks the user logged in, closes the login activity, refreshes the
 * current root module, copies any captured cookie to the engine, finishes the first step's
 * activity and clears the activity stack. Other results show toasts, and some failures also blank
 * the saved aycookie preference.
 */
package com.dalrator.sdk.ui.module;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.http.CookieManager;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.broker.request.SmsLoginParams;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.login.LoginState;
import com.dalrator.sdk.ui.stage.LoginUiActivity;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.base.UIViewAcitivity;
import com.dalrator.sdk.ui.view.AyEditText;
import com.dalrator.sdk.ui.view.AyRelativeLayout;
import com.dalrator.sdk.ui.view.AyTextView;
import com.dalrator.sdk.ui.view.LoadingDialog;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class TelNumberLoginTwoModule extends SpotliveModule {
	AyRelativeLayout phoneLayout;
	AyEditText codeInput;
	AyEditText userNameInput;
	SignInTask signInTask;
	AyTextView titleView;
	LinearLayout rightButton;
	TextView rightButtonLabel;
	/**
	 * True while a SignInTask is running; SignInClickListener sets it and handleResult clears it.
	 */
	boolean signingIn = false;
	/**
	 * One twelfth of the screen height, e.g. 160 on a 1920 px screen, giving 240 as the content
	 * top padding below.
	 */
	int topPadding = SpotliveTabBarRootActivity.screenMetrics.heightPixels / 12;
	int textSize = (int) EngineUtils.scaleDimension(16, 13, 18);

	/**
	 * Queues this step's views for release after the base cleanup, then hands signInTask to
	 * EngineUtils.cancelTask; signInTask is null if sign-in never started.
	 */
	@Override
	public void release() {
		super.release();
		releaseViews.add(phoneLayout);
		releaseViews.add(codeInput);
		releaseViews.add(userNameInput);
		releaseViews.add(titleView);
		releaseViews.add(rightButton);
		releaseViews.add(rightButtonLabel);
		EngineUtils.cancelTask(signInTask);
	}

	public TelNumberLoginTwoModule(Context context) {
		super(context);
	}

	@Override
	public void bindEvent(EngineEvent event) {
		// 第二步登录
		addLoginLayout();
		setTitle("短信登录");

		// The shared title bar's right button is shown, relabelled and rebound to sign-in for this
		// step.
		rightButton = (LinearLayout) titleBar.findViewById(ResourceLookup.getId("R.id.title_right"));
		rightButton.setVisibility(View.VISIBLE);
		rightButtonLabel = (TextView) titleBar.findViewById(ResourceLookup.getId("R.id.title_right_name"));
		rightButtonLabel.setText("登录");
		rightButton.setOnClickListener(new SignInClickListener(this));
	}

	private void addLoginLayout() {
		final View itemView = View.inflate(context, ResourceLookup.getId("R.layout.tel_number_login_two"), null);

		phoneLayout = (AyRelativeLayout) itemView;
		contentLayout.setPadding(0, topPadding * 3 / 2, 0, 0);
		phoneLayout.setPadding(0, 0, 0, 0);
		contentLayout.addView(phoneLayout);

		codeInput = (AyEditText) phoneLayout.findViewById(ResourceLookup.getId("R.id.tel_number_login_two_code"));

		userNameInput = (AyEditText) phoneLayout.findViewById(ResourceLookup.getId("R.id.tel_number_login_two_username"));

		titleView = (AyTextView) phoneLayout.findViewById(ResourceLookup.getId("R.id.tel_number_login_two_title"));
		titleView.setTextSize(textSize);
	}

	/**
	 * Runs the sign-in request: a loading dialog appears before it, the POST runs in the
	 * background, and handleResult gets the response on the UI thread.
	 */
	class SignInTask extends AsyncTask<String, String, ApiResponse> {
		String url;
		LoadingDialog progressDialog;
		String phone;
		String userName;
		Context context;
		String code;

		public SignInTask(String phone, String userName, String code,
				Context context) {
			this.phone = phone;
			this.userName = userName;
			this.context = context;
			this.code = code;
		}

		@Override
		protected ApiResponse doInBackground(String... params) {
			return signIn(params);
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			handleResult(result);
		}

		protected ApiResponse signIn(String... params) {
			url = AppConstants.serverUrl + "/mob-user/signin";
			HttpPost request = new HttpPost(url);
			Log.d("TelNumberLoginModuleTwo", "url -- >" + url);
			// The three-argument SmsLoginParams adds the user name and code to the phone, unlike
			// the one-argument form used to request the code.
			new SmsLoginParams(phone, userName, code).applyTo(request, null);

			return EngineUtils.executeRequest(request, context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(context, 0);
				progressDialog.show();
			}
		}

		protected void handleResult(ApiResponse response) {
			super.onPostExecute(response);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// signingIn is cleared before the response is checked, so every outcome allows another
			// attempt.
			signingIn = false;
			// The body is read only when the code is 0; otherwise the else branch shows the
			// failure toast and blanks aycookie.
			if (response.getCode() == 0) {
				Log.d("TelNumberLoginModuleTwo", "result code -- >" + response.getCode());
				Log.d("TelNumberLoginModuleTwo", "result -- >" + response.getBody());
				try {
					JSONObject json = new JSONObject(response.getBody());

					int result = json.getInt("result");
					// Result 0 logs in; 1 and 2 show code-specific toasts; any other value shows
					// the failure toast and blanks the cookie.
					switch (result) {
						case 0:
							// 登录成功
							LoginState.loginRequired = false;
							// Both static login flags are set before any activity is closed or
							// refreshed.
							AppConstants.loggedIn = true;
							// The login activity is finished only if one is recorded, and its
							// static reference is cleared afterwards.
							if (LoginUiActivity.current != null) {
								LoginUiActivity.current.finish();
								LoginUiActivity.current = null;
							}
							((UIViewAcitivity) ActivityStack.currentActivity().get()).getRootModule().refresh();
							// The cookie goes to the engine only when both its name and value were
							// captured.
							if (CookieManager.name != null && CookieManager.value != null) {
								SpotliveEngine.instance.setCookie(CookieManager.name, CookieManager.value);
							}
							((Activity) TelNumberLoginOneModule.appContext).finish();
							// Clearing comes last, after currentActivity() has been used for the
							// refresh and the first step's activity has been finished.
							ActivityStack.clear();

							break;
						case 1:
							Toast.makeText(context, "验证码不匹配", Toast.LENGTH_LONG).show();
							break;
						case 2:
							Toast.makeText(context, "验证码已过期", Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
							String cookie = SpotliveEngine.nextUiPreferences.getString("aycookie", "");
							// aycookie is rewritten only when it holds a non-empty value.
							if (cookie != null && !cookie.equals("")) {
								SpotliveEngine.nextUiPreferences.edit().putString("aycookie", "").commit();
							}
							break;
					}
				} catch (JSONException e) {
					// A parse error or missing "result" shows the failure and leaves the cookie and
					// login state unchanged.
					e.printStackTrace();
					Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
				// Applies the same cookie reset as the default result case, here for a request
				// whose code is not 0.
				String cookie = SpotliveEngine.nextUiPreferences.getString("aycookie", "");
				if (cookie != null && !cookie.equals("")) {
					SpotliveEngine.nextUiPreferences.edit().putString("aycookie", "").commit();
				}
			}
		}
	}
}

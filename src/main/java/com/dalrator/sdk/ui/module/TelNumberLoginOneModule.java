/*
 * Runs the first step of phone-number login. It inflates a phone entry screen into the module's
 * content layout, turns the title bar's right button into a send button, and posts the number to
 * the SMS verification endpoint on a background task. bindEvent must run before any click, because
 * it creates phoneInput and wires SendCodeClickListener, which reads that input. On result 0 the
 * number is saved under tel_phone and item 100000031 is opened; other outcomes show toasts.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.broker.request.SmsLoginParams;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.AyEditText;
import com.dalrator.sdk.ui.view.AyRelativeLayout;
import com.dalrator.sdk.ui.view.AyTextView;
import com.dalrator.sdk.ui.view.LoadingDialog;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class TelNumberLoginOneModule extends SpotliveModule {
	/**
	 * Static, and overwritten by each new instance; after a successful sign-in,
	 * TelNumberLoginTwoModule casts it to Activity and finishes it.
	 */
	public static Context appContext;
	AyRelativeLayout phoneLayout;
	AyTextView titleView;
	AyTextView areaCodeView;
	AyTextView chinaView;
	AyEditText phoneInput;
	LinearLayout rightButton;
	TextView rightButtonLabel;
	SendSmsTask sendTask;
	/**
	 * True while a SendSmsTask is running; SendCodeClickListener sets it and handleResult clears
	 * it.
	 */
	boolean sending = false;
	/**
	 * One twelfth of the screen height, e.g. 1920 px gives 160; the content layout later gets 160
	 * * 3 / 2 = 240 as top padding.
	 */
	int topPadding = SpotliveTabBarRootActivity.screenMetrics.heightPixels / 12;
	int textSize = (int) EngineUtils.scaleDimension(16, 13, 18);

	/**
	 * Queues this step's views for release after the base cleanup, then hands sendTask to
	 * EngineUtils.cancelTask; sendTask is null if nothing was sent.
	 */
	@Override
	public void release() {
		super.release();
		releaseViews.add(phoneLayout);
		releaseViews.add(titleView);
		releaseViews.add(areaCodeView);
		releaseViews.add(chinaView);
		releaseViews.add(phoneInput);
		releaseViews.add(rightButton);
		releaseViews.add(rightButtonLabel);
		EngineUtils.cancelTask(sendTask);
	}

	public TelNumberLoginOneModule(Context context) {
		super(context);
		appContext = context;
	}

	@Override
	public void bindEvent(EngineEvent event) {
		addPhoneLayout();
		setTitle("您的电话");

		// The right button belongs to the shared title bar, so its visibility, label and listener
		// are set each time this step is bound.
		rightButton = (LinearLayout) titleBar.findViewById(ResourceLookup.getId("R.id.title_right"));
		rightButton.setVisibility(View.VISIBLE);
		rightButtonLabel = (TextView) titleBar.findViewById(ResourceLookup.getId("R.id.title_right_name"));
		rightButtonLabel.setText("发送");
		rightButton.setOnClickListener(new SendCodeClickListener(this));
	}

	private void addPhoneLayout() {
		final View itemView = View.inflate(context, ResourceLookup.getId("R.layout.tel_number_login_one"), null);

		phoneLayout = (AyRelativeLayout) itemView;
		// Padding goes on the shared content layout before the phone view is added; the 3 / 2
		// factor uses integer math.
		contentLayout.setPadding(0, topPadding * 3 / 2, 0, 0);
		phoneLayout.setPadding(0, 0, 0, 0);
		contentLayout.addView(phoneLayout);

		titleView = (AyTextView) phoneLayout.findViewById(ResourceLookup.getId("R.id.tel_number_login_one_title"));
		titleView.setTextSize(textSize);

		phoneInput = (AyEditText) phoneLayout.findViewById(ResourceLookup.getId("R.id.tel_number_login_one_telphone"));

		areaCodeView = (AyTextView) phoneLayout.findViewById(ResourceLookup.getId("R.id.tel_number_login_one_quhao"));
		areaCodeView.setTextSize(textSize);
		areaCodeView.setText("+86");

		chinaView = (AyTextView) phoneLayout.findViewById(ResourceLookup.getId("R.id.tel_number_login_one_china"));
		chinaView.setTextSize(textSize);
	}

	/**
	 * Requests an SMS code for one phone number: onPreExecute shows a loading dialog,
	 * doInBackground posts the request, and onPostExecute passes the response to handleResult on
	 * the UI thread.
	 */
	class SendSmsTask extends AsyncTask<String, String, ApiResponse> {
		String url;
		LoadingDialog progressDialog;
		String phone;
		Context context;

		public SendSmsTask(String phone, Context context) {
			this.phone = phone;
			this.context = context;
		}

		@Override
		protected ApiResponse doInBackground(String... params) {
			return sendSms(params);
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			handleResult(result);
		}

		protected ApiResponse sendSms(String... params) {
			url = AppConstants.serverUrl + "/mob-user/sms-verification";
			HttpPost request = new HttpPost(url);
			Log.d("TelNumberLoginModuleOne", "url -- >" + url);
			// The one-argument SmsLoginParams fills the request with only the phone; the sign-in
			// step uses the three-argument form.
			new SmsLoginParams(phone).applyTo(request, null);

			return EngineUtils.executeRequest(request, context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created once per task instance, and an AsyncTask instance can execute
			// only once.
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
			// sending is cleared before the response is checked, so the send button works again
			// whatever the outcome.
			sending = false;
			// The body is parsed only when the code is 0; any other code shows the failure toast
			// without reading it.
			if (response.getCode() == 0) {
				Log.d("TelNumberLoginModuleOne", "result code -- >" + response.getCode());
				Log.d("TelNumberLoginModuleOne", "result -- >" + response.getBody());
				try {
					JSONObject json = new JSONObject(response.getBody());

					// getInt throws JSONException when result is missing or not numeric, and the
					// catch below shows the same failure toast.
					int result = json.getInt("result");
					switch (result) {
					case 0:
						// 成功时把手机号码保存起来
						SpotliveEngine.nextUiPreferences.edit().putString("tel_phone", phone).commit();
						// Runs after the phone is committed, so the next step can read tel_phone;
						// the item id is passed as a string.
						openItem(null, null, 100000031 + "", "", null);
						break;
					case 1:
						// Results 1 and 2 show their own toasts and stay on this screen without
						// saving the phone.
						Toast.makeText(context, "已经发送", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(context, "无效的手机号码", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(context, "获取验证码失败,请重试", Toast.LENGTH_LONG).show();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "获取验证码失败,请重试", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context, "获取验证码失败,请重试", Toast.LENGTH_LONG).show();
			}
		}
	}
}

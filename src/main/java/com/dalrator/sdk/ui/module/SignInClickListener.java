/*
 * Handles the sign-in button for TelNumberLoginTwoModule. It combines the phone number saved by
 * the first step with the trimmed code and user name inputs, and starts a SignInTask when both
 * inputs are non-empty.
 */
package com.dalrator.sdk.ui.module;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalrator.sdk.engine.SpotliveEngine;

class SignInClickListener implements View.OnClickListener {
	final TelNumberLoginTwoModule module;

	SignInClickListener(TelNumberLoginTwoModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (!module.signingIn) {
			// The phone comes from the tel_phone preference, which the send step commits on
			// success; if it was never saved, this is the empty string.
			String phone = SpotliveEngine.nextUiPreferences.getString("tel_phone", "");
			String userName = module.userNameInput.getText().toString().trim();
			Log.d("TelNumberLoginModuleTwo", "phone -- >" + phone);
			Log.d("TelNumberLoginModuleTwo", "userName -- >" + userName);
			String code = module.codeInput.getText().toString().trim();
			// The code is checked before the user name, so when both are empty only the code toast
			// appears.
			if (code != null && !code.equals("")) {
				if (userName != null && !userName.equals("")) {
					module.signInTask = module.new SignInTask(phone, userName, code, module.context);
					module.signInTask.execute();
					// signingIn is set after execute and cleared in SignInTask.handleResult.
					module.signingIn = true;
				} else {
					Toast.makeText(module.context, "请输入用户名", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(module.context, "请输入验证码", Toast.LENGTH_LONG).show();
			}
		}
	}
}

/*
 * Handles the send button for TelNumberLoginOneModule: if no send is running, it reads the trimmed
 * phone input and starts a SendSmsTask, or shows a toast when the input is empty.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;
import android.widget.Toast;

class SendCodeClickListener implements View.OnClickListener {
	final TelNumberLoginOneModule module;

	SendCodeClickListener(TelNumberLoginOneModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (!module.sending) {
			String phone = module.phoneInput.getText().toString().trim();
			if (phone != null && !phone.equals("")) {
				// sending is set before the task starts and cleared in SendSmsTask.handleResult,
				// so taps in between are ignored.
				module.sending = true;
				module.sendTask = module.new SendSmsTask(phone, module.context);
				module.sendTask.execute();
			} else {
				Toast.makeText(module.context, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

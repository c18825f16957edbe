/*
 * Lets the driver set a withdrawal password. The driver requests an SMS code for the typed phone
 * number, which starts a resend countdown, then enters the code to open a six-digit password
 * dialog whose sixth digit sends account, password and code to the server. The countdown timer is
 * shared by getVCode and onDestroy.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.VCode;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.passwordview.GridPasswordView;
import com.veldabex.common.view.DialogView;

import retrofit2.Call;

public class SetPwdActivity extends BaseActivity {
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.pay_number)
	TextView payNumber;
	@Bind(R.id.pay_code)
	TextView payCode;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.btn_get)
	Button btnGet;

	public static void launch(BaseActivity activity) {
		Intent intent = new Intent(activity, SetPwdActivity.class);
		// Request code 805 makes the launching activity receive the outcome in its
		// onActivityResult.
		activity.startActivityForResult(intent, 805);
	}

	/**
	 * Ticks once per second from CommonConstant.TIME_CODE, showing whole seconds left, e.g. 59500
	 * ms gives 59500 / 1000 = 59, and onFinish re-enables the button.
	 */
	private CountDownTimer timer = new CountDownTimer(CommonConstant.TIME_CODE, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			btnGet.setText(millisUntilFinished / 1000 + "秒后重发");
			btnGet.setEnabled(false);
		}

		@Override
		public void onFinish() {
			btnGet.setEnabled(true);
			btnGet.setText("获取验证码");
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_pwd;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		App.getInstance().addActivity(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@OnClick(R.id.btn_get)
	public void onGet() {
		String phoneNumber = payNumber.getText().toString();
		// An empty phone field only shows a prompt, without starting the countdown or sending a
		// request.
		if (TextUtils.isEmpty(phoneNumber)) {
			CommonFunction.showMessage("请先输入手机号码");
		} else {
			getVCode();
		}
	}

	private void getVCode() {
		// The countdown starts before the request is sent, so the button is locked while the
		// request is in flight.
		timer.start();
		final String driverID = payNumber.getText().toString();
		Call<VCode> call = NetManager.builder().getVCode(driverID);
		BaseRequest
				.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
					@Override
					public void onSuccess(Object data) {
						VCode result = (VCode) data;
						// A successful response with any result other than 1 shows no message.
						if (result.getResult() == 1) {
							CommonFunction.showMessage("验证短信已发送");
						}
					}

					@Override
					public void onFail(String message, int code) {
						CommonFunction.showMessage(message + " 状态码：" + code);
					}
				});

	}

	@OnClick(R.id.btn_next)
	protected void onNextClick() {
		String code = this.payCode.getText().toString();
		// Only emptiness is checked here; the server judges the code when setPassword sends it.
		if (TextUtils.isEmpty(code)) {
			CommonFunction.showMessage("验证码错误，请重新输入");
		} else {
			dialogPassword();
		}
	}

	private void dialogPassword() {
		final RelativeLayout rl_pwd = (RelativeLayout) LayoutInflater.from(SetPwdActivity.this)
				.inflate(R.layout.dialog_content_password, null);
		DialogView.Builder builder = new DialogView.Builder(SetPwdActivity.this);
		builder.setContentView(rl_pwd);
		builder.setTitle("设置提现密码");
		final DialogView dialog = builder.build();
		dialog.show();
		//获取焦点
		GridPasswordView passwordView = rl_pwd.findViewById(R.id.password);
		passwordView.forceInputViewGetFocus();
		passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
				// Submitting on the sixth digit is why onInputFinish is left empty; the dialog is
				// dismissed right after the request starts.
				if (psw.length() == 6) {
					setPassword(psw);
					dialog.dismiss();
				}
			}

			@Override
			public void onInputFinish(String psw) {

			}
		});
	}

	private void setPassword(String pwd) {
		String driverID = AppConfig.getAccount();
		// The account comes from AppConfig, not the phone field, and the SMS code is read from
		// payCode at send time.
		Call<CommonResponse> call = NetManager.builder().setPayPasswd(driverID, pwd, payCode.getText().toString());
		BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
			@Override
			public void onSuccess(Object data) {
				CommonResponse result = (CommonResponse) data;
				// Only result 1 finishes the activity; any other result keeps the screen open and
				// shows the server's message.
				if (result.getResult() == 1) {
					CommonFunction.showMessage("提现密码设置成功");
					finish();
				} else {
					CommonFunction.showMessage("提现密码设置失败" + result.getMsg());
				}
			}

			@Override
			public void onFail(String message, int code) {
				CommonFunction.showMessage(message + " 状态码：" + code);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks that would otherwise keep updating btnGet after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}

/*
 * Process-wide helpers built around a lazily created singleton that holds a context and reusable
 * date and number formatters, plus static toast, progress dialog and network checks. init must run
 * before getInstance, getDateFormatter or getDecimalFormatter, which otherwise throw. One Toast
 * and one ProgressDialog live in static fields shared by all callers, so a new message replaces
 * the one shown and at most one progress dialog is open. Closing clears the field, so the next
 * show builds a fresh dialog.
 */
package com.veldabex.common.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.veldabex.common.R;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class CommonFunction {
	private CommonFunction() {};
	/**
	 * Volatile so that double-checked init publishes a fully built instance to other threads.
	 */
	private static volatile CommonFunction mFunction = null;
	private static Context context;
	private static final String TAG = CommonFunction.class.getSimpleName();

	private static Toast toast = null;
	private static ProgressDialog progressDialog;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The default pattern formats 3.14159 as 3.14 until a caller applies another pattern.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	public static void init(Context context) {
		// Only the first call stores its context; later calls with another context are ignored.
		if (mFunction == null) {
			synchronized (CommonFunction.class) {
				if (mFunction == null) {
					mFunction = new CommonFunction();
					mFunction.context = context;
				}
			}
		}
	}

	public static synchronized CommonFunction getInstance() {
		if (mFunction == null) {
			throw new RuntimeException("CommonFunction 实例没有被初始化！");
		}
		return mFunction;
	}

	public static void showMessage(String message) {
		try {
			// Reusing one Toast means rapid calls update the visible text instead of queuing new
			// toasts. Any exception is printed and swallowed.
			if (toast == null) {
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			} else {
				toast.setText(message);
			}
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showProgressDialog(Context context, String title, String msg) {
		// Does nothing while a dialog is open, so a second call neither reopens it nor changes its
		// title or message. A null or empty title or message is left unset.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			Circle circle = new Circle();
			circle.setColor(context.getResources().getColor(R.color.colorPrimary));
			progressDialog.setIndeterminateDrawable(circle);
			if (title != null && !title.equals("")) {
				progressDialog.setTitle(title);
			}
			if (msg != null && !msg.equals("")) {
				progressDialog.setMessage(msg);
			}
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public static void showProgressDialog(Context context, String msg) {
		// A dialog is not shown for an activity that is already finishing.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			FadingCircle circle = new FadingCircle();
			circle.setColor(context.getResources().getColor(R.color.colorPrimary));
			progressDialog.setIndeterminateDrawable(circle);
			// requestWindowFeature must come before show, because show creates the dialog's
			// content.
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (msg != null && !msg.equals("")) {
				progressDialog.setMessage(msg);
			}
			// 设置对话框不可被取消
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Called from BaseActivity.onDestroy with the activity being destroyed. The dialog's own context
	 * wraps the context it was opened with in its theme.
	 */
	public static void closeProgressDialog(Context context) {
		if (progressDialog != null && ((ContextWrapper) progressDialog.getContext()).getBaseContext() == context) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Checks run in rising precedence: an available network gives 3, connected mobile gives 2 and
	 * connected wifi gives 1. With both mobile and wifi connected the result is 1. With no active
	 * network the result stays -1 and the radios are not checked.
	 */
	public static int getNetworkState(Context context) {
		int netType = CommonConstant.NETWORK_UNCONNECT;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			boolean available = networkInfo.isAvailable();
			if (available) {
				netType = CommonConstant.NETWORK_CONNECT;
				Log.i(TAG, "connect network");
			} else {
				Log.i(TAG, "unconnect network");
			}
			// A device without a mobile or wifi radio has no NetworkInfo of that type.
			NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobile != null && mobile.getState() == State.CONNECTED) {
				netType = CommonConstant.MOBILE_CONNECT;
				Log.i(TAG, "connect mobile");
			}
			NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi != null && wifi.getState() == State.CONNECTED) {
				netType = CommonConstant.WIFI_CONNECT;
				Log.i(TAG, "connect wifi");
			}
		}
		return netType;
	}

	public static SimpleDateFormat getDateFormatter(String format){
		// The same formatter object is returned every time, so a later call changes the pattern of
		// one a caller still holds. For example, getDateFormatter("HH:mm") turns an earlier
		// "yyyy-MM-dd" formatter into a time formatter.
		getInstance().dateFormat.applyPattern(format);
		return getInstance().dateFormat;
	}

	public static DecimalFormat getDecimalFormatter(String format){
		// The same sharing applies here: a new pattern also changes any decimal formatter returned
		// earlier.
		getInstance().decimalFormat.applyPattern(format);
		return getInstance().decimalFormat;
	}

}

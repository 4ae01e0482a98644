// Stand-in for the payment SDK's pay screen (<package>.wxapi.WXPayEntryActivity): no payment service is reached, so it answers unpaid at once.
package com.android.KnowingLife.xfxc.zhct.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started for a result with the charge in the extra "com.pingplusplus.android.PaymentActivity.CHARGE".
 * It hands back RESULT_OK with "pay_result" "fail" and an "error_msg". Only a test may set
 * nextPayResult, which the next payment answers instead (once).
 */
public class WXPayEntryActivity extends Activity {
	/** Set by a test only: the "pay_result" of the next payment, e.g. "success". */
	public static String nextPayResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The charge extra is never read, while the SDK's pay screen pays with it.
		String payResult = "fail";
		if (nextPayResult != null) {
			payResult = nextPayResult;
			nextPayResult = null;
		}
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		if ("fail".equals(payResult)) {
			data.putExtra("error_msg", "no payment service");
		}
		setResult(RESULT_OK, data);
		finish();
	}
}

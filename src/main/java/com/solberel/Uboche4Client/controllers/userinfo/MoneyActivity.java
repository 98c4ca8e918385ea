/*
 * Lets the user top up their account balance by Alipay or WeChat Pay, or open a gift-card screen
 * that returns a new balance. A pay button checks the typed amount against the current balance,
 * records the payment type and asks the server to create a pay order. When the order id arrives,
 * the matching payment wrapper is started with the amount the order was created with. The payment
 * success callback stores the paid amount in chargeSum and queries the order's status. Once the
 * server reports "done", that amount is added to the balance held in mUserInfo and shown.
 * mPayType, mPayMoney, mPayorderid, chargeSum and mCount carry state across these asynchronous
 * steps.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.alipay.AliPayWrapper;
import com.solberel.Uboche4Client.model.ModelPayorderInfo;
import com.solberel.Uboche4Client.model.ModelUserInfo;
import com.solberel.Uboche4Client.network.CreatePayOrderNetworkTask;
import com.solberel.Uboche4Client.network.GetPayorderInfo;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.UserChargeMoneyNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.Utils;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.wxapi.WXPayEntryActivity;
import com.solberel.Uboche4Client.wxapi.WXPayV3;

import java.text.DecimalFormat;
import java.util.HashMap;

public class MoneyActivity extends BaseActivity implements
		View.OnClickListener, AliPayWrapper.OnAliPayResultListener,
		UserChargeMoneyNetworkTask.OnUserChargeNetworkTaskListner,
		WXPayEntryActivity.WXListenner,
		CreatePayOrderNetworkTask.OnCreatePayOrderNetworkTaskListner,
		GetPayorderInfo.OnGetPayorderInfoNetworkTaskListner {


	/**
	 * Read from the launching intent; when it is non-empty, a successful onPostExecuteUserCharge
	 * also closes this screen.
	 */
	String tag;

	ModelUserInfo mUserInfo;
	/**
	 * Stays 0 until a pay button is pressed; with 0, onPostExecuteCreatePayOrder starts no
	 * payment.
	 */
	private int mPayType = 0;
	TextView mBalanceTextView;
	AliPayWrapper mAliPayWrapper;
	WXPayV3 mWechatPayWrapper;
	EditText mMoneyInputEditText;
	/**
	 * Counts order-status replies that were not "done"; it is reset to 0 only when a "done" reply
	 * arrives.
	 */
	private int mCount = 0;
	/**
	 * Holds -1 until a payment success callback stores the paid amount, which is then added to the
	 * balance on a "done" reply.
	 */
	private float chargeSum = -1;

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);

		// Request code 2 is the one the gift-card button uses, and result code 2 carries the new
		// balance as a "balance" string extra; any other result leaves the label unchanged.
		if (requestCode == 2 && responseCode == 2) {
			String balance = data.getStringExtra("balance");
			mBalanceTextView.setText("您的余额 " + balance + "元");
		}
	}

	@Override
	public void onAliPaySuccessed(float money, String result) {
		chargeSum = money;
		getPayOrderInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.weixin: {
			String str = mMoneyInputEditText.getText().toString();
			if (str.isEmpty()) {
				Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				float monay = Float.parseFloat(str);
				// Zero is rejected here, so "0" and "0.00" both get the error toast.
				if (monay <= 0) {
					Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
				return;
			}

			// WeChat Pay is offered only when VpSingleton holds a WeChat app secret.
			if (Utils.isNullString(VpSingleton.getInstance().getWXAppSecret())) {
				Toast.makeText(this, "尚不支持微信支付，敬请期待", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			float charge = Float.parseFloat(str);
			float balance = Float.parseFloat(mUserInfo.getAccountBalance());

			// The balance can be negative, and the top-up must at least cover it. For example,
			// with a balance of -12.5 and a charge of 10, the sum is -2.5, so the toast asks for
			// at least "12.50".
			if (charge + balance < 0) {
				String msg = "客官别闹，至少要充值"
						+ new DecimalFormat("##0.00").format(0 - balance) + "元喔";
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			// Only this branch stores the current balance in VpSingleton before the order is
			// created.
			VpSingleton.getInstance(this).setUserBalanceMoney(Float.parseFloat(mUserInfo.getAccountBalance()));
			mPayType = 2;
			// The typed text is sent unchanged, so "10." goes to the server as "10.".
			CreatePayOrder(str);
			break;
		}
		case R.id.zhifubao: {
			String str = mMoneyInputEditText.getText().toString();

			if (str.isEmpty()) {
				Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
				return;
			}
			// Input such as "." or "1.2.3" passes the input filter but does not parse.
			float charge;
			try {
				charge = Float.parseFloat(str);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
				return;
			}
			float balance = Float.parseFloat(mUserInfo.getAccountBalance());
			if (charge + balance < 0) {
				String msg = "客官别闹，至少要充值"
						+ new DecimalFormat("##0.00").format(0 - balance) + "元喔";
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				return;
			}

			// The input filter lets through only digits and '.', so charge cannot be negative
			// here.
			mPayType = 1;
			CreatePayOrder(str);
			break;
		}
		case R.id.giftcard: {
				// The result comes back to onActivityResult under request code 2.
				Intent i = new Intent(this, GouponActivity.class);
				i.putExtra("userInfo", mUserInfo);
				startActivityForResult(i, 2);
			
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_money);

		// setupViews and both pay branches read this object's balance right away, so the launching
		// intent must supply it under "data".
		mUserInfo = getIntent().getParcelableExtra("data");
		tag = getIntent().getStringExtra("tag");

		// Both wrappers are created once per activity and reused for every payment.
		mAliPayWrapper = new AliPayWrapper(this);
		mAliPayWrapper.setAliPayResultListener(this);
		mWechatPayWrapper = new WXPayV3(this);
		setupViews();
	}

	@Override
	public void onPostExecuteCreatePayOrder(String status, String payOrderId) {
		// "10001" is the success status used by every task on this screen.
		if (!ResponseCodeMapper.OK.equals(status)||payOrderId==null) {
			// A failed status or a missing order id ends the flow here with no message to the
			// user.
			return;
		}
		// The amount paid is the one the order was created with, whatever the field holds now.
		String str = mPayMoney;
		mPayorderid = payOrderId;
		// mPayType was set by the button that created the order: 1 for Alipay, 2 for WeChat Pay.
		if (mPayType == 1) {
			mAliPayWrapper.pay(Float.parseFloat(str),mPayorderid);
		}else if(mPayType == 2){
			// The listener is registered through a static setter so that the WeChat result
			// callbacks reach this activity.
			WXPayEntryActivity.setWXListenner(this);
			mWechatPayWrapper.pay(Float.parseFloat(str),mPayorderid);
		}
	}

	@Override
	public void onPostExecuteGetPayorderInfo(String status,
			ModelPayorderInfo info) {
		if (!ResponseCodeMapper.OK.equals(status)||info==null) {
			
			return;
		}
		if ("done".equals(info.getStatus())) {
			mCount = 0;
			// The new balance comes from the local copy plus chargeSum, not from the server. For
			// example, "20.0" plus 15.5 gives 35.5, which is displayed as "35.50".
			float balance = Float.parseFloat(mUserInfo.getAccountBalance())
					+ chargeSum;
			mUserInfo.setAccountBalance(balance + "");
			String balanceText = new DecimalFormat("##0.00").format(Float.parseFloat(mUserInfo
					.getAccountBalance()));
			mBalanceTextView.setText("您的余额 "+balanceText+"元");
			UIUtils.showToast(this, "支付成功");
		}else{
			// order not settled yet: query again, at most twice
			if(mCount<2){
				getPayOrderInfo();
			}
			mCount ++;
		}
	}

	String mPayorderid;
	/** The amount of the last pay order asked for. */
	String mPayMoney;
	@Override
	public void onPostExecuteUserCharge(String status) {
		UIUtils.hideLoading();
		if (ResponseCodeMapper.OK.equalsIgnoreCase(status)) {
			Toast.makeText(this, "充值成功", Toast.LENGTH_LONG).show();
			if (!TextUtils.isEmpty(tag)) {
				finish();
			}
		} else if (ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(status)) {
			// A token error hands control to BaseActivity's relogin instead of showing the failure
			// toast.
			relogin();
		} else {
			Toast.makeText(this, "充值失败，请联系客服人工为您充值", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onPreExecuteCreatePayOrder() {
		
	}

	@Override
	public void onPreExecuteGetPayorderInfo() {
		
	}

	@Override
	public void onPreExecuteUserCharge() {
		UIUtils.showLoading(this, "");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onWXPayFail(String refCode,String error) {
		// The reference code "-2" gets a cancel message; any other code shows the error text
		// passed in.
		if("-2".equals(refCode)){
			Toast.makeText(MoneyActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
		}else{
		Toast.makeText(MoneyActivity.this, error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onWXPaySuccuss() {
		// The amount is taken from the WeChat wrapper, as the WeChat callback carries no amount.
		chargeSum = mWechatPayWrapper.getMoney();
		getPayOrderInfo();
	}

	void setupViews() {
		mBalanceTextView = (TextView) findViewById(R.id.balance);
		// The starting balance is shown as the raw string, while balances after a payment are
		// formatted with two decimals.
		mBalanceTextView.setText("您的余额 " + mUserInfo.getAccountBalance() + "元");
		mMoneyInputEditText = (EditText) findViewById(R.id.input_money);

		// accept only digits and '.'
		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// If any inserted character is neither a digit nor '.', the whole insertion is
				// dropped by returning "". Returning null keeps it as typed, so pasting "12a"
				// inserts nothing.
				for (int i = start; i < end; i++) {
					boolean isNumeric = Character.isDigit(source.charAt(i));
					boolean isPointer = ".".equalsIgnoreCase(source.charAt(i)
							+ "");
					if (!isNumeric && !isPointer) {
						return "";
					}
				}
				return null;
			}
		};

		mMoneyInputEditText.setFilters(new InputFilter[] { filter });
		// Sets a numeric keyboard without replacing the filter set above.
		mMoneyInputEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		findViewById(R.id.zhifubao).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.creditcard).setOnClickListener(this);
		findViewById(R.id.giftcard).setOnClickListener(this);

	}

	/**
	 * The amount is sent as Float text, so 10.5f becomes "10.5". The reply arrives in
	 * onPostExecuteUserCharge, which shows and hides the loading indicator.
	 */
	public void userCharge(float money, String platform, String account) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());
		params.put("amount", money + "");
		params.put("serial_number", account);
		params.put("platform", platform);
		UserChargeMoneyNetworkTask task = new UserChargeMoneyNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}


	private void CreatePayOrder(String money) {
		CreatePayOrderNetworkTask task = new CreatePayOrderNetworkTask(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());
		params.put("money", money);
		// Recorded before the request runs, because onPostExecuteCreatePayOrder pays this amount.
		mPayMoney = money;
		params.put("client", "android");
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);
	}
	private void getPayOrderInfo(){
		HashMap<String, String> params = new HashMap<String, String>();
		// Uses the order id saved by the last successful onPostExecuteCreatePayOrder.
		params.put("pay_order_id", mPayorderid);
		GetPayorderInfo task = new GetPayorderInfo(this);
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);
	}
}

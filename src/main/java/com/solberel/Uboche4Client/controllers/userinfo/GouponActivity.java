/*
 * Lets the user redeem a voucher code typed into a text field and shows the result. Tapping ok
 * sends the code and the stored user id through a use-voucher network task; getVoucherInfo first
 * fetches voucher info and, when that returns data, goes on to the same redeem step. Each task's
 * pre and post callbacks show and hide the shared loading indicator. The redeem callback parses
 * the reply, adds the credited amount to the balance taken from the launching intent and hands the
 * new balance back to the caller.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelUserInfo;
import com.solberel.Uboche4Client.network.GetVoucherInfoNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.UseVoucherNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.Utils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GouponActivity extends BaseActivity implements View.OnClickListener, GetVoucherInfoNetworkTask.OnGetVoucherInfoNetworkTaskListner, UseVoucherNetworkTask.OnUseVoucherNetworkTaskListner
{
    EditText mGouponNumberEditText;
    /**
     * Read from the "userInfo" extra in onCreate, and the success path takes the starting account
     * balance from it, so callers are expected to pass it.
     */
    ModelUserInfo mUserInfo;

    void getVoucherInfo()
    {
        String code = mGouponNumberEditText.getText().toString();
        // An empty field stops here with a prompt, so no request is sent for a blank code.
        if (code.isEmpty())
        {
            Toast.makeText(this, "请输入优惠码", Toast.LENGTH_SHORT).show();
        }
        else
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_id", VpSingleton.getInstance(this).getUserid());
            map.put("code", code);

            GetVoucherInfoNetworkTask getVoucherInfoNetworkTask = new GetVoucherInfoNetworkTask(this);
            getVoucherInfoNetworkTask.setTaskListner(this);
            getVoucherInfoNetworkTask.setParams(map);
            getVoucherInfoNetworkTask.execute(map);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ok:
            useVoucher();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goupon);

        mUserInfo = getIntent().getParcelableExtra("userInfo");

        setupViews();
    }

    @Override
    public void onPostExecuteGetVoucherInfo(JSONObject data)
    {
        UIUtils.hideLoading();
        // Any non-null reply counts as a valid voucher and its contents are not read; the code is
        // simply redeemed next.
        if (null != data)
        {
            useVoucher();
        }
        else
        {
            Toast.makeText(this, "获取优惠码信息错误，请重试或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPostExecuteUseVoucher(String result)
    {
        UIUtils.hideLoading();
        try
        {
            // A reply that is not JSON or has no "msg" field throws JSONException and ends in the
            // generic failure toast.
            JSONObject jsonObject = new JSONObject(result);
            final String msg = jsonObject.getString("msg");
            if (ResponseCodeMapper.OK.equalsIgnoreCase(msg))
            {
                String data = jsonObject.getString("data");
                String balance = Utils.parseMoney(mUserInfo.getAccountBalance());
                String chargeAmount = Utils.parseMoney(data);
                // The balance and the credited amount are added as floats and then formatted
                // again; if parseMoney gives "10.00" and "5.00", the sum 15.0 goes back through
                // parseMoney for the dialog and the result.
                final String currentBalance = Utils.parseMoney(String.valueOf(Float.parseFloat(balance) + Float.parseFloat(chargeAmount)));

                new AlertDialog.Builder(GouponActivity.this).setTitle("充值成功！").setMessage("成功为您的悠泊账户充值" + chargeAmount + "元，当前余额为" + currentBalance + "元").setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("balance", currentBalance);
                        // Result code 2 with the "balance" extra gives the caller the new balance.
                        // The back button below is rebound to return the same result, so leaving
                        // by either route reports it.
                        setResult(2, intent);
                        finish();
                    }
                }).setIcon(R.drawable.ic_launcher).show();
                
                setBackOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("balance", currentBalance);
                        setResult(2, intent);
                        finish();
                    }
                });
            }
            else if ("10020".equalsIgnoreCase(msg))
            {
                new AlertDialog.Builder(GouponActivity.this).setTitle("优惠码不正确").setMessage("请查看是否有拼写错误。").setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setIcon(R.drawable.ic_launcher).show();
            }
            else if ("10022".equalsIgnoreCase(msg))
            {
                new AlertDialog.Builder(GouponActivity.this).setTitle("优惠码已被使用").setMessage("啊噢，这个优惠码已经使用过了。").setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setIcon(R.drawable.ic_launcher).show();
            }
            else if (ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(msg))
            {
                // A token error hands off to relogin from the base activity instead of showing a
                // dialog.
                relogin();
            }
            else
            {
                Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e)
        {
            Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteGetVoucherInfo()
    {
        UIUtils.showLoading(this, "");
    }

    @Override
    public void onPreExecuteUseVoucher()
    {
        UIUtils.showLoading(this, "");
    }

    /**
     * Must run after setContentView because it looks up views in that layout; it also stores the
     * edit text that getVoucherInfo and useVoucher read.
     */
    void setupViews()
    {
        findViewById(R.id.ok).setOnClickListener(this);
        mGouponNumberEditText = (EditText) findViewById(R.id.goupon_number);
    }

    void useVoucher()
    {
        String code = mGouponNumberEditText.getText().toString();
        if (code.isEmpty())
        {
            Toast.makeText(this, "请输入优惠码", Toast.LENGTH_SHORT).show();
        }
        else
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_id", VpSingleton.getInstance(this).getUserid());
            map.put("code", code);

            UseVoucherNetworkTask useVoucherNetworkTask = new UseVoucherNetworkTask(this);
            useVoucherNetworkTask.setTaskListner(this);
            useVoucherNetworkTask.setParams(map);
            useVoucherNetworkTask.execute(map);
        }
    }
}

/*
 * Builds the logged-in user's account screen: a list with an avatar header whose rows open other
 * screens, web pages or a call dialog, plus a top-right button that opens InSiteMsgActivity. Each
 * onResume closes the screen if no user is logged in; otherwise it resets the mail badge and calls
 * updateData, which starts five network tasks with this activity as listener of each. Every
 * onPostExecute callback sets its own done flag and calls refreshNetworkIndicator, which hides the
 * loading indicator only once all five flags are true. The callbacks pass user info, the
 * reservation record, an unrated-order count and a coupon count to MeListAdapter, and the user
 * info also drives the avatar and several row clicks.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.belralio.mechatlibrary.MCClient;
import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.MCUserConfig;
import com.belralio.mechatlibrary.callback.UpdateUserInfoCallback;
import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.usercenter.MyCouponActivity;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.solberel.Uboche4Client.controllers.userinfo.history.HistoryOrderActivity;
import com.solberel.Uboche4Client.controllers.userinfo.history.MyRevervationActivity;
import com.solberel.Uboche4Client.model.ModelCoupon;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelUserInfo;
import com.solberel.Uboche4Client.network.GetHistoryOrderListNetworkTask;
import com.solberel.Uboche4Client.network.GetMyCouponsNetworkTask;
import com.solberel.Uboche4Client.network.GetMyRevervationOrderNetworkTask;
import com.solberel.Uboche4Client.network.GetNotReadMessageCountNetworkTask;
import com.solberel.Uboche4Client.network.GetUserInfoNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.views.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MeActivity
    extends BaseActivity
    implements View.OnClickListener,
    GetNotReadMessageCountNetworkTask.OnGetNotReadMessageCountNetworkTaskListner,
    GetUserInfoNetworkTask.OnGetUserInfoNetworkTaskListner,
    GetMyRevervationOrderNetworkTask.OnGetMyRevervationOrderNetworkTaskListner,
    GetHistoryOrderListNetworkTask.OnGetHistoryOrderListNetworkTaskListner,
    GetMyCouponsNetworkTask.OnGetMyCouponsNetworkTaskListner {

    ListView mListView;
    MeListAdapter mListAdapter;
    ImageButton mMailBadgeButton;
    /**
     * Stays null until the user-info call returns a non-null model, so every click path that reads
     * it checks for null first.
     */
    ModelUserInfo mUserInfo;
    ModelReservationOrderRecord mReservationOrderRecord;
    CircularImageView mAvatarImageView;

    /**
     * One done flag per network task started in updateData; isLoadingDone needs all five true, so
     * a task whose callback never fires keeps the loading indicator on screen.
     */
    boolean mHasGetInsiteMsgListForUser;
    boolean mHasGetUserInfo;
    boolean mhasGetReservationOrderRecord;
    boolean mhasGetHistoryOrderRecord;
    boolean mhasGetMyCoupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs on every resume, so a user who logs out on another screen and comes
        // back here closes this one instead of loading data.
        if (!VpSingleton.getInstance(this).isUserLoggedIn()) {
            finish();
        } else {
            // Resets the badge to the plain mail icon before the unread count is fetched again, so
            // a badge from an earlier visit does not remain after the messages are read.
            setNewMsgBadge(false);
            updateData();
        }
    }

    void setupViews() {

        //  右上角按钮
        findViewById(R.id.right_button).setOnClickListener(this);
        findViewById(R.id.right_button).setVisibility(View.VISIBLE);
        // The right_button view is looked up three times; each lookup returns the same
        // ImageButton, which setNewMsgBadge later changes.
        mMailBadgeButton = (ImageButton) findViewById(R.id.right_button);

        //  列表
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Because addHeaderView runs before setAdapter, position 0 is the avatar
                    // header, and adapter rows begin at position 1. Position 7 and any position
                    // above 12 reach the default case and do nothing.
                    switch (position) {
                        case 0: {
                            // The profile and top-up screens need the user info, which may not
                            // have come back yet.
                            if (mUserInfo == null) {
                                break;
                            }
                            Intent intent = new Intent(MeActivity.this, MeInfoActivity.class);
                            intent.putExtra("userinfo", mUserInfo);
                            startActivity(intent);
                            break;
                        }
                        case 1: {
                            if (mUserInfo == null) {
                                break;
                            }
                            Intent intent = new Intent(MeActivity.this, MoneyActivity.class);
                            intent.putExtra("data", mUserInfo);
                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            Intent intent = new Intent(MeActivity.this, MyCarActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case 3: {
                            Intent intent = new Intent();
                            intent.setClass(MeActivity.this, MyCouponActivity.class);
                            intent.setAction("ACTION_GET_MY_COUPON_LIST");
                            startActivity(intent);
                            break;
                        }
                        case 4: {
                            Intent intent = new Intent(MeActivity.this, MyRevervationActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case 5: {
                            Intent intent = new Intent(MeActivity.this, HistoryOrderActivity.class);
                            startActivity(intent);
                            break;
                        }
	                    case 6: {
		                    // Sends the profile fields to the conversation library first and opens
		                    // its conversation activity only from onSuccess, so a failed upload
		                    // does not open the chat.
		                    MCUserConfig userConfig = new MCUserConfig();

		                    Map<String, String> map = new HashMap<>();
		                    // Before the user info has come back there are no fields to send.
		                    if (mUserInfo != null) {
			                    map.put("realName", mUserInfo.getName());
			                    map.put("tel", mUserInfo.getMobile());
			                    map.put("sex", mUserInfo.getSex());
			                    map.put("avatar", mUserInfo.getAvator());
			                    map.put("address", mUserInfo.getAddress());
		                    }

		                    //上传用户信息
		                    userConfig.setUserInfo(MeActivity.this, map, null, new UpdateUserInfoCallback() {
			                    @Override
			                    public void onSuccess() {
				                    MCOnlineConfig config = new MCOnlineConfig();
				                    MCClient.getInstance().startMCConversationActivity(config);
			                    }

			                    @Override
			                    public void onFailure(String errorString) {
			                    }
		                    });

		                    break;
	                    }
                        case 8: {
                            Intent intent = new Intent(MeActivity.this, BaseWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "悠泊怎么用？");
                            // The URL comes from a VpSingleton key lookup; unlike cases 9 and 10,
                            // no timestamp is added here.
                            bundle.putString("url", VpSingleton.getInstance(MeActivity.this).getValueForKey("use_ubo_url"));
                            intent.putExtra("data", bundle);
                            startActivity(intent);
                            break;
                        }
                        case 9: {
                            Intent intent = new Intent(MeActivity.this, BaseWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "收费标准");
                            // Appending "?" plus the current millisecond time makes the URL differ
                            // on each open, for example "...?1700000000000", so a cached copy of
                            // the page is not reused.
                            bundle.putString("url", VpSingleton.getInstance(MeActivity.this).getValueForKey("service_fee_url") + "?" + System.currentTimeMillis() );
                            intent.putExtra("data", bundle);
                            startActivity(intent);
                            break;
                        }
	                    case 10: {
		                    Intent intent = new Intent(MeActivity.this, BaseWebActivity.class);
		                    Bundle bundle = new Bundle();
		                    bundle.putString("title", "服务条款");
		                    bundle.putString("url", VpSingleton.getInstance(MeActivity.this).getValueForKey("service_policy_url") + "?" + System.currentTimeMillis() );
		                    intent.putExtra("data", bundle);
		                    startActivity(intent);
		                    break;
	                    }
                        case 11: {
                            // The number is read when the row is tapped and captured as final so
                            // the dialog's button listener can use it later.
                            final String telString = VpSingleton.getInstance(MeActivity.this).getValueForKey("service_telphone");

                            new AlertDialog.Builder(MeActivity.this)
                                   .setTitle("客服")
                                   .setMessage("拨打客服电话: " + telString + " ?")
                                   .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int which) {

                                           String tel = "tel:" + telString;

                                           // ACTION_CALL places the call directly, without the
                                           // dialer asking again; the confirmation dialog above is
                                           // the only prompt.
                                           Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
                                           startActivity(intent);

                                       }
                                   })
                                   .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int which) {
                                       }
                                   })
                                   .setIcon(R.drawable.ic_launcher)
                                   .show();


                            break;
                        }
	                    case 12: {
                            Intent intent = new Intent(MeActivity.this, MsgSettingActivity.class);
                            startActivity(intent);

                            break;
	                    }
                        default:
                            break;
                    }
                }
            }
        );

        // The header is inflated with a null parent, so the ListView supplies its layout params
        // when it is added.
        View headerView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_me_list_header, null);
        mAvatarImageView = (CircularImageView) headerView.findViewById(R.id.avatar);
        // The header has to be added before setAdapter; this order also makes the header take list
        // position 0 in the click switch.
        mListView.addHeaderView(headerView);

        mListAdapter = new MeListAdapter(this);
        mListView.setAdapter(mListAdapter);
    }

    /**
     * Clears all five done flags before starting the requests, so refreshNetworkIndicator cannot
     * hide the loading indicator until every callback of this round has arrived.
     */
    void updateData() {

        // onResume already checks login, so the else branch only runs if updateData is called from
        // somewhere else while logged out; there it marks every task as done so isLoadingDone
        // returns true.
        if (VpSingleton.getInstance(this).isUserLoggedIn()) {

            mHasGetUserInfo = false;
            mHasGetInsiteMsgListForUser = false;
            mhasGetReservationOrderRecord = false;
            mhasGetHistoryOrderRecord = false;
            mhasGetMyCoupons = false;

            UIUtils.showLoading(this,"");

            //  站内消息
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_id", VpSingleton.getInstance(this).getUserid());
            GetNotReadMessageCountNetworkTask getNotReadMessageCountNetworkTask = new GetNotReadMessageCountNetworkTask(this);
            getNotReadMessageCountNetworkTask.setTaskListner(this);
            // "start" is put into the shared map before any task gets it, so the unread-count,
            // user-info and reservation tasks all receive user_id and start=0.
            params.put("start", "0");
            getNotReadMessageCountNetworkTask.setParams(params);
            getNotReadMessageCountNetworkTask.execute(params);

            //  用户信息
            GetUserInfoNetworkTask getUserInfoNetworkTask = new GetUserInfoNetworkTask(this);
            getUserInfoNetworkTask.setTaskListner(this);
            getUserInfoNetworkTask.setParams(params);
            getUserInfoNetworkTask.execute(params);

            //  我的预约
            GetMyRevervationOrderNetworkTask getMyRevervationOrderNetworkTask = new GetMyRevervationOrderNetworkTask(this);
            getMyRevervationOrderNetworkTask.setTaskListner(this);
            getMyRevervationOrderNetworkTask.setParams(params);
            getMyRevervationOrderNetworkTask.execute(params);

            //  历史订单
            HashMap<String, String> params1 = new HashMap<String, String>();
            params1.put("user_id", VpSingleton.getInstance(this).getUserid());
            params1.put("start", "0");
            GetHistoryOrderListNetworkTask getHistoryOrderListNetworkTask = new GetHistoryOrderListNetworkTask(this);
            getHistoryOrderListNetworkTask.setTaskListner(this);
            getHistoryOrderListNetworkTask.setParams(params1);
            getHistoryOrderListNetworkTask.execute(params1);

            //  我的优惠卷
            HashMap<String, String> params2 = new HashMap<String, String>();
            params2.put("user_id", VpSingleton.getInstance(this).getUserid());
            GetMyCouponsNetworkTask getMyCouponsNetworkTask = new GetMyCouponsNetworkTask(this);
            getMyCouponsNetworkTask.setTaskListner(this);
            getMyCouponsNetworkTask.setParams(params2);
            getMyCouponsNetworkTask.execute(params2);

        } else {

            mHasGetUserInfo = true;
            mHasGetInsiteMsgListForUser = true;
            mhasGetReservationOrderRecord = true;
            mhasGetHistoryOrderRecord = true;
            mhasGetMyCoupons = true;
        }

    }

    /**
     * Called at the start of every callback, before that callback stores its data; the callback
     * then calls notifyDataSetChanged again itself, so the last task to finish still shows its own
     * data.
     */
    void refreshNetworkIndicator() {
        if (isLoadingDone()) {
            UIUtils.hideLoading();
            mListAdapter.notifyDataSetChanged();
        }
    }

    boolean isLoadingDone() {
        return mHasGetInsiteMsgListForUser &&
                mHasGetUserInfo &&
                mhasGetReservationOrderRecord &&
                mhasGetHistoryOrderRecord &&
                mhasGetMyCoupons;
    }

    //  站内消息
    void setNewMsgBadge(boolean hasNewMsg) {

        if (hasNewMsg) {

            mMailBadgeButton.setImageResource(R.drawable.mail_badge);

        } else {
            mMailBadgeButton.setImageResource(R.drawable.mail);
        }
    }

    @Override
    public void onPreExecuteGetNotReadMessageCount() {

    }

    @Override
    public void onPostExecuteGetNotReadMessageCount(String errno, int count) {

        // The flag is set before errno is checked, so a failed request still counts as finished
        // and cannot keep the loading indicator up.
        mHasGetInsiteMsgListForUser = true;
        refreshNetworkIndicator();

        // The badge changes only on an OK response; on any other code it keeps the plain icon set
        // in onResume.
        if (ResponseCodeMapper.OK.equals(errno)) {
            if (count > 0) {
                setNewMsgBadge(true);
            } else {
                setNewMsgBadge(false);
            }
        }
    }

    //  用户信息
    @Override
    public void onPreExecuteGetUserInfo() {

    }

    @Override
    public void onPostExecuteGetUserInfo(String errno, ModelUserInfo userInfo) {

        // The flag is marked done before the null check, so the relogin path still lets the
        // loading indicator close.
        mHasGetUserInfo = true;
        refreshNetworkIndicator();

        //  保证 mUserInfo 不为空
        if (userInfo != null) {

            mUserInfo = userInfo;
            mListAdapter.setUserInfo(mUserInfo);
            mListAdapter.notifyDataSetChanged();

            //  头像
            mAvatarImageView.setImageUrl(mUserInfo.getAvator());

        }  else {
            relogin();
        }
    }

    @Override
    public void onPreExecuteGetMyRevervationOrder() {

    }

    @Override
    public void onClick(View view) {

        // Only right_button is registered with this listener in setupViews; any other id reaches
        // the default case and is ignored.
        switch (view.getId()) {
            case R.id.right_button:

                //  站内消息

                Intent intent = new Intent(MeActivity.this, InSiteMsgActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    //  我的预约
    @Override
    public void onPostExecuteGetMyRevervationOrder(String errno, ModelReservationOrderRecord record) {

        // Like the other callbacks, the done flag is set whatever the outcome, before the data is
        // applied.
        mhasGetReservationOrderRecord = true;
        refreshNetworkIndicator();

        // HAS_NO_DATA is treated like OK, so the adapter is given the record as returned, which
        // may replace an earlier one even when there are no reservations.
        if (ResponseCodeMapper.OK.equals(errno) || ResponseCodeMapper.HAS_NO_DATA.equals(errno)) {

            mReservationOrderRecord = record;
            mListAdapter.setReservationOrderRecord(mReservationOrderRecord);
            mListAdapter.notifyDataSetChanged();

        }
    }

    //  历史订单
    @Override
    public void onPreExecuteGetHistoryOrderList() {

    }

    @Override
    public void onPostExecuteGetHistoryOrderList(String errno, ArrayList<ModelOrder> orderList) {

        // Unlike the other callbacks, errno is never checked here: a failed request with a null
        // list sets the waiting count to 0.
        mhasGetHistoryOrderRecord = true;
        refreshNetworkIndicator();

        // 统计尚未评分的订单
        int commentCount = 0;
        if (orderList != null && orderList.size() > 0) {

            for (ModelOrder order: orderList) {
                // An order counts as waiting for a rating when its score is empty or the literal
                // text "null"; for example, scores "5", "" and "null" give a count of 2.
                if (TextUtils.isEmpty(order.getScore()) || "null".equals(order.getScore())) {
                    commentCount++;
                }
            }
        }

        // The count is always written, so an empty or null list resets an earlier non-zero count
        // to 0.
        mListAdapter.setWaitingCommentCount(commentCount);

        mListAdapter.notifyDataSetChanged();
    }

    //  优惠卷
    @Override
    public void onPreExecuteGetMyCoupons() {

    }

    @Override
    public void onPostExecuteGetMyCoupons(String errno, ArrayList<ModelCoupon> couponList) {

        mhasGetMyCoupons = true;
        refreshNetworkIndicator();

        // Only an OK response with a non-null list updates the coupon count, and it uses the list
        // size; for HAS_NO_DATA or any other code the adapter keeps its previous count.
        if (ResponseCodeMapper.OK.equals(errno)) {

            if (couponList != null) {
                mListAdapter.setCouponCount(couponList.size());

                mListAdapter.notifyDataSetChanged();
            }

        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(errno)) {

        }
    }
}

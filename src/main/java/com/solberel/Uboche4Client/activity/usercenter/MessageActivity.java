/*
 * Shows the signed-in user's in-site messages in a pull-to-refresh list that pages by offset. Each
 * request, whether from onCreate or from either pull direction, passes the user id from
 * preferences and the current size of mMsgList as the offset. The presenter answers through
 * onGetInsiteMsgListSuccess, which appends the returned rows to the adapter. Pull-down empties the
 * list first, so the next page starts at offset 0; pull-up keeps it, so the next page follows the
 * rows already held. Tapping a row opens that message in a web activity.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.Interface.IGetInsiteMsgList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.solberel.Uboche4Client.adapter.InSiteMsgListAdapter;
import com.solberel.Uboche4Client.model.ModelInsiteMsg;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面（即站内信）
 */
public class MessageActivity extends BaseActivity implements IGetInsiteMsgList {

    List<ModelInsiteMsg> mMsgList = new ArrayList<>();//消息列表
    @Bind({R.id.messaage_listview}) PullToRefreshListView mMessageListView;
    InSiteMsgListAdapter mInSiteMsgListAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();

        String userId = CommonUtil.getPreferences().getValue("user_id");
        // mMsgList is still empty here, so this first request asks for offset 0; initView has
        // already set up the adapter that the reply adds to.
        mUboPresenter.getInsiteMsgList(userId, mMsgList.size(), this);
    }

    @Override public void initView() {
        super.initView();
        setTitle("我的站内信");

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ((TextView) emptyView.findViewById(R.id.empty_view_text)).setText("暂无站内信");
        mMessageListView.setEmptyView(emptyView);

        mInSiteMsgListAdapter = new InSiteMsgListAdapter(this);
        mInSiteMsgListAdapter.setData(mMsgList);

        mMessageListView.setAdapter(mInSiteMsgListAdapter);
        // BOTH turns on pull-down (reload) and pull-up (next page), which are handled by the two
        // callbacks below.
        mMessageListView.setMode(PullToRefreshBase.Mode.BOTH);
        mMessageListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes the offset 0, so the reply replaces the list
                // instead of appending to it; the adapter is told, so no old row stays on screen.
                mMsgList.clear();
                mInSiteMsgListAdapter.notifyDataSetChanged();
                String userId =
                        CommonUtil.getPreferences().getValue("user_id");
                mUboPresenter.getInsiteMsgList(userId, mMsgList.size(), MessageActivity.this);
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String userId =
                        CommonUtil.getPreferences().getValue("user_id");
                // The offset is the count already loaded, e.g. with 20 messages shown the request
                // starts at 20.
                mUboPresenter.getInsiteMsgList(userId, mMsgList.size(), MessageActivity.this);
            }
        });

        mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here are shifted by one against mMsgList, so position 0 is ignored and
                // position 3 opens mMsgList.get(2).
                if (position == 0) return;
                ModelInsiteMsg insetMsg = mMsgList.get(position - 1);
                Intent intent = new Intent(MessageActivity.this, BaseWebActivity.class);
                intent.putExtra("inset_msg", insetMsg);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onGetInsiteMsgListSuccess(UboResponse response, List<ModelInsiteMsg> msgList) {
        // Ending the refresh before the code is checked stops the spinner on every branch,
        // including errors.
        if (mMessageListView.isRefreshing()) {
            mMessageListView.onRefreshComplete();
        }

        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            mInSiteMsgListAdapter.addData(msgList);
            mInSiteMsgListAdapter.notifyDataSetChanged();
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            // On HAS_NO_DATA with an empty list the empty view is left to show; the user is told
            // there is nothing more only when rows exist, as after a pull-up past the last page.
            if (this.mMsgList.size() > 0) {
                CommonUtil.getToastor().showToast("没有更多数据了");
            }
        }else{
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }
}

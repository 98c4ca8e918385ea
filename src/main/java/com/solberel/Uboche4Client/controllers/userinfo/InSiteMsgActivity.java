/*
 * Shows the user's site messages in a paged list and opens one in the detail screen when it is
 * tapped. Each resume clears the shared list, builds a new adapter and requests the first page.
 * Each reply is appended to mDataList, which the adapter also holds, and scrolling to the last row
 * requests the next page, using the id of the last loaded message as the starting point.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import com.solberel.Uboche4Client.adapter.InSiteMsgListAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelInsiteMsg;
import com.solberel.Uboche4Client.network.GetInsiteMsgListNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class InSiteMsgActivity extends BaseActivity implements GetInsiteMsgListNetworkTask.OnGetInsiteMsgListNetworkTaskListner
{
    /**
     * Shared with the adapter through setData, so both the click handler, which looks items up by
     * position, and the shown rows read this same list.
     */
    ArrayList<ModelInsiteMsg> mDataList = new ArrayList<ModelInsiteMsg>();
    InSiteMsgListAdapter mListAdapter;
    ListView mListView;

    void loadMore()
    {
        updateData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_site_msg);
    }

    @Override
    public void onPostExecuteGetInsiteMsgList(ArrayList<ModelInsiteMsg> dataList)
    {
        UIUtils.hideLoading();
        // A null or empty reply changes nothing, though the loading indicator is still hidden
        // first.
        if (null != dataList && dataList.size() > 0)
        {
            // Each reply is appended, so a load-more page follows the earlier items.
            mDataList.addAll(dataList);
            mListAdapter.setData(mDataList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPreExecuteGetInsiteMsgList()
    {
        UIUtils.showLoading(this, "");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clearing before setupViews makes updateData send no start value, so returning from the
        // detail screen reloads from the first page.
        mDataList.clear();
        setupViews();
    }

    void setupViews()
    {
        mListView = (ListView) findViewById(R.id.list);
        mListAdapter = new InSiteMsgListAdapter(this);
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ModelInsiteMsg model = mDataList.get(position);
                Intent intent = new Intent(InSiteMsgActivity.this, InSiteMsgDetailActivity.class);
                intent.putExtra("msg", model);
                startActivity(intent);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // The check runs on any scroll state change that is not idle; when the last
                // visible row is the final one, e.g. row 19 of 20, another page is requested.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1))
                    {
                        loadMore();
                    }
                }
            }
        });
        updateData();
    }

    void updateData()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", VpSingleton.getInstance(this).getUserid());

        // With items loaded, the last message's id is sent as start, e.g. start=57 if the last
        // item has id 57; with none loaded, start is left out and the first page is requested.
        if (mDataList.size() > 0)
        {
            int index = mDataList.size() - 1;
            map.put("start", "" + mDataList.get(index).getMsgId());
        }

        GetInsiteMsgListNetworkTask getInsiteMsgListNetworkTask = new GetInsiteMsgListNetworkTask(this);
        getInsiteMsgListNetworkTask.setTaskListner(this);
        getInsiteMsgListNetworkTask.setParams(map);
        getInsiteMsgListNetworkTask.execute(map);
    }
}

/*
 * Shows one site message by its id: it fetches the full content from the server and renders the
 * HTML in a web view. The id comes from a message model in the "msg" extra, from a "msg_id" string
 * extra, or from the custom content of a push notification that opened the screen. Each of these
 * sources leads to updateData, and the reply replaces the held model and sets the title.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelInsiteMsg;
import com.solberel.Uboche4Client.network.GetInsiteMsgDetailNetworkTask;
import com.solberel.Uboche4Client.utils.MLog;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InSiteMsgDetailActivity extends BaseActivity implements GetInsiteMsgDetailNetworkTask.OnGetInsiteMsgDetailNetworkTaskListner
{
    ModelInsiteMsg mMsg;
    String mMsgId;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_site_msg_detail);

        mMsg = getIntent().getParcelableExtra("msg");
        // Used only when no "msg" model was passed.
        mMsgId = getIntent().getStringExtra("msg_id");
        
        MLog.d("BaiduPush", "mMsgId = " +mMsgId);
        
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostExecuteGetInsiteMsgDetail(ModelInsiteMsg insiteMsgDetail)
    {
        UIUtils.hideLoading();
        if (null != insiteMsgDetail)
        {
            mMsg = insiteMsgDetail;
            setTitle(mMsg.getSubject());
            // The content is plain HTML, so it is loaded as is, not as URL-encoded data.
            mWebView.loadDataWithBaseURL(null, mMsg.getContent(), "text/html", "UTF-8", null);
        }
        else
        {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteGetInsiteMsgDetail()
    {
        UIUtils.showLoading(this, "");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The push library returns a result only when this start came from tapping its
        // notification. The custom content is then parsed as JSON whose "customContent" field is
        // itself a JSON string holding "msg_id".
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (null != click)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(click.getCustomContent());
                if (jsonObject.has("customContent"))
                {
                    JSONObject customJsonObject = new JSONObject(jsonObject.getString("customContent"));
                    if (customJsonObject.has("msg_id"))
                    {
                        // onStart follows onCreate, so a push launch that carries msg_id sends
                        // this request after the one made by setupViews.
                        updateData(customJsonObject.getString("msg_id"));
                    }
                }
            }
            catch (JSONException e)
            {
                // Malformed custom content is only logged, and the screen keeps whatever
                // setupViews requested.
                e.printStackTrace();
            }
        }
    }

    void setupViews()
    {
        mWebView = (WebView) findViewById(R.id.webview);

        // A passed model lets the title show at once, before the detail reply arrives; the reply
        // then overwrites the model.
        if (mMsg != null)
        {
            setTitle(mMsg.getSubject());
            updateData(mMsg.getMsgId());
        }
        else
        {
            updateData(mMsgId);
        }
    }

    void updateData(String msgId)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", VpSingleton.getInstance(this).getUserid());
        // The server gets the message id under the key "id", next to the current user's id.
        map.put("id", msgId);

        GetInsiteMsgDetailNetworkTask getInsiteMsgDetailNetworkTask = new GetInsiteMsgDetailNetworkTask(this);
        getInsiteMsgDetailNetworkTask.setTaskListner(this);
        getInsiteMsgDetailNetworkTask.setParams(map);
        getInsiteMsgDetailNetworkTask.execute(map);
    }
}

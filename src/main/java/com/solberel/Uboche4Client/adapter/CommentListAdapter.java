package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelStationComment;
import com.solberel.Uboche4Client.util.PlateUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;
import com.solberel.Uboche4Client.view.RatingView;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mInflater = null;
    private List<ModelStationComment> mItems = new ArrayList<ModelStationComment>();

    static class ViewHodler {
        RatingView commentStar;
        CircleImageView avatar;
        TextView commentTime;
        TextView commentContent;
        TextView commentCarpalt;
    }

    public CommentListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_comment, null);
            hodler = new ViewHodler();
            hodler.avatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar);
            hodler.commentTime = (TextView) convertView
                    .findViewById(R.id.comment_time);
            hodler.commentStar = (RatingView) convertView.findViewById(R.id.comment_star);
            hodler.commentContent = (TextView) convertView
                    .findViewById(R.id.comment_content);
            hodler.commentCarpalt = (TextView) convertView
                    .findViewById(R.id.comment_carpalt);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        ModelStationComment modelStationComment = mItems.get(position);
        hodler.avatar.setImageUrl(modelStationComment.getAvator());
        String createTime=DateUtils.timeFormat(modelStationComment.getCreated(),"yyyy-MM-dd HH:mm");
        hodler.commentTime.setText(createTime);
        // The score must be an integer string such as "4"; anything else makes Integer.parseInt
        // throw NumberFormatException and the row fails to bind.
        int star=Integer.parseInt(modelStationComment.getScore());
        hodler.commentStar.setStar(star);
        hodler.commentContent.setText(modelStationComment.getComments());
        // Anonymous "0" shows the car line and "1" hides it; any other value leaves the visibility
        // the recycled row already had.
        if("0".equals(modelStationComment.getAnonymous())){
            String assignCarInfo = PlateUtil.getHiddenPlate(modelStationComment.getPlate());
            // The car style is appended only when it is non-empty and not the literal text "null",
            // giving the plate from PlateUtil.getHiddenPlate, a full-width comma, then the style;
            // otherwise the line is that plate alone.
            if(modelStationComment.getCar_style()!=null
                    && !TextUtils.isEmpty(modelStationComment.getCar_style())
                    && !"null".equals(modelStationComment.getCar_style())){
                assignCarInfo+="，"+modelStationComment.getCar_style();
            }
            hodler.commentCarpalt.setText(assignCarInfo);
            hodler.commentCarpalt.setVisibility(View.VISIBLE);
        }
        else if("1".equals(modelStationComment.getAnonymous())){
            hodler.commentCarpalt.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(List<ModelStationComment> items) {
        this.mItems = items;
        // Refreshes right away; addData below does not, so the caller refreshes after appending.
        this.notifyDataSetChanged();
    }

    public void addData(List<ModelStationComment> items) {
        if (mItems == null) {
            return;
        }
        this.mItems.addAll(items);
    }

    public List<ModelStationComment> getData() {
        return mItems;
    }

    public void destory() {
        mItems.clear();
        mItems = null;
    }

}

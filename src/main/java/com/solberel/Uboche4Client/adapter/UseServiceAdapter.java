/*
 * Shows value-added services as checkboxes labelled with name and price in 元. Each box writes its
 * state straight into its ModelUseService, so the selection lives in the data and survives row
 * recycling. getSelectedIDs later reads those flags back into one comma-separated ID string.
 */
package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelUseService;

import java.util.ArrayList;
import java.util.List;

public class UseServiceAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	Context mContext;
	/**
	 * setData replaces this with the caller's list, and the checkboxes then write selections into
	 * that list's items.
	 */
	List<ModelUseService> mUseServiceList=new ArrayList<>();
	public UseServiceAdapter(Context context){
		mInflater=LayoutInflater.from(context);
		mContext=context;
	}
	
	
	@Override
	public int getCount() {
		return (mUseServiceList==null)?0:mUseServiceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUseServiceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setData(List<ModelUseService> useServiceList){
		mUseServiceList=useServiceList;
	}
	
	public List<ModelUseService> getData(){
		return mUseServiceList;
	}
	
	/**
	 * @return 选中的增值服务ID用逗号分割成字符串
	 */
	public String getSelectedIDs(){
		List<String> idList=new ArrayList<String>();
		for(ModelUseService item:mUseServiceList){
			if(item.isSelected()){
				idList.add(item.getId());
			}
		}
		
		// Keeps the IDs in list order. For example, selected ids "3" and "7" give "3,7".
		return list2Str(idList);
	}
	
	private String list2Str(List<String> ids){
		if(ids.size()==0){
			return "";
		}
		// Builds "3,7," from the example above, and the last step strips the trailing comma. An
		// empty list returns "" earlier.
		String strIds="";
		for(String item:ids){
			strIds+=item+",";
		}
		return strIds.endsWith(",")?strIds.substring(0, strIds.length()-1):strIds;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler=null;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.use_service_item, null);
			hodler=new ViewHodler();
			hodler.checkbox=(CheckBox)convertView.findViewById(R.id.checkbox_use_service);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHodler) convertView.getTag();
		}
		final ModelUseService item=mUseServiceList.get(position);
		if(item!=null){
			hodler.checkbox.setText(item.getName()+"("+item.getPrice()+"元)");
			// The old listener is removed before setChecked. Otherwise restoring the state on a
			// recycled row would fire the listener of the row's previous item and overwrite that
			// item's flag.
			hodler.checkbox.setOnCheckedChangeListener(null);
			hodler.checkbox.setChecked(item.isSelected());
			hodler.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.setSelected(isChecked);
				}
			});
		}
		return convertView;
	}
	
	static class ViewHodler{
		CheckBox checkbox;
	}
	

}

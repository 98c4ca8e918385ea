/*
 * Loads the car brand list from the network, groups each brand under the first letter of its
 * name's pinyin, and shows it as a sorted, searchable list with a letter side bar. The request
 * starts in onCreate, and only an OK status in the callback builds the views, so the list, side
 * bar and filter box are wired after the data arrives. Tapping a brand returns it to the caller
 * under "car_brand" and closes the screen.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCarBrand;
import com.solberel.Uboche4Client.network.GetCarBrandListNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.view.sortlistview.CharacterParser;
import com.solberel.Uboche4Client.view.sortlistview.ClearEditText;
import com.solberel.Uboche4Client.view.sortlistview.PinyinComparator;
import com.solberel.Uboche4Client.view.sortlistview.SideBar;
import com.solberel.Uboche4Client.view.sortlistview.SortAdapter;
import com.solberel.Uboche4Client.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CarBrandActivity extends BaseActivity implements
		GetCarBrandListNetworkTask.OnGetCarBrandListNetworkTaskListner {
	ArrayList<ModelCarBrand> mCarBrandList;

	/** 字母导航 */
	SideBar sideBar;
	TextView dialog;
	ListView sortListView;
	EditText mClearEditText;

	/**
	 * 为ListView填充数据
	 * 
	 * @param list
	 * @return
	 */
	private ArrayList<ModelCarBrand> filledData(List<ModelCarBrand> list) {
		ArrayList<ModelCarBrand> mSortList = new ArrayList<ModelCarBrand>();

		for (int i = 0; i < list.size(); i++) {
			ModelCarBrand sortModel = new ModelCarBrand();
			// The element from the input list itself is kept, so setSortLetters below changes the
			// caller's objects and the fresh instance above goes unused.
			sortModel = list.get(i);
			// 汉字转换成拼音
			String pinyin = CharacterParser.getInstance().getSelling(list.get(i).getName());
			// Only names with no pinyin at all are dropped; a one-character name is grouped too.
			if (pinyin.length() > 0) {
				// For pinyin "baoma" this is "B"; a first character outside A to Z, such as a
				// digit, falls to "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}

				mSortList.add(sortModel);
			}
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr, ArrayList<ModelCarBrand> brandList, SortAdapter mSortAdapter) {
		ArrayList<ModelCarBrand> filterDateList = new ArrayList<ModelCarBrand>();

		// An empty filter reuses brandList itself, so the sort below works on it in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = brandList;
		} else {
			filterDateList.clear();
			for (ModelCarBrand sortModel : brandList) {
				String name = sortModel.getName();
				// Matching is case-sensitive: a brand passes if its name contains the text or its
				// pinyin starts with it, so "bao" matches a name whose pinyin is "baoma".
				if (name.indexOf(filterStr.toString()) != -1
						|| CharacterParser.getInstance().getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, new PinyinComparator());
		mSortAdapter.updateListView(filterDateList);
	}

	private void getCarBrandList() {
		// The request is sent with an empty parameter map.
		HashMap<String, String> params = new HashMap<String, String>();
		GetCarBrandListNetworkTask task = new GetCarBrandListNetworkTask(this);
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);
	}

	private void initViews(List<ModelCarBrand> list) {
		PinyinComparator pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// the layout is shared with the current brand screen, which shows its own list
		sortListView.setVisibility(View.VISIBLE);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		sideBar.setTextView(dialog);

		ArrayList<ModelCarBrand> brandList = filledData(list);

		// 根据a-z进行排序源数据
		Collections.sort(brandList, pinyinComparator);
		final SortAdapter mSortAdapter = new SortAdapter(this, brandList);
		sortListView.setAdapter(mSortAdapter);

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				ModelCarBrand mCarBrand = mSortAdapter.getItem(position);
				Intent  intent = new Intent();
				intent.putExtra("car_brand", mCarBrand);
				// CarInfoActivity accepts a result only when the code is 0 and an Intent is
				// attached, so both are needed here.
				setResult(0, intent );
				finish();
			}
		});

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mSortAdapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives -1 when no brand sits under the touched letter, and
				// the list is then left where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString(), brandList, mSortAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_brand);
		getCarBrandList();
	}

	@Override
	public void onPostExecuteGetCarBrandList(String status, ArrayList<ModelCarBrand> list) {
		UIUtils.hideLoading();
		// On any status other than OK the views are never set up, so the screen stays without a
		// list.
		if (ResponseCodeMapper.OK.equals(status)) {
			mCarBrandList = list;
			initViews(mCarBrandList);
		}
	}

	@Override
	public void onPreExecuteGetCarBrandList() {
		UIUtils.showLoading(this, "");
	}
}

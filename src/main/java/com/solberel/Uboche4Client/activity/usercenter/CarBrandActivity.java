/*
 * Shows a list of car brands to pick from and returns the chosen brand to the caller as the
 * "car_brand" extra with RESULT_OK. onCreate shows a loading indicator and asks the presenter for
 * the list. On an OK message, onGetCarBrandListSuccess passes it to refreshUI. refreshUI tags each
 * brand with a sort letter and sorts the brands into one list. It then binds a SortAdapter and
 * wires the item click, the side letter bar and the filter box, which all share that adapter and
 * that list.
 */
package com.solberel.Uboche4Client.activity.usercenter;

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

import butterknife.Bind;

import com.solberel.Uboche4Client.Interface.IGetCarBrandList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.model.ModelCarBrand;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.sortlistview.CharacterParser;
import com.solberel.Uboche4Client.view.sortlistview.PinyinComparator;
import com.solberel.Uboche4Client.view.sortlistview.SideBar;
import com.solberel.Uboche4Client.view.sortlistview.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarBrandActivity extends BaseActivity implements IGetCarBrandList {
	@Bind(R.id.sidrbar) SideBar sideBar;
	@Bind(R.id.dialog) TextView dialog;
	@Bind(R.id.brand_listview) ListView sortListView;
	@Bind(R.id.filter_edit) EditText mClearEditText;

	/**
	 * Holds the list from the last successful response; it stays null until the server answers
	 * with an OK message.
	 */
	List<ModelCarBrand> mCarBrandList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_brand);

		initView();
		CommonUtil.showLoading(CarBrandActivity.this);
		mUboPresenter.getCarBrandList(this);
	}

	@Override
	public void initView() {
		super.initView();

		setTitle("车辆品牌");
	}

	/**
	 * Runs once per successful response; each run builds a new adapter and adds one more
	 * TextWatcher to the filter box, because addTextChangedListener adds to the existing listeners
	 * rather than replacing them.
	 */
	public void refreshUI(List<ModelCarBrand> carBrandList) {
		PinyinComparator pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialog);
		// The brands are sorted only after filledData has given each one a sort letter and dropped
		// those it cannot place.
		final ArrayList<ModelCarBrand> filledData = filledData(carBrandList);
		// 根据a-z进行排序
		Collections.sort(filledData, pinyinComparator);
		final SortAdapter sortAdapter = new SortAdapter(this, filledData);

		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is looked up in the adapter, which is the list currently shown,
				// filtered or not.
				ModelCarBrand carBrand = sortAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("car_brand", carBrand);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = sortAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString(), filledData, sortAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param rawList
	 */
	private ArrayList<ModelCarBrand> filledData(List<ModelCarBrand> rawList) {
		// Returns a new list but sets the sort letter on the original model objects. A name whose
		// pinyin is "baoma" gets "B", one whose pinyin starts with "7" gets "#". A brand whose
		// pinyin is one character or empty is left out entirely.
		final ArrayList<ModelCarBrand> sortList = new ArrayList<>();

		for (int i = 0; i < rawList.size(); i++) {
			ModelCarBrand sortModel = rawList.get(i);

			final String pinyin = CharacterParser.getInstance().getSelling(rawList.get(i).getName());
			if (pinyin.length() > 1) {
				// 汉字转换成拼音
				// 正则表达式，判断首字母是否是英文字母
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				sortList.add(sortModel);
			}

		}
		return sortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr, ArrayList<ModelCarBrand> originList, SortAdapter sortAdapter) {
		// An empty filter restores the full sorted list itself, not a copy. Otherwise a brand is
		// kept if its name contains the text or its pinyin starts with it, case-sensitively: "bao"
		// keeps a brand whose pinyin is "baoma".
		ArrayList<ModelCarBrand> filterDateList = new ArrayList<>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = originList;
		} else {
			filterDateList.clear();
			for (ModelCarBrand sortModel : originList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| CharacterParser.getInstance().getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, new PinyinComparator());
		sortAdapter.updateListView(filterDateList);
	}

	@Override
	public void onGetCarBrandListSuccess(UboResponse ubResp, List<ModelCarBrand> carBrandList) {
		CommonUtil.finishLoading();
		// On any other message the error is shown and no list is built, so the screen stays empty.
		if (ResponseCodeMapper.OK.equals(ubResp.getMsg())) {
			mCarBrandList = carBrandList;
			refreshUI(mCarBrandList);
		} else {
			CommonUtil.getToastor().showToast(ubResp.getErrorMessage());
		}
	}
}

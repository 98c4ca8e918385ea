/*
 * Lets the user pick a car colour and returns it as the "selected_color" extra with RESULT_OK.
 * onCreate shows a loading indicator and requests the "car_colors" app configuration. The success
 * callback reads that key from preferences, splits it into entries and lists them.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.solberel.Uboche4Client.Interface.IGetAppConfigure;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.adapter.CarColorAdapter;
import com.solberel.Uboche4Client.model.ModelConfig;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.util.List;

public class CarColorActivity extends BaseActivity implements IGetAppConfigure {
	@Bind(R.id.color_listview) ListView mColorListView;
	/**
	 * Stays null until the configuration callback fills it; the click handler indexes it by list
	 * position.
	 */
	String[] mColors = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_color);
		initView();

		CommonUtil.showLoading(CarColorActivity.this);
		mUboPresenter.getAppConfigure("car_colors", this);
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("车辆颜色");
		mColorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each entry must contain a ':'; the part after the first colon is returned, so
				// "x:y" yields "y".
				String selectedColor = mColors[position].split(":")[1];
				Intent intent = new Intent();
				intent.putExtra("selected_color", selectedColor);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onGetAppConfigureSuccess(UboResponse ubResp, List<ModelConfig> configs) {
		CommonUtil.finishLoading();

		// The configs argument is not read; the colour string comes from the "car_colors"
		// preference and is split on '|', so "a:b|c:d" gives two entries.
		String colorVal = CommonUtil.getPreferences().getValue("car_colors");
		mColors = colorVal.split("\\|");
		mColorListView.setAdapter(new CarColorAdapter(mColors));
	}
}

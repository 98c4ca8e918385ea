/*
 * Adds a new car or edits an existing one for the current user. When the starting Intent carries a
 * "car_info" car, the screen is in edit mode: the fields are prefilled, and saving sends an update
 * with the car's id. Otherwise saving creates a car. The brand is picked in CarBrandActivity,
 * whose result lands in mCarBrand and is sent as the brand id. Each save shows a loading indicator
 * that the network callbacks hide, and the screen closes only when the server reports OK.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelCarBrand;
import com.solberel.Uboche4Client.network.CreateCarNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.UpdateCarInfoNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.HashMap;

public class CarInfoActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, CreateCarNetworkTask.OnCreateCarNetworkTaskListner,
		UpdateCarInfoNetworkTask.OnUpdateCarInfoNetworkTaskListner {

	/**
	 * Null means add mode; it is set from the Intent in onCreate before initView reads it.
	 */
	ModelCar mTargetCar = null;

	/**
	 * While null, no "brand" parameter is sent, in edit mode too.
	 */
	ModelCarBrand mCarBrand;
	View mCarBrandLine;
	View mCarPlateLine;
	View mCarStyleLine;
	View mCarColorLine;
	TextView mCarBrandText;
	LinearLayout mCarBrandLayout;
	EditText mCarPlateEditText;
	EditText mCarStyleEditText;
	EditText mCarColorEditText;

	private void addCar() {
		UIUtils.showLoading(this, "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance().getUserid());
		params.put("plate", mCarPlateEditText.getText().toString().trim());
		// Blank style and colour are left out of the map rather than sent as empty strings.
		String car_style = mCarStyleEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(car_style)) {
			params.put("car_style", car_style);
		}
		String color = mCarColorEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(color)) {
			params.put("color", color);
		}
		if (mCarBrand != null) {
			params.put("brand", mCarBrand.getId());
		}
		CreateCarNetworkTask task = new CreateCarNetworkTask(this);
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);
	}

	private void editCar() {
		UIUtils.showLoading(this, "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance().getUserid());
		// Only the update request carries the car's id; the other parameters match addCar.
		params.put("id", mTargetCar.getId());
		params.put("plate", mCarPlateEditText.getText().toString().trim());

		String car_style = mCarStyleEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(car_style)) {
			params.put("car_style", car_style);
		}

		String color = mCarColorEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(color)) {
			params.put("color", color);
		}

		if (mCarBrand != null) {
			params.put("brand", mCarBrand.getId());
		}

		UpdateCarInfoNetworkTask task = new UpdateCarInfoNetworkTask(this);
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);
	}

	private void saveCar() {
		if (mTargetCar == null) {
			addCar();
		} else {
			editCar();
		}
	}

	void initView() {
		findViewById(R.id.savecar).setVisibility(View.VISIBLE);
		findViewById(R.id.savecar).setOnClickListener(this);

		mCarBrandLine = findViewById(R.id.car_brand_line);
		mCarPlateLine = findViewById(R.id.car_plate_line);
		mCarStyleLine = findViewById(R.id.car_style_line);
		mCarColorLine = findViewById(R.id.car_color_line);

		mCarBrandText = (TextView) findViewById(R.id.car_brand_text);
		mCarBrandLayout = (LinearLayout) findViewById(R.id.car_brand_layout);
		mCarPlateEditText = (EditText) findViewById(R.id.car_plate_edit);
		mCarStyleEditText = (EditText) findViewById(R.id.car_style_edit);
		mCarColorEditText = (EditText) findViewById(R.id.car_color_edit);
		// the layout is shared with the current car screen, which picks the colour in a text view
		mCarColorEditText.setVisibility(View.VISIBLE);
		findViewById(R.id.car_color_view).setVisibility(View.GONE);

		if (mTargetCar == null) {
			setTitle("添加车辆");
		} else {
			setTitle("修改车辆信息");
			mCarPlateEditText.setText(mTargetCar.getPlate());
			mCarStyleEditText.setText(mTargetCar.getModel());
			mCarColorEditText.setText(mTargetCar.getColor());
			// The brand is shown by name only and mCarBrand stays null, so an edit without a new
			// pick sends no brand.
			mCarBrandText.setText(mTargetCar.getBrandName());
		}

		mCarPlateEditText.setOnFocusChangeListener(this);
		mCarStyleEditText.setOnFocusChangeListener(this);
		mCarColorEditText.setOnFocusChangeListener(this);

		mCarBrandLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is also Activity.RESULT_CANCELED, which a back press returns with a null
		// Intent, so the data check is what tells a real pick apart.
		if (resultCode == 0 && data != null) {
			mCarBrand = data.getParcelableExtra("car_brand");
			if (mCarBrand != null) {
				mCarBrandText.setText(mCarBrand.getName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_brand_layout:
			Intent intent = new Intent();
			intent.setClass(this, CarBrandActivity.class);
			startActivityForResult(intent, 0);
			break;

		case R.id.savecar:
			// The plate is trimmed first, so a plate of only spaces is refused with the toast and
			// nothing is sent.
			if (TextUtils.isEmpty(mCarPlateEditText.getText().toString().trim())) {
				UIUtils.showToast(this, "请填写车牌号");
				break;
			}
			saveCar();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);
		mTargetCar = getIntent().getParcelableExtra("car_info");
		initView();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The underline under a field turns blue while it has focus and goes back to the
		// split-line colour when focus leaves.
		switch (v.getId()) {
		case R.id.car_plate_edit:
			if (!hasFocus) {
				mCarPlateLine.setBackgroundResource(R.color.split_line);
			} else {
				mCarPlateLine.setBackgroundResource(R.color.custom_blue);
			}
			break;

		case R.id.car_style_edit:
			if (!hasFocus) {
				mCarStyleLine.setBackgroundResource(R.color.split_line);
			} else {
				mCarStyleLine.setBackgroundResource(R.color.custom_blue);
			}
			break;

		case R.id.car_color_edit:
			if (!hasFocus) {
				mCarColorLine.setBackgroundResource(R.color.split_line);
			} else {
				mCarColorLine.setBackgroundResource(R.color.custom_blue);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Empty because addCar already shows the loading indicator before the task runs.
	 */
	@Override
	public void onPreExecuteCreateCar() {
	}

	@Override
	public void onPostExecuteCreateCar(String status) {
		UIUtils.hideLoading();
		// On any other status the loading indicator is hidden and the screen stays open with the
		// entries as typed.
		if (ResponseCodeMapper.OK.equals(status)) {
			finish();
		}
	}

	@Override
	public void onPreExecuteUpdateCarInfo() {
	}

	/**
	 * Same handling as onPostExecuteCreateCar.
	 */
	@Override
	public void onPostExecuteUpdateCarInfo(String status) {
		UIUtils.hideLoading();
		if (ResponseCodeMapper.OK.equals(status)) {
			finish();
		}
	}
}

/*
 * Adds a car or edits one, depending on whether a "car_info" parcelable came with the intent. The
 * brand and colour rows start CarBrandActivity and CarColorActivity for a result, and
 * onActivityResult stores their answers in mCarBrand and the colour text. Save in the title bar
 * requires a plate, then submit shows a loading indicator and asks the presenter to create or
 * update the car. The matching success callback hides the indicator, and on an OK message shows a
 * toast and finishes.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.solberel.Uboche4Client.Interface.ICreateCar;
import com.solberel.Uboche4Client.Interface.IUpdateCar;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelCarBrand;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

public class CarInfoActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener, ICreateCar,
		IUpdateCar {

	@Bind(R.id.rightTextView) TextView mRightTextView;
	@Bind(R.id.car_brand_line) View mCarBrandLine;
	@Bind(R.id.car_plate_line) View mCarPlateLine;
	@Bind(R.id.car_style_line) View mCarStyleLine;
	@Bind(R.id.car_color_line) View mCarColorLine;
	@Bind(R.id.car_brand_text) TextView mCarBrandText;
	@Bind(R.id.car_brand_layout) LinearLayout mCarBrandLayout;
	@Bind(R.id.car_plate_edit) EditText mCarPlateEditText;
	@Bind(R.id.car_style_edit) EditText mCarStyleEditText;
	@Bind(R.id.car_color_view) TextView mCarColorTextView;
	@Bind(R.id.car_color_layout) LinearLayout mCarColorLayout;
	/**
	 * Intent action; when it is "com.solberel.Uboche4Client.SELECTCAR", a successful creation
	 * returns the new car's data as the result.
	 */
	String mAction;

	/**
	 * Null until a brand is chosen in the picker; while null, submit leaves brand_id unset, and in
	 * edit mode the car keeps its existing brand.
	 */
	ModelCarBrand mCarBrand;
	ModelCar mTargetCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);

		// getParcelableExtra gives null when no "car_info" extra was passed, which puts the screen
		// in add mode.
		mTargetCar = getIntent().getParcelableExtra("car_info");
		mAction = getIntent().getAction();

		initView();
	}

	@Override
	public void initView() {
		super.initView();
		mRightTextView.setVisibility(View.VISIBLE);
		mRightTextView.setText("保存");

		if (mTargetCar == null) {
			setTitle("添加车辆");
		} else {
			setTitle("修改车辆信息");
			mCarPlateEditText.setText(mTargetCar.getPlate());
			mCarStyleEditText.setText(mTargetCar.getModel());
			mCarColorTextView.setText(mTargetCar.getColor());
			mCarBrandText.setText(mTargetCar.getBrand_name());
		}
		mCarPlateEditText.setOnFocusChangeListener(this);
		mCarStyleEditText.setOnFocusChangeListener(this);
		mCarBrandLayout.setOnClickListener(this);
		mCarColorLayout.setOnClickListener(this);
		mRightTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_brand_layout:
			Intent intent = new Intent();
			intent.setClass(this, CarBrandActivity.class);
			// This request code is matched in onActivityResult to read the chosen brand.
			startActivityForResult(intent, Const.STARTACTIVITY_FOR_RESULT_SELECT_CARBRAND);
			break;

		case R.id.car_color_layout:
			Intent intent2 = new Intent();
			intent2.setClass(this, CarColorActivity.class);
			// This request code is matched in onActivityResult to read the chosen colour.
			startActivityForResult(intent2, Const.STARTACTIVITY_FOR_RESULT_CARCOLOR);
			break;

		case R.id.rightTextView:
			// The plate is trimmed first, so a plate of only spaces is rejected as well.
			if (TextUtils.isEmpty(mCarPlateEditText.getText().toString().trim())) {
				CommonUtil.getToastor().showToast("请填写车牌号");
				return;
			}

			submit();
			break;

		default:
			break;
		}
	}

	/**
	 * Turns the underline of the focused plate or model field blue and restores the split-line
	 * colour on blur; the brand and colour lines never change, since only the two edit fields are
	 * registered.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.car_plate_edit:
			if (hasFocus) {
				mCarPlateLine.setBackgroundResource(R.color.custom_blue);
			} else {
				mCarPlateLine.setBackgroundResource(R.color.split_line);
			}
			break;
		case R.id.car_style_edit:
			if (hasFocus) {
				mCarStyleLine.setBackgroundResource(R.color.custom_blue);
			} else {
				mCarStyleLine.setBackgroundResource(R.color.split_line);
			}
			break;
		}
	}

	private void submit() {
		CommonUtil.showLoading(CarInfoActivity.this);
		// In add mode a new ModelCar is stored in mTargetCar; it gets no id until the server has
		// created it, so after a failed creation a second tap on Save creates it again.
		if (mTargetCar == null || TextUtils.isEmpty(mTargetCar.getId())) {
			mTargetCar = new ModelCar();
			if (mCarBrand != null) {
				mTargetCar.setBrand_id(mCarBrand.getId());
			}
			String carPlate = mCarPlateEditText.getText().toString().trim();
			mTargetCar.setPlate(carPlate);
			String carStyle = mCarStyleEditText.getText().toString().trim();
			mTargetCar.setModel(carStyle);
			String color = mCarColorTextView.getText().toString().trim();
			mTargetCar.setColor(color);

			mUboPresenter.createCar(mTargetCar, this);
		} else {
			// Edit mode keeps the id and any other fields from the passed car and overwrites only
			// brand, plate, model and colour with what is on screen.
			if (mCarBrand != null) {
				mTargetCar.setBrand_id(mCarBrand.getId());
			}
			String carPlate = mCarPlateEditText.getText().toString().trim();
			mTargetCar.setPlate(carPlate);
			String carStyle = mCarStyleEditText.getText().toString().trim();
			mTargetCar.setModel(carStyle);
			String color = mCarColorTextView.getText().toString().trim();
			mTargetCar.setColor(color);

			mUboPresenter.updateCar(mTargetCar, this);
		}

	}

	@Override
	public void onCreateCarSuccess(UboResponse ubResp) {
		CommonUtil.finishLoading();

		if (ResponseCodeMapper.OK.equals(ubResp.getMsg())) {
			// Outside select mode no result is set, so the caller receives Android's default
			// RESULT_CANCELED even after a successful creation.
			if ("com.solberel.Uboche4Client.SELECTCAR".equals(mAction)) {
				Intent intent = new Intent();
				intent.putExtra("selected_item_id", ubResp.getData());
				setResult(RESULT_OK, intent);
			}
			CommonUtil.getToastor().showToast("添加成功");
			finish();
		} else {
			// The activity stays open on failure so the user can correct the input and save again.
			CommonUtil.getToastor().showToast(ubResp.getErrorMessage());
		}
	}

	@Override
	public void onUpdateCarSuccess(UboResponse ubResp) {
		CommonUtil.finishLoading();
		if (ResponseCodeMapper.OK.equals(ubResp.getMsg())) {
			CommonUtil.getToastor().showToast("修改成功");
			finish();
		} else {
			CommonUtil.getToastor().showToast(ubResp.getErrorMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a missing data intent leaves the previous brand and colour as they
		// were.
		if (requestCode == Const.STARTACTIVITY_FOR_RESULT_SELECT_CARBRAND && resultCode == RESULT_OK && data != null) {
			mCarBrand = data.getParcelableExtra("car_brand");
			if (mCarBrand != null) {
				mCarBrandText.setText(mCarBrand.getName());
			}
		} else if (requestCode == Const.STARTACTIVITY_FOR_RESULT_CARCOLOR && resultCode == RESULT_OK && data != null) {
			String color = data.getStringExtra("selected_color");
			mCarColorTextView.setText(color);
		}
	}
}

/*
 * Shows one station's details and drives its main action button, for either a one-key parking flow
 * or a reservation flow chosen by the "stationtype" extra. onCreate reads the station and type,
 * builds the list header and footer, shows a loading dialog and starts the detail request and the
 * first comments request. onResume, when the user is logged in, also asks for the user's parking
 * tasks or reservation order. Each async callback sets its finished flag, and isFinish decides
 * when the dialog can close. The button's tag ("normal", "doing", "in_rest") carries state from
 * those callbacks to onClick, which sends a logged-in tap through a user-info request before
 * opening the next screen.
 */
package com.solberel.Uboche4Client.controllers.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;
import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.controllers.carstatus.CarStatusActivity;
import com.solberel.Uboche4Client.activity.reservation.ReservationBaseInfoForGeneralStationActivity;
import com.solberel.Uboche4Client.activity.StationLocationActivity;
import com.solberel.Uboche4Client.activity.LoginActivity;
import com.solberel.Uboche4Client.controllers.reservation.ReservationAirportActivity;
import com.solberel.Uboche4Client.controllers.reservation.ReservationAirportOrderActivity;
import com.solberel.Uboche4Client.model.ModelAirPortOrder;
import com.solberel.Uboche4Client.model.ModelStationComment;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelStationDetails;
import com.solberel.Uboche4Client.model.ModelUserInfo;
import com.solberel.Uboche4Client.network.GetCommentsNetworkTask;
import com.solberel.Uboche4Client.network.GetParkingCarListNetworkTask;
import com.solberel.Uboche4Client.network.GetReservationOrderNetworkTask;
import com.solberel.Uboche4Client.network.GetStationDetailNetworkTask;
import com.solberel.Uboche4Client.network.GetUserInfoNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.views.CircularImageView;
import com.solberel.Uboche4Client.view.RatingView;
import com.solberel.Uboche4Client.adapter.CommentListAdapter;
import com.solberel.Uboche4Client.activity.NotSufficientFundsActivity;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class StationDetails extends BaseActivity 
							implements View.OnClickListener,
							GetStationDetailNetworkTask.OnGetStationDetailNetworkTaskListner,
							GetCommentsNetworkTask.OnGetCommentsNetworkTaskListner,
							GetParkingCarListNetworkTask.OnGetParkingCarListNetworkTaskListner,
							GetReservationOrderNetworkTask.OnGetReservationOrderNetworkTaskListner,
							GetUserInfoNetworkTask.OnGetUserInfoNetworkTaskListner{

	ListView mCommentList;
	/**
	 * Its tag is the button's state: "normal" starts a new park or reservation, "doing" opens the
	 * task or order already running, and "in_rest" makes taps do nothing. A null tag, left when
	 * stationType matches neither known type and the station is open, falls through doSubmitClick
	 * without effect.
	 */
	Button mBtnSubmit;
	CommentListAdapter adapter;
	TextView mStationServiceTime,mStationWash,
	mStationRefuel,mServiceCount,mStationServicePlace,
	mStationPrice,mStationDiscount,mGetMore;
	RatingView mRatingBar;
	SmartImageView mBgImg;
	CircularImageView mStationImg;
	/**
	 * Holds the "stationtype" extra; only "onekeypark" and "reservation" are acted on in this
	 * class.
	 */
	String stationType;
	LinearLayout mDiscountLayout,mOtherServiceLayout,mAddressLayout;

	ModelStation mModelStation = null;
	ModelStationDetails mModelStationDetails = null;
	/**
	 * Comments loaded so far; its size is the paging offset for the next getComment call.
	 */
	ArrayList<ModelStationComment> mDatas = new ArrayList<ModelStationComment>();
	/**
	 * Set only when the parking-task reply is OK and non-empty while the station is open. That is
	 * also the only case that sets the tag to "doing" in the one-key flow, so doSubmitClick can
	 * read element 0.
	 */
	ArrayList<ModelParkingTask> mModelParkingTaskList = null;
	ModelAirPortOrder mModelAirPortOrder = null;

	/**
	 * Completion flags read by isFinish; each is set to true by its callback and never reset.
	 */
	Boolean isGetStationDetailFinish = false;
	Boolean isGetCommentFinish = false;
	Boolean ishaveParkingTaskFinish = false;

	/**
	 * Reached only when the user is logged in and the button's tag is not "in_rest".
	 */
	private void doSubmitClick() {
		if ("normal".equals(mBtnSubmit.getTag())) {
			getUserInfo();
		}else if ("doing".equals(mBtnSubmit.getTag())){
			if ("onekeypark".equals(stationType)) {
				ModelParkingTask mModelParkingTask = mModelParkingTaskList.get(0);
				// Status codes 300, 400, 500, 600 and 700 open the live car status screen. Any
				// other status looks up the task's station in the cached station list by id,
				// ignoring case, and opens its detail screen with the task id; nothing opens if no
				// cached station matches.
				if (mModelParkingTask.getStatus().equalsIgnoreCase("300") ||
											mModelParkingTask.getStatus().equalsIgnoreCase("400") ||
											mModelParkingTask.getStatus().equalsIgnoreCase("500") ||
											mModelParkingTask.getStatus().equalsIgnoreCase("600") ||
											mModelParkingTask.getStatus().equalsIgnoreCase("700")) 
					{
					Intent intent = new Intent(this, CarStatusActivity.class);
					intent.putExtra("data", mModelParkingTask);
					startActivity(intent);
					}else {
						ModelStation station = null;
						for (ModelStation s : VpSingleton.getInstance().getStationList()) {
							if (s.getStationId().equalsIgnoreCase(mModelParkingTask.getStationInfo().getStationId())) {
								station = s;
								break;
							}
						}
						if (station != null) {
							Intent intent = new Intent(this, GeneralStationDetailActivity.class);
							intent.putExtra("parkingid", mModelParkingTask.getTaskId());
							intent.putExtra("data", station);
							startActivity(intent);
						}
					}	
						
			}else if("reservation".equals(stationType)) {
				Intent intent = new Intent();
				intent.putExtra("AirPortOrder", mModelAirPortOrder);
				intent.putExtra("station", mModelStation);
				intent.setClass(StationDetails.this, ReservationAirportOrderActivity.class);
				startActivity(intent);
			}

		}
	}

	private void getComment(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("station_id", mModelStation.getStationId());
		params.put("current_user_id", VpSingleton.getInstance().getUserid());
		// Offset paging: with 10 comments already loaded, start is "10" and limit "5" asks for the
		// next five.
		params.put("start", mDatas.size()+"");
		params.put("limit", "5");
		GetCommentsNetworkTask mGetCommentsNetworkTask =
				new GetCommentsNetworkTask(this);
		mGetCommentsNetworkTask.setParams(params);
		mGetCommentsNetworkTask.setTaskListner(this);
		mGetCommentsNetworkTask.execute(params);
	}

	private void getReservationOrder(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());
		params.put("ssid", mModelStation.getStationId());
		GetReservationOrderNetworkTask mGetReservationOrderNetworkTask = 
				new GetReservationOrderNetworkTask(this);
		mGetReservationOrderNetworkTask.setParams(params);
		mGetReservationOrderNetworkTask.setTaskListner(this);
		mGetReservationOrderNetworkTask.execute(params);
	}

	private void getStationDetail(){
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("station_id", mModelStation.getStationId());
		GetStationDetailNetworkTask mGetStationDetailNetworkTask = 
				new GetStationDetailNetworkTask(StationDetails.this);
		mGetStationDetailNetworkTask.setParams(params);
		mGetStationDetailNetworkTask.setTaskListner(this);
		mGetStationDetailNetworkTask.execute(params);
	}

	/**
	 * Caches the details and fills the header fields; the discount row is hidden when the discount
	 * text is null or empty.
	 */
	private void initViews(ModelStationDetails modelStationDetails){
		mModelStationDetails = modelStationDetails;
		mBgImg.setImageUrl(mModelStationDetails.getBackgroundImgurl());
		mStationPrice.setText(mModelStationDetails.getPriceDescription());
		if (TextUtils.isEmpty(mModelStationDetails.getDiscountInfo())) {
			mDiscountLayout.setVisibility(View.GONE);
		}else {
			mDiscountLayout.setVisibility(View.VISIBLE);
			mStationDiscount.setText(mModelStationDetails.getDiscountInfo());
		}
		mStationServicePlace.setText(mModelStationDetails.getAddress());
		mServiceCount.setText("本站已累积服务"+mModelStationDetails.getServiceCnt()+"次");
	}
	
	
	/**
	 * Logged-out users never trigger a parking or reservation request, so only the detail and
	 * comment flags are awaited. Logged-in users also wait for one of those two replies, which
	 * both set ishaveParkingTaskFinish.
	 */
	private Boolean isFinish(){
		if (!VpSingleton.getInstance(this).isUserLoggedIn()) {
			if (isGetCommentFinish&&isGetStationDetailFinish) {
				return true;
			}else {
				return false;
			}
		}else {
			if (isGetCommentFinish&&isGetStationDetailFinish&&ishaveParkingTaskFinish) {
				return true;
			}else {
				return false;
			}
		}
	}
			
	private void setupView(){
		mCommentList = (ListView)findViewById(R.id.station_details_comment_list);
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.list_header_station_detail, null);
		View footer = inflater.inflate(R.layout.list_bottom_station_detail, null);
		// Header and footer are added before setAdapter, which older ListView versions require;
		// they scroll together with the comments.
		mCommentList.addHeaderView(header);
		mCommentList.addFooterView(footer);
		adapter = new CommentListAdapter(this);
		mCommentList.setAdapter(adapter);

		mBtnSubmit = (Button) findViewById(R.id.btn_park);
		mBtnSubmit.setOnClickListener(this);
		// Any other stationType leaves the layout's button text and a null tag.
		if ("reservation".equals(stationType)) {
			mBtnSubmit.setText("立即预约");
			mBtnSubmit.setTag("normal");
		}else if ("onekeypark".equals(stationType)){
			mBtnSubmit.setText("一键停车");
			mBtnSubmit.setTag("normal");
		}

		//header
		mBgImg = (SmartImageView)header.findViewById(R.id.station_details_bgimg);
		mStationImg = (CircularImageView)header.findViewById(R.id.station_details_img);
		mRatingBar = (RatingView)header.findViewById(R.id.station_details_star);
		mServiceCount = (TextView)header.findViewById(R.id.station_details_servicecount);
		mStationPrice = (TextView)header.findViewById(R.id.station_details_price);
		mStationDiscount = (TextView)header.findViewById(R.id.station_details_discount);
		mStationServicePlace = (TextView)header.findViewById(R.id.station_details_parkplace);
		mStationServiceTime = (TextView)header.findViewById(R.id.station_details_servicetime);
		mStationWash = (TextView)header.findViewById(R.id.station_details_wash);
		mStationRefuel = (TextView)header.findViewById(R.id.station_details_refuel);
		mDiscountLayout = (LinearLayout)header.findViewById(R.id.ll_discount);
		mOtherServiceLayout = (LinearLayout)header.findViewById(R.id.ll_otherservice);
		mAddressLayout = (LinearLayout)header.findViewById(R.id.ll_address);
		mAddressLayout.setOnClickListener(this);
		//bottom
		mGetMore = (TextView)footer.findViewById(R.id.getmore);
		mGetMore.setOnClickListener(this);

		if (mModelStation != null) {
			this.setTitle(mModelStation.getName());
			//closed and not open for reservation
			if ("1".equals(mModelStation.getClosed()) && "0".equals(mModelStation.getReservation())) {
				mBtnSubmit.setText("休息中");
				mBtnSubmit.setBackgroundResource(R.color.gray);
				mBtnSubmit.setTag("in_rest");
			}
			
			mStationImg.setImageUrl(mModelStation.getThumb());
			mStationServiceTime.setText(mModelStation.getWorktimeDescription());
			if ("1".equals(mModelStation.getRefuelService())) {
				mStationRefuel.setVisibility(View.VISIBLE);
			}
			else{
				mStationRefuel.setVisibility(View.GONE);
			}
			
			if ("1".equals(mModelStation.getCarWash())) {
				mStationWash.setVisibility(View.VISIBLE);
			}else {
				mStationWash.setVisibility(View.GONE);
			}
			// The whole other-services row hides only when both flags are exactly "0"; any other
			// values leave the row visible, even if both items inside it are hidden.
			if ("0".equals(mModelStation.getRefuelService()) && "0".equals(mModelStation.getCarWash())) {
				mOtherServiceLayout.setVisibility(View.GONE);
			}
		}
	}

	void getUserInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());

		GetUserInfoNetworkTask task = new GetUserInfoNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address:
			Intent intent = new Intent();
			intent.putExtra("data", mModelStation);
			intent.setClass(StationDetails.this, StationLocationActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_park:
			if (!"in_rest".equals(mBtnSubmit.getTag())) {
				// Logged-out taps open login; when the user comes back, onResume fetches the
				// parking or reservation state.
				Intent it = new Intent(this, LoginActivity.class);
				if (!VpSingleton.getInstance(this).isUserLoggedIn()) {
					startActivity(it);
				} else {
					doSubmitClick();
				}
			}				
			break;
		case R.id.getmore:
			// The tag becomes "done" once the server reports no more comments, after which taps
			// stop paging.
			if (!"done".equals(mGetMore.getTag())) {
				mGetMore.setText("正在加载...");
				getComment();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_details);

		mModelStation = getIntent().getParcelableExtra("data");
		stationType = getIntent().getStringExtra("stationtype");
		setupView();

		// The dialog stays up until isFinish reports all needed replies, including the request
		// onResume makes right after onCreate for logged-in users.
		UIUtils.showLoading(StationDetails.this, "");
		getStationDetail();
		getComment();
	}

	@Override
	public void onPostExecuteGetComments(String status, ArrayList<ModelStationComment> arraylist) {
		// The flag is set before the status check, so a failed reply still counts toward closing
		// the loading dialog.
		isGetCommentFinish = true;
		if (isFinish()) {
			UIUtils.hideLoading();
		}
		// Only a non-empty OK page is appended, and the adapter gets the whole accumulated list.
		// Other replies leave the footer tag unchanged, so the user can tap again.
		if (ResponseCodeMapper.OK.equals(status) && arraylist != null && arraylist.size() >0) {
			mGetMore.setText("加载更多评论");
			mDatas.addAll(arraylist);
			adapter.setData(mDatas);
		}else if (ResponseCodeMapper.HAS_NO_DATA.equals(status)) {
			mGetMore.setTag("done");
			// Tells the end of a paged list apart from a station that has no comments at all.
			if (mDatas.size()>0 ) {
				mGetMore.setText("没有更多评论了");				
			}else {
				mGetMore.setText("暂无评论");
			}
		}
	}

	@Override
	public void onPostExecuteGetParkingCarList(ArrayList<ModelParkingTask> modelParkingTaskList, String status) {
		ishaveParkingTaskFinish = true;
		if (isFinish()) {
			UIUtils.hideLoading();
		}

		// Any running task greys the button. A closed station then rests it, while an open one
		// shows the first task's station name and sets "doing", so a tap goes to that task.
		if (ResponseCodeMapper.OK.equals(status) && modelParkingTaskList.size() > 0) {
			mBtnSubmit.setBackgroundResource(R.color.gray);
			if ("1".equals(mModelStation.getClosed()) ) {
				mBtnSubmit.setText("休息中");
				mBtnSubmit.setTag("in_rest");
			}else if ("0".equals(mModelStation.getClosed())) {
				mModelParkingTaskList = modelParkingTaskList;
				mBtnSubmit.setText("正在进行中("+modelParkingTaskList.get(0).getStationInfo().getName()+")");
				mBtnSubmit.setTag("doing");
			}
		}else if (ResponseCodeMapper.HAS_NO_DATA.equals(status)){
			// With no running task, the button follows only the station's closed flag; values
			// other than "1" and "0" leave it unchanged.
			if ("1".equals(mModelStation.getClosed())) {
				mBtnSubmit.setBackgroundResource(R.color.gray);
				mBtnSubmit.setText("休息中");
				mBtnSubmit.setTag("in_rest");
			}else if ("0".equals(mModelStation.getClosed())) {
				mBtnSubmit.setBackgroundResource(R.color.blue);
				mBtnSubmit.setText("一键停车");
				mBtnSubmit.setTag("normal");
			}
		}
	}

	@Override
	public void onPostExecuteGetReservationOrder(String status,ModelAirPortOrder modelAirPortOrder) {
		// Shares the parking-task flag with onPostExecuteGetParkingCarList, since a station runs
		// only one of the two flows.
		ishaveParkingTaskFinish = true;
		if (isFinish()) {
			UIUtils.hideLoading();
		}
		// An existing order switches the button to viewing it, and doSubmitClick then passes the
		// stored order on.
		if (ResponseCodeMapper.OK.equals(status) && modelAirPortOrder != null) {
			mModelAirPortOrder = modelAirPortOrder;
			mBtnSubmit.setText("查看我的预约");
			mBtnSubmit.setTag("doing");
		}else if(ResponseCodeMapper.HAS_NO_DATA.equals(status)){
			mModelAirPortOrder = null;
			// a station closed and taking no reservations stays locked as setupView left it
			boolean inRest = "1".equals(mModelStation.getClosed()) && "0".equals(mModelStation.getReservation());
			mBtnSubmit.setText(inRest ? "休息中" : "立即预约");
			mBtnSubmit.setTag(inRest ? "in_rest" : "normal");
		}
	}

	@Override
	public void onPostExecuteGetStationDetail(String status, ModelStationDetails modelStationDetails) {
		isGetStationDetailFinish = true;
		if (isFinish()) {
			UIUtils.hideLoading();
		}
		// A failed or empty details reply leaves the header fields as setupView left them.
		if (ResponseCodeMapper.OK.equals(status) && modelStationDetails !=null) {
			initViews(modelStationDetails);
		}
	}

	@Override
	public void onPostExecuteGetUserInfo(String status, ModelUserInfo info) {
		// Hides the dialog shown in onPreExecuteGetUserInfo, whatever the status.
		UIUtils.hideLoading();
		if (info != null) {
			Intent intent = new Intent();
			// The balance string is parsed as a float: "-0.5" is below zero and opens the
			// insufficient-funds screen with the user info, while "0" proceeds. parseFloat throws
			// on null or non-numeric text.
			if (Float.parseFloat(info.getAccountBalance()) < 0) {
				// show not sufficient funds activity
				intent.setClass(StationDetails.this, NotSufficientFundsActivity.class);
				intent.putExtra("data", info);
			} else {
				if ("onekeypark".equals(stationType)) {
					intent.setClass(this, GeneralStationDetailActivity.class);
					intent.putExtra("data", mModelStation);
					// One-key parking uses startActivityForResult and returns early, skipping the
					// shared startActivity below.
					startActivityForResult(intent, 1);
					return;
				}else if ("reservation".equals(stationType)) {
					intent.putExtra("AirPortOrder", mModelAirPortOrder);
					intent.putExtra("station", mModelStation);
					// Airport and railway station types go to the airport reservation screen;
					// every other station type uses the general reservation form.
					if ("airport".equals(mModelStation.getStationType())
							|| "railway_station".equals(mModelStation.getStationType())) {
						intent.setClass(StationDetails.this, ReservationAirportActivity.class);  	
					}else {
						intent.setClass(StationDetails.this, ReservationBaseInfoForGeneralStationActivity.class);
					}
				}
			}
			startActivity(intent);
		}

	}

	@Override
	public void onPreExecuteGetComments() {
		
	}

	@Override
	public void onPreExecuteGetParkingCarList() {

	}

	@Override
	public void onPreExecuteGetReservationOrder() {
		
	}

	@Override
	public void onPreExecuteGetStationDetail() {
		
	}

	@Override
	public void onPreExecuteGetUserInfo() {
		// The only pre-execute hook that does any work; it covers the user-info request started by
		// a submit tap.
		UIUtils.showLoading(StationDetails.this,"");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate, so returning from another screen
		// refreshes the button state.
		if (VpSingleton.getInstance(this).isUserLoggedIn()) {
			if ("onekeypark".equals(stationType)) {
				refreshHasParkingCarStatus();
			}else if ("reservation".equals(stationType)) {
				getReservationOrder();
			}
		}
	}
	/**
	 * Fetches the user's parking tasks by user id; onPostExecuteGetParkingCarList then sets the
	 * button from the reply.
	 */
	void refreshHasParkingCarStatus() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());

		GetParkingCarListNetworkTask task = new GetParkingCarListNetworkTask(
				this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}


}

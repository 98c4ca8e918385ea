/*
 * Full-screen pager over images named in the Intent. KEY_MODEL_FILES gives the paths or URLs,
 * KEY_IMAGE_INDEX the starting page, and KEY_IMAGE_MODE whether entries are local files or URLs.
 * MyPagerAdapter builds each page as a SmartImageView on demand and tears it down when the pager
 * drops it. Tapping any image closes the screen.
 */
package com.solberel.Uboche4Client;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.image.SmartImageView;
import com.solberel.Uboche4Client.utils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity {

	// 查看图片模式
	public static final String KEY_IMAGE_MODE = "KEY_IMAGE_MODE";
	//查看本地图片
	public static final int IMAGE_BROWSER_LOCAL = 0;
	//查看网络图片
	public static final int IMAGE_BROWSER_NETWORK = 1;
	
	private ViewPager mPager;

	private Context mContext;

	public static final String KEY_MODEL_FILES = "key_all_model_files_info";
	public static final String KEY_IMAGE_INDEX = "key_current_display_index";
	int mImageMode = IMAGE_BROWSER_LOCAL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.home_content_image_browser);
		// The list must be present: without it mStrings is null and getCount throws.
		ArrayList<String> allModelFile = (ArrayList<String>) getIntent().getSerializableExtra(KEY_MODEL_FILES);
		int currentIndex = getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
		//默认为本地模式
		mImageMode = getIntent().getIntExtra(KEY_IMAGE_MODE, IMAGE_BROWSER_LOCAL);
		mPager = (ViewPager) findViewById(R.id.image_pager_id);
		MyPagerAdapter adapter = new MyPagerAdapter(allModelFile);
		mPager.setAdapter(adapter);
		// ViewPager clamps an index outside the list to the nearest valid page, so a default 0 on
		// an empty list is harmless.
		mPager.setCurrentItem(currentIndex);

	}

	/**
	 * Uses the View-based PagerAdapter callbacks. Each page object is its own view.
	 */
	class MyPagerAdapter extends PagerAdapter {

		ArrayList<String> mStrings;

		public MyPagerAdapter(ArrayList<String> strings) {
			mStrings = strings;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			((ViewPager) container).removeView(imageView);
			// Clearing the bitmap drops this page's reference to the decoded image once it leaves
			// the pager.
			imageView.setImageBitmap(null);
		}

		@Override
		public int getCount() {
			return mStrings.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			SmartImageView mSmartImageView = new SmartImageView(mContext);
			String filePath = mStrings.get(position);
			ViewPager viewPager = (ViewPager) container;
			// A mode other than the two constants leaves the page blank but still closes on tap.
			if (mImageMode == IMAGE_BROWSER_LOCAL) {
				// Decodes on the UI thread, scaled down by powers of two to no less than the
				// screen's shorter side, so several live pages of camera photos fit in memory; an
				// unreadable file gives a null bitmap and an empty page.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(new File(filePath).getAbsolutePath(), options);
				int side = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
				options.inSampleSize = BitmapUtils.sampleSize(options, side, side);
				options.inJustDecodeBounds = false;
				mSmartImageView.setImageBitmap(BitmapFactory.decodeFile(new File(filePath).getAbsolutePath(), options));
			} else if (mImageMode == IMAGE_BROWSER_NETWORK) {
				// Loading from the URL is left to SmartImageView, so the page may show empty at
				// first.
				mSmartImageView.setImageUrl(filePath);
			}
			mSmartImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			viewPager.addView(mSmartImageView);
			return mSmartImageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check is enough because instantiateItem returns the page view itself as
			// its key.
			return view == object;
		}
	}

	/**
	 * Adds JPushInterface's pause and resume on top of the lifecycle work BaseActivity already
	 * does.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

}

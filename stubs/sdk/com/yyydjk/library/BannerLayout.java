package com.yyydjk.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yyydjk.library.SmartImageView.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BannerLayout library: a ViewPager of images, one per URL, that the user
 * swipes through; tapping one reports its index. The images are loaded by the ImageLoader when
 * one is set, else by the SmartImageView itself.
 */
public class BannerLayout extends FrameLayout {

    public interface ImageLoader {
        void displayImage(Context context, String url, SmartImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int index);
    }

    private final ViewPager pager;
    private final List<SmartImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerItemClickListener onBannerItemClickListener;

    public BannerLayout(Context context) {
        this(context, null);
    }

    /**
     * No attributes are read and nothing turns the pages on a timer, so this stub neither
     * auto-plays nor draws indicator dots, both of which the BannerLayout library does.
     */
    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    public void setViewUrls(List<String> urls) {
        pages.clear();
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            SmartImageView page = new SmartImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(index);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), urls.get(i), page);
            } else {
                page.setImageUrl(urls.get(i));
            }
            pages.add(page);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }
}

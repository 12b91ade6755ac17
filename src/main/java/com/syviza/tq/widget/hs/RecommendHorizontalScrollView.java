/*
 * A horizontally scrolling strip that shows one inflated item per hourly entry and fades items in
 * and out as the user scrolls. All three constructors run initView, which adds an inflated
 * container and finds the inner LinearLayout gallery. setDatas then rebuilds the gallery from the
 * entries, dims items from index 5 on, and scrolls back to the start. Each scroll change passes
 * the new and old horizontal offsets to goSetAlpha. That method picks a band of offsets and,
 * depending on direction, dims one leading item and brightens the item five places later, or
 * reverses that pair.
 */
package com.syviza.tq.widget.hs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.resources.R;
import com.syviza.tq.common.utils.ResourceUtil;
import com.syviza.tq.model.info.Info.Hour36Entity;

import java.util.ArrayList;
import java.util.List;

public class RecommendHorizontalScrollView extends HorizontalScrollView {

	private LayoutInflater mInflater;
	/**
	 * Holds the entries last passed to setDatas; after any setDatas call it is non-null, because a
	 * null argument is replaced by an empty list.
	 */
	private List<Hour36Entity> mDatas;
	private Context mContext;

	private HorizontalScrollView mScroll;

	/**
	 * Container whose children are the hourly items; goSetAlpha addresses them by index, so child
	 * order must match the order of mDatas.
	 */
	private LinearLayout mGallery;

	private static final Xfermode dstInXfermode;
	static {
		dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	public RecommendHorizontalScrollView(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		initView();
	}

	public RecommendHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		initView();
	}

	public RecommendHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		initView();
	}

	/**
	 * The inflated layout becomes the single direct child of this HorizontalScrollView, and
	 * mGallery and mScroll are looked up inside it rather than in this view's own hierarchy.
	 */
	private void initView() {
		View view = mInflater.inflate(R.layout.view_hour36, null, false);
		mGallery = view.findViewById(R.id.id_gallery);
		mScroll = view.findViewById(R.id.scrollviewhor);
		this.addView(view);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		Log.e("RecommendHorizontalScro", "l:" + l + " t:" + t + " oldt:" + oldt
				+ " oldl:" + oldl);
		// goSetAlpha reads children 0 to 6 without checking the count, so more than six children
		// must exist before it is called; with six or fewer items, scrolling never changes alpha.
		if (mGallery != null && mGallery.getChildCount() > 6
				&& mGallery.getChildAt(0) != null
				&& mGallery.getChildAt(1) != null) {
			goSetAlpha(l, oldl);
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void setDatas(List<Hour36Entity> datas) {
		// With an empty list the loop in initData runs zero times, so the gallery is simply
		// cleared.
		mDatas = datas == null ? new ArrayList<Hour36Entity>() : datas;
		initData();
	}

	private void initData() {
		// Clearing first means a repeated setDatas call replaces the items instead of appending to
		// them.
		mGallery.removeAllViews();
		for (int i = 0; i < mDatas.size(); i++) {
			View view = mInflater.inflate(R.layout.sun36hour_item, null, false);
			ImageView imageView = view.findViewById(R.id.img_hourly);
			TextView tmTextView = view.findViewById(R.id.tv_weather_tm);
			TextView timeTextView = view.findViewById(R.id.tv_weather_time);
			// The degree sign in the temperature text is swapped for the Celsius sign before
			// display.
			tmTextView.setText(mDatas.get(i).getTm().replace("º", "℃"));
			timeTextView.setText(mDatas.get(i).getHour());
			imageView.setImageResource(ResourceUtil.getResId(mContext, mDatas.get(i).getIcon()));

			// The first five items start opaque and the rest start at half alpha, which is the
			// starting state goSetAlpha assumes: dimming item k goes with brightening item k+5.
			if (i >= 5) {
				view.setAlpha(0.5f);
			}

			mGallery.addView(view);

			// The strip is reset to offset 0 on every pass, so the alpha pattern set above matches
			// the visible position.
			RecommendHorizontalScrollView.this.scrollTo(0, 0);

		}
	}

	// Dims the item scrolled past and brightens the one coming into view,
	// depending on the scroll direction.
	private void goSetAlpha(int scrollX, int oldx) {
		// Forward scroll, with w the width of child 0 and d the icon layout width dimension in
		// pixels. Child 0 matches when d < x < w+d. Child k for k from 1 to 3 matches k(w+d) <= x
		// < (k+1)(w+d). Child 4 matches up to 4(w+d)+w, child 5 up to 6w+4d, and child 6 from
		// there on. With w=100 and d=20, x=250 dims child 2 and brightens child 7. Equal offsets
		// fall through both branches and change nothing.
		if (oldx < scrollX) {
			if (scrollX > getResources().getDimension(
					R.dimen.horizontal_scroll_icon_layout_width)
					&& scrollX < mGallery.getChildAt(0).getWidth()
							+ getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)) {
				// Checking for 0.5 first makes each band act once, even though many scroll events
				// arrive while the offset stays inside the same band.
				if (mGallery.getChildAt(0).getAlpha() != 0.5f) {
					mGallery.getChildAt(0).setAlpha(0.5f);
					if (mGallery.getChildCount() > 5) {
						mGallery.getChildAt(5).setAlpha(1.0f);
					}
				}
			} else if (scrollX >= mGallery.getChildAt(0).getWidth()
					+ getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					&& scrollX < (mGallery.getChildAt(0).getWidth() + getResources()
							.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 2) {

				if (mGallery.getChildAt(1).getAlpha() != 0.5f) {
					mGallery.getChildAt(1).setAlpha(0.5f);
					if (mGallery.getChildCount() > 6) {
						mGallery.getChildAt(6).setAlpha(1.0f);
					}
				}
			} else if (scrollX >= (mGallery.getChildAt(0).getWidth() + getResources()
					.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 2
					&& scrollX < (mGallery.getChildAt(0).getWidth() + getResources()
							.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 3) {
				if (mGallery.getChildAt(2).getAlpha() != 0.5f) {
					mGallery.getChildAt(2).setAlpha(0.5f);
					if (mGallery.getChildCount() > 7) {
						mGallery.getChildAt(7).setAlpha(1.0f);
					}
				}
			} else if (scrollX >= (mGallery.getChildAt(0).getWidth() + getResources()
					.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 3
					&& scrollX < (mGallery.getChildAt(0).getWidth() + getResources()
							.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 4) {
				if (mGallery.getChildAt(3).getAlpha() != 0.5f) {
					mGallery.getChildAt(3).setAlpha(0.5f);
					if (mGallery.getChildCount() > 8) {
						mGallery.getChildAt(8).setAlpha(1.0f);
					}
				}
			} else if (scrollX >= (mGallery.getChildAt(0).getWidth() + getResources()
					.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 4
					&& scrollX < (mGallery.getChildAt(0).getWidth() + getResources()
							.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 4
							+ mGallery.getChildAt(0).getWidth()) {
				if (mGallery.getChildAt(4).getAlpha() != 0.5f) {
					mGallery.getChildAt(4).setAlpha(0.5f);
					if (mGallery.getChildCount() > 9) {
						mGallery.getChildAt(9).setAlpha(1.0f);
					}
				}
			} else if (scrollX >= (mGallery.getChildAt(0).getWidth() + getResources()
					.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 4
					+ mGallery.getChildAt(0).getWidth()
					&& scrollX < (mGallery.getChildAt(0).getWidth() + getResources()
							.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 5
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)
							+ mGallery.getChildAt(0).getWidth()) {
				if (mGallery.getChildAt(5).getAlpha() != 0.5f) {
					mGallery.getChildAt(5).setAlpha(0.5f);
					if (mGallery.getChildCount() > 10) {
						mGallery.getChildAt(10).setAlpha(1.0f);
					}
				}
			} else if (scrollX >= (mGallery.getChildAt(0).getWidth() + getResources()
					.getDimension(R.dimen.horizontal_scroll_icon_layout_width)) * 5
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					+ mGallery.getChildAt(0).getWidth()) {
				// This last forward band has no upper limit, so every farther offset lands here.
				if (mGallery.getChildAt(6).getAlpha() != 0.5f) {
					mGallery.getChildAt(6).setAlpha(0.5f);
					if (mGallery.getChildCount() > 11) {
						mGallery.getChildAt(11).setAlpha(1.0f);
					}
				}
			}
		} else if (oldx > scrollX) {
			// The end scroll offset is estimated as the item count times child 0's width minus
			// this view's width, assuming all items share child 0's width. For example, 12 items
			// of 100 px in a 500 px view give 700.
			int galley = mGallery.getChildCount() * mGallery.getChildAt(0).getWidth()
					- getWidth();

			Log.e("RecommendHorizontalScro", "galley:" + galley);
			// Backward bands count down from g = galley minus d, one item width each. Child 6
			// matches g-w < x < g, and child k below that matches g-(7-k)w < x <= g-(6-k)w. With
			// g=680 and w=100, x=550 restores child 5 and dims child 10.
			if (scrollX < galley
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					&& scrollX > galley - mGallery.getChildAt(0).getWidth()
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)) {

				// Only an item that is currently dimmed is restored to full alpha. The item five
				// places later is dimmed again, undoing the matching forward step.
				if (mGallery.getChildAt(6).getAlpha() == 0.5f) {
					mGallery.getChildAt(6).setAlpha(1.0f);
					if (mGallery.getChildCount() > 11) {
						mGallery.getChildAt(11).setAlpha(0.5f);
					}
				}
			} else if (scrollX <= galley - mGallery.getChildAt(0).getWidth()
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					&& scrollX > galley
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)
							- mGallery.getChildAt(0).getWidth() * 2) {
				if (mGallery.getChildAt(5).getAlpha() == 0.5f) {
					mGallery.getChildAt(5).setAlpha(1.0f);
					if (mGallery.getChildCount() > 10) {
						mGallery.getChildAt(10).setAlpha(0.5f);
					}
				}
			} else if (scrollX <= galley
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					- mGallery.getChildAt(0).getWidth() * 2
					&& scrollX > galley
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)
							- mGallery.getChildAt(0).getWidth() * 3) {
				if (mGallery.getChildAt(4).getAlpha() == 0.5f) {
					mGallery.getChildAt(4).setAlpha(1.0f);
					if (mGallery.getChildCount() > 9) {
						mGallery.getChildAt(9).setAlpha(0.5f);
					}
				}
			} else if (scrollX <= galley
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					- mGallery.getChildAt(0).getWidth() * 3
					&& scrollX > galley
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)
							- mGallery.getChildAt(0).getWidth() * 4) {
				if (mGallery.getChildAt(3).getAlpha() == 0.5f) {
					mGallery.getChildAt(3).setAlpha(1.0f);
					if (mGallery.getChildCount() > 8) {
						mGallery.getChildAt(8).setAlpha(0.5f);
					}
				}
			} else if (scrollX <= galley
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					- mGallery.getChildAt(0).getWidth() * 4
					&& scrollX > galley
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)
							- mGallery.getChildAt(0).getWidth() * 5) {
				if (mGallery.getChildAt(2).getAlpha() == 0.5f) {
					mGallery.getChildAt(2).setAlpha(1.0f);
					if (mGallery.getChildCount() > 7) {
						mGallery.getChildAt(7).setAlpha(0.5f);
					}
				}
			} else if (scrollX <= galley
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					- mGallery.getChildAt(0).getWidth() * 5
					&& scrollX > galley
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)
							- mGallery.getChildAt(0).getWidth() * 6) {
				if (mGallery.getChildAt(1).getAlpha() == 0.5f) {
					mGallery.getChildAt(1).setAlpha(1.0f);
					if (mGallery.getChildCount() > 6) {
						mGallery.getChildAt(6).setAlpha(0.5f);
					}
				}
			} else if (scrollX <= galley
					- getResources().getDimension(
							R.dimen.horizontal_scroll_icon_layout_width)
					- mGallery.getChildAt(0).getWidth() * 6
					&& scrollX > galley
							- getResources().getDimension(
									R.dimen.horizontal_scroll_icon_layout_width)
							- mGallery.getChildAt(0).getWidth() * 7) {
				// The lowest band reaches below zero when g is smaller than 7w, so scrolling back
				// to the start restores child 0 and dims child 5, which returns the strip to its
				// initial alpha pattern.
				if (mGallery.getChildAt(0).getAlpha() == 0.5f) {
					mGallery.getChildAt(0).setAlpha(1.0f);
					if (mGallery.getChildCount() > 5) {
						mGallery.getChildAt(5).setAlpha(0.5f);
					}
				}
			}
		}
	}
}

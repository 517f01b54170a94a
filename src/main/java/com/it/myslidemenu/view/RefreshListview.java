/*
 * ListView with a pull-down header that asks a listener to refresh. The header is inflated,
 * measured and hidden above the list with a negative top padding equal to its height. onTouchEvent
 * moves that padding with the finger while the list is at its top and switches the header between
 * pull and release states. Releasing past full height enters the refreshing state and calls
 * OnRefreshListener. The caller ends a refresh with RefreshSuccess or RefreshError, which hide the
 * header and set the pull state again.
 */
package com.it.myslidemenu.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.it.myslidemenu.R;

/*
 * 自定义下拉刷新listview要做的事情：
 * 		1,下拉显示更多内容，上提回去
 * 		2,两个状态根据mTopPadding来决定:<0 ,>0
 * 		3,三个状态：初始化：下拉刷新,向上>0:松开刷新，刷新状态:正在刷新
 */
public class RefreshListview extends ListView {

	private View mHeadView;
	private int mHeadViewHeight;
	private int mTopPadding;
	private OnRefreshListener mOnRefreshListener;

	/**
	 * The three header states. Move events switch only between the first two; release moves to the
	 * third; the end callbacks, and a cancel from the second, set the first again.
	 */
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int NOW_TO_REFRESH = 3;
	private int curStatus = PULL_TO_REFRESH;

	private ProgressBar mProgressBar;

	private TextView mTextView;

	private ImageView mIv_arrow;
	// 向上旋转动画
	private RotateAnimation pull_to_rel_animation;
	// 向下旋转动画
	private RotateAnimation rel_to_pull_animation;
	/**
	 * Y the drag is measured from; the first move of each gesture overwrites the value taken on
	 * down, and fistTouch marks that this has not happened yet.
	 */
	private int mDownY = 0;
	private boolean fistTouch = true;

	public RefreshListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RefreshListview(Context context) {//自定义view只能在代码中new该对象时，该构造才会被调用
		super(context);
		init(context);
	}
	public RefreshListview(Context context, AttributeSet attrs) {// 在布局文件中使用的时候，该构造方法才会被调用并必须重写两个参数的构造，因为这个布局可能有一些属性，如果没有任何属性就默认给两个参数。
		super(context, attrs);

		init(context);
	}

	public void init(Context context) {
		// 1，添加一个头部。
		mHeadView = View.inflate(context, R.layout.head_item, null);

		mIv_arrow = (ImageView) mHeadView.findViewById(R.id.iv_arrow);
		mProgressBar = (ProgressBar) mHeadView.findViewById(R.id.progress);
		mTextView = (TextView) mHeadView.findViewById(R.id.head_text);

		this.addHeaderView(mHeadView);

		// 2,得到headView的高，手动测量。并设置一开始屏幕隐藏。
		mHeadView.measure(0, 0);
		mHeadViewHeight = mHeadView.getMeasuredHeight();
		// A top padding of minus the height pushes the whole header above the list; padding 0
		// shows it fully.
		mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);


		// 3,箭头的转动，
		// 向上转:
		pull_to_rel_animation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		pull_to_rel_animation.setDuration(300);
		// Fill-after keeps the arrow turned after each 300 ms rotation, so the two animations
		// alternate between the down and up positions.
		pull_to_rel_animation.setFillAfter(true);
		// 向下转：
		rel_to_pull_animation = new RotateAnimation(180, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rel_to_pull_animation.setDuration(300);
		rel_to_pull_animation.setFillAfter(true);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = (int) ev.getY();
			Log.d("RefreshListview", "mDownY:"+ mDownY);
			break;

		case MotionEvent.ACTION_MOVE:
			if (fistTouch) {
				mDownY = (int) ev.getY();//先记录第一次的位置
				fistTouch = false;
			}
			int deleY = (int) (ev.getY() - mDownY);
			Log.d("RefreshListview", "ev.getY():"+ ev.getY());
			Log.d("RefreshListview", "deleY:"+ deleY);
			// With a header 100 high, a drag of 150 gives padding 50, which switches to release; a
			// drag of 60 gives -40 and stays in pull.
			mTopPadding = deleY - mHeadViewHeight;
			// A padding above minus the height just means the finger moved down; upward drags, or
			// drags while the list is scrolled away from the top, fall through to normal
			// scrolling.
			if (mTopPadding > -mHeadViewHeight && getFirstVisiblePosition()==0) {//仅实现顶部下拉，s手指往上滑动则原来的一屏上滑至mDownY处。
				mHeadView.setPadding(0, mTopPadding, 0, 0);
				if (mTopPadding >= 0 && curStatus == PULL_TO_REFRESH) {
					curStatus = RELEASE_TO_REFRESH;
					RefreshStatusChanged();
				} else if (mTopPadding < 0 && curStatus == RELEASE_TO_REFRESH) {
					curStatus = PULL_TO_REFRESH;
					RefreshStatusChanged();

				}
				Log.d("RefreshListview", "mTopPadding:" + mTopPadding);
				// Consuming the move keeps the list itself from scrolling while the header is
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// mTopPadding still holds the last move's value, and refreshing starts only from the
			// release state; otherwise the header hides again.
			if (mTopPadding >= 0 && curStatus == RELEASE_TO_REFRESH) {
				mHeadView.setPadding(0, 0, 0, 0);// 正在刷新状态
				curStatus = NOW_TO_REFRESH;
				RefreshStatusChanged();
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			} else {
				mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
			}
			// Re-arms so the next gesture takes a new baseline on its first move.
			fistTouch = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A parent took the gesture over: nothing is released, so the header hides and the
			// status goes back to pull, and a later tap cannot refresh.
			mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
			if (curStatus == RELEASE_TO_REFRESH) {
				curStatus = PULL_TO_REFRESH;
				RefreshStatusChanged();
			}
			fistTouch = true;
			break;
		}
		result = super.onTouchEvent(ev);// 点击事件和listview自己的其他事件，如果上面的逻辑触发了。结果就会true。
		return result;
	}

	private void RefreshStatusChanged() {
		switch (curStatus) {
		case RELEASE_TO_REFRESH:
			mTextView.setText("释放立即刷新");
			mIv_arrow.startAnimation(pull_to_rel_animation);
			break;
		case PULL_TO_REFRESH:
			mTextView.setText("下拉刷新");
			mIv_arrow.startAnimation(rel_to_pull_animation);
			break;
		case NOW_TO_REFRESH:
			// The fill-after rotation stays applied to the arrow until cleared, so it is cleared
			// before the arrow is hidden.
			mIv_arrow.clearAnimation();// 这里注意必须清除动画
			mIv_arrow.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			mTextView.setText("正在刷新中....");
			break;
		}
	}

	public void RefreshSuccess(Handler handler) {
		mTextView.setText("刷新成功");
		mProgressBar.setVisibility(View.INVISIBLE);// 隐藏进度条
		// The success text stays shown for one second on the caller's handler, and the state
		// remains refreshing until this runnable resets it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
				mIv_arrow.setVisibility(View.VISIBLE);
				mTextView.setText("下拉刷新");
				curStatus = PULL_TO_REFRESH;

			}
		}, 1000);
	}
	/**
	 * Unlike RefreshSuccess, resets the header at once with no delay.
	 */
	public void RefreshError() {
		mProgressBar.setVisibility(View.INVISIBLE);// 隐藏进度条
			mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
			mIv_arrow.setVisibility(View.VISIBLE);
			mTextView.setText("下拉刷新");
			curStatus = PULL_TO_REFRESH;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;

	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}

/*
 * Runs a small state machine for the pull header. The states are DONE while hidden, PULL while
 * dragged short of its height, RELEASE once past it, and REFRESHING after release until
 * completeRefresh. The header is hidden by a negative top padding equal to its height and revealed
 * by raising that padding. The footer appears when scrolling reaches the end, and the listener
 * callbacks do not end either state themselves.
 */
package cn.quavotia.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-to-refresh header (item 0, so rows start at position 1) and a load-more
 * footer that starts loading once the last row is shown. completeRefresh ends either.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onPullRefresh();

		void onLoadingMore();
	}

	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private TextView header;
	private TextView footer;
	private int headerHeight;
	private float downY;
	private int state = DONE;
	private boolean loadingMore = false;
	private OnRefreshListener listener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = createLabel(context, "下拉刷新");
		// Measuring with unspecified specs gives the label's natural height before layout, which
		// the hiding padding depends on.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		header.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(header, null, false);
		footer = createLabel(context, "加载中…");
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private static TextView createLabel(Context context, String text) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		label.setText(text);
		return label;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	// 按下时总会经过这里，即使按在某一行的可点击控件上
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel becomes pull, which damps the drag; the int cast applies
			// before the division. Example: 200 px down with a 60 px header gives pull 100, state
			// RELEASE and a top padding of 40.
			int pull = (int) (ev.getY() - downY) / 2;
			if (state != REFRESHING && getFirstVisiblePosition() == 0 && pull > 0) {
				state = pull > headerHeight ? RELEASE : PULL;
				header.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
				header.setPadding(0, pull - headerHeight, 0, 0);
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE) {
				state = REFRESHING;
				header.setText("正在刷新…");
				header.setPadding(0, 0, 0, 0);
				if (listener != null) {
					listener.onPullRefresh();
				}
			} else if (state == PULL) {
				// A drag released short of the header height snaps the header back.
				completeRefresh();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Header and footer alone are counted in totalItemCount, so an empty list does not start
		// loading more.
		boolean rows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
		if (rows && !loadingMore && state != REFRESHING && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// loadingMore stays set until completeRefresh, so reaching the end triggers one load
			// for each call to it.
			loadingMore = true;
			footer.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onLoadingMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void completeRefresh() {
		state = DONE;
		header.setText("下拉刷新");
		header.setPadding(0, -headerHeight, 0, 0);
		loadingMore = false;
		footer.setVisibility(GONE);
	}

}

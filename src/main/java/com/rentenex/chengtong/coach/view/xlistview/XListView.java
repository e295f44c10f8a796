/*
 * A ListView with a text header and footer. Swipes are measured on touch up to start a refresh or
 * the loading of more rows. Each action fires once, then waits until its owner calls stopRefresh
 * or stopLoadMore, which also reset the labels.
 */
package com.rentenex.chengtong.coach.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多的列表
 */
public class XListView extends ListView {
    /**
     * 手指移动超过这个距离才算拉动
     */
    private static final int PULL_DISTANCE = 50;
    /**
     * Header label, refresh time and footer label, all created in code.
     */
    private TextView headerLabel, headerTime, footerLabel;
    private IXListViewListener listener;
    /**
     * refreshing and loading block a second trigger until the owner calls stopRefresh or
     * stopLoadMore.
     */
    private boolean pullRefreshEnable, pullLoadEnable, refreshing, loading;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        headerLabel = new TextView(context);
        headerTime = new TextView(context);
        header.addView(headerLabel);
        header.addView(headerTime);
        footerLabel = new TextView(context);
        // Passing false keeps the header and footer from being selected.
        addHeaderView(header, null, false);
        addFooterView(footerLabel, null, false);
        // Sets the starting labels and clears both flags.
        stopRefresh();
        stopLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        refreshing = false;
        headerLabel.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footerLabel.setText("上拉加载更多");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // The difference between where the finger went down and where it lifted. Positive
            // means a pull down. For example, down at 100 and up at 180 gives 80, which is over
            // 50.
            float distance = ev.getY() - downY;
            // Refresh only starts when the top of the list is showing.
            if (distance > PULL_DISTANCE && pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                refreshing = true;
                headerLabel.setText("正在刷新...");
                listener.onRefresh();
            } else if (distance < -PULL_DISTANCE && pullLoadEnable && !loading
                    && getLastVisiblePosition() == getCount() - 1) {
                loading = true;
                footerLabel.setText("正在加载...");
                listener.onLoadMore();
            }
        }
        // The event is always passed on, so normal scrolling still works.
        return super.dispatchTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

/*
 * Shows a paged list of students booked for one day, where type picks the list. A refresh or a
 * date change reloads page 1 through the presenter. Pulling up asks for the next page. The
 * presenter reports back through requestSuccess or requestError, and loadType decides there
 * whether the rows replace the list or are added to it. The adapter and this fragment share one
 * list object, so each change is shown by calling notifyDataSetChanged.
 */
package com.rentenex.chengtong.coach.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.entity.SubStudentEntity;
import com.rentenex.chengtong.coach.presenter.SubStudentPresenter;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.view.adapter.CommonAdapter;
import com.rentenex.chengtong.coach.view.adapter.ViewHolder;
import com.rentenex.chengtong.coach.view.xlistview.XListView;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 某天预约的学员, type 2 待练车, 3 已练车. 分页同 MessageActivity
 */
public class TrainCarFragment extends Fragment implements RequestCallback, XListView.IXListViewListener {
    /**
     * Page size sent with every request.
     */
    private static final int ROWS = 10;
    private XListView listViewContent;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private List<SubStudentEntity> list = new ArrayList<>();
    private CommonAdapter<SubStudentEntity> commonAdapter;
    private SubStudentPresenter subStudentPresenter = new SubStudentPresenter();
    private String date;
    private int type;
    /**
     * Page number of the last request. onLoadMore raises it before sending, and requestError
     * lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * 1 刷新, 2 加载更多
     */
    private int loadType;
    /**
     * setDate 之后, 下次显示时才加载
     */
    private boolean dateChanged;
    /**
     * Format for the time shown in the list header after a pull-to-refresh.
     */
    private SimpleDateFormat dateTimeFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Passes date and type through the arguments Bundle, so onCreateView can read them back.
     */
    public static TrainCarFragment getInstance(String date, int type) {
        TrainCarFragment fragment = new TrainCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_car, container, false);
        // setDate may already have run before the view existed. A date set that way takes priority
        // over the one in the arguments.
        if (date == null) {
            date = getArguments().getString("date");
        }
        type = getArguments().getInt("type");
        listViewContent = (XListView) view.findViewById(R.id.listview_content);
        // Each row shows the student's name, phone and time.
        commonAdapter = new CommonAdapter<SubStudentEntity>(getActivity(), list, R.layout.sub_student_item) {
            @Override
            public void convert(ViewHolder helper, SubStudentEntity item) {
                helper.setText(R.id.text_name, item.getName());
                helper.setText(R.id.text_phone, item.getPhone());
                helper.setText(R.id.text_time, item.getTime());
            }
        };
        listViewContent.setAdapter(commonAdapter);
        listViewContent.setXListViewListener(this);
        // Both pull gestures are on. XListView only calls onRefresh or onLoadMore back when its
        // flag for that gesture is set.
        listViewContent.setPullLoadEnable(true);
        listViewContent.setPullRefreshEnable(true);
        // Loads page 1 as soon as the view is built.
        getTrainCar(date);
        return view;
    }

    /**
     * Reloads only when all three hold: the page becomes visible, setDate marked the date as
     * changed, and the list view exists. Otherwise the new date waits for onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && dateChanged && listViewContent != null) {
            getTrainCar(date);
        }
    }

    /**
     * Stores the date only. No request is sent until the fragment is shown.
     */
    public void setDate(String date) {
        this.date = date;
        dateChanged = true;
    }

    /**
     * 立即加载这一天的第一页
     */
    public void getTrainCar(String date) {
        this.date = date;
        // Clears the pending flag, so a later visibility change does not reload the same date
        // again.
        dateChanged = false;
        loadType = 1;
        page = 1;
        subStudentPresenter.getTrainCar(type, date, page, ROWS, getActivity(), this);
    }

    @Override
    public void onRefresh() {
        // Shows the time of this refresh in the header, then reloads page 1.
        listViewContent.setRefreshTime(dateTimeFm.format(new Date()));
        getTrainCar(date);
    }

    @Override
    public void onLoadMore() {
        // Marks the request as a next-page load, so its rows are appended. For example, page 2
        // asks for rows 11 to 20 when ROWS is 10.
        loadType = 2;
        page++;
        subStudentPresenter.getTrainCar(type, date, page, ROWS, getActivity(), this);
    }

    @Override
    public void requestSuccess(Object object) {
        // The presenter is expected to pass a List of SubStudentEntity here.
        List<SubStudentEntity> listTemp = (List<SubStudentEntity>) object;
        if (loadType == 1) {
            list.clear();
            list.addAll(listTemp);
        } else if (listTemp.size() == 0) {
            AlertView.showToast("没有更多数据...");
        } else {
            list.addAll(listTemp);
        }
        // Resets both XListView flags, so another pull can fire.
        listViewContent.stopLoadMore();
        listViewContent.stopRefresh();
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestError(Object object) {
        AlertView.showToast(object + "");
        // Undoes the page++ from onLoadMore, so the next pull asks for the same page again. A
        // failed refresh leaves page at 1.
        if (loadType != 1) {
            page--;
        }
        listViewContent.stopLoadMore();
        listViewContent.stopRefresh();
    }
}

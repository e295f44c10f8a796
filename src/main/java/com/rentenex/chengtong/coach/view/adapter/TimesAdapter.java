/*
 * Binds each DayTimesEntity to a row that shows its start-end text and a checkbox, which is
 * checked when the slot is not disabled. Tapping the checkbox sends an open-or-close request
 * through a WorkTimePresenter with the slot's start and end dates. Of the callback's methods, only
 * openOrCloseSuccess and onError do anything. Success flips the entity's disabled flag and records
 * the new checked state in isSelectedMap by position, and getView prefers that state over the
 * entity flag. setData swaps the list and drops those records, and setClickAble turns tapping on
 * or off and redraws.
 */
package com.rentenex.chengtong.coach.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.entity.DayTimesEntity;
import com.rentenex.chengtong.coach.presenter.WorkTimePresenter;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.viewinterface.SetWorkTimeView;

import java.util.HashMap;
import java.util.List;

public class TimesAdapter extends BaseAdapter {
    private Context context;
    private List<DayTimesEntity> list;
    private WorkTimePresenter workTimePresenter = new WorkTimePresenter();
    /**
     * Holds a per-position checked state that is set after a successful toggle. When a position
     * has a key here, it wins over the entity's disabled flag when the row is drawn.
     */
    public HashMap<Integer, Boolean> isSelectedMap = new HashMap<>();
    private boolean isClick = true;

    public TimesAdapter(Context context, List<DayTimesEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickAble(boolean isClick) {
        this.isClick = isClick;
        notifyDataSetChanged();
    }


    public void setData(List<DayTimesEntity> list) {
        this.list = list;
        // Entries are keyed by position, so they are cleared once the rows they describe are
        // replaced.
        isSelectedMap.clear();
    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View contentView, ViewGroup parent) {
        DayTimesEntity dayTimesEntity = list.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.times_item, null);
        TextView textTime = (TextView) view.findViewById(R.id.text_time);
        textTime.setText(dayTimesEntity.getStartStr() + "-" + dayTimesEntity.getEndStr());
        CheckBox checkBoxTime = (CheckBox) view.findViewById(R.id.checkbox_time);
        boolean isHave = isSelectedMap.containsKey(position);
        if (isHave) {
            checkBoxTime.setChecked(isSelectedMap.get(position));
        } else {
            checkBoxTime.setChecked(!dayTimesEntity.getDisabled());
        }
        // The tag carries the bound entity to the click listener, which reads it back from the
        // view.
        checkBoxTime.setTag(dayTimesEntity);
        if (isClick) {
            checkBoxTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object object = v.getTag();
                    if (object != null) {
                        final DayTimesEntity dayTimesEntityTemp = (DayTimesEntity) object;
                        // Sends 1 when the slot is currently disabled and 0 otherwise, so a
                        // disabled slot sends 1.
                        int type = dayTimesEntityTemp.getDisabled() ? 1 : 0;
                        workTimePresenter.openOrCloseTimes(type,
                                dayTimesEntityTemp.getStartDate(),
                                dayTimesEntityTemp.getEndDate(),
                                context, new SetWorkTimeView() {
                                    @Override
                                    public void setDefaultTimeSuccess(Object o) {

                                    }

                                    @Override
                                    public void setCloseDaySuccess(Object o) {

                                    }

                                    @Override
                                    public void getDayTime(List<DayTimesEntity> dayTimesEntities) {

                                    }

                                    @Override
                                    public void openOrCloseSuccess(Object o) {
                                        // The tagged entity is the one at this position when the
                                        // row was built, so this flips its flag and the next line
                                        // reads the flipped value. For example, disabled true
                                        // becomes false and the map stores true, which keeps the
                                        // box checked.
                                        list.get(position).setDisabled(!dayTimesEntityTemp.getDisabled());
                                        isSelectedMap.put(position, !dayTimesEntityTemp.getDisabled());
                                    }

                                    @Override
                                    public void setWorkTime(Object o) {

                                    }

                                    @Override
                                    public void onError(Object o) {
                                        AlertView.showToast(o + "");
                                        // redraw to reset the checkbox to its previous state
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                }
            });
        } else {
            // Rows drawn while clicking is off get no listener and a non-clickable checkbox, so
            // taps do nothing.
            checkBoxTime.setClickable(isClick);
        }
        return view;
    }
}

/*
 * Full-screen popup for picking times from a wheel of strings. With type 1 it shows two text
 * fields: tapping one opens the wheel, confirming writes the wheel value into that field, and once
 * both hold text the pair goes to sureDefaultTime. With any other type the wheel is shown at once,
 * and confirming passes the value to sureSelected. The popup does not dismiss itself after a
 * confirmed choice.
 */
package com.rentenex.chengtong.coach.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.utils.Util;

import java.util.List;

/**
 * 工作时间弹窗
 */
public class SetWorkTimePopWindow extends PopupWindow implements View.OnClickListener{
    private View contentView;
    private WheelView  wheelviewTimes;
    private FrameLayout frameSelectTime;
    private Button butCancel,butSure;
    private SetWorkTimeListener setWorkTimeListener;
    private List<String> data;
    private EditText editShangWork,editXiaWork;
    private LinearLayout linearLayoutChoosDefaultTime,linearLayoutChooseTime;
    /**
     * selectWorkTime records which field the wheel fills: 1 for the first field, any other value
     * (including 0 before any tap) for the second. type picks the mode at construction and is not
     * changed later.
     */
    private int selectWorkTime,type;

    public SetWorkTimePopWindow(Context context, SetWorkTimeListener setWorkTimeListener,int type) {
        this.type=type;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_choose_time, null);
        wheelviewTimes = (WheelView) contentView.findViewById(R.id.wheelview_time);
        frameSelectTime=(FrameLayout) contentView.findViewById(R.id.fragment_select_time);

        butCancel=(Button) contentView.findViewById(R.id.but_cancel);
        butSure=(Button) contentView.findViewById(R.id.but_sure);

        linearLayoutChoosDefaultTime=(LinearLayout) contentView.findViewById(R.id.linear_choose_default_time);
        linearLayoutChooseTime=(LinearLayout) contentView.findViewById(R.id.linear_choose_time);
        editShangWork=(EditText)contentView.findViewById(R.id.edit_shang_work);
        editXiaWork=(EditText)contentView.findViewById(R.id.edit_xia_work);

        editShangWork.setOnClickListener(this);
        editXiaWork.setOnClickListener(this);

        // In type 1 the wheel stays hidden until a field is tapped.
        if(type==1){
            linearLayoutChoosDefaultTime.setVisibility(View.VISIBLE);
            linearLayoutChooseTime.setVisibility(View.GONE);
        }else {
            linearLayoutChoosDefaultTime.setVisibility(View.GONE);
            linearLayoutChooseTime.setVisibility(View.VISIBLE);
        }

        butCancel.setOnClickListener(this);
        butSure.setOnClickListener(this);
        frameSelectTime.setOnClickListener(this);
        this.setWorkTimeListener=setWorkTimeListener;
        this.setWidth(Util.getScreenWidth());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);

    }

    /**
     * Must be called before the confirm button is used, because confirming indexes this list with
     * the wheel's selected position.
     */
    public SetWorkTimePopWindow setData(List<String> data){
        this.data=data;
        wheelviewTimes.setItems(data);
        return  this;
    }

    public void show(View view){
        showAtLocation(view, Gravity.CENTER,0,0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.edit_shang_work:
                 selectWorkTime=1;
                linearLayoutChooseTime.setVisibility(View.VISIBLE);
                break;

            case R.id.edit_xia_work:
                 selectWorkTime=2;
                linearLayoutChooseTime.setVisibility(View.VISIBLE);
                break;

            case R.id.fragment_select_time:
                // Tapping the frame closes the popup in either mode.
                dismiss();
                break;

            case R.id.but_cancel:
                // In type 1, cancel only hides the wheel so the fields stay editable; in other
                // modes it closes the popup.
                if(type==1){
                    linearLayoutChooseTime.setVisibility(View.GONE);
                }else {
                    dismiss();
                }
                break;

            case R.id.but_sure:

                String nowSelect=data.get(wheelviewTimes.getSeletedIndex());
                if(type==1){
                    // Example: tap the second field (selectWorkTime 2), pick a value and confirm;
                    // the second field gets it, and if the first is still empty the wheel hides
                    // and no callback runs.
                    if(selectWorkTime==1){
                        editShangWork.setText(nowSelect);
                    }else {
                        editXiaWork.setText(nowSelect);
                    }
                    if(Util.isNull(editShangWork.getText().toString())||Util.isNull(editXiaWork.getText().toString())){
                        linearLayoutChooseTime.setVisibility(View.GONE);
                    }else {
                        // The first field's text is passed as startTime and the second's as
                        // endTime.
                        setWorkTimeListener.sureDefaultTime(editShangWork.getText().toString(),editXiaWork.getText().toString());
                    }

                }else {
                    setWorkTimeListener.sureSelected(nowSelect);
                }
                break;
        }
    }

    public interface SetWorkTimeListener{
        public  void sureDefaultTime(String startTime,String endTime);
        public  void sureSelected(String time);
    }
}

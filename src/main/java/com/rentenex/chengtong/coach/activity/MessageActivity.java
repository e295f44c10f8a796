/*
 * Shows a paged list of messages fetched through MessagePresenter, with pull-to-refresh and
 * pull-to-load-more on an XListView. Every fetch reports back to this activity through
 * requestSuccess or requestError. The shared fields type and page tell those callbacks which
 * gesture started the request: type 1 replaces the list, and any other value appends to it. The
 * adapter renders the same list instance that the callbacks change in place, so new content
 * appears after notifyDataSetChanged.
 */
package com.rentenex.chengtong.coach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rentenex.chengtong.coach.R;
import com.rentenex.chengtong.coach.entity.MessageEntity;
import com.rentenex.chengtong.coach.presenter.MessagePresenter;
import com.rentenex.chengtong.coach.view.AlertView;
import com.rentenex.chengtong.coach.view.adapter.CommonAdapter;
import com.rentenex.chengtong.coach.view.adapter.ViewHolder;
import com.rentenex.chengtong.coach.view.xlistview.XListView;
import com.rentenex.chengtong.coach.viewinterface.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener,
        RequestCallback, XListView.IXListViewListener{
    @ViewInject(R.id.image_but_back)
    private ImageButton imageButBack;
    @ViewInject(R.id.listview_content)
    private XListView listViewContent;
    @ViewInject(R.id.text_title)
    private TextView textTitle;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<MessageEntity> list = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * 1-based number of the last requested page. onRefresh resets it to 1, and onLoadMore advances
     * it before sending the request.
     */
    private int page = 1;
    /**
     * Which gesture issued the pending request: 1 for refresh, 2 for load more, and the initial 0
     * for the first load from initData, which the callbacks handle like load more.
     */
    private int type;
    private SimpleDateFormat dateTimeFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private MessagePresenter messagePresenter = new MessagePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before super.onCreate is called, and initUI dereferences these
        // fields, so injection has to happen first.
        setContentView(R.layout.activity_message);
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        imageButBack.setOnClickListener(this);
        textTitle.setText("通知");
        commonAdapter = new CommonAdapter(this, list, R.layout.messgae_item){

            @Override
            public void convert(ViewHolder helper, Object item) {
                MessageEntity messageEntity = (MessageEntity) item;
                helper.setText(R.id.text_message_type, messageEntity.getTitle());
                helper.setText(R.id.text_date, messageEntity.getCreateDate());
                helper.setText(R.id.text_content, messageEntity.getContent());
            }
        };
        listViewContent.setAdapter(commonAdapter);
        listViewContent.setXListViewListener(this);
        listViewContent.setPullLoadEnable(true);
        listViewContent.setPullRefreshEnable(true);
    }

    @Override
    public void initData() {
        messagePresenter.getMessage(page, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_but_back:
                finish();
                break;
        }
    }

    @Override
    public void requestSuccess(Object object) {
        List<MessageEntity> listTemp = (List<MessageEntity>) object;

        // A refresh that returns 5 items leaves exactly those 5. A load more that returns 5 items
        // after 10 leaves 15. An empty page leaves the list unchanged and shows a no-more-data
        // toast.
        if (type == 1){
            list.clear();
            list.addAll(listTemp);
        }else {
            if (listTemp.size() == 0){
                AlertView.showToast("没有更多数据...");
            }else {
                list.addAll(listTemp);
            }
        }

        // Both stop calls run whichever gesture was active, so the header or footer spinner is
        // dismissed in either case.
        listViewContent.stopLoadMore();
        listViewContent.stopRefresh();
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestError(Object object) {
        AlertView.showToast(object + "");
        // Undoes the page++ from onLoadMore so the next pull asks for the same page again. For
        // example, if page 3 fails, page goes back to 2 and the next pull requests 3.
        if (type != 1){
            page --;
        }
        listViewContent.stopLoadMore();
        listViewContent.stopRefresh();
    }

    @Override
    public void onRefresh() {
        type = 1;
        page = 1;
        // The header shows the wall-clock time of this refresh in yyyy-MM-dd HH:mm:ss form.
        String dateStr = dateTimeFm.format(new Date());
        listViewContent.setRefreshTime(dateStr);
        messagePresenter.getMessage(page, this, this);
    }

    @Override
    public void onLoadMore() {
        type = 2;
        page ++;
        messagePresenter.getMessage(page, this, this);
    }
}

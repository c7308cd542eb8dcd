/*
 * Shows a recommendation grid. After the views are bound, init builds a list of six UserDo
 * objects, each with a numbered nickname and the same face image address, and hands it to a
 * CallRecommendAdapter on the GridView. The close icon is the only interactive element and
 * finishes the activity.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellevel.live.R;
import com.tellevel.live.adapter.CallRecommendAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_recommend)
    TextView titleRecommend;
    @Bind(R.id.recommend_list)
    GridView recommendList;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    CallRecommendAdapter mAdapter;

    List<UserDo> userList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall_recommend);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, since it uses recommendList and ivClose.
        init();
    }

    private void init() {
        userList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            UserDo user = new UserDo();
            user.setNick("啊" + i);
            user.setFace("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1733071988,3600838707&fm=26&gp=0.jpg");
            userList.add(user);
        }
        mAdapter = new CallRecommendAdapter(this, userList);
        recommendList.setAdapter(mAdapter);

        // The activity registers itself as the listener, and onClick only handles iv_close, so
        // clicks from any other id are ignored.
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

}

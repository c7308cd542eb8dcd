/*
 * Binds message summaries (SPBean) into rows showing the sender's nickname, the message text and a
 * circular avatar. The hosting fragment scopes the image load, while the circle transform is built
 * from the application context.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

public class MsgAdapter extends BGARecyclerViewAdapter<SPBean> {
    Fragment fragment;
    Context mContext;

    public MsgAdapter(RecyclerView mRecyclerView, Fragment fragment, Context mContext) {
        super(mRecyclerView, R.layout.fragment_messge_main_adpter);
        this.fragment=fragment;
        this.mContext=mContext;

    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper, int viewType) {
        super.setItemChildListener(viewHolderHelper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final SPBean model) {
        helper.getTextView(R.id.fragment_message_adapter_name).setText(model.getNick());
        // Concatenating with an empty string turns a null text into the literal "null" instead of
        // throwing.
        helper.getTextView(R.id.fragment_message_adapter_msg).setText(""+model.getText());
        // A new circle transform is created on every bind.
        GlideImageUtil.setPhotoFast(fragment, new GlideCircleTransform(MyApplication.context), model.getFace(), helper.getImageView(R.id.fragment_message_adapter_icon), R.drawable.ic_defualt);

    }
}

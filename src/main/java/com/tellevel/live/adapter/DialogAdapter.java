/*
 * Binds recommendation entries into a multi-select RecyclerView list, where each row shows a name
 * and a picture. A row's selected look follows the model's select flag. Tapping a row flips the
 * flag on the model object itself, so the choice survives scrolling and can be read back from the
 * data list.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.enums.RecommendBean;
import com.tellevel.live.util.glide.GlideImageUtil;

public class DialogAdapter extends BGARecyclerViewAdapter<RecommendBean> {
    Fragment fragment;
    Context mContext;

    public DialogAdapter(RecyclerView recyclerView, Fragment fragment, Context context) {
        super(recyclerView, R.layout.layout_find_zr_recommend_item);
        this.fragment = fragment;
        this.mContext = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final RecommendBean model) {
        helper.getTextView(R.id.layout_find_zr_recommend_item_tv).setText(model.getName());
        // The picture is loaded through the fragment, and null is passed where other adapters pass
        // a circle transform.
        GlideImageUtil.setPhotoFast(fragment, null, model.getFace(), helper.getImageView(R.id.layout_find_zr_recommend_item_iv), R.drawable.ic_defualt);
        // The selected state is set on every bind, so a recycled row shows this model's state and
        // not the state of the row it last showed.
        helper.getView(R.id.layout_find_zr_recommend_item_rl).setSelected(model.isSelect());
        helper.getView(R.id.layout_find_zr_recommend_item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is flipped first, and the view then copies the model, so the two stay
                // equal: false becomes true on the first tap.
                model.setSelect(!model.isSelect());
                v.setSelected(model.isSelect());
            }
        });
    }
}

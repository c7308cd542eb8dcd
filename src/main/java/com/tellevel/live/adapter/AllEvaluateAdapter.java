/*
 * Binds evaluation entries into the rows of a RecyclerView, one item_host_comment layout per
 * entry. For each row, fillData shows the nick, the age, the creation time, the address, the
 * comment text, a read-only star rating, a sex icon beside the age and a circular avatar. The held
 * Activity supplies the drawables and serves as the context for image loading.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.StarBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AllEvaluateAdapter extends BGARecyclerViewAdapter<EvaluateBean> {
    Activity activity;
    public AllEvaluateAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_host_comment);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, EvaluateBean model) {
        helper.getTextView(R.id.nick).setText(model.getNick());
        // Prefixing "" turns the age into a String, so setText shows it as text; an int passed to
        // setText directly would be looked up as a string resource id.
        helper.getTextView(R.id.tv_sex).setText(""+model.getAge());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // create_time is read as epoch milliseconds and formatted to the minute in the device's
        // locale and time zone, e.g. "2020-01-31 08:05".
        helper.getTextView(R.id.time).setText(format.format(new Date(model.getCreate_time())));
        helper.getTextView(R.id.tv_address).setText(model.getAddress());
        helper.getTextView(R.id.item_all_evaluate_comment).setText(model.getText());
        ((StarBar) helper.getView(R.id.starBar)).setStarMark(model.getStart());
        ((StarBar) helper.getView(R.id.starBar)).setTouchAble(false);
        Drawable drawable = null;
        // Only sex value 1 gets the male icon; every other value, including 0, gets the female
        // one. Each branch sets the bounds from the drawable's minimum size because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        if (model.getSex() == 1) {
            drawable = activity.getResources().getDrawable(R.drawable.text_sex_male_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            helper.getTextView(R.id.tv_sex).setCompoundDrawables(drawable, null, null, null);
            helper.getTextView(R.id.tv_sex).setCompoundDrawablePadding(2);
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.text_sex_female_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            helper.getTextView(R.id.tv_sex).setCompoundDrawables(drawable, null, null, null);
            helper.getTextView(R.id.tv_sex).setCompoundDrawablePadding(2);
        }
        // The avatar is cropped to a circle, with ic_defualt passed as the fallback drawable.
        GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity),model.getFace(),helper.getImageView(R.id.face), R.drawable.ic_defualt);
    }

}

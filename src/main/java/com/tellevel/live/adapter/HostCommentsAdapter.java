/*
 * Lists comments on a host's page from the caller's EvaluateBean list. Each inflated row keeps a
 * ViewHolder in its tag, so child views are looked up once per row. Each bind sets the nickname,
 * the age with a sex badge, the formatted time, the address, the text, a read-only star rating and
 * a round avatar loaded with Glide.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.view.StarBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 主播主页的评价列表，直接使用调用者的列表
 */
public class HostCommentsAdapter extends BaseAdapter {

    private Context mContext;
    private List<EvaluateBean> mComments;

    public HostCommentsAdapter(Context context, List<EvaluateBean> comments) {
        mContext = context;
        mComments = comments;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mComments == null ? 0 : mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up its views once and stores them in the tag; a recycled row reads them
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_host_comment, parent, false);
            holder = new ViewHolder();
            holder.nick = (TextView) convertView.findViewById(R.id.nick);
            holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.comment = (TextView) convertView.findViewById(R.id.item_all_evaluate_comment);
            holder.starBar = (StarBar) convertView.findViewById(R.id.starBar);
            holder.face = (ImageView) convertView.findViewById(R.id.face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluateBean model = mComments.get(position);
        holder.nick.setText(model.getNick());
        // A null age shows as empty text; otherwise the number becomes its string, for example 23
        // becomes "23".
        holder.sex.setText(model.getAge() == null ? "" : "" + model.getAge());
        Drawable drawable = mContext.getResources().getDrawable(
                model.getSex() == 1 ? R.drawable.text_sex_male_bg : R.drawable.text_sex_female_bg);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.sex.setCompoundDrawables(drawable, null, null, null);
        holder.sex.setCompoundDrawablePadding(2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // create_time is taken as epoch milliseconds and shown to the minute in the device's
        // locale and time zone.
        holder.time.setText(format.format(new Date(model.getCreate_time())));
        holder.address.setText(model.getAddress());
        holder.comment.setText(model.getText());
        holder.starBar.setStarMark(model.getStart());
        // Touch is turned off so the star bar only shows the score.
        holder.starBar.setTouchAble(false);
        // The avatar is cropped to a circle, and the default drawable shows if loading fails.
        Glide.with(mContext).load(model.getFace())
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.ic_defualt).into(holder.face);
        return convertView;
    }

    private static class ViewHolder {
        TextView nick, sex, time, address, comment;
        StarBar starBar;
        ImageView face;
    }
}

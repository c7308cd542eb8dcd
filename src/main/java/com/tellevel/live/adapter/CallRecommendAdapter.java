/*
 * A BaseAdapter that shows recommended users, each with a circular avatar and a nick. Tapping a
 * row shows a toast that names the user. A row's child views are looked up once, when it is first
 * inflated, and cached in a ViewHolder kept as the view's tag for later reuse.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class CallRecommendAdapter extends BaseAdapter {

    private List<UserDo> users = new ArrayList<>();
    private Context mContext;


    /**
     * The list is kept by reference and must not be null, because getCount and getItem call it
     * directly.
     */
    public CallRecommendAdapter(Context context, List<UserDo> users) {
        this.users = users;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserDo user = users.get(position);
        ViewHolder viewHolder;
        // A recycled view already carries its holder as a tag. A new view is inflated against the
        // parent without being attached, because the AdapterView adds it itself.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_videocall_recommend, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemRoot = convertView.findViewById(R.id.item_root);
            viewHolder.ivHeadIcon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_nick);
            viewHolder.ivLink = (ImageView) convertView.findViewById(R.id.iv_link);
            convertView.setTag(viewHolder);
        }

        // The avatar is centre-cropped and then made circular, with ic_launcher shown on error and
        // a zero-length crossfade.
        Glide.with(mContext)
                .load(user.getFace())
                .centerCrop()
                .error(R.drawable.ic_launcher)
                .crossFade(0)
                .bitmapTransform(new GlideCircleTransform(mContext))
                .into(viewHolder.ivHeadIcon);
        viewHolder.tvNick.setText(user.getNick());
        // A new listener is set on each bind and captures this row's user, so a recycled row names
        // the right person.
        viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "向" + user.getNick() + "请求连接", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        View itemRoot;
        ImageView ivHeadIcon;
        TextView tvNick;
        ImageView ivLink;
    }
}

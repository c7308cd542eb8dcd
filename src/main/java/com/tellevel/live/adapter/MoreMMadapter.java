/*
 * Shows user avatars and nicknames from a plain list of UserDo, with each item view sized as a
 * fraction of the screen. Each row's avatar and connect icon report clicks, with the row position,
 * to the one listener registered through setItemConnectListener. That listener must be set before
 * any click arrives. setData swaps the list reference without notifying the RecyclerView, so the
 * caller must trigger the refresh.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.List;

/**
 * 多个用户头像的adapter
 */
public class MoreMMadapter extends RecyclerView.Adapter {

    public Activity context;
    public List<UserDo> list;
    public LayoutInflater inflater;
    public recyclerViewItemClickListener listener;

    public MoreMMadapter(Activity context, List<UserDo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is replaced; no notify call is made here.
     */
    public void setData(List<UserDo> list) {
        this.list = list;
    }

    /**
     * Receives the clicked view, so the receiver can tell the avatar from the connect icon by id,
     * together with the adapter position.
     */
    public interface recyclerViewItemClickListener {
        void onitemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.moremm_item_layout, parent, false);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sceenWith=dm.widthPixels;//得到宽度
        int sceenHeight=dm.heightPixels;//得到高度
        // On a 1080x1920 screen each item is 313 px wide and 403 px tall: 1080*0.29 = 313.2 and
        // 1920*0.21 = 403.2, both truncated by the int cast.
        v.setLayoutParams(new ViewGroup.LayoutParams((int) (sceenWith*0.29), (int) (sceenHeight*0.21)));
        return new MoreMMItemViewHolder(v);
    }


    class MoreMMItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView face;
        public TextView name;
        public ImageView connect;

        public MoreMMItemViewHolder(View itemView) {
            super(itemView);
            face = (ImageView) itemView.findViewById(R.id.more_item_face);
            name = (TextView) itemView.findViewById(R.id.more_item_name);
            connect = (ImageView) itemView.findViewById(R.id.more_item_connect);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // Copied into a final local so the anonymous listeners can capture it. The captured value
        // is the position at bind time.
        final int position = pos;
        MoreMMItemViewHolder holder = (MoreMMItemViewHolder) viewHolder;

        GlideImageUtil.setPhotoFast(context, new GlideCircleTransform(context), this.list.get(pos).getFace(), holder.face, R.drawable.ic_defualt);
        holder.name.setText(this.list.get(pos).getNick());

        // Both listeners forward to the same callback. They are recreated on every bind, replacing
        // the ones left from the view's previous row.
        holder.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onitemClick(v, position);
            }
        });
        holder.face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onitemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemConnectListener(recyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}

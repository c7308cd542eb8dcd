/*
 * Feeds a list view with video comments, one row per VideoComment, showing the nickname, the
 * formatted time, the text and a circular avatar. The adapter reads directly from the list it was
 * given or later set, so callers that change or replace that list must call notifyDataSetChanged
 * for the view to redraw.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.util.glide.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoCommentsAdapter extends BaseAdapter{

    /**
     * Starts empty so that a null list passed to the constructor still gives a count of zero
     * instead of failing.
     */
    private List<VideoComment> mComments = new ArrayList<>();

    private Context mContext;

    public VideoCommentsAdapter(Context context, List<VideoComment> comments){

        if (comments != null){
            mComments = comments;
        }

        mContext = context;
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever comments are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // holder stored in their tag, which avoids findViewById calls while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nick = (TextView) convertView.findViewById(R.id.tv_nick);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.commentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.face = (ImageView) convertView.findViewById(R.id.face);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VideoComment model = mComments.get(position);

        viewHolder.nick.setText(model.getNick());

        // getTime is passed to the Date constructor, so it must be in milliseconds since the
        // epoch; a value in seconds would show a time far too early.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        viewHolder.time.setText(format.format(new Date(model.getTime())));

        viewHolder.commentContent.setText(model.getContent());

        // Glide loads the avatar cropped to a circle and falls back to ic_defualt when the load
        // fails; loading into a recycled ImageView replaces that view's earlier request.
        Glide.with(mContext).load(model.getFace())
                .transform(new GlideCircleTransform(MyApplication.context))
                .error(R.drawable.ic_defualt).into(viewHolder.face);

        return convertView;
    }

    /**
     * Swaps the backing list reference without copying it and without refreshing the view, so call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<VideoComment> list){
        this.mComments = list;
    }

    class ViewHolder{
        TextView nick;
        TextView time;
        TextView commentContent;
        ImageView face;
    }
}

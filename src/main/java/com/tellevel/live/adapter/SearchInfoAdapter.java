/*
 * Lists user search results in a RecyclerView. The caller supplies the data through the
 * constructor or setData, and taps go to a listener it sets. The constructor reads the screen size
 * once; every row is then full screen width and a fixed share of screen height. Each row shows the
 * avatar, the id, the nickname and a sex icon beside the age.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;
import java.util.List;

public class SearchInfoAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public MyRecycleViewClickListener listener;
    public List<UserDo> list;
    public Activity context;
    /**
     * Screen pixel size, captured in the constructor from the activity's default display and used
     * to size every row.
     */
    int width, height;

    /**
     * A null list is replaced by an empty one, so getItemCount never sees null. This method does
     * not notify the RecyclerView, so the caller must call a notify method after it.
     */
    public void setData(List<UserDo> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        list = data;
    }

    public SearchInfoAdapter(Activity context, List<UserDo> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (data == null) {
            data = new ArrayList<>();
        }
        list = data;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public void setListener(MyRecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.search_item_layout, parent, false);
        // Row height is 8.75% of the screen height: on a 1920-pixel-high screen that is (int)(1920
        // * 0.0875) = 168 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, (int) (height * 0.0875));
        v.setLayoutParams(params);
        return new MyViewHodler(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The null check never fails after either entry point, since both replace null with an
        // empty list.
        if (list != null) {
            MyViewHodler hodler = (MyViewHodler) holder;
            UserDo userDo = list.get(position);
            GlideImageUtil.setPhotoFast(context, new GlideCircleTransform(context), userDo.getFace(), hodler.search_item_face, R.drawable.ic_defualt);
            hodler.search_item_id.setText("ID:" + userDo.getUserId());
            hodler.search_item_nick.setText(userDo.getNick());
            // A sex of 1 selects the male background and any other value the female one; bounds
            // are set because setCompoundDrawables needs them to draw.
            if (userDo.getSex() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.text_sex_male_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hodler.search_item_sex_age.setCompoundDrawables(drawable, null, null, null);
                hodler.search_item_sex_age.setCompoundDrawablePadding(2);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.text_sex_female_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hodler.search_item_sex_age.setCompoundDrawables(drawable, null, null, null);
                hodler.search_item_sex_age.setCompoundDrawablePadding(2);
            }
            hodler.search_item_sex_age.setText("" + userDo.getAge());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHodler extends RecyclerView.ViewHolder {
        ImageView search_item_face;
        TextView search_item_nick, search_item_id, search_item_sex_age;

        public MyViewHodler(View itemView) {
            super(itemView);
            search_item_face = (ImageView) itemView.findViewById(R.id.search_item_face);
            search_item_nick = (TextView) itemView.findViewById(R.id.search_item_nick);
            search_item_id = (TextView) itemView.findViewById(R.id.search_item_id);
            search_item_sex_age = (TextView) itemView.findViewById(R.id.search_item_sex_age);
            // The click handlers call listener with no null check, so setListener must be called
            // before any row can be tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(v, getPosition());
                    // Always returns true, so the long press is consumed whatever onItemLongClick
                    // returns.
                    return true;
                }
            });
        }
    }

    public interface MyRecycleViewClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}

/*
 * Assigns the four views of the recommendation screen to a RecommendActivity by id. Each lookup is
 * required, so a missing id fails during bind with an error naming the field. No click listeners
 * are attached here, because the activity registers the close icon's listener itself. unbind
 * clears the same four fields.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellevel.live.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_recommend, "field 'titleRecommend'");
    target.titleRecommend = finder.castView(view, R.id.title_recommend, "field 'titleRecommend'");
    view = finder.findRequiredView(source, R.id.recommend_list, "field 'recommendList'");
    target.recommendList = finder.castView(view, R.id.recommend_list, "field 'recommendList'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.titleRecommend = null;
    target.recommendList = null;
    target.ivClose = null;
  }
}

/*
 * Binds EvaluateActivity's views by id into its fields and sends clicks on the confirm and back
 * views to the activity's onClick. Each lookup in bind is done with findRequiredView and castView.
 * Each description string names the binding that needed that view. The two click listeners go
 * through DebouncingOnClickListener, which drops a click that arrives right after one it has
 * already handled. unbind clears the fields again.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class EvaluateActivity$$ViewBinder<T extends com.tellevel.live.activity.EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.starBar, "field 'starBar'");
    target.starBar = finder.castView(view, R.id.starBar, "field 'starBar'");
    view = finder.findRequiredView(source, R.id.comment_label_list, "field 'comment_label_list'");
    target.comment_label_list = finder.castView(view, R.id.comment_label_list, "field 'comment_label_list'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.comment_text_count, "field 'comment_text_count'");
    target.comment_text_count = finder.castView(view, R.id.comment_text_count, "field 'comment_text_count'");
    // The layout id tv_confirm fills the field bt_confirm. The same view is also given the click
    // listener below, so its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'bt_confirm' and method 'onClick'");
    target.bt_confirm = finder.castView(view, R.id.tv_confirm, "field 'bt_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back is looked up only to attach its click listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_name = null;
    target.iv_face = null;
    target.tv_nick = null;
    target.starBar = null;
    target.comment_label_list = null;
    target.et_desc = null;
    target.comment_text_count = null;
    target.bt_confirm = null;
  }
}

/*
 * Connects AuthActivity's nine view fields and its five clickable views to the inflated layout.
 * bind looks up each id in source and casts the required views into their fields. It gives
 * tv_confirm, back, rl_positive_id, rl_negative_id and tv_auth_again each a debouncing listener
 * that calls the activity's single onClick, which then switches on the view id. unbind nulls the
 * nine fields but leaves the listeners attached.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class AuthActivity$$ViewBinder<T extends com.tellevel.live.activity.AuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description when an id is missing from source, so the
    // layout must define every id looked up here.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_positive_id, "field 'tv_positive_id'");
    target.tv_positive_id = finder.castView(view, R.id.tv_positive_id, "field 'tv_positive_id'");
    view = finder.findRequiredView(source, R.id.tv_negative_id, "field 'tv_negative_id'");
    target.tv_negative_id = finder.castView(view, R.id.tv_negative_id, "field 'tv_negative_id'");
    view = finder.findRequiredView(source, R.id.iv_positive_id, "field 'iv_positive_id'");
    target.iv_positive_id = finder.castView(view, R.id.iv_positive_id, "field 'iv_positive_id'");
    view = finder.findRequiredView(source, R.id.iv_negative_id, "field 'iv_negative_id'");
    target.iv_negative_id = finder.castView(view, R.id.iv_negative_id, "field 'iv_negative_id'");
    view = finder.findRequiredView(source, R.id.iv_auth_success, "field 'iv_auth_success'");
    target.iv_auth_success = finder.castView(view, R.id.iv_auth_success, "field 'iv_auth_success'");
    view = finder.findRequiredView(source, R.id.ll_auth_fail, "field 'll_auth_fail'");
    target.ll_auth_fail = finder.castView(view, R.id.ll_auth_fail, "field 'll_auth_fail'");
    view = finder.findRequiredView(source, R.id.ll_auth_normal, "field 'll_auth_normal'");
    target.ll_auth_normal = finder.castView(view, R.id.ll_auth_normal, "field 'll_auth_normal'");
    // tv_confirm is both a field and a click source, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // back has no field; it is looked up only to attach a listener, and onClick finishes the
    // activity for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // rl_positive_id is the front-side container. Its tap opens the photo chooser in onClick
    // unless a review is pending.
    view = finder.findRequiredView(source, R.id.rl_positive_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // rl_negative_id plays the same role for the back side of the card.
    view = finder.findRequiredView(source, R.id.rl_negative_id, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // tv_auth_again leads onClick to call showAuthLayout(null), which brings back the normal
    // submission panel.
    view = finder.findRequiredView(source, R.id.tv_auth_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each nulled field matches one cast in bind; the click-only views hold no field to clear.
    target.title_name = null;
    target.tv_positive_id = null;
    target.tv_negative_id = null;
    target.iv_positive_id = null;
    target.iv_negative_id = null;
    target.iv_auth_success = null;
    target.ll_auth_fail = null;
    target.ll_auth_normal = null;
    target.tv_confirm = null;
  }
}

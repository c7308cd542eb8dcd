/*
 * Connects AboutUsActivity's layout to its fields and click handling through ButterKnife. bind
 * finds each required view in source, casts it into the matching field, and sends taps on the icon
 * and back views to the activity's single onClick method. unbind clears the same four fields it
 * set.
 */
package com.tellevel.live.activity;

import android.view.View;

import com.tellevel.live.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tv_version_code'");
    target.tv_version_code = finder.castView(view, R.id.tv_version_code, "field 'tv_version_code'");
    view = finder.findRequiredView(source, R.id.tv_qq_num, "field 'tv_qq_num'");
    target.tv_qq_num = finder.castView(view, R.id.tv_qq_num, "field 'tv_qq_num'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'img_icon' and method 'onClick'");
    target.img_icon = finder.castView(view, R.id.img_icon, "field 'img_icon'");
    // The debouncing listener drops taps that come too soon after a previous one, so rapid
    // repeated taps reach onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back view only gets a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.tv_version_code = null;
    target.tv_qq_num = null;
    target.img_icon = null;
  }
}

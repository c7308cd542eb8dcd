/*
 * Connects a FindMainFragment to its inflated layout. bind looks up each required view by id in
 * source, casts it into the matching field of target, and gives five of them a click listener that
 * forwards to target.onClick: the profile icon, the three header tabs and the search button.
 * unbind sets the same fourteen fields back to null, so bind has to run before any of those fields
 * are read, and they are null again after unbind.
 */
package com.tellevel.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class FindMainFragment$$ViewBinder<T extends com.tellevel.live.fragment.FindMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's findRequiredView throws when the id is absent from
   * source instead of leaving the field null. The text argument names the field, and the method
   * where there is one, for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.iv_me_icon, "field 'iv_me_icon' and method 'onClick'");
    target.iv_me_icon = finder.castView(view, R.id.iv_me_icon, "field 'iv_me_icon'");
    // DebouncingOnClickListener ignores a second click that arrives before the next frame, so a
    // double tap reaches onClick once. The listener captures the final target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_me_icon, "field 'rl_me_icon'");
    target.rl_me_icon = finder.castView(view, R.id.rl_me_icon, "field 'rl_me_icon'");
    // The three tab text fields are found under ids ending in _1, while the field names drop that
    // suffix.
    view = finder.findRequiredView(source, R.id.find_zr_tv_1, "field 'find_zr_tv'");
    target.find_zr_tv = finder.castView(view, R.id.find_zr_tv_1, "field 'find_zr_tv'");
    view = finder.findRequiredView(source, R.id.find_zx_tv_1, "field 'find_zx_tv'");
    target.find_zx_tv = finder.castView(view, R.id.find_zx_tv_1, "field 'find_zx_tv'");
    view = finder.findRequiredView(source, R.id.find_gz_tv_1, "field 'find_gz_tv'");
    target.find_gz_tv = finder.castView(view, R.id.find_gz_tv_1, "field 'find_gz_tv'");
    view = finder.findRequiredView(source, R.id.find_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.find_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.find_zr_rl, "field 'find_zr_rl' and method 'onClick'");
    target.find_zr_rl = finder.castView(view, R.id.find_zr_rl, "field 'find_zr_rl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_zx_rl, "field 'find_zx_rl' and method 'onClick'");
    target.find_zx_rl = finder.castView(view, R.id.find_zx_rl, "field 'find_zx_rl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_gz_rl, "field 'find_gz_rl' and method 'onClick'");
    target.find_gz_rl = finder.castView(view, R.id.find_gz_rl, "field 'find_gz_rl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_serach_btn, "field 'main_serach_btn' and method 'onClick'");
    target.main_serach_btn = finder.castView(view, R.id.main_serach_btn, "field 'main_serach_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'custom_indicator'");
    target.custom_indicator = finder.castView(view, R.id.custom_indicator, "field 'custom_indicator'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views and still
   * refer to target.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.iv_me_icon = null;
    target.rl_me_icon = null;
    target.find_zr_tv = null;
    target.find_zx_tv = null;
    target.find_gz_tv = null;
    target.viewPager = null;
    target.find_zr_rl = null;
    target.find_zx_rl = null;
    target.find_gz_rl = null;
    target.main_serach_btn = null;
    target.custom_indicator = null;
    target.tab_layout = null;
  }
}

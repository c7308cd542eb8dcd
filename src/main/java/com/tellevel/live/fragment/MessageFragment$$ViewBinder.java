/*
 * Connects MessageFragment's annotated view fields and its onClick method to views found in an
 * inflated layout, and clears those fields again on unbind. ButterKnife.bind on the fragment
 * reaches this class, which does every lookup in bind. unbind nulls only the view fields and
 * leaves the click listeners on the views.
 */
package com.tellevel.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

public class MessageFragment$$ViewBinder<T extends com.tellevel.live.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description when the id is missing from source, so
   * the layout must hold all ten ids. castView checks each view against its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_me_icon, "field 'iv_me_icon' and method 'onClick'");
    target.iv_me_icon = (ImageView) finder.castView(view, R.id.iv_me_icon, "field 'iv_me_icon'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches target.onClick once. All five clickable views use the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_icon, "field 'rl_me_icon'");
    target.rl_me_icon = (RelativeLayout) finder.castView(view, R.id.rl_me_icon, "field 'rl_me_icon'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_message_iv_no_msg, "field 'fragment_message_iv_no_msg'");
    target.fragment_message_iv_no_msg = (ImageView) finder.castView(view, R.id.fragment_message_iv_no_msg, "field 'fragment_message_iv_no_msg'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // These three views only forward clicks to onClick and have no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.fragment_message_sp_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_message_th_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_kefu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the seven view fields set in bind; the listeners set there stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_me_icon = null;
    target.rl_me_icon = null;
    target.title_name = null;
    target.back = null;
    target.more = null;
    target.fragment_message_iv_no_msg = null;
    target.refreshLayout = null;
  }
}

/*
 * Connects the fragment's view fields to views in the inflated layout and adds click handling,
 * then clears those fields on unbind. bind looks up each required view by id in source, casts it
 * to the field's type and stores it on target. Only iv_me_icon and more get a listener, and both
 * forward to the same target.onClick, which tells them apart by view id. unbind undoes only the
 * field assignments.
 */
package com.tellevel.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

public class SipaiFragment$$ViewBinder<T extends SipaiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method for the error ButterKnife raises when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_me_icon, "field 'iv_me_icon' and method 'onClick'");
    target.iv_me_icon = finder.castView(view, R.id.iv_me_icon, "field 'iv_me_icon'");
    // A debouncing listener collapses rapid repeated taps into a single doClick, so one tap cannot
    // open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_icon, "field 'rl_me_icon'");
    target.rl_me_icon = finder.castView(view, R.id.rl_me_icon, "field 'rl_me_icon'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gz_recyclerview_refresh, "field 'recyclerview_refresh_gz'");
    target.recyclerview_refresh_gz = finder.castView(view, R.id.gz_recyclerview_refresh, "field 'recyclerview_refresh_gz'");
    view = finder.findRequiredView(source, R.id.gz_recyclerview_list, "field 'recyclerview_gz'");
    target.recyclerview_gz = finder.castView(view, R.id.gz_recyclerview_list, "field 'recyclerview_gz'");
  }

  /**
   * Nulling all seven fields keeps the fragment from holding views after its layout is gone. The
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_me_icon = null;
    target.rl_me_icon = null;
    target.title_name = null;
    target.back = null;
    target.more = null;
    target.recyclerview_refresh_gz = null;
    target.recyclerview_gz = null;
  }
}

/*
 * Connects AllEvaluateActivity's three view fields and its back button to the inflated layout.
 * bind looks up each id in source and casts the view into the matching field. It gives the back
 * view a listener that forwards to the activity's onClick. unbind clears the three fields.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

public class AllEvaluateActivity$$ViewBinder<T extends com.tellevel.live.activity.AllEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is not found in source, so the
    // layout has to contain every id used here.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    view = finder.findRequiredView(source, R.id.rv_list_refresh, "field 'rv_list_refresh'");
    target.rv_list_refresh = finder.castView(view, R.id.rv_list_refresh, "field 'rv_list_refresh'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // back reaches onClick once.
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
    // Only the field references are nulled; the back listener set in bind stays attached.
    target.title_name = null;
    target.rv_list = null;
    target.rv_list_refresh = null;
  }
}

/*
 * Connects MyTokenActivity's annotated fields to views in the given source. bind looks up each id
 * as required, casts the view into the matching field and sends clicks on back and more to the
 * activity's onClick. unbind nulls every field it set. The three header text views, the refresh
 * layout and the list have no listeners here; the activity configures them itself after binding.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class MyTokenActivity$$ViewBinder<T extends MyTokenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // A required lookup, so a layout without this id fails here with the description in the
    // message. The debouncing listener stops a fast double tap from running onClick twice.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv1, "field 'layout_call_log_item_head_tv1'");
    target.layout_call_log_item_head_tv1 = finder.castView(view, R.id.layout_call_log_item_head_tv1, "field 'layout_call_log_item_head_tv1'");
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv2, "field 'layout_call_log_item_head_tv2'");
    target.layout_call_log_item_head_tv2 = finder.castView(view, R.id.layout_call_log_item_head_tv2, "field 'layout_call_log_item_head_tv2'");
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv3, "field 'layout_call_log_item_head_tv3'");
    target.layout_call_log_item_head_tv3 = finder.castView(view, R.id.layout_call_log_item_head_tv3, "field 'layout_call_log_item_head_tv3'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id; the description strings use the field name.
    view = finder.findRequiredView(source, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    target.playRefreshLayout = finder.castView(view, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
    target.payRecyclerview = finder.castView(view, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
  }

  /**
   * Listeners attached in bind stay on the back and more views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.layout_call_log_item_head_tv1 = null;
    target.layout_call_log_item_head_tv2 = null;
    target.layout_call_log_item_head_tv3 = null;
    target.more = null;
    target.playRefreshLayout = null;
    target.payRecyclerview = null;
  }
}

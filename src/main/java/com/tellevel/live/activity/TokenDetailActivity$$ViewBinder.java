/*
 * Attaches TokenDetailActivity to its layout. bind finds each of seven views by id in source,
 * casts it to the matching field's type and assigns it, so the header cells, refresh layout and
 * list are ready before the activity's init runs. Only the back button gets a click listener,
 * which forwards to onClick. A missing id or a view of the wrong type makes the finder fail, and
 * the quoted description names the field. unbind sets all seven fields back to null.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class TokenDetailActivity$$ViewBinder<T extends com.tellevel.live.activity.TokenDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv1, "field 'layout_call_log_item_head_tv1'");
    target.layout_call_log_item_head_tv1 = finder.castView(view, R.id.layout_call_log_item_head_tv1, "field 'layout_call_log_item_head_tv1'");
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv2, "field 'layout_call_log_item_head_tv2'");
    target.layout_call_log_item_head_tv2 = finder.castView(view, R.id.layout_call_log_item_head_tv2, "field 'layout_call_log_item_head_tv2'");
    view = finder.findRequiredView(source, R.id.layout_call_log_item_head_tv3, "field 'layout_call_log_item_head_tv3'");
    target.layout_call_log_item_head_tv3 = finder.castView(view, R.id.layout_call_log_item_head_tv3, "field 'layout_call_log_item_head_tv3'");
    // The refresh layout and list are bound under layout_my_taken_view and
    // layout_my_taken_view_list, not under the ids the taken-log pages use.
    view = finder.findRequiredView(source, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    target.playRefreshLayout = finder.castView(view, R.id.layout_my_taken_view, "field 'playRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
    target.payRecyclerview = finder.castView(view, R.id.layout_my_taken_view_list, "field 'payRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.layout_call_log_item_head_tv1 = null;
    target.layout_call_log_item_head_tv2 = null;
    target.layout_call_log_item_head_tv3 = null;
    target.playRefreshLayout = null;
    target.payRecyclerview = null;
  }
}

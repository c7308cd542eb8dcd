/*
 * Connects TakenLogActivity to its layout. bind finds each of eight views by resource id in
 * source, casts it to the type of the matching activity field and stores it. For the back button
 * and the two tab containers it also installs a click listener that forwards to the activity's
 * onClick. unbind sets the same eight fields back to null. Every lookup is required, so bind must
 * run after the content view is set; a missing id makes the finder fail with the quoted
 * description in its message.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class TakenLogActivity$$ViewBinder<T extends com.tellevel.live.activity.TakenLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_call_log_viewpage, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.layout_call_log_viewpage, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall' and method 'onClick'");
    target.layout_call_log_makecall = finder.castView(view, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall'");
    // DebouncingOnClickListener drops a click that comes too soon after the one being handled, so
    // a fast double tap on the tab reaches onClick once. doClick passes the clicked view on, which
    // lets onClick switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");
    target.layout_call_log_makecall_tv = finder.castView(view, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");
    view = finder.findRequiredView(source, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall' and method 'onClick'");
    target.layout_call_log_anscall = finder.castView(view, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_call_log_anscall_tv, "field 'layout_call_log_anscall_tv'");
    target.layout_call_log_anscall_tv = finder.castView(view, R.id.layout_call_log_anscall_tv, "field 'layout_call_log_anscall_tv'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the references held by the activity are cleared; the click listeners set in bind stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.layout_call_log_makecall = null;
    target.layout_call_log_makecall_tv = null;
    target.layout_call_log_anscall = null;
    target.layout_call_log_anscall_tv = null;
    target.title_name = null;
    target.more = null;
    target.back = null;
  }
}

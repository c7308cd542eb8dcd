/*
 * Connects CallLogActivity's view fields to views found by ID in the given source and routes their
 * clicks back to the activity. bind looks up each required view, casts it into the matching field,
 * and gives the make-call tab, the answered-call tab and the back button a listener that forwards
 * to target.onClick. unbind nulls the same eight fields so the activity no longer holds the views.
 * bind must run before any of these fields are read, which the activity does right after
 * setContentView.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class CallLogActivity$$ViewBinder<T extends com.tellevel.live.activity.CallLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is not found under source, and the description string
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.layout_call_log_viewpage, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.layout_call_log_viewpage, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall' and method 'onClick'");
    target.layout_call_log_makecall = finder.castView(view, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");
    target.layout_call_log_makecall_tv = finder.castView(view, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");
    view = finder.findRequiredView(source, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall' and method 'onClick'");
    target.layout_call_log_anscall = finder.castView(view, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; the click listeners installed in bind stay on the
    // views themselves.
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

/*
 * Connects a BlacklistActivity instance to the views of its inflated layout. bind looks up each
 * view by resource id and casts it into the matching activity field. For the back view, the four
 * reason rows and the more view, it also attaches a click listener that forwards to the activity's
 * onClick. unbind clears those same fields. bind must run after the layout is set, because every
 * lookup is required and fails when an id is absent.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * The type parameter lets the same binder fill the fields of BlacklistActivity or of any subclass
 * of it.
 */
public class BlacklistActivity$$ViewBinder<T extends BlacklistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source object is where views are searched. The local view variable is reused so each
   * clickable view is looked up once and serves both the field assignment and the listener
   * registration.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message raised when the id is missing from the
    // layout or the view has the wrong type for the field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debouncing listener drops a click that arrives too soon after another, so a double tap on
    // back does not call finish twice. Every listener here sends the clicked view to the same
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_1, "field 'layout_black_list_reason_1' and method 'onClick'");
    target.layout_black_list_reason_1 = finder.castView(view, R.id.layout_black_list_reason_1, "field 'layout_black_list_reason_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_2, "field 'layout_black_list_reason_2' and method 'onClick'");
    target.layout_black_list_reason_2 = finder.castView(view, R.id.layout_black_list_reason_2, "field 'layout_black_list_reason_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_3, "field 'layout_black_list_reason_3' and method 'onClick'");
    target.layout_black_list_reason_3 = finder.castView(view, R.id.layout_black_list_reason_3, "field 'layout_black_list_reason_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_black_list_reason_4, "field 'layout_black_list_reason_4' and method 'onClick'");
    target.layout_black_list_reason_4 = finder.castView(view, R.id.layout_black_list_reason_4, "field 'layout_black_list_reason_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check-mark images, labels, title and remark box are only read or changed by the
    // activity, so they are bound without listeners.
    target.layout_black_list_iv_reason_1 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_iv_reason_1, "field 'layout_black_list_iv_reason_1'"), R.id.layout_black_list_iv_reason_1, "field 'layout_black_list_iv_reason_1'");
    target.layout_black_list_iv_reason_2 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_iv_reason_2, "field 'layout_black_list_iv_reason_2'"), R.id.layout_black_list_iv_reason_2, "field 'layout_black_list_iv_reason_2'");
    target.layout_black_list_iv_reason_3 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_iv_reason_3, "field 'layout_black_list_iv_reason_3'"), R.id.layout_black_list_iv_reason_3, "field 'layout_black_list_iv_reason_3'");
    target.layout_black_list_iv_reason_4 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_iv_reason_4, "field 'layout_black_list_iv_reason_4'"), R.id.layout_black_list_iv_reason_4, "field 'layout_black_list_iv_reason_4'");
    target.layout_black_list_tv_reason_1 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_tv_reason_1, "field 'layout_black_list_tv_reason_1'"), R.id.layout_black_list_tv_reason_1, "field 'layout_black_list_tv_reason_1'");
    target.layout_black_list_tv_reason_2 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_tv_reason_2, "field 'layout_black_list_tv_reason_2'"), R.id.layout_black_list_tv_reason_2, "field 'layout_black_list_tv_reason_2'");
    target.layout_black_list_tv_reason_3 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_tv_reason_3, "field 'layout_black_list_tv_reason_3'"), R.id.layout_black_list_tv_reason_3, "field 'layout_black_list_tv_reason_3'");
    target.layout_black_list_tv_reason_4 = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_tv_reason_4, "field 'layout_black_list_tv_reason_4'"), R.id.layout_black_list_tv_reason_4, "field 'layout_black_list_tv_reason_4'");
    target.layout_black_list_ev = finder.castView(finder.findRequiredView(source, R.id.layout_black_list_ev, "field 'layout_black_list_ev'"), R.id.layout_black_list_ev, "field 'layout_black_list_ev'");
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    // The more view is the submit button of this screen, so it gets the same debounced forwarding
    // as the reason rows.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field filled by bind back to null so the activity no longer holds its views;
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.layout_black_list_reason_1 = null;
    target.layout_black_list_reason_2 = null;
    target.layout_black_list_reason_3 = null;
    target.layout_black_list_reason_4 = null;
    target.layout_black_list_iv_reason_1 = null;
    target.layout_black_list_iv_reason_2 = null;
    target.layout_black_list_iv_reason_3 = null;
    target.layout_black_list_iv_reason_4 = null;
    target.layout_black_list_tv_reason_1 = null;
    target.layout_black_list_tv_reason_2 = null;
    target.layout_black_list_tv_reason_3 = null;
    target.layout_black_list_tv_reason_4 = null;
    target.layout_black_list_ev = null;
    target.title_name = null;
    target.more = null;
  }
}

/*
 * Binds and releases the five views of MainActivity. bind looks up each view by resource id in the
 * given source, casts it to the field's type and assigns it to the target. unbind clears the same
 * fields so the activity no longer holds the views.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tellevel.live.R;

public class MainActivity$$ViewBinder<T extends com.tellevel.live.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.unread_service_number, "field 'unread_service_number'");
    target.unread_service_number = finder.castView(view, R.id.unread_service_number, "field 'unread_service_number'");
    view = finder.findRequiredView(source, R.id.re_find, "field 're_find'");
    target.re_find = finder.castView(view, R.id.re_find, "field 're_find'");
    view = finder.findRequiredView(source, R.id.re_sipai, "field 're_sipai'");
    target.re_sipai = finder.castView(view, R.id.re_sipai, "field 're_sipai'");
    view = finder.findRequiredView(source, R.id.re_message, "field 're_message'");
    target.re_message = finder.castView(view, R.id.re_message, "field 're_message'");
    view = finder.findRequiredView(source, R.id.main_slidding, "field 'main_slidding'");
    target.main_slidding = finder.castView(view, R.id.main_slidding, "field 'main_slidding'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, in the same order.
    target.unread_service_number = null;
    target.re_find = null;
    target.re_sipai = null;
    target.re_message = null;
    target.main_slidding = null;
  }
}

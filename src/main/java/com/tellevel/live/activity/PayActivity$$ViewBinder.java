/*
 * Binds the pay screen's views: each id is looked up in the source, cast and stored in the
 * matching PayActivity field, and clicks on the back view go to the activity's onClick; unbind
 * clears the same five fields.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the layout, so a missing view
    // fails at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.visit, "field 'visit'");
    target.visit = finder.castView(view, R.id.visit, "field 'visit'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap on back starts only one order query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = finder.castView(view, R.id.title_name, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.mWebView = null;
    target.visit = null;
    target.back = null;
    target.title = null;
  }
}

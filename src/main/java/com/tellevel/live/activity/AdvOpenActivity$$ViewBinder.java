/*
 * Connects AdvOpenActivity's web view, back button and title text to its fields through
 * ButterKnife, and sends back taps to onClick. unbind nulls all three fields.
 */
package com.tellevel.live.activity;

import android.view.View;

import com.tellevel.live.R;

public class AdvOpenActivity$$ViewBinder<T extends AdvOpenActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title field is filled from the title_name id, even though the field has a different
    // name.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = finder.castView(view, R.id.title_name, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.back = null;
    target.title = null;
  }
}

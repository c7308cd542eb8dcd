/*
 * Wires VideoManageActivity's view fields to the views in its layout and detaches them again. bind
 * looks up each id through the finder, casts the view to the field's type and stores it on the
 * target. The upload and back views also get a debouncing click listener that forwards to
 * target.onClick. unbind sets the same six fields to null, so any field read after unbind is null.
 * Each lookup passes a description naming the field, which the finder uses in its error when a
 * required view is missing from source.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

public class VideoManageActivity$$ViewBinder<T extends com.tellevel.live.activity.VideoManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reView_video, "field 'reViewVideo'");
    target.reViewVideo = (RecyclerView) finder.castView(view, R.id.reView_video, "field 'reViewVideo'");
    view = finder.findRequiredView(source, R.id.upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = (ImageView) finder.castView(view, R.id.upload, "field 'ivUpload'");
    // Both listeners pass the clicked view itself, so target.onClick has to tell upload from back
    // by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = (BGARefreshLayout) finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = (LinearLayout) finder.castView(view, R.id.notice, "field 'notice'");
  }

  /**
   * Only clears the target's references; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.reViewVideo = null;
    target.ivUpload = null;
    target.layoutRefresh = null;
    target.title = null;
    target.back = null;
    target.notice = null;
  }
}

/*
 * Binds the album screen's views into an AlbumActivity once its layout is in place. bind looks up
 * each required view by resource id, casts it into the matching field, and sends clicks on the
 * upload and back views to the activity's onClick. unbind clears the same six fields, so it only
 * makes sense after a bind.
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

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so every one of these views
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.reView_album, "field 'reViewAlbum'");
    target.reViewAlbum = finder.castView(view, R.id.reView_album, "field 'reViewAlbum'");
    view = finder.findRequiredView(source, R.id.upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = finder.castView(view, R.id.upload, "field 'ivUpload'");
    // The debouncing listener ignores clicks that follow one another in quick succession, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
    target.title = finder.castView(view, R.id.title_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.reViewAlbum = null;
    target.ivUpload = null;
    target.layoutRefresh = null;
    target.title = null;
    target.back = null;
    target.notice = null;
  }
}

/*
 * Connects SearchActivity's layout to the activity. bind finds each required view by id in source,
 * casts it into the matching field of target, and gives the back button, the go button and
 * search_fengexian a click listener that forwards to target.onClick. unbind clears the five fields
 * again; search_fengexian is bound only for clicks, so it has no field to clear.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so each
    // id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.search_back, "field 'search_back' and method 'onClick'");
    target.search_back = finder.castView(view, R.id.search_back, "field 'search_back'");
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // handled, so a double tap on back finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_msg, "field 'search_msg'");
    target.search_msg = finder.castView(view, R.id.search_msg, "field 'search_msg'");
    view = finder.findRequiredView(source, R.id.search_btn_go, "field 'search_btn_go' and method 'onClick'");
    target.search_btn_go = finder.castView(view, R.id.search_btn_go, "field 'search_btn_go'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_recyclerview_list, "field 'search_recyclerview_list'");
    target.search_recyclerview_list = finder.castView(view, R.id.search_recyclerview_list, "field 'search_recyclerview_list'");
    view = finder.findRequiredView(source, R.id.search_recyclerview_notice, "field 'search_recyclerview_notice'");
    target.search_recyclerview_notice = finder.castView(view, R.id.search_recyclerview_notice, "field 'search_recyclerview_notice'");
    // Listener only, with no field; its clicks reach onClick, which has no case for this id.
    view = finder.findRequiredView(source, R.id.search_fengexian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.search_back = null;
    target.search_msg = null;
    target.search_btn_go = null;
    target.search_recyclerview_list = null;
    target.search_recyclerview_notice = null;
  }
}

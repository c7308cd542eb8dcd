/*
 * Connects RegBaseActivity's layout to the activity. bind looks up each view by id in source and
 * stores it in the matching field of target. For the sex, birth, delete-nick, avatar and register
 * views, it also attaches a click listener that forwards to target.onClick. unbind clears the same
 * five fields so the activity stops holding the views; the register button has a listener but no
 * field, so nothing is cleared for it.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class RegBaseActivity$$ViewBinder<T extends RegBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_nick, "field 'et_nick'");
    target.et_nick = finder.castView(view, R.id.et_nick, "field 'et_nick'");
    view = finder.findRequiredView(source, R.id.et_sex, "field 'et_sex' and method 'onClick'");
    target.et_sex = finder.castView(view, R.id.et_sex, "field 'et_sex'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_birth, "field 'et_birth' and method 'onClick'");
    target.et_birth = finder.castView(view, R.id.et_birth, "field 'et_birth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del_nick, "field 'iv_del_nick' and method 'onClick'");
    target.iv_del_nick = finder.castView(view, R.id.iv_del_nick, "field 'iv_del_nick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_up_face, "field 'iv_up_face' and method 'onClick'");
    target.iv_up_face = finder.castView(view, R.id.iv_up_face, "field 'iv_up_face'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the register handler reads the other bound fields instead
    // of this view.
    view = finder.findRequiredView(source, R.id.bt_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_nick = null;
    target.et_sex = null;
    target.et_birth = null;
    target.iv_del_nick = null;
    target.iv_up_face = null;
  }
}

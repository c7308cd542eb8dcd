/*
 * Connects MyChargeActivity's annotated fields to views in the given source. bind finds each view
 * by id, casts it to the field's type and stores it. It also routes clicks on back, rl_reCharge
 * and rl_cash to the activity's onClick. unbind clears the fields again. Every view is looked up
 * as required, so a layout missing one of these ids fails during bind rather than later.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class MyChargeActivity$$ViewBinder<T extends MyChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error message when the id is absent or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_cashable, "field 'tv_cashable'");
    target.tv_cashable = finder.castView(view, R.id.tv_cashable, "field 'tv_cashable'");
    view = finder.findRequiredView(source, R.id.rl_reCharge, "field 'rl_reCharge' and method 'onClick'");
    target.rl_reCharge = finder.castView(view, R.id.rl_reCharge, "field 'rl_reCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cash, "field 'rl_cash' and method 'onClick'");
    target.rl_cash = finder.castView(view, R.id.rl_cash, "field 'rl_cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.tv_balance = null;
    target.tv_cashable = null;
    target.rl_reCharge = null;
    target.rl_cash = null;
    target.rv_list = null;
  }
}

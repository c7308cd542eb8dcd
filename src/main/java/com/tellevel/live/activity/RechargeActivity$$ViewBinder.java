/*
 * Wires the recharge screen's views into a RechargeActivity. bind looks up each view by id in the
 * given source and casts it into the matching target field. It also attaches debounced click
 * listeners to the back icon and the confirm button, and both forward to target.onClick. unbind
 * only clears the field references and leaves the listeners on the views. bind must run before the
 * activity touches any of these fields, which RechargeActivity ensures by calling ButterKnife.bind
 * right after setContentView.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted
    // description names the field in that error, so a layout lacking one of these ids fails at
    // bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap on back calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_list, "field 'recharge_list'");
    target.recharge_list = finder.castView(view, R.id.recharge_list, "field 'recharge_list'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.et_other_money, "field 'et_other_money'");
    target.et_other_money = finder.castView(view, R.id.et_other_money, "field 'et_other_money'");
    view = finder.findRequiredView(source, R.id.activity_recharge_wx_rl, "field 'activity_recharge_wx_rl'");
    target.activity_recharge_wx_rl = finder.castView(view, R.id.activity_recharge_wx_rl, "field 'activity_recharge_wx_rl'");
    view = finder.findRequiredView(source, R.id.activity_recharge_zfb_rl, "field 'activity_recharge_zfb_rl'");
    target.activity_recharge_zfb_rl = finder.castView(view, R.id.activity_recharge_zfb_rl, "field 'activity_recharge_zfb_rl'");
    // The confirm button has no field on the activity, so it is looked up only to attach its click
    // listener and is never stored.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven fields are nulled; the click listeners set in bind still point at target until
   * the views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.recharge_list = null;
    target.tv_balance = null;
    target.et_other_money = null;
    target.activity_recharge_wx_rl = null;
    target.activity_recharge_zfb_rl = null;
  }
}

/*
 * Puts RegisterActivity's layout views into its fields and sends the clicks of nine of those views
 * to its onClick. bind runs once, after the content view is set. For each id it finds the view in
 * source, casts it to the field's type and stores it on target. For the clickable views it also
 * attaches a debouncing listener that forwards to target.onClick(View). unbind clears the same
 * twenty-one fields so the activity no longer holds those views, but it does not detach the click
 * listeners.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * The type parameter T extends RegisterActivity, so the field assignments and onClick calls below
 * compile against the activity's package-private fields.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each block overwrites it before attaching
    // a listener, so a listener always lands on the view just found.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every id here must exist in the activity's layout. The string only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    // castView casts to the field's declared type, EditText here, so a layout view of another
    // class fails instead of being stored under the wrong type.
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'et_invite_code'");
    target.et_invite_code = finder.castView(view, R.id.et_invite_code, "field 'et_invite_code'");
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClick'");
    target.iv_del_phone = finder.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'");
    // DebouncingOnClickListener collapses a burst of rapid taps into a single doClick, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so RegisterActivity.onClick must tell the
        // sources apart by v.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del_pwd, "field 'iv_del_pwd' and method 'onClick'");
    target.iv_del_pwd = finder.castView(view, R.id.iv_del_pwd, "field 'iv_del_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_getcode and bt_reg start network and SMS requests through onClick, so the debounce keeps
    // one tap from sending a request twice.
    view = finder.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onClick'");
    target.bt_getcode = finder.castView(view, R.id.bt_getcode, "field 'bt_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_reg, "field 'bt_reg' and method 'onClick'");
    target.bt_reg = finder.castView(view, R.id.bt_reg, "field 'bt_reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pwd, "field 'rl_pwd'");
    target.rl_pwd = finder.castView(view, R.id.rl_pwd, "field 'rl_pwd'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view = finder.findRequiredView(source, R.id.ll_other_login, "field 'll_other_login'");
    target.ll_other_login = finder.castView(view, R.id.ll_other_login, "field 'll_other_login'");
    view = finder.findRequiredView(source, R.id.ll_other_enter, "field 'll_other_enter'");
    target.ll_other_enter = finder.castView(view, R.id.ll_other_enter, "field 'll_other_enter'");
    view = finder.findRequiredView(source, R.id.rl_invite_code, "field 'rl_invite_code'");
    target.rl_invite_code = finder.castView(view, R.id.rl_invite_code, "field 'rl_invite_code'");
    view = finder.findRequiredView(source, R.id.reg_icon, "field 'reg_icon' and method 'onClick'");
    target.reg_icon = finder.castView(view, R.id.reg_icon, "field 'reg_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'onClick'");
    target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name tv_sex differs from its id tv_sex_reg. The lookup and the cast both use the
    // id, while the description uses the field name.
    view = finder.findRequiredView(source, R.id.tv_sex_reg, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex_reg, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.iv_invite_code, "field 'iv_invite_code' and method 'onClick'");
    target.iv_invite_code = finder.castView(view, R.id.iv_invite_code, "field 'iv_invite_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // reg_check gets no listener here because the activity sets its click handler itself in
    // initData.
    view = finder.findRequiredView(source, R.id.reg_check, "field 'reg_check'");
    target.reg_check = finder.castView(view, R.id.reg_check, "field 'reg_check'");
    view = finder.findRequiredView(source, R.id.reg_title, "field 'reg_title'");
    target.reg_title = finder.castView(view, R.id.reg_title, "field 'reg_title'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order as bind. After this, code that runs later on the
    // activity cannot rely on any of these view fields.
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_invite_code = null;
    target.iv_del_phone = null;
    target.iv_del_pwd = null;
    target.bt_getcode = null;
    target.bt_reg = null;
    target.rl_pwd = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_agreement = null;
    target.ll_other_login = null;
    target.ll_other_enter = null;
    target.rl_invite_code = null;
    target.reg_icon = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.iv_invite_code = null;
    target.reg_check = null;
    target.reg_title = null;
  }
}

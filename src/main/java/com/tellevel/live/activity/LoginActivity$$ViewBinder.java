/*
 * Connects the login screen's views to a LoginActivity instance. bind looks up each view by
 * resource id, casts it to the declared type of its field and assigns it. For clickable views it
 * also attaches a DebouncingOnClickListener that forwards the click to onClick or
 * onOtherLoginClick. unbind nulls the same twenty-one fields. Every lookup is required, so bind
 * only works once the layout holding all these ids has been set.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * Generic over T, so a subclass of LoginActivity can reuse this binder. Fields are assigned
 * directly, so they must stay non-private in the activity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every view: find it, cast it into the field, and for
        // clickable views attach a listener.
        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field in that error. The layout LoginActivity sets must therefore contain every id bound
        // here, including ones it later hides.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        // castView converts the found View to the field's type; a view of another type fails with
        // an error naming this field.
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        // The description names both the field and the handler method because this view is also a
        // click target.
        view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClick'");
        target.iv_del_phone = finder.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'");
        // The debouncing base class drops a click that arrives before an earlier accepted click
        // has been re-enabled, so a double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view itself is passed on, so onClick can tell the sources apart by getId.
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
        view = finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
        target.rl_code = finder.castView(view, R.id.rl_code, "field 'rl_code'");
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
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
        target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four social-login views route to onOtherLoginClick rather than onClick.
        view = finder.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWechatLogin' and method 'onOtherLoginClick'");
        target.tvWechatLogin = finder.castView(view, R.id.tv_wechat_login, "field 'tvWechatLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOtherLoginClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_qq_login, "field 'tvQqLogin' and method 'onOtherLoginClick'");
        target.tvQqLogin = finder.castView(view, R.id.tv_qq_login, "field 'tvQqLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOtherLoginClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_weibo_login, "field 'tvWeiboLogin' and method 'onOtherLoginClick'");
        target.tvWeiboLogin = finder.castView(view, R.id.tv_weibo_login, "field 'tvWeiboLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOtherLoginClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_alipay_login, "field 'tvAlipayLogin' and method 'onOtherLoginClick'");
        target.tvAlipayLogin = finder.castView(view, R.id.tv_alipay_login, "field 'tvAlipayLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOtherLoginClick(p0);
            }
        });
        // The remaining views only get fields, with no listener; LoginActivity hides several of
        // them.
        view = finder.findRequiredView(source, R.id.rl_invite_code, "field 'rl_invite_code'");
        target.rl_invite_code = finder.castView(view, R.id.rl_invite_code, "field 'rl_invite_code'");
        view = finder.findRequiredView(source, R.id.reg_title, "field 'reg_title'");
        target.reg_title = finder.castView(view, R.id.reg_title, "field 'reg_title'");
        view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
        target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
        view = finder.findRequiredView(source, R.id.reg_check, "field 'reg_check'");
        target.reg_check = finder.castView(view, R.id.reg_check, "field 'reg_check'");
        view = finder.findRequiredView(source, R.id.reg_icon, "field 'reg_icon'");
        target.reg_icon = finder.castView(view, R.id.reg_icon, "field 'reg_icon'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; listeners stay attached to the views themselves.
        target.et_phone = null;
        target.et_code = null;
        target.et_pwd = null;
        target.iv_del_phone = null;
        target.iv_del_pwd = null;
        target.bt_getcode = null;
        target.bt_reg = null;
        target.rl_pwd = null;
        target.rl_code = null;
        target.tv_left = null;
        target.tv_right = null;
        target.tv_agreement = null;
        target.tvWechatLogin = null;
        target.tvQqLogin = null;
        target.tvWeiboLogin = null;
        target.tvAlipayLogin = null;
        target.rl_invite_code = null;
        target.reg_title = null;
        target.rl_sex = null;
        target.reg_check = null;
        target.reg_icon = null;
    }
}

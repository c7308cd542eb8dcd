/*
 * Binds the settings screen's views to SettingActivity: bind looks up each view by resource id in
 * source, casts it into the matching target field, and attaches click listeners that forward to
 * target.onClick. unbind clears those fields again. bind has to run before any code reads the
 * fields, which is why SettingActivity.onCreate binds right after setContentView. The ids wired
 * here are the same ones that onClick's switch dispatches on.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.suke.widget.SwitchButton;

/**
 * Binder for SettingActivity or a subclass. Because the anonymous listeners capture the final
 * target, every click reaches that exact instance.
 */
public class SettingActivity$$ViewBinder<T extends com.tellevel.live.activity.SettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView throws when an id is missing from
        // the layout, and the quoted text names the field or method that needed it.
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // back is both a field and a click source, so the view just looked up also gets a
        // listener. DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sb_acceptInvite, "field 'sb_acceptInvite'");
        target.sb_acceptInvite = finder.castView(view, R.id.sb_acceptInvite, "field 'sb_acceptInvite'");
        view = finder.findRequiredView(source, R.id.sb_ring, "field 'sb_ring'");
        target.sb_ring = finder.castView(view, R.id.sb_ring, "field 'sb_ring'");
        view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
        target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
        view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tv_version_code'");
        target.tv_version_code = finder.castView(view, R.id.tv_version_code, "field 'tv_version_code'");
        view = finder.findRequiredView(source, R.id.tv_new, "field 'tv_new'");
        target.tv_new = finder.castView(view, R.id.tv_new, "field 'tv_new'");
        // From here on the views are only click targets. No field holds them, so unbind has
        // nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.bt_logout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_feedback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_clean, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_check_update, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_about, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven bound fields are nulled. The click listeners stay attached to their views
        // and still reference target.
        target.title_name = null;
        target.back = null;
        target.sb_acceptInvite = null;
        target.sb_ring = null;
        target.et_desc = null;
        target.tv_version_code = null;
        target.tv_new = null;
    }
}

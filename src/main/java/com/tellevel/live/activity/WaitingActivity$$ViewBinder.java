/*
 * Wires WaitingActivity's views to its fields once its layout is inflated, and sends clicks on
 * four of them to the activity's onClick. bind finds each id through the Finder, which throws when
 * a required view is missing, and casts the view to the field's type. For the clickable views it
 * also installs a DebouncingOnClickListener, which ignores further clicks until the main thread
 * has run again after the first. unbind is the counterpart and clears the same fields.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * T is bounded by WaitingActivity, so the fields and onClick it touches must stay non-private in
 * that class.
 */
public class WaitingActivity$$ViewBinder<T extends WaitingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each listener below is attached to
        // the view found just before it.
        View view;
        // The quoted description only feeds the exception message that is thrown when the id is
        // absent or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_iv, "field 'layout_waiting_activity_iv'");
        target.layout_waiting_activity_iv = finder.castView(view, R.id.layout_waiting_activity_iv, "field 'layout_waiting_activity_iv'");
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_tv_name, "field 'layout_waiting_activity_tv_name'");
        target.layout_waiting_activity_tv_name = finder.castView(view, R.id.layout_waiting_activity_tv_name, "field 'layout_waiting_activity_tv_name'");
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_tv_msg, "field 'layout_waiting_activity_tv_msg'");
        target.layout_waiting_activity_tv_msg = finder.castView(view, R.id.layout_waiting_activity_tv_msg, "field 'layout_waiting_activity_tv_msg'");
        // The description names the method too because this view also receives a click listener
        // below.
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_rl_iv_on, "field 'layout_waiting_activity_jt_rl_iv_on' and method 'onClick'");
        target.layout_waiting_activity_jt_rl_iv_on = finder.castView(view, R.id.layout_waiting_activity_jt_rl_iv_on, "field 'layout_waiting_activity_jt_rl_iv_on'");
        // Each clickable view gets its own listener instance, but all four forward to the same
        // target.onClick, which tells them apart by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_rl_iv_off, "field 'layout_waiting_activity_jt_rl_iv_off' and method 'onClick'");
        target.layout_waiting_activity_jt_rl_iv_off = finder.castView(view, R.id.layout_waiting_activity_jt_rl_iv_off, "field 'layout_waiting_activity_jt_rl_iv_off'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_iv, "field 'layout_waiting_activity_jt_iv' and method 'onClick'");
        target.layout_waiting_activity_jt_iv = finder.castView(view, R.id.layout_waiting_activity_jt_iv, "field 'layout_waiting_activity_jt_iv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_iv_txt, "field 'layout_waiting_activity_jt_iv_txt'");
        target.layout_waiting_activity_jt_iv_txt = finder.castView(view, R.id.layout_waiting_activity_jt_iv_txt, "field 'layout_waiting_activity_jt_iv_txt'");
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_jt_rl, "field 'layout_waiting_activity_jt_rl'");
        target.layout_waiting_activity_jt_rl = finder.castView(view, R.id.layout_waiting_activity_jt_rl, "field 'layout_waiting_activity_jt_rl'");
        // layout_calling and layout_moremm are the two panels the activity swaps between: the
        // ringing screen and the grid of other users.
        view = finder.findRequiredView(source, R.id.layout_calling, "field 'layout_calling'");
        target.layout_calling = finder.castView(view, R.id.layout_calling, "field 'layout_calling'");
        view = finder.findRequiredView(source, R.id.layout_moremm, "field 'layout_moremm'");
        target.layout_moremm = finder.castView(view, R.id.layout_moremm, "field 'layout_moremm'");
        view = finder.findRequiredView(source, R.id.waiting_cancle, "field 'waiting_cancle' and method 'onClick'");
        target.waiting_cancle = finder.castView(view, R.id.waiting_cancle, "field 'waiting_cancle'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.waiting_recyclerview, "field 'waiting_recyclerview'");
        target.waiting_recyclerview = finder.castView(view, R.id.waiting_recyclerview, "field 'waiting_recyclerview'");
        view = finder.findRequiredView(source, R.id.layout_waiting_activity_tv_msg_wait, "field 'layout_waiting_activity_tv_msg_wait'");
        target.layout_waiting_activity_tv_msg_wait = finder.castView(view, R.id.layout_waiting_activity_tv_msg_wait, "field 'layout_waiting_activity_tv_msg_wait'");
        view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
        target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fourteen fields bind assigned. The click listeners stay on the views.
        target.layout_waiting_activity_iv = null;
        target.layout_waiting_activity_tv_name = null;
        target.layout_waiting_activity_tv_msg = null;
        target.layout_waiting_activity_jt_rl_iv_on = null;
        target.layout_waiting_activity_jt_rl_iv_off = null;
        target.layout_waiting_activity_jt_iv = null;
        target.layout_waiting_activity_jt_iv_txt = null;
        target.layout_waiting_activity_jt_rl = null;
        target.layout_calling = null;
        target.layout_moremm = null;
        target.waiting_cancle = null;
        target.waiting_recyclerview = null;
        target.layout_waiting_activity_tv_msg_wait = null;
        target.layout_main = null;
    }
}

/*
 * Connects a MeFragment instance to the views of its inflated layout and later clears those links.
 * bind looks up each required view by id through the finder. It then either casts the view into
 * one of the fragment's view fields or attaches a debouncing click listener that forwards to the
 * fragment's single onClick handler. unbind nulls the nine view fields and leaves the click
 * listeners on their views. bind must finish before the fragment touches any bound field, and the
 * fields must not be used after unbind.
 */
package com.tellevel.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;

/**
 * The type bound lets one binder serve MeFragment and its subclasses, since it only touches fields
 * and the onClick method declared on MeFragment.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error quoting the description string when the id is absent
        // from the source, so every id here must exist in the layout; the description names the
        // bound member, not the id.
        view = finder.findRequiredView(source, R.id.me_info_top, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // All twelve click bindings in bind forward to this same target.onClick,
                        // which tells them apart by the view's id; the debouncing base class drops
                        // rapid repeat clicks.
                        target.onClick(p0);
                    }
                });
        // castView converts the found view to the field's declared type and fails if the view is
        // of another class, such as a TextView bound to an ImageView field.
        view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur'");
        target.iv_blur = finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
        view = finder.findRequiredView(source, R.id.face, "field 'face'");
        target.face = finder.castView(view, R.id.face, "field 'face'");
        view = finder.findRequiredView(source, R.id.tv_ID, "field 'tv_ID'");
        target.tv_ID = finder.castView(view, R.id.tv_ID, "field 'tv_ID'");
        view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
        target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention'");
        target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
        view = finder.findRequiredView(source, R.id.tv_praise, "field 'tv_praise'");
        target.tv_praise = finder.castView(view, R.id.tv_praise, "field 'tv_praise'");
        // Field names and ids differ here: photolist is bound from rv_photo_list and videoList
        // from rv_video_list, matching the @Bind annotations on MeFragment.
        view = finder.findRequiredView(source, R.id.rv_photo_list, "field 'photolist'");
        target.photolist = finder.castView(view, R.id.rv_photo_list, "field 'photolist'");
        view = finder.findRequiredView(source, R.id.rv_video_list, "field 'videoList'");
        target.videoList = finder.castView(view, R.id.rv_video_list, "field 'videoList'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        // From here on only click listeners are attached; these views are not stored in fields, so
        // the fragment reaches them only through the View passed to onClick.
        view = finder.findRequiredView(source, R.id.rl_reCharge, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_myCharge, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_invite, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_charge, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_auth, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_photo, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_video, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_attention, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_fans, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_commentaries, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears exactly the nine fields assigned in bind, in a different order that does not matter
     * because each is independent; the click listeners stay set on the views.
     */
    @Override
    public void unbind(T target) {
        target.tv_fans = null;
        target.tv_attention = null;
        target.tv_praise = null;
        target.tv_ID = null;
        target.photolist = null;
        target.videoList = null;
        target.refreshLayout = null;
        target.iv_blur = null;
        target.face = null;
    }
}

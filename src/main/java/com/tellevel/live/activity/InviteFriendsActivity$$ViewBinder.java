/*
 * Binds InviteFriendsActivity's six view fields and attaches debounced click listeners to eleven
 * views: back, more and the five share buttons (tv_wechat, tv_friends, tv_qq, tv_weibo,
 * tv_qqzone), among others. Every listener calls the activity's onClick, which chooses the action
 * by view id. The share buttons are looked up only to attach listeners and get no field. unbind
 * nulls the six fields and leaves the listeners in place.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text when an id is missing, so
    // activity_invite_friends must contain all eleven ids looked up here.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debouncing drops a click that arrives while an earlier one is still being handled, so a
    // double tap does not start two share dialogs or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward'");
    target.tv_reward = finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
    view = finder.findRequiredView(source, R.id.tv_invite_count, "field 'tv_invite_count'");
    target.tv_invite_count = finder.castView(view, R.id.tv_invite_count, "field 'tv_invite_count'");
    view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'tv_invite_code'");
    target.tv_invite_code = finder.castView(view, R.id.tv_invite_code, "field 'tv_invite_code'");
    // The description names only the method, because no field is bound for this view.
    view = finder.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qqzone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six bound fields are cleared; listeners on all eleven views remain.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.more = null;
    target.tv_reward = null;
    target.tv_invite_count = null;
    target.tv_invite_code = null;
  }
}

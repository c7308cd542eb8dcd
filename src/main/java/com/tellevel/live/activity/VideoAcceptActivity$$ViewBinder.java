/*
 * Connects VideoAcceptActivity's annotated fields and its onClick handler to the views of the
 * layout the activity has set. bind looks each id up through the Finder, casts the view to the
 * field's declared type and stores it on the target. Ids that also carry a click route get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind undoes only the field side, by
 * setting each bound field back to null. bind must run after the layout is in place, since every
 * lookup is required and fails when the id is absent.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.tellevel.live.view.SurperRadioGroup;
import com.hyphenate.easeui.widget.GridPager;
import com.hyphenate.media.EMCallSurfaceView;
import com.suke.widget.SwitchButton;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class VideoAcceptActivity$$ViewBinder<T extends VideoAcceptActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every id: each lookup result is cast into a field, given a
    // click listener, or both, before the next lookup overwrites it.
    View view;
    // The last argument only labels the error findRequiredView raises when the id is missing from
    // source, naming the field and, for click ids, the method it was meant for.
    view = finder.findRequiredView(source, R.id.menus, "field 'surperRadioGroup'");
    // castView checks the view against the field type, so a layout whose R.id.menus is not a
    // SurperRadioGroup fails here with the field named in the message.
    target.surperRadioGroup = finder.castView(view, R.id.menus, "field 'surperRadioGroup'");
    view = finder.findRequiredView(source, R.id.call_menu_layout, "field 'callMenuLayout'");
    target.callMenuLayout = finder.castView(view, R.id.call_menu_layout, "field 'callMenuLayout'");
    view = finder.findRequiredView(source, R.id.call_gift_layout, "field 'callGiftLayout'");
    target.callGiftLayout = finder.castView(view, R.id.call_gift_layout, "field 'callGiftLayout'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'");
    target.tv_duration = finder.castView(view, R.id.tv_duration, "field 'tv_duration'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_zhibo_price, "field 'tv_zhibo_price'");
    target.tv_zhibo_price = finder.castView(view, R.id.tv_zhibo_price, "field 'tv_zhibo_price'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");
    view = finder.findRequiredView(source, R.id.attention, "field 'attention' and method 'onClick'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    // The debouncing listener drops clicks on any debounced view until a posted reset runs, so two
    // very quick taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, which tells the views apart by p0's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gift_list, "field 'giftGridPager'");
    target.giftGridPager = finder.castView(view, R.id.gift_list, "field 'giftGridPager'");
    view = finder.findRequiredView(source, R.id.sv_others, "field 'sv_others'");
    target.sv_others = finder.castView(view, R.id.sv_others, "field 'sv_others'");
    view = finder.findRequiredView(source, R.id.sv_me, "field 'sv_me'");
    target.sv_me = finder.castView(view, R.id.sv_me, "field 'sv_me'");
    view = finder.findRequiredView(source, R.id.rl_lookWechat, "field 'rl_lookWechat'");
    target.rl_lookWechat = finder.castView(view, R.id.rl_lookWechat, "field 'rl_lookWechat'");
    view = finder.findRequiredView(source, R.id.rl_wechat_name, "field 'rl_wechat_name'");
    target.rl_wechat_name = finder.castView(view, R.id.rl_wechat_name, "field 'rl_wechat_name'");
    view = finder.findRequiredView(source, R.id.receive_gift_layout, "field 'receive_gift_layout'");
    target.receive_gift_layout = finder.castView(view, R.id.receive_gift_layout, "field 'receive_gift_layout'");
    view = finder.findRequiredView(source, R.id.receive_gift_list, "field 'receive_gift_list'");
    target.receive_gift_list = finder.castView(view, R.id.receive_gift_list, "field 'receive_gift_list'");
    view = finder.findRequiredView(source, R.id.send_gift_layout, "field 'send_gift_layout'");
    target.send_gift_layout = finder.castView(view, R.id.send_gift_layout, "field 'send_gift_layout'");
    view = finder.findRequiredView(source, R.id.send_gift_list, "field 'send_gift_list'");
    target.send_gift_list = finder.castView(view, R.id.send_gift_list, "field 'send_gift_list'");
    view = finder.findRequiredView(source, R.id.tv_give, "field 'give' and method 'onClick'");
    target.give = finder.castView(view, R.id.tv_give, "field 'give'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // blurView is declared as a plain View, so it is stored directly without a castView step.
    view = finder.findRequiredView(source, R.id.blur, "field 'blurView'");
    target.blurView = view;
    view = finder.findRequiredView(source, R.id.sb_mute, "field 'sb_mute'");
    target.sb_mute = finder.castView(view, R.id.sb_mute, "field 'sb_mute'");
    view = finder.findRequiredView(source, R.id.iv_me_camera, "field 'iv_me_camera'");
    target.iv_me_camera = finder.castView(view, R.id.iv_me_camera, "field 'iv_me_camera'");
    view = finder.findRequiredView(source, R.id.tv_hangup, "field 'tv_hangup'");
    target.tv_hangup = finder.castView(view, R.id.tv_hangup, "field 'tv_hangup'");
    view = finder.findRequiredView(source, R.id.anim_view, "field 'animView'");
    target.animView = finder.castView(view, R.id.anim_view, "field 'animView'");
    view = finder.findRequiredView(source, R.id.recive_anim_view, "field 'reciveAnimView'");
    target.reciveAnimView = finder.castView(view, R.id.recive_anim_view, "field 'reciveAnimView'");
    // These four ids have no field; only the shared onClick handler is attached to them.
    view = finder.findRequiredView(source, R.id.img_hangups, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videocall_lookWechat_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_look_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same fields bind assigned, in the same order, so the activity no longer holds those
   * views; the click listeners attached in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.surperRadioGroup = null;
    target.callMenuLayout = null;
    target.callGiftLayout = null;
    target.tv_duration = null;
    target.tv_nick = null;
    target.tv_zhibo_price = null;
    target.tv_balance = null;
    target.head_icon = null;
    target.attention = null;
    target.giftGridPager = null;
    target.sv_others = null;
    target.sv_me = null;
    target.rl_lookWechat = null;
    target.rl_wechat_name = null;
    target.receive_gift_layout = null;
    target.receive_gift_list = null;
    target.send_gift_layout = null;
    target.send_gift_list = null;
    target.give = null;
    target.blurView = null;
    target.sb_mute = null;
    target.iv_me_camera = null;
    target.tv_hangup = null;
    target.animView = null;
    target.reciveAnimView = null;
  }
}

/*
 * Binds the views of a HostActivity for ButterKnife. bind looks up each required view by id in the
 * given source, casts it to the type of the target field and stores it. For seven of those views
 * it also installs a click listener that forwards to the target's onClick. unbind clears the same
 * 34 fields. bind must run after the layout holding these ids is set as content, because
 * findRequiredView throws when an id is missing.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.view.BottomScrollView;
import com.tellevel.live.view.MyListView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The type parameter lets this binder fill any subclass of HostActivity, since it only writes
 * fields declared on HostActivity.
 */
public class HostActivity$$ViewBinder<T extends HostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, plus the method where a listener is attached, and is
   * used only in the exception message when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // One local is reused for every lookup. Each listener block attaches to whatever view holds
      // right after its castView, so a lookup and its listener must stay next to each other.
      View view;
      view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches onClick once. target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          // Every forwarding listener passes the clicked view on, and HostActivity.onClick tells
          // the sources apart by getId.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon'");
    target.ivHeadIcon = finder.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'");
      view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
      view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
      view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
      view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
      view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
      view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
    target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
      view = finder.findRequiredView(source, R.id.tv_appraise, "field 'tv_appraise'");
    target.tv_appraise = finder.castView(view, R.id.tv_appraise, "field 'tv_appraise'");
      view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    // castView is generic, so the value is cast to the declared type of the field it is assigned
    // to, here a BottomScrollView. Changing a field's type in HostActivity changes the checked
    // type here as well.
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
      view = finder.findRequiredView(source, R.id.load_more, "field 'bottomLoadMore'");
    target.bottomLoadMore = finder.castView(view, R.id.load_more, "field 'bottomLoadMore'");
      view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
      view = finder.findRequiredView(source, R.id.layout_host_photo_view, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.layout_host_photo_view, "field 'photoLayout'");
      view = finder.findRequiredView(source, R.id.layout_host_photo_view_list, "field 'photolist'");
    target.photolist = finder.castView(view, R.id.layout_host_photo_view_list, "field 'photolist'");
      view = finder.findRequiredView(source, R.id.layout_host_video_view, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.layout_host_video_view, "field 'videoLayout'");
      view = finder.findRequiredView(source, R.id.layout_host_video_view_list, "field 'videoList'");
    target.videoList = finder.castView(view, R.id.layout_host_video_view_list, "field 'videoList'");
      // These two containers are the ones that handleDate in HostActivity shows or hides,
      // depending on whether a photo or video page came back with items.
      view = finder.findRequiredView(source, R.id.layout_host_photo_view_rl, "field 'layout_host_photo_view_rl'");
    target.layout_host_photo_view_rl = finder.castView(view, R.id.layout_host_photo_view_rl, "field 'layout_host_photo_view_rl'");
      view = finder.findRequiredView(source, R.id.layout_host_video_view_rl, "field 'layout_host_video_view_rl'");
    target.layout_host_video_view_rl = finder.castView(view, R.id.layout_host_video_view_rl, "field 'layout_host_video_view_rl'");
      view = finder.findRequiredView(source, R.id.activity_host_gz_iv, "field 'activity_host_gz_iv'");
    target.activity_host_gz_iv = finder.castView(view, R.id.activity_host_gz_iv, "field 'activity_host_gz_iv'");
      view = finder.findRequiredView(source, R.id.activity_host_gz_tv, "field 'activity_host_gz_tv'");
    target.activity_host_gz_tv = finder.castView(view, R.id.activity_host_gz_tv, "field 'activity_host_gz_tv'");
      // Of the three activity_host_gz views, only the _rl one gets a listener. The _iv and _tv
      // fields are only filled, and setGz later changes their icon and label.
      view = finder.findRequiredView(source, R.id.activity_host_gz_rl, "field 'activity_host_gz_rl' and method 'onClick'");
    target.activity_host_gz_rl = finder.castView(view, R.id.activity_host_gz_rl, "field 'activity_host_gz_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_gowechat, "field 'ly_gowechat' and method 'onClick'");
    target.ly_gowechat = finder.castView(view, R.id.ly_gowechat, "field 'ly_gowechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.img_hostcall, "field 'img_hostcall' and method 'onClick'");
    target.img_hostcall = finder.castView(view, R.id.img_hostcall, "field 'img_hostcall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur'");
    target.iv_blur = finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
      // tvCommentCount receives the total from each comments reply in HostActivity.
      view = finder.findRequiredView(source, R.id.tv_comments_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comments_count, "field 'tvCommentCount'");
      view = finder.findRequiredView(source, R.id.activity_host_scroll_age, "field 'activity_host_scroll_age'");
    target.activity_host_scroll_age = finder.castView(view, R.id.activity_host_scroll_age, "field 'activity_host_scroll_age'");
      view = finder.findRequiredView(source, R.id.activity_host_scroll_high, "field 'activity_host_scroll_high'");
    target.activity_host_scroll_high = finder.castView(view, R.id.activity_host_scroll_high, "field 'activity_host_scroll_high'");
      view = finder.findRequiredView(source, R.id.activity_host_scroll_tag, "field 'activity_host_scroll_tag'");
    target.activity_host_scroll_tag = finder.castView(view, R.id.activity_host_scroll_tag, "field 'activity_host_scroll_tag'");
      view = finder.findRequiredView(source, R.id.activity_host_scroll_pice, "field 'activity_host_scroll_pice'");
    target.activity_host_scroll_pice = finder.castView(view, R.id.activity_host_scroll_pice, "field 'activity_host_scroll_pice'");
      // layout_bottom is the last lookup. If any earlier id is missing, bind throws before
      // reaching it and leaves the later fields unset.
      view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
  }

  /**
   * Clears each field that bind set, in the same order. The click listeners installed in bind stay
   * on the views, so those views can still call target.onClick after unbind.
   */
  @Override public void unbind(T target) {
    target.tvNick = null;
    target.ivBack = null;
    target.ivMenu = null;
    target.ivHeadIcon = null;
    target.tvAge = null;
    target.ivSex = null;
    target.tvLocation = null;
    target.tvId = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvNoComment = null;
    target.lvComments = null;
    target.tv_appraise = null;
    target.scrollView = null;
    target.bottomLoadMore = null;
    target.tv_sign = null;
    target.photoLayout = null;
    target.photolist = null;
    target.videoLayout = null;
    target.videoList = null;
    target.layout_host_photo_view_rl = null;
    target.layout_host_video_view_rl = null;
    target.activity_host_gz_iv = null;
    target.activity_host_gz_tv = null;
    target.activity_host_gz_rl = null;
    target.ly_gowechat = null;
    target.img_hostcall = null;
    target.iv_blur = null;
    target.tvCommentCount = null;
    target.activity_host_scroll_age = null;
    target.activity_host_scroll_high = null;
    target.activity_host_scroll_tag = null;
    target.activity_host_scroll_pice = null;
    target.layout_bottom = null;
  }
}

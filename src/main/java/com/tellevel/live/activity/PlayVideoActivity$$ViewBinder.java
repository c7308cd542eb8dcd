/*
 * Wires the views of a PlayVideoActivity layout into its fields and routes three of them to its
 * onClick. bind looks each id up in source through the finder, casts the view to the field's type
 * and stores it on the target. unbind sets the same seventeen fields back to null. Every lookup is
 * required, so bind only works once the content view holding all these ids exists; the activity
 * calls ButterKnife.bind right after setContentView.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tellevel.live.R;

public class PlayVideoActivity$$ViewBinder<T extends com.tellevel.live.activity.PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field, and the method where one is bound, so that a
   * missing or wrongly typed view can be reported by name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_play_video_player, "field 'jcVideoPlayerStandard'");
    target.jcVideoPlayerStandard = finder.castView(view, R.id.layout_play_video_player, "field 'jcVideoPlayerStandard'");
    view = finder.findRequiredView(source, R.id.commentlist, "field 'listView'");
    target.listView = finder.castView(view, R.id.commentlist, "field 'listView'");
    // back, send and layout_lpay_video_gz each get a listener that forwards to the same
    // target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((android.view.View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // The second of the three clickable views; its listener below forwards to the same onClick.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    ((android.view.View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.icon, "field 'topIcon'");
    target.topIcon = finder.castView(view, R.id.icon, "field 'topIcon'");
    view = finder.findRequiredView(source, R.id.tv_top_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_top_sex, "field 'tvSex'");
    // The third clickable view, also forwarded to onClick by the listener that follows.
    view = finder.findRequiredView(source, R.id.layout_lpay_video_gz, "field 'layout_lpay_video_gz' and method 'onClick'");
    target.layout_lpay_video_gz = finder.castView(view, R.id.layout_lpay_video_gz, "field 'layout_lpay_video_gz'");
    ((android.view.View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.bottom_self_icon, "field 'bottomSelfIcon'");
    target.bottomSelfIcon = finder.castView(view, R.id.bottom_self_icon, "field 'bottomSelfIcon'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'bottomScroll'");
    target.bottomScroll = finder.castView(view, R.id.scroll_view, "field 'bottomScroll'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = finder.castView(view, R.id.load_more, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
  }

  /**
   * Clears every field that bind set, so the target holds no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.jcVideoPlayerStandard = null;
    target.listView = null;
    target.back = null;
    target.titleName = null;
    target.send = null;
    target.commentEdit = null;
    target.tvNick = null;
    target.topIcon = null;
    target.tvSex = null;
    target.layout_lpay_video_gz = null;
    target.tvLocation = null;
    target.tvCommentCount = null;
    target.bottomSelfIcon = null;
    target.bottomScroll = null;
    target.loadMore = null;
    target.tvNoComment = null;
    target.describe = null;
  }
}

/*
 * Wires the personal info screen's views to PersonalInfoActivity's fields and click handler. bind
 * looks up each view by ID in source, casts it to the field's type and stores it on target.
 * Clickable views get a debouncing listener that hands the clicked view to target.onClick, and the
 * activity's switch on the view ID picks the action. unbind later nulls the stored fields so the
 * activity stops referencing its views.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * Implements ButterKnife's ViewBinder contract for PersonalInfoActivity; the type bound T lets the
 * same binder serve subclasses of the activity.
 */
public class PersonalInfoActivity$$ViewBinder<T extends com.tellevel.live.activity.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. In each pair of lines, findRequiredView fails with the
    // quoted description if the ID is absent from the layout, and castView fails with it if the
    // view is not of the field's type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // Back is the only view bound both to a field and to a click. ButterKnife's debouncing
    // listener drops a click that arrives while another click from any of its listeners is still
    // pending, so a double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = (View) finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = (TextView) finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view = (View) finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = (TextView) finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (TextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = (View) finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = (View) finder.findRequiredView(source, R.id.tv_praiseRate, "field 'tv_praiseRate'");
    target.tv_praiseRate = (TextView) finder.castView(view, R.id.tv_praiseRate, "field 'tv_praiseRate'");
    view = (View) finder.findRequiredView(source, R.id.tv_wxId, "field 'tv_wxId'");
    target.tv_wxId = (TextView) finder.castView(view, R.id.tv_wxId, "field 'tv_wxId'");
    view = (View) finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = (ImageView) finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = (View) finder.findRequiredView(source, R.id.tv_wxpwd, "field 'tv_wxpwd'");
    target.tv_wxpwd = (TextView) finder.castView(view, R.id.tv_wxpwd, "field 'tv_wxpwd'");
    // From here on the rows are bound for clicks only, so the activity keeps no field for them.
    // Each row gets its own listener instance, and every one forwards to the same onClick.
    view = (View) finder.findRequiredView(source, R.id.rl_face, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_nick, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_birth, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_height, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_praiseRate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_wxId, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the twelve fields that bind assigned, so the views can be released with the
   * activity. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.title_name = null;
    target.back = null;
    target.tv_nick = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.tv_height = null;
    target.tv_type = null;
    target.tv_sign = null;
    target.tv_praiseRate = null;
    target.tv_wxId = null;
    target.iv_face = null;
    target.tv_wxpwd = null;
  }
}

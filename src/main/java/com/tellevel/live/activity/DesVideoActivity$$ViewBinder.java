/*
 * ButterKnife view binder for DesVideoActivity. bind looks up four required views in the source,
 * casts them into the target's fields, and routes clicks on back and more to target.onClick
 * through debouncing listeners. unbind nulls the same four fields.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class DesVideoActivity$$ViewBinder<T extends DesVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view=finder.findRequiredView(source, R.id.title_name,"field 'title_name'");
        target.title_name=finder.castView(view,R.id.title_name,"field 'title_name'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so one fast double tap triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_content = null;
        target.title_name=null;
        target.back = null;
        target.more = null;
    }
}

/*
 * Wraps a bottom-anchored, full-width Dialog around the dialog_chose_item layout. builder() must
 * run first, because it inflates the views and creates the dialog that every setter and show()
 * use. The setters pass the title, number mode, unit, data and default key on to the NumPicker and
 * return this for chaining. Each button runs its listener and then closes the dialog.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.SelectorDo;

import java.util.List;

/**
 * 底部弹出的选择对话框，内含一个NumPicker；确定按钮的tag是这个NumPicker
 */
public class ChoseItemDialog {

    private Activity activity;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView btnNegative;
    private TextView btnPositive;
    private NumPicker numPicker;

    public ChoseItemDialog(Activity activity) {
        this.activity = activity;
    }

    public ChoseItemDialog builder() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_chose_item, null);
        tvTitle = (TextView) view.findViewById(R.id.chose_item_title);
        btnNegative = (TextView) view.findViewById(R.id.chose_item_negative);
        btnPositive = (TextView) view.findViewById(R.id.chose_item_positive);
        numPicker = (NumPicker) view.findViewById(R.id.chose_item_picker);
        // The positive listener gets this button as v, so it can read the chosen value through
        // v.getTag() cast to NumPicker.
        btnPositive.setTag(numPicker);

        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Pinned to the bottom and stretched to the full width below, like an action sheet.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ChoseItemDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public ChoseItemDialog setIsNumber(boolean isNumber) {
        numPicker.isNumber(isNumber);
        return this;
    }

    public ChoseItemDialog setUnit(String unit) {
        numPicker.setUnit(unit);
        return this;
    }

    public ChoseItemDialog setData(List<SelectorDo> data) {
        numPicker.setPickerData(data);
        return this;
    }

    /**
     * 按数据的key选中默认项
     */
    public ChoseItemDialog setDefData(int key) {
        numPicker.setDefDataIndex(key);
        return this;
    }

    public ChoseItemDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNegative, text, listener);
        return this;
    }

    public ChoseItemDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPositive, text, listener);
        return this;
    }

    /**
     * Shared by both buttons. The caller's listener, if any, runs first with the clicked button as
     * v. The dialog is then dismissed in every case, so a button click can never leave it open.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}

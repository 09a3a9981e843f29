// Stand-in for Android-PickerView's OptionsPickerView: only the members this app calls. show() offers the
// first level as a single-choice dialog, then the second level of the chosen item if it has one, and
// reports the choice to OnOptionsSelectListener on the last confirm.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int submitColor;
    private final int cancelColor;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void show() {
        choose(options1Items, -1);
    }

    /** option1 < 0: choosing the first level; otherwise the second level of option1. */
    private void choose(List<T> items, int option1) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.get(i));
        int[] checked = {0};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(texts, 0, (d, which) -> checked[0] = which)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (option1 >= 0) {
                        listener.onOptionsSelect(option1, checked[0], 0, null);
                        return;
                    }
                    List<T> next = options2Items == null ? null : options2Items.get(checked[0]);
                    if (next == null || next.isEmpty()) {
                        listener.onOptionsSelect(checked[0], 0, 0, null);
                    } else {
                        choose(next, checked[0]);
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}

// Stand-in for nice-spinner's NiceSpinner: only the members this app calls. A TextView showing the
// selected item; a click (while clickable and enabled) opens a list dialog of the items and the pick is
// shown and reported to the listener. setSelectedIndex does not call the listener.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private SpinnerTextFormatter spinnerTextFormatter;
    private SpinnerTextFormatter selectedTextFormatter;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : format(selectedTextFormatter, items.get(0)));
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(format(selectedTextFormatter, items.get(position)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Object getItemAtPosition(int position) {
        return items.get(position);
    }

    public void setSpinnerTextFormatter(SpinnerTextFormatter formatter) {
        spinnerTextFormatter = formatter;
    }

    public void setSelectedTextFormatter(SpinnerTextFormatter formatter) {
        selectedTextFormatter = formatter;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && !items.isEmpty()) {
            CharSequence[] texts = new CharSequence[items.size()];
            for (int i = 0; i < texts.length; i++) texts[i] = format(spinnerTextFormatter, items.get(i));
            new AlertDialog.Builder(getContext()).setItems(texts, (dialog, which) -> {
                setSelectedIndex(which);
                // The view and id arguments here are the spinner itself and the index. The library
                // passes the tapped row's view and its id.
                if (listener != null) listener.onItemSelected(this, this, which, which);
            }).show();
        }
        return handled;
    }

    @SuppressWarnings("unchecked")
    private static CharSequence format(SpinnerTextFormatter formatter, Object item) {
        return formatter == null ? String.valueOf(item) : formatter.format(item);
    }
}

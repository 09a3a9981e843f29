// Stand-in for nice-spinner's SpinnerTextFormatter: only the member this app implements.
package org.angmarch.views;

import android.text.Spannable;

public interface SpinnerTextFormatter<T> {
    Spannable format(T item);
}

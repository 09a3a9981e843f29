// Stand-in for nice-spinner's OnSpinnerItemSelectedListener: only the member this app implements.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}

/*
 * Wraps the item_in_sh_sn layout so callers get its radio button and two text views as typed
 * fields instead of repeated lookups. Both inflate methods lead to bind. bind finds every required
 * child and throws if one is absent. Otherwise it builds an immutable holder around the root
 * RelativeLayout.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemInShSnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNo;

  private ItemInShSnBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton radio,
      @NonNull TextView tvDesc, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.radio = radio;
    this.tvDesc = tvDesc;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShSnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShSnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the item's own root
    // view rather than the parent, which bind needs. The parent is still used to build layout
    // params. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_in_sh_sn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShSnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.radio;
      RadioButton radio = rootView.findViewById(id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      return new ItemInShSnBinding((RelativeLayout) rootView, radio, tvDesc, tvNo);
    }
    // Control only reaches here after a failed lookup, and only the first missing view in lookup
    // order is named. For example, with radio present but tv_desc absent, id holds R.id.tv_desc
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_out_jh_picktask layout, a LinearLayout row with a check image, an inner layout
 * found by the id root, and seven text views. Either inflate method builds the tree and passes it
 * to bind. bind resolves all nine children, stopping at the first one not found and throwing with
 * its resource name. The private constructor stores every reference in a final field, so a binding
 * stays fixed to one row's views.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemOutJhPicktaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  /**
   * Filled by a lookup on R.id.root rather than from rootView. Because findViewById also checks
   * the view it is called on, this may be the row root itself if that is where the id sits.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSignId;

  @NonNull
  public final TextView tvSn;

  private ItemOutJhPicktaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull LinearLayout root, @NonNull TextView tvDesc, @NonNull TextView tvIndex,
      @NonNull TextView tvName, @NonNull TextView tvOrder, @NonNull TextView tvQty,
      @NonNull TextView tvSignId, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.tvOrder = tvOrder;
    this.tvQty = tvQty;
    this.tvSignId = tvSignId;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutJhPicktaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means nothing is attached and the root's layout_ attributes are
    // not resolved. The caller must add the view somewhere that supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutJhPicktaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root, which bind casts to
    // LinearLayout. Attaching happens by hand afterward, and it needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_out_jh_picktask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutJhPicktaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, with img_checked present but
      // tv_name and tv_sn absent, the loop stops at tv_name, and only that name appears in the
      // exception.
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_signId;
      TextView tvSignId = rootView.findViewById(id);
      if (tvSignId == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here,
      // even though every child lookup passed.
      return new ItemOutJhPicktaskBinding((LinearLayout) rootView, imgChecked, root, tvDesc,
          tvIndex, tvName, tvOrder, tvQty, tvSignId, tvSn);
    }
    // Any path that falls out of the labelled block ends here, so bind never returns a binding
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the area manager layout. inflate builds the layout, and bind looks up each
 * required child by id, returning an object whose final fields give typed access to those views.
 * bind stops at the first id it cannot find and throws with that id's resource name, so callers
 * never get a binding with null fields. The root LinearLayout is exposed through both getRoot and
 * the root field.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.alverix.iwms.scan.R;

public final class ActivityAreaManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final RelativeLayout rlNotMatched;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvFirst;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RecyclerView rvSecond;

  @NonNull
  public final RecyclerView rvThird;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvCurrentAll;

  @NonNull
  public final TextView tvCurrentWarehouse;

  @NonNull
  public final TextView tvLastArea;

  private ActivityAreaManagerBinding(@NonNull LinearLayout rootView, @NonNull CardView cardSearch,
      @NonNull EditText edtSearch, @NonNull ImageView imgClear,
      @NonNull RelativeLayout rlNotMatched, @NonNull LinearLayout root,
      @NonNull RecyclerView rvFirst, @NonNull RecyclerView rvSearch, @NonNull RecyclerView rvSecond,
      @NonNull RecyclerView rvThird, @NonNull TabLayout tab, @NonNull TextView tvCurrentAll,
      @NonNull TextView tvCurrentWarehouse, @NonNull TextView tvLastArea) {
    this.rootView = rootView;
    this.cardSearch = cardSearch;
    this.edtSearch = edtSearch;
    this.imgClear = imgClear;
    this.rlNotMatched = rlNotMatched;
    this.root = root;
    this.rvFirst = rvFirst;
    this.rvSearch = rvSearch;
    this.rvSecond = rvSecond;
    this.rvThird = rvThird;
    this.tab = tab;
    this.tvCurrentAll = tvCurrentAll;
    this.tvCurrentWarehouse = tvCurrentWarehouse;
    this.tvLastArea = tvLastArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent set to false, so the view is added to parent only in the next
    // step. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_area_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaManagerBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor.
    missingId: {
      // Lookups search the whole subtree of rootView, including rootView itself.
      id = R.id.card_search;
      CardView cardSearch = rootView.findViewById(id);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = rootView.findViewById(id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.rl_not_matched;
      RelativeLayout rlNotMatched = rootView.findViewById(id);
      if (rlNotMatched == null) {
        break missingId;
      }

      // There is no lookup for root: the passed view itself must be a LinearLayout, or this cast
      // throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_first;
      RecyclerView rvFirst = rootView.findViewById(id);
      if (rvFirst == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = rootView.findViewById(id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.rv_second;
      RecyclerView rvSecond = rootView.findViewById(id);
      if (rvSecond == null) {
        break missingId;
      }

      id = R.id.rv_third;
      RecyclerView rvThird = rootView.findViewById(id);
      if (rvThird == null) {
        break missingId;
      }

      // The TabLayout is resolved the same way as the plain views. A view with this id but of
      // another class fails with ClassCastException on assignment.
      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_current_all;
      TextView tvCurrentAll = rootView.findViewById(id);
      if (tvCurrentAll == null) {
        break missingId;
      }

      id = R.id.tv_current_warehouse;
      TextView tvCurrentWarehouse = rootView.findViewById(id);
      if (tvCurrentWarehouse == null) {
        break missingId;
      }

      id = R.id.tv_last_area;
      TextView tvLastArea = rootView.findViewById(id);
      if (tvLastArea == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new ActivityAreaManagerBinding((LinearLayout) rootView, cardSearch, edtSearch,
          imgClear, rlNotMatched, root, rvFirst, rvSearch, rvSecond, rvThird, tab, tvCurrentAll,
          tvCurrentWarehouse, tvLastArea);
    }
    // Example: if rv_second is missing, id here is R.id.rv_second, and the message ends with its
    // full resource name, ending in id/rv_second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

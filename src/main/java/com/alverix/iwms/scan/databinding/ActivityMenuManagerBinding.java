/*
 * Binds activity_menu_manager, pairing a TextView under the ID btn_manager with two
 * DynamicGridView instances, grid_all and grid_top. inflate creates the tree and calls bind. bind
 * resolves the three IDs in order and throws on the first that is absent, so a returned binding
 * always has every field set.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.draggablegridview.DynamicGridView;

public final class ActivityMenuManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnManager;

  @NonNull
  public final DynamicGridView gridAll;

  @NonNull
  public final DynamicGridView gridTop;

  private ActivityMenuManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnManager,
      @NonNull DynamicGridView gridAll, @NonNull DynamicGridView gridTop) {
    this.rootView = rootView;
    this.btnManager = btnManager;
    this.gridAll = gridAll;
    this.gridTop = gridTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflation from attaching the tree; when attachToParent is true the
    // method adds the tree itself, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_menu_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuManagerBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the whole tree under rootView, so a matching ID anywhere below it
    // satisfies the check.
    missingId: {
      id = R.id.btn_manager;
      TextView btnManager = rootView.findViewById(id);
      if (btnManager == null) {
        break missingId;
      }

      id = R.id.grid_all;
      DynamicGridView gridAll = rootView.findViewById(id);
      if (gridAll == null) {
        break missingId;
      }

      id = R.id.grid_top;
      DynamicGridView gridTop = rootView.findViewById(id);
      if (gridTop == null) {
        break missingId;
      }

      return new ActivityMenuManagerBinding((LinearLayout) rootView, btnManager, gridAll, gridTop);
    }
    // For example, if grid_all is absent, id equals R.id.grid_all here and the message contains
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

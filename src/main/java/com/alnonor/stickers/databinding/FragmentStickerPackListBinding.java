/*
 * Inflates or binds the sticker pack list screen and keeps direct references to its views, so
 * callers can reach the search field, cancel icon, list and empty-state text without repeated
 * lookups. Both inflate overloads end in bind. bind finds each view by id in a fixed order, wraps
 * the two included layouts in their own binding objects, and builds the instance only when every
 * lookup succeeds. All fields are final and set once by the private constructor, so each inflated
 * view tree needs its own binding.
 */
package com.alnonor.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alnonor.stickers.R;

public final class FragmentStickerPackListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout anchorView;

  @NonNull
  public final RelativeLayout anchorViewInner;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout layoutSearch;

  /**
   * Wraps the included loading layout and is produced by LayoutLoadingBinding.bind, so its root is
   * the view found under loading_view.
   */
  @NonNull
  public final LayoutLoadingBinding loadingView;

  @NonNull
  public final LayoutProgressBarBinding mainProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyView;

  private FragmentStickerPackListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout anchorView, @NonNull RelativeLayout anchorViewInner,
      @NonNull EditText etSearch, @NonNull ImageView ivCancel, @NonNull RelativeLayout layoutSearch,
      @NonNull LayoutLoadingBinding loadingView,
      @NonNull LayoutProgressBarBinding mainProgressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.anchorViewInner = anchorViewInner;
    this.etSearch = etSearch;
    this.ivCancel = ivCancel;
    this.layoutSearch = layoutSearch;
    this.loadingView = loadingView;
    this.mainProgressBar = mainProgressBar;
    this.recyclerView = recyclerView;
    this.tvEmptyView = tvEmptyView;
  }

  /**
   * Returns the same view that bind received, already cast to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerPackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds the
   * view by hand when attachToParent is true. In that case parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentStickerPackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sticker_pack_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is assigned to the shared local before its lookup, so after a break id holds the one
   * that failed. For example, if recycler_view is absent, the first seven lookups succeed and the
   * message names recycler_view. A view that exists but has the wrong class fails its cast with
   * ClassCastException instead.
   */
  @NonNull
  public static FragmentStickerPackListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.anchor_view;
      RelativeLayout anchorView = (RelativeLayout) rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.anchor_view_inner;
      RelativeLayout anchorViewInner = (RelativeLayout) rootView.findViewById(id);
      if (anchorViewInner == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = (RelativeLayout) rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Included layouts are looked up as plain View and passed to their own bind, which can throw
      // its own missing-view error for children inside them.
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_loadingView = LayoutLoadingBinding.bind(loadingView);

      id = R.id.mainProgressBar;
      View mainProgressBar = rootView.findViewById(id);
      if (mainProgressBar == null) {
        break missingId;
      }
      LayoutProgressBarBinding binding_mainProgressBar = LayoutProgressBarBinding.bind(mainProgressBar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = (TextView) rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a CoordinatorLayout. Any other type
      // throws ClassCastException here, after every child lookup has passed.
      return new FragmentStickerPackListBinding((CoordinatorLayout) rootView, anchorView,
          anchorViewInner, etSearch, ivCancel, layoutSearch, binding_loadingView,
          binding_mainProgressBar, recyclerView, tvEmptyView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

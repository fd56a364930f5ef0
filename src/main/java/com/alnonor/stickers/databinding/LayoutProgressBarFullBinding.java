/*
 * Binds the full-size progress layout and holds its ProgressBar, message text and a RelativeLayout
 * found by id. It matches LayoutProgressBarBinding field for field but inflates
 * layout_progress_bar_full, so that layout needs the same three ids and view types for bind to
 * succeed. The lookups run in a fixed order and stop at the first absent view.
 */
package com.alnonor.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnonor.stickers.R;

public final class LayoutProgressBarFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final RelativeLayout rootLayout;

  private LayoutProgressBarFullBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loader,
      @NonNull TextView loadingMsg, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.loader = loader;
    this.loadingMsg = loadingMsg;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBarFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout parameters to the inflater; the view is attached afterwards
   * only if asked, and then parent must not be null.
   */
  @NonNull
  public static LayoutProgressBarFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_bar_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarFullBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The loader id is read from the R class of com.alnonor.animated.stickers.maker.whatsapp; a
      // mismatch with the layout makes this lookup fail first.
      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.loader;
      ProgressBar loader = (ProgressBar) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      // Reached only once the loader lookup succeeds. A view with this id that is not a TextView
      // throws ClassCastException rather than the missing-view error.
      id = R.id.loading_msg;
      TextView loadingMsg = (TextView) rootView.findViewById(id);
      if (loadingMsg == null) {
        break missingId;
      }

      // findViewById also checks the root itself, so this succeeds if the root carries the
      // rootLayout id.
      id = R.id.rootLayout;
      RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      return new LayoutProgressBarFullBinding((RelativeLayout) rootView, loader, loadingMsg,
          rootLayout);
    }
    // id names whichever of the three lookups broke out, turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

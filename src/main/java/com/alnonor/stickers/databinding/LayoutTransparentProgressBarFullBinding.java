/*
 * Binds a layout whose only required child is a ProgressBar under a RelativeLayout root. bind
 * makes a single lookup and either returns a binding holding both views or throws naming the
 * loader id. Both inflate overloads end in bind.
 */
package com.alnonor.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnonor.stickers.R;

public final class LayoutTransparentProgressBarFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loader;

  private LayoutTransparentProgressBarFullBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransparentProgressBarFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only shapes layout parameters, then adds the view if
   * attachToParent is true. That path needs a non-null parent.
   */
  @NonNull
  public static LayoutTransparentProgressBarFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transparent_progress_bar_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransparentProgressBarFullBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The id is read from the R class of com.alnonor.animated.stickers.maker.whatsapp. With only
      // one lookup, a failure always names this id.
      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.loader;
      ProgressBar loader = (ProgressBar) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      // The root cast happens only after the lookup passes; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new LayoutTransparentProgressBarFullBinding((RelativeLayout) rootView, loader);
    }
    // Converts the loader id to its resource name for the message, since no other id can reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a sticker search row with the same views as StickerListRowBinding plus a layout_middle
 * container. bind finds seven children by id in a fixed order, takes the root itself as
 * layoutRootView, and either returns the binding or throws naming the first missing id. So a
 * layout without layout_middle cannot be bound with this class even if every other view exists.
 */
package com.alnonor.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnonor.stickers.R;

public final class StickerSearchRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnAdd;

  @NonNull
  public final ImageView iconBtn;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final ImageView ivSticker;

  /**
   * The extra container that the list row binding lacks; it is checked after iv_sticker and before
   * the text views.
   */
  @NonNull
  public final RelativeLayout layoutMiddle;

  /**
   * Same object as rootView, because bind uses the root without a lookup.
   */
  @NonNull
  public final RelativeLayout layoutRootView;

  @NonNull
  public final TextView tvAuthorCount;

  @NonNull
  public final TextView tvName;

  private StickerSearchRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnAdd,
      @NonNull ImageView iconBtn, @NonNull TextView iconText, @NonNull ImageView ivSticker,
      @NonNull RelativeLayout layoutMiddle, @NonNull RelativeLayout layoutRootView,
      @NonNull TextView tvAuthorCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.iconBtn = iconBtn;
    this.iconText = iconText;
    this.ivSticker = ivSticker;
    this.layoutMiddle = layoutMiddle;
    this.layoutRootView = layoutRootView;
    this.tvAuthorCount = tvAuthorCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerSearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only layout parameters during inflation. With attachToParent true the view
   * is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static StickerSearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_search_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerSearchRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnAdd;
      RelativeLayout btnAdd = (RelativeLayout) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iconBtn;
      ImageView iconBtn = (ImageView) rootView.findViewById(id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.iconText;
      TextView iconText = (TextView) rootView.findViewById(id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      ImageView ivSticker = (ImageView) rootView.findViewById(id);
      if (ivSticker == null) {
        break missingId;
      }

      // If this lookup fails, id is layout_middle and the error names it, even though the four
      // earlier views were found.
      id = R.id.layout_middle;
      RelativeLayout layoutMiddle = (RelativeLayout) rootView.findViewById(id);
      if (layoutMiddle == null) {
        break missingId;
      }

      // The root is cast without an id assignment, so a wrong root type throws ClassCastException
      // instead of the missing-view message.
      RelativeLayout layoutRootView = (RelativeLayout) rootView;

      id = R.id.tv_author_count;
      TextView tvAuthorCount = (TextView) rootView.findViewById(id);
      if (tvAuthorCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new StickerSearchRowBinding((RelativeLayout) rootView, btnAdd, iconBtn, iconText,
          ivSticker, layoutMiddle, layoutRootView, tvAuthorCount, tvName);
    }
    // id names the lookup that broke out, converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

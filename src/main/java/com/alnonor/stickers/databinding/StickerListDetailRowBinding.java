/*
 * Binds a sticker row that holds three sticker views of different kinds: a plain ImageView, a
 * Fresco SimpleDraweeView and a CustomWebView. bind looks up iv_sticker, iv_sticker_1 and webview
 * in that order, takes the root itself as layoutRootView, and throws naming the first absent id.
 */
package com.alnonor.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.stickers.R;
import com.alnonor.stickers.customview.CustomWebView;

public final class StickerListDetailRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final SimpleDraweeView ivSticker1;

  /**
   * Same object as rootView, because bind uses the root directly instead of looking it up.
   */
  @NonNull
  public final RelativeLayout layoutRootView;

  @NonNull
  public final CustomWebView webview;

  private StickerListDetailRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSticker, @NonNull SimpleDraweeView ivSticker1,
      @NonNull RelativeLayout layoutRootView, @NonNull CustomWebView webview) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
    this.ivSticker1 = ivSticker1;
    this.layoutRootView = layoutRootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerListDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; attachToParent true then adds the
   * view and requires a non-null parent.
   */
  @NonNull
  public static StickerListDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_list_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerListDetailRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_sticker;
      ImageView ivSticker = (ImageView) rootView.findViewById(id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.iv_sticker_1;
      SimpleDraweeView ivSticker1 = (SimpleDraweeView) rootView.findViewById(id);
      if (ivSticker1 == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps iv_sticker_1 and this step cannot cause a break. The
      // cast still throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutRootView = (RelativeLayout) rootView;

      id = R.id.webview;
      // The cast requires the found view to be a CustomWebView; a view of any other class with
      // this id throws ClassCastException.
      CustomWebView webview = (CustomWebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new StickerListDetailRowBinding((RelativeLayout) rootView, ivSticker, ivSticker1,
          layoutRootView, webview);
    }
    // The message names the first of iv_sticker, iv_sticker_1 or webview that was not found. For
    // example, if only webview is absent, it names webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

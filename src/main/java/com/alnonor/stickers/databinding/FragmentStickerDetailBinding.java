/*
 * Binds the fragment_sticker_detail layout, whose root is a RelativeLayout, to fifteen required
 * children. One of them, mainProgressBar, is stored as a LayoutProgressBarFullBinding rather than
 * as a plain view. inflate builds the tree and calls bind. bind checks the ids in field order and
 * throws a NullPointerException naming the first one missing; otherwise it hands every view to the
 * private constructor. The nested binding is created as soon as its view is found, before the last
 * three lookups run.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alnonor.stickers.R;

public final class FragmentStickerDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alreadyAddedText;

  @NonNull
  public final TextView author;

  @NonNull
  public final RelativeLayout btnAddWhatsapp;

  @NonNull
  public final RelativeLayout btnShareWithFriends;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ImageView icWa;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutWhatsapp;

  /**
   * Holds the binding made from the view with id mainProgressBar, not that view itself.
   */
  @NonNull
  public final LayoutProgressBarFullBinding mainProgressBar;

  @NonNull
  public final TextView packName;

  /**
   * Only located here; nothing in this class sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLink;

  /**
   * Assigns the root and the fifteen children in field order without checks, since only bind calls
   * it and only after every lookup has succeeded.
   */
  private FragmentStickerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alreadyAddedText, @NonNull TextView author,
      @NonNull RelativeLayout btnAddWhatsapp, @NonNull RelativeLayout btnShareWithFriends,
      @NonNull ImageView icShare, @NonNull ImageView icWa, @NonNull ImageView ivBack,
      @NonNull ImageView ivMore, @NonNull RelativeLayout layoutBottom,
      @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout layoutWhatsapp,
      @NonNull LayoutProgressBarFullBinding mainProgressBar, @NonNull TextView packName,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.alreadyAddedText = alreadyAddedText;
    this.author = author;
    this.btnAddWhatsapp = btnAddWhatsapp;
    this.btnShareWithFriends = btnShareWithFriends;
    this.icShare = icShare;
    this.icWa = icWa;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.layoutWhatsapp = layoutWhatsapp;
    this.mainProgressBar = mainProgressBar;
    this.packName = packName;
    this.recyclerView = recyclerView;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent, and leaves
    // attaching to addView. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_sticker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Several ids are snake_case while the fields are camelCase, so R.id.already_added_text
      // fills alreadyAddedText. Renaming an id in the layout means editing the matching lookup
      // here.
      id = R.id.already_added_text;
      TextView alreadyAddedText = rootView.findViewById(id);
      if (alreadyAddedText == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.btn_add_whatsapp;
      RelativeLayout btnAddWhatsapp = rootView.findViewById(id);
      if (btnAddWhatsapp == null) {
        break missingId;
      }

      id = R.id.btn_share_with_friends;
      RelativeLayout btnShareWithFriends = rootView.findViewById(id);
      if (btnShareWithFriends == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView icShare = rootView.findViewById(id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.ic_wa;
      ImageView icWa = rootView.findViewById(id);
      if (icWa == null) {
        break missingId;
      }

      // The only id in this class read from the second R class. If its value differs from the id
      // used in fragment_sticker_detail, this lookup returns null and bind throws.
      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutWhatsapp;
      RelativeLayout layoutWhatsapp = rootView.findViewById(id);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      id = R.id.mainProgressBar;
      // Typed as View because only its presence is checked here; the found view is then handed to
      // LayoutProgressBarFullBinding.bind.
      View mainProgressBar = rootView.findViewById(id);
      if (mainProgressBar == null) {
        break missingId;
      }
      // This nested bind runs before pack_name, recycler_view and tvLink are checked. Any
      // exception it throws therefore comes ahead of a missing view among those three.
      LayoutProgressBarFullBinding binding_mainProgressBar = LayoutProgressBarFullBinding.bind(mainProgressBar);

      id = R.id.pack_name;
      TextView packName = rootView.findViewById(id);
      if (packName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = rootView.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }

      // Reached only with all fifteen children found. The cast requires a RelativeLayout root, and
      // the nested binding is passed in place of the raw mainProgressBar view.
      return new FragmentStickerDetailBinding((RelativeLayout) rootView, alreadyAddedText, author,
          btnAddWhatsapp, btnShareWithFriends, icShare, icWa, ivBack, ivMore, layoutBottom,
          layoutTop, layoutWhatsapp, binding_mainProgressBar, packName, recyclerView, tvLink);
    }
    // id still holds the value from the lookup that failed, so a missing tvLink, for example,
    // yields a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

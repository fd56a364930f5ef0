/*
 * Binds the fragment_settings layout, whose root is a RelativeLayout, to 24 required child views:
 * one ImageView, three RelativeLayout containers, five Switch widgets and fifteen TextViews.
 * inflate builds the tree and delegates to bind. bind checks every id in a fixed order, stops at
 * the first view it cannot find and throws a NullPointerException naming that view. Only when all
 * 24 are present does it call the private constructor. The fields are public and final, so callers
 * read them directly but cannot replace them.
 */
package com.alnonor.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnonor.stickers.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutAbout;

  @NonNull
  public final RelativeLayout layoutContentLanguage;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * The five Switch fields share their name suffixes with the tvLabel and tvShortLabel TextViews
   * further down. That pairing exists only by name, because this binding neither links the views
   * nor sets any listener.
   */
  @NonNull
  public final Switch switchEnglish;

  @NonNull
  public final Switch switchHindi;

  @NonNull
  public final Switch switchMalayalam;

  @NonNull
  public final Switch switchTamil;

  @NonNull
  public final Switch switchTelugu;

  @NonNull
  public final TextView tvHeadingAbout;

  @NonNull
  public final TextView tvHeadingContent;

  @NonNull
  public final TextView tvLabelEnglish;

  @NonNull
  public final TextView tvLabelHindi;

  @NonNull
  public final TextView tvLabelMalayalam;

  @NonNull
  public final TextView tvLabelTamil;

  @NonNull
  public final TextView tvLabelTelugu;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvShortLabelEnglish;

  @NonNull
  public final TextView tvShortLabelHindi;

  @NonNull
  public final TextView tvShortLabelMalayalam;

  @NonNull
  public final TextView tvShortLabelTamil;

  @NonNull
  public final TextView tvShortLabelTelugu;

  @NonNull
  public final TextView tvTNC;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root and then the 24 views in field order, and only assigns them. It does no null
   * checks, because bind, its only caller, has already confirmed every lookup.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutAbout, @NonNull RelativeLayout layoutContentLanguage,
      @NonNull RelativeLayout layoutTop, @NonNull Switch switchEnglish, @NonNull Switch switchHindi,
      @NonNull Switch switchMalayalam, @NonNull Switch switchTamil, @NonNull Switch switchTelugu,
      @NonNull TextView tvHeadingAbout, @NonNull TextView tvHeadingContent,
      @NonNull TextView tvLabelEnglish, @NonNull TextView tvLabelHindi,
      @NonNull TextView tvLabelMalayalam, @NonNull TextView tvLabelTamil,
      @NonNull TextView tvLabelTelugu, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvShortLabelEnglish, @NonNull TextView tvShortLabelHindi,
      @NonNull TextView tvShortLabelMalayalam, @NonNull TextView tvShortLabelTamil,
      @NonNull TextView tvShortLabelTelugu, @NonNull TextView tvTNC, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutAbout = layoutAbout;
    this.layoutContentLanguage = layoutContentLanguage;
    this.layoutTop = layoutTop;
    this.switchEnglish = switchEnglish;
    this.switchHindi = switchHindi;
    this.switchMalayalam = switchMalayalam;
    this.switchTamil = switchTamil;
    this.switchTelugu = switchTelugu;
    this.tvHeadingAbout = tvHeadingAbout;
    this.tvHeadingContent = tvHeadingContent;
    this.tvLabelEnglish = tvLabelEnglish;
    this.tvLabelHindi = tvLabelHindi;
    this.tvLabelMalayalam = tvLabelMalayalam;
    this.tvLabelTamil = tvLabelTamil;
    this.tvLabelTelugu = tvLabelTelugu;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvShortLabelEnglish = tvShortLabelEnglish;
    this.tvShortLabelHindi = tvShortLabelHindi;
    this.tvShortLabelMalayalam = tvShortLabelMalayalam;
    this.tvShortLabelTamil = tvShortLabelTamil;
    this.tvShortLabelTelugu = tvShortLabelTelugu;
    this.tvTNC = tvTNC;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params for the root,
    // while attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws a NullPointerException before
      // bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run sorted by field name, and the first failure ends the block. For example, if both
    // layoutTop and tvTitle are absent, the exception names layoutTop and tvTitle is never looked
    // up.
    missingId: {
      // Some ids come from com.alnonor.stickers.R and others from a second R class. Whichever class
      // is used, the value must match the id in fragment_settings or the lookup returns null.
      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.ivBack;
      // findViewById checks rootView itself and then searches its whole subtree, so a view nested
      // at any depth counts. If two views share an id, the first match in the tree is the one
      // used.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      RelativeLayout layoutAbout = rootView.findViewById(id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutContentLanguage;
      RelativeLayout layoutContentLanguage = rootView.findViewById(id);
      if (layoutContentLanguage == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.switchEnglish;
      // The result is assigned to a Switch variable, so a view with this id of an unrelated class
      // fails here with ClassCastException instead of producing null. The same holds for each
      // typed lookup in this method.
      Switch switchEnglish = rootView.findViewById(id);
      if (switchEnglish == null) {
        break missingId;
      }

      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.switchHindi;
      Switch switchHindi = rootView.findViewById(id);
      if (switchHindi == null) {
        break missingId;
      }

      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.switchMalayalam;
      Switch switchMalayalam = rootView.findViewById(id);
      if (switchMalayalam == null) {
        break missingId;
      }

      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.switchTamil;
      Switch switchTamil = rootView.findViewById(id);
      if (switchTamil == null) {
        break missingId;
      }

      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.switchTelugu;
      Switch switchTelugu = rootView.findViewById(id);
      if (switchTelugu == null) {
        break missingId;
      }

      id = R.id.tvHeadingAbout;
      TextView tvHeadingAbout = rootView.findViewById(id);
      if (tvHeadingAbout == null) {
        break missingId;
      }

      id = R.id.tvHeadingContent;
      TextView tvHeadingContent = rootView.findViewById(id);
      if (tvHeadingContent == null) {
        break missingId;
      }

      id = R.id.tvLabelEnglish;
      TextView tvLabelEnglish = rootView.findViewById(id);
      if (tvLabelEnglish == null) {
        break missingId;
      }

      id = R.id.tvLabelHindi;
      TextView tvLabelHindi = rootView.findViewById(id);
      if (tvLabelHindi == null) {
        break missingId;
      }

      id = R.id.tvLabelMalayalam;
      TextView tvLabelMalayalam = rootView.findViewById(id);
      if (tvLabelMalayalam == null) {
        break missingId;
      }

      id = R.id.tvLabelTamil;
      TextView tvLabelTamil = rootView.findViewById(id);
      if (tvLabelTamil == null) {
        break missingId;
      }

      id = R.id.tvLabelTelugu;
      TextView tvLabelTelugu = rootView.findViewById(id);
      if (tvLabelTelugu == null) {
        break missingId;
      }

      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvShortLabelEnglish;
      TextView tvShortLabelEnglish = rootView.findViewById(id);
      if (tvShortLabelEnglish == null) {
        break missingId;
      }

      id = R.id.tvShortLabelHindi;
      TextView tvShortLabelHindi = rootView.findViewById(id);
      if (tvShortLabelHindi == null) {
        break missingId;
      }

      id = R.id.tvShortLabelMalayalam;
      TextView tvShortLabelMalayalam = rootView.findViewById(id);
      if (tvShortLabelMalayalam == null) {
        break missingId;
      }

      id = R.id.tvShortLabelTamil;
      TextView tvShortLabelTamil = rootView.findViewById(id);
      if (tvShortLabelTamil == null) {
        break missingId;
      }

      id = R.id.tvShortLabelTelugu;
      TextView tvShortLabelTelugu = rootView.findViewById(id);
      if (tvShortLabelTelugu == null) {
        break missingId;
      }

      id = com.alnonor.animated.stickers.maker.whatsapp.R.id.tvTNC;
      TextView tvTNC = rootView.findViewById(id);
      if (tvTNC == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every one of the 24 lookups has succeeded at this point. The cast still requires
      // fragment_settings to keep a RelativeLayout as its root, or ClassCastException is thrown
      // here.
      return new FragmentSettingsBinding((RelativeLayout) rootView, ivBack, layoutAbout,
          layoutContentLanguage, layoutTop, switchEnglish, switchHindi, switchMalayalam, switchTamil,
          switchTelugu, tvHeadingAbout, tvHeadingContent, tvLabelEnglish, tvLabelHindi,
          tvLabelMalayalam, tvLabelTamil, tvLabelTelugu, tvPrivacyPolicy, tvShortLabelEnglish,
          tvShortLabelHindi, tvShortLabelMalayalam, tvShortLabelTamil, tvShortLabelTelugu, tvTNC,
          tvTitle);
    }
    // For example, if tvTNC is absent, id was last set at the tvTNC lookup, so the message ends
    // with that resource's full name. getResourceName throws Resources.NotFoundException for an id
    // these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException marks a mismatch between layout and binding, not a null argument.
    // It surfaces when inflate or bind is called rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

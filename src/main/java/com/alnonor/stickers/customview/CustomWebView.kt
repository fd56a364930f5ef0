package com.alnonor.stickers.customview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView that shows an animated sticker in a grid cell.
 */
class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)

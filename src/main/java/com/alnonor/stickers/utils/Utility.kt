/*
 * Stateless helpers for a sticker app. They hide the soft keyboard, check connectivity, manage the
 * on-device sticker folder, pick position-based background colors and drawables, load images
 * through Fresco, Glide or a WebView, size grid cells from the screen width, build a language list
 * from preferences and parse JSON with Gson. The only shared state is listColors, whose size is
 * the modulus in setViewBGDrawable. The sticker-folder checks build on getStickerDownloadPath, and
 * both grid sizers depend on getScreenWidth.
 */
package com.alnonor.stickers.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Insets
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.GsonBuilder
import com.alnonor.stickers.AlnonorStickerApp
import com.alnonor.stickers.R
import com.alnonor.stickers.session.SessionManager

import java.io.File
import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

/**
 * Common operations
 */
object Utility {
    /**
     * Five colors cycled by list position; setViewBGDrawable uses the list size (5) to wrap
     * positions, and getAlternateBGColorCode hard-codes the same five values in the same order.
     */
    val listColors = arrayListOf<Int>().apply {
        add(Color.parseColor("#00ccff"))
        add(Color.parseColor("#00ff99"))
        add(Color.parseColor("#ff6666"))
        add(Color.parseColor("#fff35c"))
        add(Color.parseColor("#9933ff"))
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: WeakReference<Activity>) {
        val inputMethodManager = activity.get()?.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // The keyboard is hidden only when some view in the activity has focus, because
        // hideSoftInputFromWindow needs that view's window token.
        if (activity.get()?.currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                activity.get()!!.currentFocus!!.windowToken, 0
            )
        }
    }

    /**
     * Set up listeners for keyboard visibility
     * @param view
     * @param activity
     */
    @JvmStatic
    fun setupUI(view: View, activity: WeakReference<Activity>) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Every view in the tree that is not an EditText gets this listener, including
            // ViewGroups, so a tap outside a text field hides the keyboard; setOnTouchListener
            // replaces any listener the view already had.
            view.setOnTouchListener { v, event ->
                val inputMethodManager = activity.get()?.getSystemService(
                    Activity.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                if (activity.get()?.currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                        activity.get()!!.currentFocus!!.windowToken, 0
                    )
                }
                // Returning false leaves the touch unconsumed, so the view's own click and scroll
                // handling still runs.
                false
            }
        }

        // If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recursion covers the whole hierarchy below the view passed in, so calling this once
            // on the root layout is enough.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView, activity)
            }
        }
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, getNetworkCapabilities gives null and the method returns false.
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (networkCapabilities != null) {
            // Only the transport type is checked: a network counts as online if it runs over
            // cellular, Wi-Fi or Ethernet, and any other transport, such as a VPN-only or
            // Bluetooth link, returns false.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun getStickerDownloadPath(context: Context): String {
        val dir = File("${context.filesDir}/Alnonor/Stickers/")
        // mkdirs creates the folder on every call, so callers such as isStickerAlreadyDownloaded
        // can assume the base path exists; an existing folder is left as it is.
        dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun getAlternateBGColorCode(position: Int): String {
        var bgColor = "#00ccff"
        // For a negative position the remainder is negative (for example -3 % 5 = -3), no branch
        // matches, and the default "#00ccff" is returned.
        when (position % 5) {
            0 -> bgColor = "#00ccff"
            1 -> bgColor = "#00ff99"
            2 -> bgColor = "#ff6666"
            3 -> bgColor = "#fff35c"
            4 -> bgColor = "#9933ff"
        }
        return bgColor
    }


    /**
     * Set view's background drawable according to its position
     * @param imageView
     * @param pos
     */
    @JvmStatic
    fun setViewBGDrawable(imageView: ImageView, pos: Int) {
        // If pos value is -1, set transparent bg
        if (pos == -1) {
            imageView.setBackgroundResource(R.drawable.gif_bg_transparent)
            return
        }

        var position: Int = pos
        // Positions at or above 5 wrap around, for example 7 % 5 = 2 selects gif_bg3; negative
        // values other than -1 fall through to gif_overlay.
        if (position >= listColors.size) {
            position %= listColors.size
        }

        imageView.setBackgroundResource(
            when (position) {
                0 -> R.drawable.gif_bg1
                1 -> R.drawable.gif_bg2
                2 -> R.drawable.gif_bg3
                3 -> R.drawable.gif_bg4
                4 -> R.drawable.gif_bg5
                else -> R.drawable.gif_overlay
            }
        )
    }

    @JvmStatic
    fun getFileNameWithoutExtension(filePath: String?): String? {
        filePath?.let {
            // The last dot in the whole string is used, so "pack.webp" gives "pack" and "a.b.webp"
            // gives "a.b"; a null path returns null.
            val dotIndex = filePath.lastIndexOf(".")
            // No extension present
            if (dotIndex < 0) {
                return filePath
            }
            return filePath.substring(0, dotIndex)
        }
        return null
    }

    @JvmStatic
    fun loadWebpInWebView(url: String?, webView: WebView, position: Int) {
        // The image fills the page over a background color chosen by position; onerror clears
        // itself before swapping in the bundled 404.jpg, so a missing fallback cannot retrigger
        // the handler.
        val data =
            "<html><body style=\"margin: 0; padding: 0\" background='${getAlternateBGColorCode(position)}'> <img width='100%' height='100%' src='${url}' onerror=\"this.onerror=null;this.src='file:///android_asset/404.jpg';\"></img></body></html>"

        webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", null)
    }

    @JvmStatic
    fun isStickerAlreadyDownloaded(context: Context, kid: String): Boolean {
        val downloadPath = getStickerDownloadPath(context)
        // A pack counts as downloaded only if the nested folder <download path>/<kid>/<kid> exists
        // and lists at least one entry; an empty or unreadable folder returns false.
        val stickerDirPath = File("${downloadPath}/${kid}/${kid}")
        return (stickerDirPath.exists() && stickerDirPath.listFiles() != null && stickerDirPath.listFiles().size > 0)
    }


    /**
     * Delete folder recursively till last file
     * @param file
     */
    @JvmStatic
    fun deleteAllFilesOfFolder(file: File?) {
        try {
            if (file == null || !file.exists())
                return
            // Only regular files are deleted; subdirectories are descended into but not removed
            // themselves. Any exception, including a failed listing, is printed and stops the
            // walk, and files deleted before it stay deleted.
            for (childFile: File in file.listFiles()) {
                if (childFile.isDirectory) {
                    deleteAllFilesOfFolder(childFile)
                } else {
                    childFile.delete();
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @JvmStatic
    fun loadImage(url: String?, simpleDraweeView: SimpleDraweeView) {
        // A null or empty URL leaves the view's current image and controller untouched.
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            // Passing the old controller lets Fresco reuse it instead of allocating a new one for
            // each bind, which matters in recycled list cells.
            val controller =
                Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(
                    simpleDraweeView.controller
                ).build()
            simpleDraweeView.controller = controller
        }

    }

    @JvmStatic
    fun loadAnimatedImage(url: String?, simpleDraweeView: SimpleDraweeView) {
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            // The decode is resized to 50x50 pixels, which keeps memory low for small animated
            // thumbnails; autoplay starts the animation as soon as it loads.
            val request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(
                        ResizeOptions(
                            50,
                            50
                        )
                    )
                    .build()

            val controller =
                Fresco.newDraweeControllerBuilder().setOldController(
                    simpleDraweeView.controller
                ).setImageRequest(request).setAutoPlayAnimations(true).build()
            simpleDraweeView.controller = controller
        }
    }

    @JvmStatic
    fun loadAnimatedImage(url: String?, imageView: ImageView) {
        if (!TextUtils.isEmpty(url)) {
            // The 24-pixel rounded-corner transform is applied to static bitmaps directly and,
            // through WebpDrawableTransformation, to each frame of animated WebP;
            // optionalTransform skips resource types that have no transform for it.
            val multi: Transformation<Bitmap> = RoundedCorners(24)
            Glide.with(imageView.context)
                .load(url)
                .error(R.drawable.ic_placeholder)
                .optionalTransform(multi)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multi))
                .into(imageView)
        }
    }

    @JvmStatic
    fun copyText(context: Context, kid: String) {
        val clipboardManager: ClipboardManager? =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        val clip =
            ClipData.newPlainText("stickerpack", kid)
        clipboardManager?.setPrimaryClip(clip)
        // The toast is shown even when no clipboard service is returned and nothing was copied.
        Toast.makeText(context, "URL Copied", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun setGridCellHeight(
        activity: WeakReference<Activity>,
        view: View,
        height: Int,
        width: Int
    ) {
        val context: Context = view.context
        val res: Resources = context.resources
        val posterPicLayoutParams =
            view.getLayoutParams() as RelativeLayout.LayoutParams
        // A non-positive height falls back to the grid_def_height dimension and leaves the width
        // alone; otherwise the cell becomes a square, for example a 1080-pixel screen gives 1080 /
        // 2 - 10 = 530 pixels per side.
        if (height <= 0) {
            posterPicLayoutParams.height = res.getDimension(R.dimen.grid_def_height).toInt()
        } else {
            // Half the screen width, less 10 pixels
            val grid_item_width = (getScreenWidth(activity.get()!!) / 2) - 10

            posterPicLayoutParams.width = grid_item_width
            posterPicLayoutParams.height = grid_item_width

        }
        view.layoutParams = posterPicLayoutParams
    }

    @JvmStatic
    fun setGridCellSize(activity: WeakReference<Activity>, view: View, rootView: View) {

        val posterPicLayoutParams =
            view.getLayoutParams() as RelativeLayout.LayoutParams

        val padding = activity.get()?.resources?.getDimension(R.dimen.size_10)

        // The padding is subtracted twice: with a 1080-pixel width and a 10-pixel size_10, 1080 /
        // 3 = 360, then 360 - 10 = 350, then 350 - 10 = 340 pixels per side; the activity must
        // still be alive or the !! throws.
        val size = ((getScreenWidth(activity.get()!!) / 3 - padding!!).toInt() - padding).toInt()
        posterPicLayoutParams.height = size
        posterPicLayoutParams.width = size
        view.layoutParams = posterPicLayoutParams


        // The item root is also set to the square size, so its layout params must be
        // StaggeredGridLayoutManager params or the cast fails.
        val rootViewLayoutParams =
            rootView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        rootViewLayoutParams.height = size
        rootViewLayoutParams.width = size

        rootView.layoutParams = rootViewLayoutParams

    }

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int {
        var width: Int;
        // On API 30 and above, the width is the window bounds minus the left and right system-bar
        // insets, counted even while the bars are hidden, for example 2400 - 126 = 2274 in
        // landscape with a side navigation bar; older versions use the display metrics width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics

            val insets: Insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

            val insetsWidth =
                insets.right + insets.left

            val bounds = windowMetrics.bounds

            width = bounds.width() - insetsWidth

        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
        }
        return width
    }

    @JvmStatic
    fun getSelectedLanguage(): String {
        val prefManager = SessionManager.getInstance(AlnonorStickerApp.appContext)
        val languageBuilder = StringBuilder()
        // Selected languages are joined with commas in a fixed order (english, telugu, tamil,
        // malayalam, hindi), so telugu and hindi give "telugu,hindi" whatever order they were
        // chosen in.
        if (prefManager.getBoolean("english")) {
            languageBuilder.append("english")
        }
        if (prefManager.getBoolean("telugu")) {
            if (languageBuilder.isNotEmpty()) {
                languageBuilder.append(",")
            }
            languageBuilder.append("telugu")
        }
        if (prefManager.getBoolean("tamil")) {
            if (languageBuilder.isNotEmpty()) {
                languageBuilder.append(",")
            }
            languageBuilder.append("tamil")
        }
        if (prefManager.getBoolean("malayalam")) {
            if (languageBuilder.isNotEmpty()) {
                languageBuilder.append(",")
            }
            languageBuilder.append("malayalam")
        }
        if (prefManager.getBoolean("hindi")) {
            if (languageBuilder.isNotEmpty()) {
                languageBuilder.append(",")
            }
            languageBuilder.append("hindi")
        }
        // When no language is selected, all five are returned in a different fixed order,
        // "telugu,hindi,malayalam,tamil,english".
        if (languageBuilder.isEmpty()) {
            languageBuilder.append("telugu")
            languageBuilder.append(",")
            languageBuilder.append("hindi")
            languageBuilder.append(",")
            languageBuilder.append("malayalam")
            languageBuilder.append(",")
            languageBuilder.append("tamil")
            languageBuilder.append(",")
            languageBuilder.append("english")
        }
        return languageBuilder.toString()
    }

    /**
     * Parse Json (gson) to corresponding object
     * @param result
     * @param parseClass
     * @return the parsed object, or null if the input is empty or cannot be parsed
     */
    @JvmStatic
    fun <T> getParsedJSONObject(result: String?, parseClass: Class<T>): T? {
        try {
            if (!TextUtils.isEmpty(result)) {
                // A new Gson instance is built on every call with AnnotationExclusionStrategy;
                // malformed JSON or a type mismatch is caught and printed, and null is returned.
                val gsonBuilder = GsonBuilder()
                gsonBuilder.setExclusionStrategies(AnnotationExclusionStrategy())
                val gson = gsonBuilder.create()
                return gson.fromJson(result, parseClass)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }
}

/*
 * Hosts the main screens in one container: the sticker pack list, settings, and a pack detail
 * opened from a notification. On a fresh start only, onCreate wires the bottom-bar icons' taps and
 * picks the first screen from the intent extras. Every switch goes through showFragment, which
 * replaces the container and pushes a back stack entry. onBackPressed pops those entries, and
 * isFromNotification links the notification path to it.
 */
package com.alnonor.stickers.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alnonor.stickers.R
import com.alnonor.stickers.analytics.LogAnalytics
import com.alnonor.stickers.fragment.SettingsFragment
import com.alnonor.stickers.fragment.StickerPackDetailFragment
import com.alnonor.stickers.fragment.StickerPackListFragment
import com.alnonor.stickers.model.StickerPackDetailResponse
import com.alnonor.stickers.utils.Constants
import java.io.Serializable

class HomeActivity : BaseActivity() {

    /**
     * Set once the notification detail is shown, so the first back press returns to the home list
     * instead of closing; it is then cleared.
     */
    var isFromNotification = false

    companion object {
        const val ADD_PACK = 10001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setListeners()

        // On recreation the fragment manager restores the screens. Otherwise the detail extra
        // alone decides the path; without it the home list opens.
        if (savedInstanceState != null) return
        if (getIntent().hasExtra(Constants.STICKER_PACK_DETAIL_OBJ)) {
            handleNotification()
        }else {
            menuHomeClicked()
        }
    }

    fun setBottomBarVisibility(isVisible: Boolean) {
        if (isVisible)
            findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.VISIBLE
        else
            findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.GONE
    }

    fun showFragment(newFragment: Fragment) {
        // The class's simple name is both the fragment tag and the back stack name, so getFragment
        // can find a screen by its class name. Two instances of one class share a tag.
        val tag = newFragment.javaClass.simpleName

        // Allowing state loss lets this run after the state is saved without throwing, but such a
        // change may not survive recreation.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
            .replace(R.id.container, newFragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        // At one entry a pop would leave the container empty. For example, from a notification the
        // detail is the only entry, so back pops it and shows the home list; the next back at one
        // entry finishes.
        if (fm.backStackEntryCount <= 1) {
            if (isFromNotification) {
                fm.popBackStack()

                menuHomeClicked()
                isFromNotification = false
            } else {
                finish()
            }
        } else {
            fm.popBackStack()
        }
    }

    private fun setListeners() {

        findViewById<ImageView>(R.id.ivProfile).setOnClickListener {
            menuProfileClicked()
        }

        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            menuHomeClicked()
        }

        findViewById<ImageView>(R.id.ivPlus).setOnClickListener {
            menuPlusClicked()
        }
    }

    private fun menuHomeClicked() {

        // The home icon's selected state is the guard: while it is set, taps do nothing, so the
        // list is not pushed again. The notification path never sets it, so leaving the detail
        // does show the list.
        if (findViewById<ImageView>(R.id.ivHome).isSelected) {
            return
        } else {
            findViewById<ImageView>(R.id.ivHome).isSelected = true
            findViewById<ImageView>(R.id.ivProfile).isSelected = false
        }
        val fragment = StickerPackListFragment.getInstance()
        showFragment(fragment)

        LogAnalytics.logHomeEvent()
    }

    private fun menuProfileClicked() {
        showFragment(SettingsFragment.getInstance())

        LogAnalytics.logProfileEvent()

    }

    private fun handleNotification() {
        // Sticker pack opened from a notification
        if (getIntent().hasExtra(Constants.STICKER_PACK_DETAIL_OBJ)) {


            var listObj : Serializable? = getIntent().getSerializableExtra(Constants.STICKER_PACK_LIST_OBJ)
            var detailObj : StickerPackDetailResponse? = getIntent().getParcelableExtra<StickerPackDetailResponse>(Constants.STICKER_PACK_DETAIL_OBJ)

            // Without both extras no screen is added and the flag stays false.
            if (listObj != null && detailObj != null) {
                val fragment = StickerPackDetailFragment.getInstance()
                val bundle = Bundle()
                bundle.putSerializable(Constants.BUNDLE_STICKER_PACK, listObj)
                bundle.putParcelable(Constants.BUNDLE_STICKER_PACK_DETAIL, detailObj)
                fragment.setArguments(bundle)

                // The bottom bar is hidden while the detail fills the screen.
                setBottomBarVisibility(false)
                showFragment(fragment)

                isFromNotification = true
            }
        }
    }

    private fun menuPlusClicked() {
    }
}

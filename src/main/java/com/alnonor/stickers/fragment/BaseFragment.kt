/*
 * Gives fragments one shared way to ask another app to add a sticker pack: the pack's identifier,
 * its name and a fixed content provider authority go into an intent started for a result under
 * HomeActivity.ADD_PACK.
 */
package com.alnonor.stickers.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alnonor.stickers.R
import com.alnonor.stickers.extensions.toast
import com.alnonor.stickers.model.StickerPackListItem
import com.alnonor.stickers.ui.HomeActivity

open class BaseFragment : Fragment() {
    fun onStickerDownloaded(stickerPackListItem: StickerPackListItem) {
        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra("sticker_pack_id", stickerPackListItem.identifier)
        intent.putExtra("sticker_pack_authority", "com.alnonor.animated.stickers.maker.whatsapp.stickercontentprovider")
        intent.putExtra("sticker_pack_name", stickerPackListItem.name)
        // When no installed activity handles the action, startActivityForResult throws, and the
        // user sees the error toast instead of a crash.
        try {
            startActivityForResult(intent, HomeActivity.ADD_PACK)
        } catch (e: ActivityNotFoundException) {
            getString(R.string.error_adding_sticker_pack).toast(requireContext())
        }
    }
}

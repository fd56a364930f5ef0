package com.alnonor.stickers.extensions

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import java.util.Locale

/**
 * Each non-blank word gains a trailing space, e.g. "hello  WORLD" gives "Hello  World ". Empty
 * input returns "".
 */
fun String.toCamelCase(): String {
    val buf = StringBuffer()

    if (!TextUtils.isEmpty(this)) {
        // split all the words in the string based on default delimiter, ie, spaces
        val words = this.split(" ")
        for (s in words) {
            // if the string is not blank
            if (s.trim().isNotEmpty()) {
                val c = s.trim().toProperCase()
                buf.append(c)

                // reattach the whitespaces removed while splitting
            } else {
                buf.append(s)
                buf.append(" ")
            }
        }
    }
    return buf.toString()
}

/**
 * Uppercases the first character, lowercases the rest and appends a space, e.g. "wORLD" becomes
 * "World ".
 */
fun String.toProperCase(): String {
    val strTemp: String = this.trim()
    // on any failure the trimmed string is returned unchanged
    return try {
        var strCapitalized = ""
        if (strTemp.length != this.length) {
            // the character found at that position is used as the end index
            val index = this[strTemp.indexOf(0.toChar())].code
            strCapitalized = this.substring(0, index)
        }

        val str1 = strTemp.substring(0, 1).uppercase(Locale.getDefault()) + strCapitalized
        str1 + strTemp.substring(1).lowercase(Locale.getDefault()) + " "
    } catch (e: Exception) {
        e.printStackTrace()
        strTemp
    }

}

/**
 * Returns the shown toast so the caller can cancel it.
 */
fun Any.toast(context: Context): Toast {
    val toast = Toast.makeText(context, this.toString(), Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

/*
 * Gives every screen a way to find a fragment by the tag it was added under.
 */
package com.alnonor.stickers.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class BaseActivity : AppCompatActivity() {

    public fun getFragment(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }
}

/*
 * Declares an empty fragment that only inherits the shared sticker-pack add flow.
 */
package com.alnonor.stickers.fragment

class TempFragment : BaseFragment()

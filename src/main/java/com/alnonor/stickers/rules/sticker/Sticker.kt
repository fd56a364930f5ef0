package com.alnonor.stickers.rules.sticker

/**
 * One sticker of a downloaded pack: its file in the pack folder and the emojis it stands for.
 */
data class Sticker(val imageFileName: String, val emojis: List<String>)

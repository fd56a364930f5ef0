package com.alnonor.stickers.utils

import android.graphics.Rect
import android.graphics.RectF

/**
 * Rect helpers for VisibleRectCalculator.computeVisibleRect.
 */
object RectHelper {
    /** The rect as a RectF. */
    fun toRectF(rect: Rect): RectF = RectF(rect)

    /** The part of imageRect inside visibleRect as a new Rect; empty when they don't meet. */
    fun intersection(imageRect: Rect, visibleRect: Rect): Rect {
        val result = Rect(imageRect)
        return if (result.intersect(visibleRect)) result else Rect()
    }
}

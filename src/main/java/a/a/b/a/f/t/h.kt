package a.a.b.a.f.t

import android.graphics.Rect
import android.graphics.RectF

/**
 * Rect helpers for k.computeVisibleRect.
 */
object h {
    /** The rect as a RectF. */
    fun a(rect: Rect): RectF = RectF(rect)

    /** The part of imageRect inside visibleRect as a new Rect; empty when they don't meet. */
    fun b(imageRect: Rect, visibleRect: Rect): Rect {
        val result = Rect(imageRect)
        return if (result.intersect(visibleRect)) result else Rect()
    }
}

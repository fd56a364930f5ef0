/*
 * Works out which part of an ImageView's visible area the drawable really covers. It rebuilds the
 * transform ImageView applies for the view's scale type and maps the drawable's intrinsic bounds
 * through it. It then shifts the result by padding and by fullViewRect's origin and intersects it
 * with visibleViewRect. scaleTypeIndex and toScaleToFit turn the FIT_ scale types into a
 * Matrix.ScaleToFit for setRectToRect. For the CENTER, CENTER_CROP, CENTER_INSIDE and FIT_ types,
 * the Matrix returned by view.imageMatrix is overwritten here.
 */
package com.alnonor.stickers.utils

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import kotlin.math.roundToInt

object VisibleRectCalculator {
    /**
     * The order matches scaleTypeIndex minus one: FIT_XY 1 gives FILL, FIT_START 2 gives START,
     * FIT_CENTER 3 gives CENTER and FIT_END 4 gives END.
     */
    @JvmField
    val scaleToFitModes = arrayOf(
        Matrix.ScaleToFit.FILL,
        Matrix.ScaleToFit.START,
        Matrix.ScaleToFit.CENTER,
        Matrix.ScaleToFit.END
    )

    /**
     * This is reached only from the last branch below, so in practice only FIT_START, FIT_CENTER
     * and FIT_END come through here.
     */
    private fun toScaleToFit(scaleType: ScaleType): Matrix.ScaleToFit {
        return scaleToFitModes[scaleTypeIndex(scaleType) - 1]
    }

    fun computeVisibleRect(
        intrinsicWidth: Int,
        intrinsicHeight: Int,
        fullViewRect: Rect,
        visibleViewRect: Rect,
        view: ImageView
    ): Rect {
        val imageRect: Rect
        val scaleType = view.scaleType
        var imageMatrix: Matrix? = view.imageMatrix
        // The available size is the content box inside the padding, with fullViewRect taken as the
        // whole view.
        val availableWidth = fullViewRect.width() - view.paddingLeft - view.paddingRight
        val availableHeight = fullViewRect.height() - view.paddingTop - view.paddingBottom

        // Both intrinsic sizes are positive wherever this is used, so it is true only on an exact
        // match, such as a 200x100 drawable in a 200x100 content box; no transform is applied
        // then.
        val dimensionsUnknown = ((intrinsicWidth < 0 || availableWidth == intrinsicWidth)
                && (intrinsicHeight < 0 || availableHeight == intrinsicHeight))

        // A drawable with no usable intrinsic size, or the FIT_XY type, counts as filling the
        // whole content box.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || ScaleType.FIT_XY == scaleType) {
            imageRect = Rect(0, 0, availableWidth, availableHeight)
        } else {
            imageRect = Rect(0, 0, intrinsicWidth, intrinsicHeight)
            val srcRect = RectF()
            val dstRect = RectF()

            if (ScaleType.MATRIX == scaleType) {
                // An identity matrix is dropped, so the rect keeps its intrinsic size at origin
                // 0,0.
                if (imageMatrix!!.isIdentity) {
                    imageMatrix = null
                }
            } else if (!dimensionsUnknown) {
                if (ScaleType.CENTER == scaleType) {
                    // CENTER does not scale the image, it only shifts it by half the size
                    // difference: a 300-wide image in a 200-wide box gets dx -50, so it spills
                    // past both edges.
                    imageMatrix!!.setTranslate(
                        ((availableWidth - intrinsicWidth) * 0.5f).roundToInt().toFloat(),
                        ((availableHeight - intrinsicHeight) * 0.5f).roundToInt().toFloat()
                    )
                } else if (ScaleType.CENTER_CROP == scaleType) {
                    val dx: Float
                    var dy: Float
                    val scale: Float
                    // Cross-multiplying compares aspect ratios without division. A 100x50 image in
                    // a 100x100 box gives 10000 > 5000, so scale is 2, dx is -50 and the mapped
                    // rect is -50,0,150,100.
                    if (intrinsicWidth * availableHeight > availableWidth * intrinsicHeight) {
                        scale = availableHeight.toFloat() / intrinsicHeight.toFloat()
                        dx = (availableWidth - intrinsicWidth * scale) * 0.5f
                        dy = 0.0f
                    } else {
                        scale = availableWidth.toFloat() / intrinsicWidth.toFloat()
                        dx = 0.0f
                        dy = (availableHeight - intrinsicHeight * scale) * 0.5f
                    }
                    imageMatrix!!.setScale(scale, scale)
                    imageMatrix.postTranslate(dx.roundToInt().toFloat(), dy.roundToInt().toFloat())
                } else if (ScaleType.CENTER_INSIDE == scaleType) {
                    val scale: Float
                    val dx: Float
                    val dy: Float
                    // CENTER_INSIDE only shrinks. A 400x200 image in a 200x200 box gets scale 0.5,
                    // dx 0 and dy 50, giving the rect 0,50,200,150.
                    if (intrinsicWidth <= availableWidth && intrinsicHeight <= availableHeight) {
                        scale = 1.0f
                    } else {
                        scale = Math.min(
                            availableWidth.toFloat() / intrinsicWidth.toFloat(),
                            availableHeight.toFloat() / intrinsicHeight.toFloat()
                        )
                    }
                    dx = ((availableWidth - intrinsicWidth * scale) * 0.5f).roundToInt().toFloat()
                    dy = ((availableHeight - intrinsicHeight * scale) * 0.5f).roundToInt().toFloat()
                    imageMatrix!!.setScale(scale, scale)
                    imageMatrix.postTranslate(dx, dy)
                } else {
                    // Generate the required transform.
                    srcRect.set(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
                    dstRect.set(0f, 0f, availableWidth.toFloat(), availableHeight.toFloat())
                    imageMatrix!!.setRectToRect(srcRect, dstRect, toScaleToFit(scaleType))
                }
            } else {
                imageMatrix = null
            }

            // The intrinsic bounds are mapped through the matrix as floats, and round writes the
            // result back into imageRect.
            RectHelper.toRectF(imageRect).apply {
                if (null != imageMatrix) {
                    imageMatrix.mapRect(this)
                }
                round(imageRect)
            }
        }

        // The rect moves from content coordinates to view coordinates and then into fullViewRect's
        // coordinate space, so visibleViewRect must use that same space.
        imageRect.offset(view.paddingLeft, view.paddingTop)
        imageRect.offset(fullViewRect.left, fullViewRect.top)

        return RectHelper.intersection(imageRect, visibleViewRect)
    }

    private fun scaleTypeIndex(scaleType: ScaleType): Int {
        return when (scaleType) {
            ScaleType.MATRIX -> 0
            ScaleType.FIT_XY -> 1
            ScaleType.FIT_START -> 2
            ScaleType.FIT_CENTER -> 3
            ScaleType.FIT_END -> 4
            ScaleType.CENTER -> 5
            ScaleType.CENTER_CROP -> 6
            ScaleType.CENTER_INSIDE -> 7
        }
    }
}

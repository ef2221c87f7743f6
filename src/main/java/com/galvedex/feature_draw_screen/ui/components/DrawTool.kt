/*
 * Models the draw screen's tools as immutable values. Each tool holds an icon resource, lock and
 * active flags, and optional paint settings: blend mode, color, alpha, stroke style and a preview
 * bitmap. A companion factory builds the starting tool list. It decodes the preview images from
 * resources and ties four tools' lock state to the purchase flag.
 */
package com.galvedex.feature_draw_screen.ui.components

import android.content.res.Resources
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import com.galvedex.common.R

/**
 * Defaults give an unlocked tool that uses the default blend mode and a butt-capped, round-joined
 * stroke, with no color, alpha or bitmap. As a data class it supports copy for changed flags, and
 * equality compares every constructor property.
 */
data class DrawTool(
    @DrawableRes val icon: Int,
    val isUnlocked: Boolean = true,
    val isActive: Boolean,
    val blendMode: BlendMode = DrawScope.DefaultBlendMode,
    val color: Color? = null,
    val alpha: Float? = null,
    val drawStyle: DrawStyle = Stroke(cap = StrokeCap.Butt, join = StrokeJoin.Round),
    val bitmap: ImageBitmap? = null
)
{
    companion object {
        /**
         * Every call decodes all four preview bitmaps again. Only the first tool, the neon marker,
         * starts active. The eraser and color picker keep the default unlocked flag whatever
         * isPurchased is. For example, with isPurchased false, three of the seven tools are
         * unlocked and the spray, brush, pastel and claw are locked.
         */
        fun defaultTools(resources: Resources, isPurchased: Boolean): List<DrawTool> {
            // The eraser's BlendMode.Clear makes its strokes clear existing pixels rather than
            // paint color.
            return listOf(
                DrawTool(icon = R.drawable.ic_marker_neon, isActive = true),
                DrawTool(
                    icon = R.drawable.ic_spray,
                    isUnlocked = isPurchased,
                    isActive = false,
                    bitmap = BitmapFactory.decodeResource(
                        resources,
                        com.galvedex.feature_draw_screen.R.drawable.preview_neon_marker
                    ).asImageBitmap()
                ),
                DrawTool(
                    icon = R.drawable.ic_brush,
                    isUnlocked = isPurchased,
                    isActive = false,
                    bitmap = BitmapFactory.decodeResource(
                        resources,
                        com.galvedex.feature_draw_screen.R.drawable.preview_brush
                    ).asImageBitmap()
                ),
                DrawTool(
                    icon = R.drawable.ic_pastel,
                    isUnlocked = isPurchased,
                    isActive = false,
                    bitmap = BitmapFactory.decodeResource(
                        resources,
                        com.galvedex.feature_draw_screen.R.drawable.preview_pastel
                    ).asImageBitmap()
                ),
                DrawTool(
                    icon = R.drawable.ic_claw,
                    isUnlocked = isPurchased,
                    isActive = false,
                    bitmap = BitmapFactory.decodeResource(
                        resources,
                        com.galvedex.feature_draw_screen.R.drawable.preview_neon_claw
                    ).asImageBitmap()
                ),
                DrawTool(
                    icon = R.drawable.ic_eraser,
                    isActive = false,
                    blendMode = BlendMode.Clear
                ),
                DrawTool(icon = R.drawable.ic_color_picker, isActive = false)
            )
        }
    }
}

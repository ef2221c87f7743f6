package com.galvedex.feature_draw_screen.ai

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.galvedex.common.ui.theme.AppColors

class EraserPreviewDraw(
    val width: MutableState<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(data: DrawScope) {
        // The grey wedge fills the canvas, with its tip at the left middle and full height at the
        // right edge.
        val pathPaper =
            Path().apply {
                moveTo(
                    0f,
                    data.size.height / 2,
                )
                lineTo(
                    data.size.width,
                    0f,
                )
                lineTo(
                    data.size.width,
                    data.size.height,
                )
                close()
            }
        data.drawPath(
            pathPaper,
            color = AppColors.gray_0d7,
        )

        // Maps width 5 to x=0 and 125 to full width. For example, width 65 on a 240px canvas gives
        // pos 120.
        val pos = data.size.width * (width.value - 5) / 120
        // The blue wedge shares the tip, so it covers the grey one up to pos.
        val pathCover =
            Path().apply {
                moveTo(
                    0f,
                    data.size.height / 2,
                )
                lineTo(
                    pos,
                    0f,
                )
                lineTo(
                    pos,
                    data.size.height,
                )
                close()
            }
        data.drawPath(pathCover, color = AppColors.blue_0d7)
    }
}

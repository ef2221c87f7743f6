package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

import com.galvedex.feature_draw_screen.draw_module.domain.AiImage

internal class CropBitmapByContent(
    private val bitmap: Bitmap,
    private val model: AiScreenViewModel
) {

    suspend operator fun invoke(): AiImage {
        val width = bitmap.width
        val height = bitmap.height

        // Calculate bounds of the content; columns are scanned over the full height
        val (top, bottom) = model.findHorizontalEdges(bitmap, height)
        val (left, right) = model.findVerticalEdges(bitmap, width, 0, height - 1)

        // Edges are inclusive indices, so add one: left 10 and right 19 give a width of 10.
        val newWidth = right - left + 1
        val newHeight = bottom - top + 1

        // Avoid empty or invalid crop
        return if (newWidth <= 0 || newHeight <= 0) {
            // Returns the source bitmap itself with zero offsets, so the caller still gets a
            // full-size image.
            AiImage(
                modifiedImage = bitmap,
                cropWidth = bitmap.width,
                cropHeight = bitmap.height,
                leftOffset = 0,
                topOffset = 0
            )
        } else {
            // The offsets record where the cropped region sits inside the source bitmap.
            AiImage(
                modifiedImage = Bitmap.createBitmap(bitmap, left, top, newWidth, newHeight),
                cropWidth = newWidth,
                cropHeight = newHeight,
                leftOffset = left,
                topOffset = top
            )
        }
    }
}

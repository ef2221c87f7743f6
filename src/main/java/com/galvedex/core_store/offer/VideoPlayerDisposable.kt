/*
 * Releases the wrapped ExoPlayer when the owning DisposableEffect leaves composition or its keys
 * change.
 */
package com.galvedex.core_store.offer

import androidx.compose.runtime.DisposableEffectResult

import com.google.android.exoplayer2.ExoPlayer

private class VideoPlayerDisposable(private val videoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        videoPlayer.release()
    }
}

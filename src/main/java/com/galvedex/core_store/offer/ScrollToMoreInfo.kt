package com.galvedex.core_store.offer

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

// Scrolls to the end while more info is shown, back to the top otherwise.
internal suspend fun scrollToMoreInfo(scrollState: ScrollState, showingMoreInfo: MutableState<Boolean>) {
    // Int.MAX_VALUE stands for the bottom; scrolling stops at the state's maxValue.
    scrollState.animateScrollTo(if (showingMoreInfo.value) Int.MAX_VALUE else 0)
}

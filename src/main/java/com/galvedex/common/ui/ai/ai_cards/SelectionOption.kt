/*
 * Holds an option label and its selection flag as Compose state, so assigning selected recomposes
 * any reader such as AiCard.
 */
package com.galvedex.common.ui.ai.ai_cards

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SelectionOption(
    val option: String,
    initialSelectedValue: Boolean
) {
    var selected by mutableStateOf(initialSelectedValue)
}

package com.galvedex.feature_draw_screen.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.models.AiPrompt
import com.galvedex.feature_draw_screen.ai.AiScreenViewModel

private class AiPromptHandler(
    private val loadingScreen: MutableState<Boolean>,
    private val errorScreen: MutableState<Boolean>,
    private val openDialog: MutableState<Boolean>,
    private val aiImageWithPrompt: MutableState<AiBitmap?>,
    private val viewModel: AiScreenViewModel,
    private val isPurchased: State<Boolean>,
    private val context: Context,
    private val aiScreen: MutableState<Boolean>
) : (AiPrompt) -> Unit {
    override fun invoke(aiPrompt: AiPrompt) {
        // These flags change before the bitmap check, so with no bitmap the call returns with
        // loading shown, the dialog closed, and no event or request sent.
        loadingScreen.value = true
        errorScreen.value = true
        openDialog.value = false
        val bitmap = aiImageWithPrompt.value?.bitmap ?: return
        viewModel.analitics.sendEvent(
            event = "AI_start_generation",
            params = mapOf(
                "style" to aiPrompt.name,
                "name_clothes" to (aiImageWithPrompt.value?.uri ?: "")
            )
        )
        // GenerationStartCallback runs only when the request succeeds.
        viewModel.sendFileRequest(
            file = bitmap,
            prompt = aiPrompt.prompt,
            negPrompt = aiPrompt.negativePrompt,
            onSuccess = GenerationStartCallback(
                isPurchased = isPurchased,
                context = context,
                aiScreen = aiScreen
            )
        )
    }
}

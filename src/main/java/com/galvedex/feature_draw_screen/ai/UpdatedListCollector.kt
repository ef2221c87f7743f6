package com.galvedex.feature_draw_screen.ai

import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap

import kotlinx.coroutines.flow.FlowCollector

internal class UpdatedListCollector(private val model: AiScreenViewModel) : FlowCollector<List<AiBitmap>> {
    override suspend fun emit(value: List<AiBitmap>) {
        // Each emitted list replaces the previous updatedList value; nothing is merged.
        model.updatedList.value = value
    }
}

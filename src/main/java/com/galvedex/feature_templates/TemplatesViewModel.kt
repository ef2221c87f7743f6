/*
 * Builds the list of template names in the order TemplatesManager returns them and flags every
 * template except the first as locked. For example, names a, b, c become (a, false), (b, true),
 * (c, true).
 */
package com.galvedex.feature_templates

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.common.asset_utils.TemplatesManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplatesViewModel @Inject constructor(
    private val templatesManager: TemplatesManager,
) : ViewModel() {

    companion object {
        const val TEMPLATES_DIRECTORY = "templates"
    }


    /**
     * The fragment passes this snapshot list straight to the grid, so each add triggers
     * recomposition.
     */
    val templates: SnapshotStateList<Pair<String, Boolean>> = mutableStateListOf()


    init {
        // The whole loop runs on the main dispatcher, so the snapshot list is changed on the UI
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            // Only the first template is free; the rest are marked as locked
            templatesManager.getTemplateNames().forEachIndexed { index, templateName ->
                templates
                    .add(Pair(templateName, index != 0))
            }
        }
    }
}

/*
 * Contract for saving one stored string and reading it as a flow.
 */
package com.galvedex.core_data.ai_data

import kotlinx.coroutines.flow.Flow

interface PreferencesManager {

    val getArgument: Flow<String>

    suspend fun saveArgument(argument: String)
}

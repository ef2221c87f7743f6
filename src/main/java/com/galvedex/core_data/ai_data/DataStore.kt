/*
 * Persists one string under a single key in a Preferences DataStore bound to the application
 * context. It exposes the value as a flow and writes it through a suspending edit.
 */
package com.galvedex.core_data.ai_data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

const val APP_PREF = "AiPrefs"

class DataStore @Inject constructor(@ApplicationContext val context: Context) : PreferencesManager {

    companion object {
        /**
         * Declaring the delegate in the companion keeps one DataStore per process for this file
         * name.
         */
        private val Context.dataStore: androidx.datastore.core.DataStore<Preferences> by preferencesDataStore(APP_PREF)
        val USER_ARGUMENT = stringPreferencesKey("argument")
    }

    /**
     * Emits an empty string until a value has been saved.
     */
    override val getArgument: Flow<String> = context.dataStore.data.map { prefs ->
        prefs[USER_ARGUMENT] ?: ""
    }

    override suspend fun saveArgument(argument: String) {
        context.dataStore.edit { prefs ->
            prefs[USER_ARGUMENT] = argument
        }
    }

}

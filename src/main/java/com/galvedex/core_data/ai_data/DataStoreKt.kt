@file:JvmName("DataStoreKt")

package com.galvedex.core_data.ai_data

/**
 * Name of the preferences file. Renaming it leaves previously saved values unreachable.
 */
const val APP_PREF = "AiPrefs"

/*
 * Holds the TOS and PRIVACY URLs that OpenTosLink and OpenPrivacyLink open.
 */
package com.galvedex.core_store.util

internal object Links {
    const val TOS = "https://appmaker.example/tos"
    const val PRIVACY = "https://appmaker.example/privacy"
}

/*
 * Wraps opening the PRIVACY link as a no-argument function object bound to one Context.
 */
package com.galvedex.core_store.offer

import android.content.Context

import com.galvedex.common.util.openLink
import com.galvedex.core_store.util.Links.PRIVACY

internal class OpenPrivacyLink(val context: Context): () -> Unit {
    override fun invoke() {
        context.openLink(PRIVACY)
    }
}

/*
 * Wraps opening the TOS link as a no-argument function bound to one Context.
 */
package com.galvedex.core_store.offer

import android.content.Context

import com.galvedex.common.util.openLink
import com.galvedex.core_store.util.Links.TOS

internal class OpenTosLink(val context: Context): () -> Unit {
    override fun invoke() {
        context.openLink(TOS)
    }
}

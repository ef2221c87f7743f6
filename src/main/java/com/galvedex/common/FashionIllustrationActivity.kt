/*
 * Declares the host actions screens can call: opening links, rate-us prompts, toolbar mode,
 * navigation and premium flow.
 */
package com.galvedex.common

interface FashionIllustrationActivity {

    fun openLink(link: String)

    fun showRateUs(reason: String)

    fun setToolbarMode(mode: ToolbarMode)

    fun openMainScreen()

    fun onPremium(isStart:Boolean=false, place: String)

    fun toggleBottomNavigationVisibility()

}

/*
 * Copies the navigation controller's current destination id into a Compose state while this
 * composable stays in composition.
 */
package com.galvedex.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

@Composable
fun DestinationListener(navController: NavController, currentDestination: MutableState<Int>) {
    // A constant key keeps a single registration across recompositions; removal happens only when
    // the composable leaves composition.
    DisposableEffect(true) {
        val onDestinationChangedListener =
            NavController.OnDestinationChangedListener { _, destination, _ ->
                currentDestination.value = destination.id
            }

        navController.addOnDestinationChangedListener(onDestinationChangedListener)

        onDispose {
            navController.removeOnDestinationChangedListener(onDestinationChangedListener)
        }
    }
}

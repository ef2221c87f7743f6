/*
 * Holds prebuilt composable lambdas for the AI tutorial: the title text, the close icon with an
 * identical second copy, and one that renders the whole screen. Each is wrapped by
 * composableLambdaInstance under a fixed key and cast back to a plain composable function type, so
 * callers invoke it like any other composable.
 */
package com.galvedex.common.ui.ai.ai_tutorial

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galvedex.common.R

// Shared composable lambdas used by the AI tutorial screen.
object AiTutorialScreenParts {

    /**
     * Each lambda captures nothing, so this one shared instance is reused on every recomposition
     * instead of being recreated.
     */
    internal val title: @Composable () -> Unit =
        composableLambdaInstance(1480775367, false, @Composable {
            // Sized at 24 sp in FontWeight.Black, weight 900, the heaviest standard weight.
            Text(text = stringResource(id = R.string.how_to_use_ai_mode), fontSize = 24.sp, fontWeight = FontWeight.Black)
        }) as @Composable () -> Unit

    /**
     * Passed as the content of the tutorial's IconButton, which handles the click; this lambda
     * only draws the icon.
     */
    internal val closeIcon: @Composable () -> Unit =
        composableLambdaInstance(1063595765, false, @Composable {
            // A null contentDescription marks the close icon as decorative, so accessibility
            // services skip it.
            Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
        }) as @Composable () -> Unit

    /**
     * Draws the same ic_close icon as closeIcon but under its own key, so it is a separate lambda
     * instance.
     */
    internal val secondCloseIcon: @Composable () -> Unit =
        composableLambdaInstance(1203427727, false, @Composable {
            Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
        }) as @Composable () -> Unit

    internal val preview: @Composable () -> Unit =
        composableLambdaInstance(-392373790, false, @Composable {
            // The trailing lambda is empty, so anything the screen invokes through it does
            // nothing.
            AiTutorialScreen {}
        }) as @Composable () -> Unit
}

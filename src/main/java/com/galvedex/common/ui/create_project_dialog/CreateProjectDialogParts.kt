/*
 * Provides the create-project dialog's fixed pieces as shared composable lambdas: a picture and a
 * semibold label for each of the two choices, templates and free drawing, plus two that draw
 * nothing. Each wraps its body with composableLambdaInstance under its own integer key and is cast
 * to a plain composable function type, so the dialog can pass it wherever a slot takes content.
 */
package com.galvedex.common.ui.create_project_dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.galvedex.common.R

// Shared composable lambdas used by the create project dialog.
object CreateProjectDialogParts {

    /**
     * The first argument is the group key. Changing it gives the lambda a new identity and drops
     * any state remembered inside it.
     */
    internal val templatesImage: @Composable () -> Unit =
        composableLambdaInstance(1378594053, false, @Composable {
            // A non-null contentDescription makes accessibility services announce this image.
            Image(
                painter = painterResource(id = R.drawable.dialog_templates),
                contentDescription = "Templates",
            )
        }) as @Composable () -> Unit

    /**
     * Label that goes with templatesImage; the string is resolved during composition, so it
     * follows the current locale.
     */
    internal val templateSelectionText: @Composable () -> Unit =
        composableLambdaInstance(1791500260, false, @Composable {
            Text(
                text = stringResource(id = R.string.template_selection),
                fontWeight = FontWeight.SemiBold,
            )
        }) as @Composable () -> Unit

    internal val freeDrawImage: @Composable () -> Unit =
        composableLambdaInstance(1236208622, false, @Composable {
            Image(
                painter = painterResource(id = R.drawable.dialog_free_draw),
                contentDescription = "Templates",
            )
        }) as @Composable () -> Unit

    /**
     * Label that goes with freeDrawImage, in the same semibold weight as the templates label so
     * the two choices match.
     */
    internal val freeDrawingText: @Composable () -> Unit =
        composableLambdaInstance(-1392884979, false, @Composable {
            Text(text = stringResource(id = R.string.free_drawing), fontWeight = FontWeight.SemiBold)
        }) as @Composable () -> Unit

    /**
     * Both of these bodies are empty, so each renders nothing wherever it is passed.
     */
    internal val emptyContent: @Composable () -> Unit =
        composableLambdaInstance(1551674254, false, @Composable { }) as @Composable () -> Unit

    /**
     * Has its own key, so it is a separate instance from emptyContent even though both draw
     * nothing.
     */
    internal val otherEmptyContent: @Composable () -> Unit =
        composableLambdaInstance(-1391418163, false, @Composable { }) as @Composable () -> Unit
}

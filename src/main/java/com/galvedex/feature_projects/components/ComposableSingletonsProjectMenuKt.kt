package com.galvedex.feature_projects.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Menu item labels and icons, each wrapped once as a keyed composable lambda.
object `ComposableSingletons$ProjectMenuKt` {
    /**
     * The integer is each lambda's group key in composition; false marks the lambda untracked.
     */
    internal val lambda_1: @Composable () -> Unit =
        composableLambdaInstance(8612483, false, ProjectMenuLambda1) as @Composable () -> Unit

    internal val lambda_2: @Composable () -> Unit =
        composableLambdaInstance(297458592, false, ProjectMenuLambda3) as @Composable () -> Unit

    internal val lambda_3: @Composable () -> Unit =
        composableLambdaInstance(273457260, false, ProjectMenuLambda4) as @Composable () -> Unit

    internal val lambda_4: @Composable () -> Unit =
        composableLambdaInstance(-1318306231, false, ProjectMenuLambda5) as @Composable () -> Unit

    internal val lambda_5: @Composable () -> Unit =
        composableLambdaInstance(-153812469, false, ProjectMenuLambda6) as @Composable () -> Unit

    internal val lambda_6: @Composable () -> Unit =
        composableLambdaInstance(-1745575960, false, ProjectMenuLambda7) as @Composable () -> Unit

    internal val lambda_7: @Composable () -> Unit =
        composableLambdaInstance(-581082198, false, ProjectMenuLambda8) as @Composable () -> Unit

    internal val lambda_8: @Composable () -> Unit =
        composableLambdaInstance(2122121607, false, ProjectMenuLambda9) as @Composable () -> Unit

    /**
     * lambda_9 is the cancel label, but its icon is lambda_10.
     */
    internal val lambda_9: @Composable () -> Unit =
        composableLambdaInstance(-1008351927, false, ProjectMenuLambda10) as @Composable () -> Unit

    /**
     * Field numbers do not follow the wrapped lambdas: lambda_2 holds the rename icon, lambda_10
     * the cancel icon.
     */
    internal val lambda_10: @Composable () -> Unit =
        composableLambdaInstance(1694851878, false, ProjectMenuLambda2) as @Composable () -> Unit
}

/*
 * Shows a project's finished drawing and lets the user share it or save it. The preview bitmap is
 * read from storage, and if none is found only the launch effect runs. Sharing writes a PNG copy
 * on an IO coroutine, then switches to the main thread to build a content URI and pass it to the
 * share helper. Saving calls the download helper and sets a flag that opens a confirmation dialog.
 * On entry, the screen logs analytics, sets the result toolbar and may ask for a rating.
 */
package com.galvedex.feature_free_draw.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import com.galvedex.common.ToolbarMode
import com.galvedex.common.util.download
import com.galvedex.common.util.openMainScreen
import com.galvedex.common.util.RateUsManager
import com.galvedex.common.util.setToolbarMode
import com.galvedex.common.util.share
import com.galvedex.common.util.showRateUs
import com.galvedex.common.util.StorageUtils
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_domain.project_domain.models.LessonDomain
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.feature_draw_screen.ui.ResultScreenComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ResultScreen(
    activity: Activity,
    lesson: LessonDomain?,
    lessonStep: State<Int>,
    project: ProjectDomain,
    analytics: AnalyticSender
) {
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when the screen leaves composition, so an
    // unfinished share save stops with it.
    val coroutineScope = rememberCoroutineScope()
    val showDialogAfterSave = remember { mutableStateOf(false) }

    val bitmap = StorageUtils.getBitmapFromStorage(
        context,
        "layers_saved",
        project.previewLayerId,
        project.previewLayerBitmapName
    )
    if (bitmap != null) {
        ResultScreenComponent(
            resultBitmap = bitmap,
            onShare = {
                coroutineScope.launch(Dispatchers.IO) {
                    val file = StorageUtils.saveToStorageAsPng(
                        bitmap,
                        context,
                        "shared",
                        project.previewLayerId,
                        project.name
                    )
                    file?.let {
                        // The URI and share intent are built on the main thread, while file
                        // writing stays on IO. The authority must match a FileProvider declared
                        // for this package, or getUriForFile throws.
                        withContext(Dispatchers.Main) {
                            val uri = FileProvider.getUriForFile(
                                context,
                                context.packageName + ".provider",
                                file
                            )
                            context.share(uri)
                        }
                    }
                }
                analytics.sendEvent("project_share", mapOf("screen" to "Result"))
            },
            onDownLoad = {
                activity.download(bitmap, project.name)
                showDialogAfterSave.value = true
                analytics.sendEvent("save_project_to_gallery")
            },
        )
        DialogMessage(
            show = showDialogAfterSave,
            message = stringResource(com.galvedex.common.R.string.project_saved_to_gallery)
        )
    }

    // With a constant key, this runs once each time the screen enters composition, not on
    // recomposition, so lessonStep is read only at that moment.
    LaunchedEffect(true) {
        analytics.sendEvent("go_to_screen", mapOf("screen" to "Result"))
        analytics.sendEvent("save_project")
        activity.setToolbarMode(ToolbarMode.ResultScreenToolbar(onCancel = { activity.openMainScreen() }))
        // With five steps, lastIndex is 4, so only step 4 qualifies, and null steps give null,
        // which never matches. writeLessonFinish is called only when both earlier checks pass.
        if (lesson != null
            && lesson.steps?.lastIndex == lessonStep.value
            && RateUsManager.writeLessonFinish(context)
        ) activity.showRateUs("lesson")
    }
}

/*
 * Builds lesson data from a bundled asset tree laid out as lessons/<category>/<lesson>/<step
 * files>, where step images are a number plus ".webp" and sit next to a preview.webp. Display text
 * comes from string resources looked up by name: a category name uses the directory name minus its
 * first character, and a step description uses the lesson name minus its first character, an
 * underscore and the step number. Instance methods load the categories alone, one category's
 * lessons, the whole tree or a single lesson on Dispatchers.IO, and they classify each lesson
 * through the shared getLessonType and getEndlessDrawingTargetLessonType helpers. Companion
 * functions need only a Context and decode single step images from the same tree into Bitmaps.
 * Most failures are caught, printed and turned into an empty list, empty text or null.
 */
package com.galvedex.common.asset_utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain
import com.galvedex.core_domain.project_domain.models.LessonStep
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds nothing but the application Context, so no state carries over between calls and every
 * method reads the asset listings again.
 */
class LessonsManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Lesson directory names that get special handling: getEndlessDrawingTargetLessonType gives
     * FASHION_MODEL a CLOTH target whatever its category is.
     */
    object EndlessLessons {
        const val FASHION_MODEL = "0_default_pose_steps"
    }

    /**
     * Returns categories only. Each category's lessons list is left empty, and getLessonsOfCategory
     * fills it on demand.
     */
    suspend fun getCategories(): List<LessonCategoryDomain> {
        // A category whose trimmed name has no string resource gets id 0 from getIdentifier, and
        // getString then throws. Nothing in this method catches that, so the exception reaches the
        // caller.
        val categories = mutableListOf<LessonCategoryDomain>()
        context.assets.let { assets ->
            withContext(Dispatchers.IO) {
                // Categories keep the order that assets.list returns. A null listing leaves the
                // result empty.
                assets.list(LESSONS_DIRECTORY)?.forEach { lessonCategory ->
                    context.resources.getIdentifier(
                        lessonCategory.drop(1),
                        "string",
                        context.packageName
                    ).let { nameId ->
                        val name = context.resources.getString(nameId)
                        categories.add(
                            LessonCategoryDomain(
                                categoryLocalizedName = name,
                                directoryName = lessonCategory,
                                lessons = listOf()
                            )
                        )
                    }
                }
            }
        }
        return categories
    }

    /**
     * Returns one category's lessons with their steps filled in. An exception anywhere in the walk
     * is printed and gives an empty list, not a partial one, because the whole buildList sits
     * inside the try.
     */
    suspend fun getLessonsOfCategory(category: String) = try {
        context.assets.let { assets ->
            buildList {
                // buildList is inline, so the suspending withContext call can run inside its
                // builder, and add() still goes to the outer list.
                withContext(Dispatchers.IO) {
                    assets.list(LESSONS_DIRECTORY + "/" + category)?.forEach { lessonName ->
                        val stepsList = buildList {
                            // Step files are named as an integer plus ".webp" so that they sort
                            // numerically, e.g. "2.webp" comes before "10.webp". preview.webp has
                            // no number: it sorts first and is left out below.
                            assets.list(LESSONS_DIRECTORY + "/" + category + "/" + lessonName)
                                ?.sortedBy { stepName ->
                                    stepName.removeSuffix(BITMAP_FORMAT).toIntOrNull()
                                }?.forEach { stepName ->
                                    if (stepName != PREVIEW_FILE_NAME) {
                                        // A missing string resource gives id 0, which takeIf turns
                                        // into null. The description then stays empty and
                                        // getString is never called.
                                        val description = try {
                                            var observationText = ""
                                            // The key drops the first character of the lesson name
                                            // and the step's ".webp" suffix, e.g. lesson
                                            // "0_default_pose_steps" and step "3.webp" give
                                            // "_default_pose_steps_3".
                                            val key =
                                                lessonName.drop(1) + "_" + stepName.removeSuffix(BITMAP_FORMAT)
                                            context.resources.getIdentifier(
                                                key, "string", context.packageName
                                            ).takeIf { id ->
                                                id != 0
                                            }?.let { id ->
                                                observationText = context.resources.getString(id)
                                            }
                                            observationText
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            ""
                                        }
                                        // The step path is category-relative, e.g.
                                        // lessons/<category>/<lesson>/3.webp, and can be handed
                                        // straight to AssetManager.open.
                                        val stepPath =
                                            LESSONS_DIRECTORY + "/" + category + "/" + lessonName
                                        add(
                                            LessonStep(
                                                stepName,
                                                "$stepPath/$stepName",
                                                description
                                            )
                                        )
                                    }
                                }
                        }
                        val lessonPath = LESSONS_DIRECTORY + "/" + category
                        // For example, lesson "0_default_pose_steps" gets CLOTH, a lesson in a
                        // category without "models" in its name gets MODEL, and any other lesson
                        // in a models category gets null.
                        val endlessDrawingTarget =
                            getEndlessDrawingTargetLessonType(category, lessonName)
                        val lessonType = getLessonType(category, lessonName)
                        // Only the first lesson in the category's listing is marked false, and
                        // every other lesson is true. The listing contains lessonName itself, so
                        // first() always has an element.
                        val shouldBeAvailable =
                            assets.list(lessonPath)?.first() != lessonName
                        add(
                            LessonDomain(
                                lessonName,
                                "$lessonPath/$lessonName/$PREVIEW_FILE_NAME",
                                stepsList,
                                endlessDrawingTarget,
                                lessonType,
                                shouldBeAvailable
                            )
                        )
                    }
                }
            }
        }
    } catch (e: Exception) {
        // The catch covers listing failures and a missing step string alike.
        e.printStackTrace()
        listOf()
    }

    /**
     * Loads the full tree in one pass: every category with all its lessons and their steps, in
     * contrast to getCategories, which leaves lessons empty.
     */
    suspend fun getLessonsCategories(): List<LessonCategoryDomain> {
        val categories = mutableListOf<LessonCategoryDomain>()
        context.assets.let { assets ->
            withContext(Dispatchers.IO) {
                assets.list(LESSONS_DIRECTORY)?.forEach { lessonCategory ->
                    val lessons = mutableListOf<LessonDomain>()
                    // Each lesson directory is listed twice, once for its steps and once through
                    // its category for the availability check below.
                    assets.list(LESSONS_DIRECTORY + "/" + lessonCategory)?.forEach { lessonName ->
                        val stepsList = buildList {
                            assets.list(LESSONS_DIRECTORY + "/" + lessonCategory + "/" + lessonName)
                                ?.sortedBy { stepName ->
                                    stepName.removeSuffix(BITMAP_FORMAT).toIntOrNull()
                                }?.forEach { stepName ->
                                    if (stepName != PREVIEW_FILE_NAME) {
                                        // Here id 0 is not filtered out, so a step with no
                                        // description string reaches getString and throws, and the
                                        // catch turns that into empty text.
                                        val description = try {
                                            val key = lessonName.drop(1) + "_" + stepName.removeSuffix(BITMAP_FORMAT)
                                            context.resources.getIdentifier(
                                                key,
                                                "string",
                                                context.packageName
                                            ).let { id -> context.resources.getString(id) }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            ""
                                        }
                                        // Built again for each step, then joined with the step's
                                        // file name.
                                        val lessonPath =
                                            "$LESSONS_DIRECTORY/$lessonCategory/$lessonName"
                                        add(
                                            LessonStep(
                                                stepName,
                                                "$lessonPath/$stepName",
                                                description
                                            )
                                        )
                                    }
                                }
                        }
                        val lessonPath = "$LESSONS_DIRECTORY/$lessonCategory"
                        val endlessDrawingTarget =
                            getEndlessDrawingTargetLessonType(lessonCategory, lessonName)
                        val lessonType = getLessonType(lessonCategory, lessonName)
                        // Same rule as getLessonsOfCategory: the first lesson listed in a category
                        // is the only one marked false.
                        val shouldBeAvailable = assets.list(lessonPath)?.first() != lessonName
                        lessons.add(
                            LessonDomain(
                                lessonName,
                                "$lessonPath/$lessonName/$PREVIEW_FILE_NAME",
                                stepsList,
                                endlessDrawingTarget,
                                lessonType,
                                shouldBeAvailable
                            )
                        )
                    }
                    // This is resolved after the lessons are built. A missing category string
                    // makes getString throw outside any catch, so the exception leaves the method
                    // and no list is returned.
                    val categoryId =
                        context.resources.getIdentifier(
                            lessonCategory.drop(1),
                            "string",
                            context.packageName
                        )
                    val categoryName = context.resources.getString(categoryId)
                    categories.add(
                        LessonCategoryDomain(
                            categoryName,
                            lessonCategory,
                            lessons
                        )
                    )
                }
            }
        }
        return categories
    }

    /**
     * Finds one lesson by its directory name in whichever category holds it. Returns null when
     * anything in the lookup throws.
     */
    suspend fun getLesson(lessonName: String): LessonDomain? {
        val stepsList = mutableListOf<LessonStep>()
        // let is inline, so the return below returns the withContext result from getLesson itself.
        context.assets.let { assets ->
            return withContext(Dispatchers.IO) {
                try {
                    // Find the category directory that contains this lesson
                    var categoryName: String? = null
                    // return@search leaves the let block, so the search stops at the first
                    // category whose listing contains lessonName. If several categories match, the
                    // first one listed wins.
                    assets.list(LESSONS_DIRECTORY)?.let search@{ categories ->
                        categories.forEach { category ->
                            assets.list("$LESSONS_DIRECTORY/$category")?.let { categoryLessons ->
                                if (categoryLessons.contains(lessonName)) {
                                    categoryName = category
                                    return@search
                                }
                            }
                        }
                    }
                    // If no category matched, categoryName is still null and the string template
                    // writes the text "null" into the path. Steps keep the raw listing order, with
                    // no numeric sort as in the other loaders.
                    assets.list("$LESSONS_DIRECTORY/$categoryName/$lessonName")?.forEach { stepName ->
                        if (stepName != PREVIEW_FILE_NAME) {
                            val description = try {
                                val key = lessonName.drop(1) + "_" + stepName.removeSuffix(
                                    BITMAP_FORMAT
                                )
                                // Like getLessonsOfCategory, a missing string resource gives empty
                                // text without throwing.
                                context.resources.getIdentifier(
                                    key, "string",
                                    context.packageName
                                ).takeIf { id ->
                                    id != 0
                                }?.let { id -> context.resources.getString(id) } ?: ""
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            val lessonPath = "$LESSONS_DIRECTORY/$categoryName/$lessonName"
                            stepsList.add(LessonStep(stepName, "$lessonPath/$stepName", description))
                        }
                    }
                    val lessonPath = "$LESSONS_DIRECTORY/$categoryName"
                    val endlessDrawingTarget =
                        getEndlessDrawingTargetLessonType(categoryName, lessonName)
                    // A null category gives CLOTH from getLessonType. It gives a null target from
                    // getEndlessDrawingTargetLessonType unless the lesson is FASHION_MODEL.
                    val lessonType = getLessonType(categoryName, lessonName)
                    val shouldBeAvailable =
                        assets.list(lessonPath)?.first() != lessonName
                    LessonDomain(
                        lessonName,
                        "$lessonPath/$lessonName/$PREVIEW_FILE_NAME", stepsList,
                        endlessDrawingTarget, lessonType, shouldBeAvailable
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    /**
     * Classifies by category alone: any category name that contains MODELS_SUFFIX gives MODEL, and
     * anything else, null included, gives CLOTH.
     */
    private fun getLessonType(category: String?, @Suppress("UNUSED_PARAMETER") lesson: String) =
        if (category?.contains(MODELS_SUFFIX) == true) LessonDomain.MODEL else LessonDomain.CLOTH

    /**
     * Chooses the target used for endless drawing. FASHION_MODEL always gets CLOTH. Otherwise a
     * category without MODELS_SUFFIX gets MODEL. A models category gets null, and so does a null
     * category, because null?.contains yields null, which is not equal to false.
     */
    private fun getEndlessDrawingTargetLessonType(
        category: String?,
        lesson: String
    ) =
        if (lesson == EndlessLessons.FASHION_MODEL) LessonDomain.CLOTH
        else if (category?.contains(MODELS_SUFFIX) == false) LessonDomain.MODEL else null

    companion object {
        const val PREVIEW_LAYER_ID = "Preview_Layer_Id"
        const val LESSON_LAYER_ID = "Lesson_Step_Layer_Id"

        /**
         * This suffix is stripped from step file names before toIntOrNull and before building
         * string resource keys.
         */
        const val BITMAP_FORMAT = ".webp"
        /**
         * Without its suffix, "preview" is not a number, so the numeric sorts put it first, and it
         * is skipped as a step.
         */
        const val PREVIEW_FILE_NAME = "preview$BITMAP_FORMAT"

        /**
         * Matched with contains, so any category name that includes this text counts as a models
         * category.
         */
        const val MODELS_SUFFIX = "models"

        private const val LESSONS_DIRECTORY = "lessons"

        /**
         * Decodes the highest-numbered step of the first lesson in the first category. For
         * example, preview.webp, 1.webp, 2.webp and 10.webp sort to preview, 1, 2, 10, and last()
         * picks 10.webp. Any exception, including first() or last() on an empty listing, gives
         * null.
         */
        fun getPreviewBitmap(context: Context, isMutable: Boolean = false) =
            try {
                val category = context.assets.list(LESSONS_DIRECTORY)?.first()
                val lesson = context.assets.list("$LESSONS_DIRECTORY/$category")?.first()
                val step =
                    context.assets.list("$LESSONS_DIRECTORY/$category/$lesson")
                        ?.sortedBy { stepName ->
                            stepName.removeSuffix(BITMAP_FORMAT).toIntOrNull()
                        }?.last()
                step?.let {
                    val asset =
                        context.assets.open("$LESSONS_DIRECTORY/$category/$lesson/$step")
                    // use closes the asset stream after decoding, even if decoding throws.
                    asset.use {
                        // isMutable decides whether the returned Bitmap can be changed in place,
                        // for example drawn on through a Canvas.
                        BitmapFactory.decodeStream(asset, null, BitmapFactory.Options().apply {
                            inMutable = isMutable
                        })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        /**
         * Opens one step image by lesson and file name, finding the category with the same
         * first-match search as getLesson. It always decodes a mutable Bitmap, and any exception
         * gives null.
         */
        fun getStepBitmap(context: Context, lessonName: String, stepName: String): Bitmap? {
            try {
                // Find the category directory that contains this lesson
                var category: String? = null
                context.assets.list(LESSONS_DIRECTORY)?.let search@{ categories ->
                    categories.forEach { listedCategory ->
                        context.assets.list("$LESSONS_DIRECTORY/$listedCategory")?.let { categoryLessons ->
                            if (categoryLessons.contains(lessonName)) {
                                category = listedCategory
                                return@search
                            }
                        }
                    }
                }
                // If no category matched, category is null, and the path contains the text "null"
                // before open is tried.
                val asset =
                    context.assets.open("$LESSONS_DIRECTORY/$category/$lessonName/$stepName")
                return asset.use {
                    BitmapFactory.decodeStream(asset, null, BitmapFactory.Options().apply {
                        inMutable = true
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Decodes one image from a randomly chosen category whose name lacks MODELS_SUFFIX. It
         * takes the last lesson and the last file of the raw listings, with no numeric sort.
         */
        fun getAnyCloth(context: Context): Bitmap? {
            try {
                val asset = context.assets.list(LESSONS_DIRECTORY)
                    ?.filter {
                        // random() on an empty list throws NoSuchElementException, so with no
                        // cloth category the catch returns null.
                        !it.contains(MODELS_SUFFIX)
                    }?.random()?.let { category ->
                        val lesson = context.assets.list("$LESSONS_DIRECTORY/$category")?.last()
                        val step =
                            context.assets.list("$LESSONS_DIRECTORY/$category/$lesson")?.last()
                        step?.let {
                            context.assets.open("$LESSONS_DIRECTORY/$category/$lesson/$step")
                        }
                    }
                // asset is null when a listing was null. use accepts a nullable Closeable and
                // closes the stream only when one was opened.
                return asset.use { BitmapFactory.decodeStream(asset) }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}

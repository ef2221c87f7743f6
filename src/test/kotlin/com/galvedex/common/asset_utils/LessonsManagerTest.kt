/*
 * Checks LessonsManager against the packaged lesson assets under Robolectric: the category list
 * and its localized names, a category's lessons with their steps, clues, preview and drawing
 * pairing, and finding one lesson by name. The manager's calls are suspending, so each test runs
 * in runBlocking. Asset listings rely on ShadowAssetList returning folder names rather than nested
 * paths.
 */
package com.galvedex.common.asset_utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galvedex.common.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LessonsManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val lessons = LessonsManager(context)

    @Test
    fun categoriesAreTheLessonFoldersNamedByTheirStrings() = runBlocking {
        val categories = lessons.getCategories()
        // One category per folder under lessons, in the order the asset listing gives them.
        assertEquals(context.assets.list("lessons")!!.toList(), categories.map { it.directoryName })
        val coats = categories.single { it.directoryName == "7coat" }
        assertEquals(context.getString(R.string.coat), coats.categoryLocalizedName)
    }

    @Test
    fun aCategorysLessonsHaveNumberedStepsWithCluesAndOnlyTheFirstIsFree() = runBlocking {
        // Destructuring needs the category to hold at least two lessons.
        val (first, second) = lessons.getLessonsOfCategory("7coat")
        assertEquals("0_coat_01", first.name)
        // Only the first lesson of the category is free.
        assertEquals(false to true, first.isPremium to second.isPremium)
        // The expected order is numeric: a plain string sort would put 10.webp second rather than
        // last.
        assertEquals((1..10).map { "$it.webp" }, first.steps.map { it.name })
        assertEquals("lessons/7coat/0_coat_01/10.webp", first.steps.last().path)
        // A step's clue is the string resource named after the lesson and the step number.
        assertEquals(context.getString(R.string._coat_01_1), first.steps.first().clue)
        assertEquals("lessons/7coat/0_coat_01/preview.webp", first.previewPath)
        // Opening and closing the preview proves the file is in the assets, not only that its path
        // is built.
        context.assets.open(first.previewPath).close()
        // Cloth lessons point their endless drawing at models, and model lessons point back at
        // cloth.
        assertEquals("cloth" to "model", first.type to first.endlessDrawingTargetLesson)

        val model = lessons.getLessonsOfCategory("0fashion_models").first()
        assertEquals("model" to "cloth", model.type to model.endlessDrawingTargetLesson)
    }

    @Test
    fun aLessonIsFoundByItsNameWithItsClues() = runBlocking {
        val lesson = lessons.getLesson("0_default_pose_steps")!!
        val second = lesson.steps.single { it.name == "2.webp" }
        assertEquals("lessons/0fashion_models/0_default_pose_steps/2.webp", second.path)
        assertEquals(context.getString(R.string._default_pose_steps_2), second.clue)
        // The lesson has 25 steps.
        assertEquals(25, lesson.steps.size)
    }
}

/*
 * Renders a style picker for image generation with four style cards, a Back button, a Generate
 * button and, for users who have not purchased, a badge showing the free tries left. The caller's
 * prompt text is inserted into four style templates, and the template at the selected card's
 * position goes to onStart. Free tries are kept in one private SharedPreferences file under one
 * key. checkTryCount, incrementTryCount and getTryCount each read that key with a default of 5.
 * Generate checks the purchase first, then the try count, and otherwise calls onPremium; after
 * each start permitted by the try count, the badge text is read again from preferences.
 */
package com.galvedex.feature_draw_screen.ai

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvedex.common.R
import com.galvedex.common.ui.ai.ai_cards.AiCard
import com.galvedex.common.ui.ai.ai_cards.SelectionOption
import com.galvedex.common.ui.theme.AppColors
import com.galvedex.core_domain.ai_domain.domain.models.AiPrompt

/**
 * Shows the picker. If isPurchased is not passed, it is a remembered false state, so every
 * Generate goes through the try-count check. The prompt text is inserted unchanged into every
 * template; for example, "a cat" becomes "anime artwork a cat anime style, key visual, ...".
 */
@Composable
fun AiScreen(
    modifier: Modifier = Modifier,
    isPurchased: State<Boolean> = remember { mutableStateOf(false) },
    onExit: () -> Unit,
    onStart: (AiPrompt) -> Unit,
    onPremium: () -> Unit = {},
    prompt: String,
) {
    // This Context is passed to the preference helpers, so the badge and the Generate check read
    // the same preference file.
    val context = LocalContext.current
    // The count is read once, on first composition, and remember keeps it. A later change to the
    // stored value shows in the badge only when Generate writes the text again.
    val text = remember { mutableStateOf(getTryCount(context)) }

    // A 2-pixel outline for the badge with 10-pixel dashes, 10-pixel gaps and a zero phase. It is
    // built again on every recomposition.
    val stroke = Stroke(
        width = 2f,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    )

    // The order here must match the options list and the card indices 0 to 3, because Generate
    // selects a prompt by the selected option's position.
    val prompts = listOf(
        AiPrompt(
            name = "fantasy",
            prompt = "ethereal fantasy concept art of $prompt magnificent, celestial, ethereal, painterly, epic, majestic, magical, fantasy art, cover art, dreamy",
            negativePrompt = "photographic, realistic, realism, 35mm film, dslr, cropped, frame, text, deformed, glitch, noise, noisy, off-center, deformed, cross-eyed, closed eyes, bad anatomy, ugly, disfigured, sloppy, duplicate, mutated, black and white"
        ),
        AiPrompt(
            name = "casual",
            prompt = "professional 3d model $prompt, octane render, highly detailed, volumetric, dramatic lighting",
            negativePrompt = "ugly, deformed, noisy, low poly, blurry, painting"
        ),
        AiPrompt(
            name = "vintage",
            prompt = "concept art $prompt digital artwork, vintage, illustrative, painterly, matte painting, highly detailed",
            negativePrompt = "photo, photorealistic, realism, ugly"
        ),
        AiPrompt(
            name = "anime",
            prompt = "anime artwork $prompt anime style, key visual, vibrant, studio anime,  highly detailed",
            negativePrompt = "photo, deformed, black and white, realism, disfigured, low contrast"
        )
    )

    // Exactly one option starts selected, so Generate always finds a selection before the user taps a
    // card.
    val options = listOf(
        SelectionOption("option 1", true),
        SelectionOption("option 2", false),
        SelectionOption("option 3", false),
        SelectionOption("option 4", false)
    )

    // Remembered, so the chosen style survives a recomposition (a purchase, the try count).
    val selectionOptions = remember { options.toMutableStateList() }

    Column(
        modifier = modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The badge appears only while isPurchased is false. Reading .value here makes the
            // badge appear or disappear when the purchase state changes.
            if(!isPurchased.value) {
                Box(
                    modifier = Modifier
                        .background(AppColors.gray)
                        .align(Alignment.CenterStart)
                        .size(64.dp, 32.dp)
                        .drawBehind {
                            // With the default zero corner radius, this draws a plain dashed
                            // rectangle over the badge's full 64 by 32 dp bounds, behind the text.
                            drawRoundRect(
                                color = Color.Gray,
                                style = stroke
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (!isPurchased.value) text.value else "5/5",
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The close icon sits at the end of the same top box as the badge, so it stays in
            // place whether or not the badge is shown.
            IconButton(
                onClick = { onExit() },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(48.dp)
                    .padding(2.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = Color.Black
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each card is bound to the option at a fixed index. Card position, option index
                // and prompt index must stay equal, from 0 (fantasy) to 3 (anime).
                AiCard(
                    Modifier,
                    painterResource(R.drawable.ic_fantasy),
                    stringResource(R.string.fantasy_style),
                    selectionOptions[0],
                    {
                        // The tapped card passes back its option. updateSelection then clears
                        // every option and marks the one with the same text, so the cards act like
                        // radio buttons.
                        selectionOptions.updateSelection(it)
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                AiCard(
                    Modifier,
                    painterResource(R.drawable.ic_model),
                    stringResource(R.string.casual_style),
                    selectionOptions[1],
                    {
                        selectionOptions.updateSelection(it)
                    }
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AiCard(
                    Modifier,
                    painterResource(R.drawable.ic_digital),
                    stringResource(R.string.digital_style),
                    selectionOptions[2],
                    {
                        selectionOptions.updateSelection(it)
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                AiCard(
                    Modifier,
                    painterResource(R.drawable.ic_anime),
                    stringResource(R.string.anime_style),
                    selectionOptions[3],
                    {
                        selectionOptions.updateSelection(it)
                    }
                )
            }
            Spacer(modifier = Modifier.height(28.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Button(
                    onClick = {
                        onExit()
                    },
                    modifier = Modifier
                        .width(90.dp)
                        .height(40.dp),
                    shape = RoundedCornerShape(0),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.Black)

                ) {
                    // The Back button leaves the screen through onExit, the same as the close icon.
                    Text(text = stringResource(id = R.string.back), fontSize = 14.sp)
                }
                Spacer(modifier = Modifier.width(16.dp))
                // Generate finds the prompt from the position of the first selected option in
                // selectionOptions. If no option is selected, first throws NoSuchElementException.
                Button(
                    onClick = {
                        if (isPurchased.value) {
                            // Purchased users skip the preference check completely, and their
                            // tries are neither read nor changed.
                            onStart(
                                prompts[selectionOptions.indexOf(selectionOptions.first { it.selected })]
                            )
                        } else if (checkTryCount(context)) {
                            // Example: the user taps the third card (ic_digital), which is option
                            // index 2, so prompts[2], named "vintage", is sent with the caller's
                            // text inside it.
                            onStart(
                                prompts[selectionOptions.indexOf(selectionOptions.first { it.selected })]
                            )
                            // Reads the stored count again after the start, so the badge shows
                            // whatever value is stored at this moment.
                            text.value = getTryCount(context)
                        } else {
                            // This is reached only for a user who has not purchased and whose
                            // stored count is zero or below.
                            onPremium.invoke()
                        }
                    },
                    modifier = Modifier
                        .width(149.dp)
                        .height(40.dp),
                    shape = RoundedCornerShape(0),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black,
                        contentColor = Color.White
                    ),
                    border = BorderStroke(1.dp, Color.Black)
                ) {
                    Text(text = stringResource(id = R.string.generate), fontSize = 14.sp)
                }
            }
        }
    }
}

/**
 * All options are cleared, then one is chosen by option text, so a single selection remains. If no
 * text matches, nothing stays selected and Generate fails. If texts repeat, only the first match is
 * set.
 */
private fun SnapshotStateList<SelectionOption>.updateSelection(selectionOption: SelectionOption) {
    // Clearing first prevents two cards from being left selected when the choice moves from one
    // card to another.
    forEach { it.selected = false }
    // The match uses the option text, not the object, so a different instance with the same text
    // still selects the option in this list.
    this.firstOrNull { it.option == selectionOption.option }?.selected = true
}

/**
 * Returns true while any free try remains. A missing key counts as 5, so a fresh install passes
 * this check; a stored 0 fails it.
 */
fun checkTryCount(context: Context): Boolean {
    // The file name "tryCountPrefs" and the key "try_count" must stay the same in all three
    // helpers, or they will read different counters.
    val sharedPreferences = context.getSharedPreferences("tryCountPrefs", Context.MODE_PRIVATE)
    val tryCount = sharedPreferences.getInt("try_count", 5)
    return tryCount > 0
}

// Uses up one of the remaining free tries, never going below zero.
fun incrementTryCount(context: Context) {
    // Reads and writes the same file and key as checkTryCount and getTryCount.
    val sharedPreferences = context.getSharedPreferences("tryCountPrefs", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    val tryCount = sharedPreferences.getInt("try_count", 5)
    // Nothing is written at zero, so the stored value never goes negative. With an absent key, the
    // default of 5 is read and 4 is written.
    if (tryCount > 0) {
        editor.putInt("try_count", tryCount - 1)
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate getTryCount already sees the lower value.
        editor.apply()
    }
}

/**
 * Formats the remaining tries for the badge against a fixed total of 5. For example, a stored 3
 * gives "3/5", and an absent key gives "5/5".
 */
fun getTryCount(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("tryCountPrefs", Context.MODE_PRIVATE)
    val tryCount = sharedPreferences.getInt("try_count", 5)
    return "$tryCount/5"
}

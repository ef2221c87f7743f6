/*
 * Renders a color picker that holds the color as four separate states: hue, saturation, brightness
 * and opacity. Those states are seeded once from the caller's selectedColor. They are combined
 * into currentColor, which is rebuilt whenever any of them changes, and an effect copies that
 * result back into selectedColor. The sliders and the info panel receive these states, and the
 * swatch callback writes hue, saturation and brightness directly. The whole column sits on a
 * white, shadowed bubble with a pointer at its bottom-left.
 */
package com.galvedex.feature_free_draw.draw_module.ColorPalette

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ColorPalette(
    modifier: Modifier = Modifier,
    selectedColor:MutableState<Color> = remember {
        mutableStateOf(Color.Yellow)
    }){
    // The conversion runs on every recomposition, but the remember calls below keep only the
    // values from the first composition, so later outside changes to selectedColor do not reseed
    // the picker.
    val initialHSV = FloatArray(3)
    android.graphics.Color.colorToHSV(selectedColor.value.toArgb(), initialHSV)
    val hue = remember { mutableStateOf(initialHSV.first()) }
    val saturation = remember { mutableStateOf(initialHSV[1]) }
    val brightness = remember { mutableStateOf(initialHSV.last()) }
    val opacity = remember { mutableStateOf(selectedColor.value.alpha) }
    // Keyed on all four components, so any change builds a fresh color. Dividing by 1/255
    // multiplies by 255, and toInt truncates, so an opacity of 0.5 becomes 127.5 and then an alpha
    // of 127.
    val currentColor = remember(opacity.value, hue.value, saturation.value, brightness.value) {
        mutableStateOf(Color(android.graphics.Color.HSVToColor(opacity.value.div(1F.div(255F)).toInt(),
            floatArrayOf(hue.value,saturation.value,brightness.value))))
    }
    // This effect runs again only when the Color value differs, and it pushes the result out to
    // the caller's state.
    LaunchedEffect(currentColor.value){
        selectedColor.value = currentColor.value
    }
    // The path traces a rectangle whose bottom edge is raised by 20dp. A triangle hangs below it,
    // running from x=0 down to a tip at x=10dp on the bottom edge and back up to x=20dp. The
    // drawing uses the native canvas because the shadow comes from
    // android.graphics.Paint.setShadowLayer.
    Column(modifier = modifier.drawBehind {
        val path = Path()
        val triangleSize = 20.dp.toPx()
        path.moveTo(0f, 0f) // Top-left corner
        path.lineTo(0f, size.height - triangleSize) // Bottom-left corner
        path.lineTo(triangleSize / 2, size.height) // Triangle tip
        path.lineTo(triangleSize, size.height - triangleSize) // End of the triangle base
        path.lineTo(size.width, size.height - triangleSize)
        path.lineTo(size.width, 0f)
        path.close()
        drawContext.canvas.nativeCanvas.apply {
            // Throws when the Compose Path is not backed by an android.graphics.Path.
            val androidPath = path as? AndroidPath
                ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            val internalAndroidPath = androidPath.internalPath
            val paint = Paint()
            paint.color = Color.White.toArgb()
            paint.setShadowLayer(
                12f, // Adjust the shadow radius as desired
                3.dp.toPx(), // Adjust the x-axis shadow offset as desired
                3.dp.toPx(), // Adjust the y-axis shadow offset as desired
                Color.Gray.toArgb() // Adjust the shadow color as desired
            )
            drawPath(internalAndroidPath,paint)
        }
    },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        // Receives the same hue, saturation and brightness states, so any writes to them re-key
        // currentColor.
        SaturationAndValueSlider(Modifier.fillMaxHeight(0.5F).fillMaxWidth(),3.dp,0F,hue,saturation,brightness)
        Row(modifier =Modifier
            .fillMaxWidth().fillMaxHeight(0.2F).padding(6.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top){
            Column(modifier =Modifier.fillMaxWidth(0.75F).fillMaxHeight(0.8F),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start){
                HueSlider(Modifier.weight(0.4F).fillMaxWidth(),hue)
                OpacitySlider(Modifier.fillMaxWidth().weight(0.5F).padding(top = 3.dp),currentColor = currentColor, opacity = opacity)
            }
            Box(modifier = Modifier.background(color = currentColor.value).size(34.dp))
        }
        // These are keyed on currentColor, so the text resets whenever the color changes. Scaling
        // a float by 255 and calling toString gives text like "255.0", not an integer.
        val hexCode= remember(currentColor.value) { mutableStateOf(currentColor.value.toHex()) }
        val redValue = remember(currentColor.value) { mutableStateOf((currentColor.value.red * 255).toString()) }
        val greenValue = remember(currentColor.value) { mutableStateOf((currentColor.value.green * 255).toString()) }
        val blueValue = remember(currentColor.value) { mutableStateOf((currentColor.value.blue * 255).toString()) }
        ColorInfoPanel(Modifier.fillMaxWidth(),hexCode,redValue,greenValue,blueValue,opacity)
        Divider(modifier = Modifier.padding(vertical = 3.dp))
        // Converts a picked swatch into HSV and overwrites hue, saturation and brightness, leaving
        // opacity unchanged. For example, pure red gives hue 0, saturation 1 and brightness 1.
        GlobalColors(Modifier.fillMaxWidth().heightIn(max = 60.dp),currentColor.value) {
            val selectedHSV = FloatArray(3)
            android.graphics.Color.colorToHSV(it.toArgb(), selectedHSV)
            hue.value = selectedHSV.first()
            saturation.value = selectedHSV[1]
            brightness.value = selectedHSV.last()
        }
    }
}
@Preview
@Composable
fun ColorPalettePreview() {
    // Centers a picker sized to 60% of the width and 50% of the height, using the default yellow
    // state.
    Box(modifier =Modifier.fillMaxSize()) {
        ColorPalette(Modifier.align(Alignment.Center).fillMaxWidth(0.6F).fillMaxHeight(0.5F))
    }
}

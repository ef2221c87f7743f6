/*
 * Hosts the settings UI in a fragment. onCreate sets the activity toolbar to show the settings
 * title with an up action, and onCreateView returns a ComposeView that renders SettingsScreen. A
 * privacy-policy tap travels from the Links row through the onPrivacy parameter of SettingsScreen
 * to the fragment, which opens an external link with its context.
 */
package com.galvedex.feature_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galvedex.common.R
import com.galvedex.common.ToolbarMode
import com.galvedex.common.util.openLink
import com.galvedex.common.util.setToolbarMode

class SettingsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The controller is resolved once in onCreate and captured by the toolbar callback.
        // findNavController throws if the fragment is not inside a navigation host.
        val navCtrl = findNavController()

        // The title string comes from the shared common resources. The lambda is handed to the
        // toolbar mode and navigates up when invoked.
        requireActivity().setToolbarMode(
            ToolbarMode.DefaultWithTitle(resources.getString(R.string.settings)) {
                navCtrl.navigateUp()
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // requireContext runs when the privacy row is tapped, not when the content is set, so it
        // uses the context attached at tap time.
        setContent { SettingsScreen(onPrivacy = {
            requireContext().openLink("https://company.example/privacy")
        }) }
    }
}

/**
 * A white full-screen surface with 16 dp inner padding. The profile header is centered at the top
 * and the links section follows below it.
 */
@Composable
private fun SettingsScreen(
    modifier: Modifier = Modifier,
    onPrivacy: () -> Unit = {}
){
    Surface(
        modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            AppProfile(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
            )

            // This 20 dp vertical padding adds to the 16 dp inside the privacy row, leaving 36 dp
            // above its title.
            Links(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
                onPrivacy = onPrivacy
            )
        }
    }
}

/**
 * The preview renders with default arguments, so tapping the privacy arrow does nothing here.
 */
@Preview
@Composable
private fun Preview() {
    com.galvedex.feature_settings.SettingsScreen()
}

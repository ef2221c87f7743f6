/*
 * Holds the shared layer id and layer directory name constants.
 */
package com.galvedex.feature_draw_screen.draw_module

object DrawConstants {


    const val RESULT_LAYER_ID = "result_layer_id"

    const val LAYERS_DIRECTORY_NAME = "layers"


}

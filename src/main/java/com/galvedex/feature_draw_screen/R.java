package com.galvedex.feature_draw_screen;

public final class R {

    public static final class drawable {
        public static final int alpha_slider_track = 2131230807;
        public static final int preview_brush = 2131231028;
        public static final int preview_neon_claw = 2131231029;
        public static final int preview_neon_marker = 2131231030;
        public static final int preview_pastel = 2131231031;
        public static final int preview_watercolor = 2131231032;

        private drawable() {
        }
    }

    private R() {
    }
}

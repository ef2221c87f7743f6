package com.galvedex.feature_free_draw;

public final class R {

    public static final class id {
        public static final int aiFragment = 2131361863;
        public static final int aiFragmentWithOutBottomNavigation = 2131361864;
        public static final int ai_navigation = 2131361865;
        public static final int drawingFragment = 2131361952;
        public static final int drawing_navigation = 2131361953;

        private id() {
        }
    }

    public static final class navigation {
        public static final int ai_navigation = 2131689472;
        public static final int drawing_navigation = 2131689473;

        private navigation() {
        }
    }

    private R() {
    }
}

package com.galvedex.fashionillustration;

public final class R {

    public static final class color {
        public static final int black = 2131099681;
        public static final int blue = 2131099682;
        public static final int purple_200 = 2131099861;
        public static final int purple_500 = 2131099862;
        public static final int purple_700 = 2131099863;
        public static final int teal_200 = 2131099877;
        public static final int teal_700 = 2131099878;
        public static final int white = 2131099885;

        private color() {
        }
    }

    public static final class drawable {
        public static final int app_background_icon = 2131230808;
        public static final int app_foreground_icon = 2131230809;
        public static final int app_round_icon = 2131230811;
        public static final int ic_color_picker_tmp_icon = 2131230948;
        public static final int ic_launcher_background = 2131230961;
        public static final int ic_launcher_foreground = 2131230962;

        private drawable() {
        }
    }

    public static final class id {
        public static final int aiFragment = 2131361863;
        public static final int aiFragmentWithOutBottomNavigation = 2131361864;
        public static final int bottom_navigation_cv = 2131361888;
        public static final int drawingFragment = 2131361952;
        public static final int fragment_container = 2131362032;
        public static final int main_navigation = 2131362081;
        public static final int offerFragment = 2131362153;
        public static final int settingsFragment = 2131362214;
        public static final int startFragment = 2131362242;
        public static final int toolbar_cv = 2131362296;

        private id() {
        }
    }

    public static final class layout {
        public static final int main_activity = 2131558457;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int main_navigation = 2131689475;

        private navigation() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886764;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_FashionIllustration = 2131952073;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082690;
        public static final int file_paths = 2132082691;

        private xml() {
        }
    }

    private R() {
    }
}

package com.galvedex.core_store;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int offer_background = 2131231025;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int offer_video = 2131820546;

        private raw() {
        }
    }

    public static final class string {
        public static final int check_internet = 2131886785;
        public static final int no_connection = 2131886993;
        public static final int offer_1_month = 2131886996;
        public static final int offer_1_month_no_trial_info = 2131886997;
        public static final int offer_1_month_trial_info = 2131886998;
        public static final int offer_1_week = 2131886999;
        public static final int offer_1_week_no_trial_info = 2131887000;
        public static final int offer_3_month = 2131887001;
        public static final int offer_3_month_no_trial_info = 2131887002;
        public static final int offer_3_month_trial_info = 2131887003;
        public static final int offer_closing_text = 2131887004;
        public static final int offer_continue = 2131887005;
        public static final int offer_more_info = 2131887006;
        public static final int offer_privacy_policy = 2131887007;
        public static final int offer_subscriptions_renews_auto = 2131887008;
        public static final int offer_terms_of_use = 2131887009;
        public static final int offer_three_days_for_free = 2131887010;
        public static final int offer_title = 2131887011;
        public static final int offer_title_2 = 2131887012;
        public static final int offer_try_for_free = 2131887013;
        public static final int offer_user_choice = 2131887014;

        private string() {
        }
    }
}

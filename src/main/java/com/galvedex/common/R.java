package com.galvedex.common;

/**
 * Resource IDs for drawable, raw and string resources used across modules.
 */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ai_placeholder = 2131230806;
        public static final int app_icon = 2131230810;
        public static final int dialog_free_draw = 2131230846;
        public static final int dialog_templates = 2131230847;

        public static final int ic_add_element = 2131230929;
        public static final int ic_ai_icon = 2131230930;
        public static final int ic_ai_with_bg = 2131230931;
        public static final int ic_anime = 2131230932;
        public static final int ic_ask = 2131230933;
        public static final int ic_bg = 2131230934;
        public static final int ic_brush = 2131230935;
        public static final int ic_cancel = 2131230942;
        public static final int ic_center_grid = 2131230943;
        public static final int ic_claw = 2131230944;
        public static final int ic_close = 2131230946;
        public static final int ic_color_picker = 2131230947;
        public static final int ic_color_picker_tmp_icon = 2131230948;
        public static final int ic_copy = 2131230949;
        public static final int ic_create = 2131230950;
        public static final int ic_crossed_eye = 2131230951;
        public static final int ic_delete = 2131230952;
        public static final int ic_digital = 2131230953;
        public static final int ic_download = 2131230954;
        public static final int ic_edit = 2131230955;
        public static final int ic_eraser = 2131230956;
        public static final int ic_error_icon = 2131230957;
        public static final int ic_eye = 2131230958;
        public static final int ic_fantasy = 2131230959;
        public static final int ic_layers = 2131230963;
        public static final int ic_lessons = 2131230964;
        public static final int ic_loading_screen = 2131230965;
        public static final int ic_lock = 2131230966;
        public static final int ic_marker_neon = 2131230967;
        public static final int ic_merge_all_layers = 2131230968;
        public static final int ic_merge_layers = 2131230969;
        public static final int ic_model = 2131230970;
        public static final int ic_no_projects_placeholder = 2131230975;
        public static final int ic_pastel = 2131230976;
        public static final int ic_pencil = 2131230977;
        public static final int ic_projects = 2131230978;
        public static final int ic_redo = 2131230979;
        public static final int ic_reset = 2131230980;
        public static final int ic_settings = 2131230981;
        public static final int ic_share = 2131230982;
        public static final int ic_slider_thumb = 2131230983;
        public static final int ic_spray = 2131230984;
        public static final int ic_star = 2131230985;
        public static final int ic_star_enable = 2131230986;
        public static final int ic_tutorial_settings = 2131230987;
        public static final int ic_undo = 2131230988;
        public static final int ic_unlock = 2131230989;
        public static final int layer_background = 2131230990;
        public static final int premium = 2131231026;
        public static final int premium_icon = 2131231027;
    }

    public static final class string {
        private string() {}

        public static final int OK = 2131886080;
        public static final int _coat_01_1 = 2131886081;
        public static final int _coat_01_2 = 2131886083;
        public static final int _coat_01_3 = 2131886084;
        public static final int _coat_01_4 = 2131886085;
        public static final int _coat_01_5 = 2131886086;
        public static final int _coat_01_6 = 2131886087;
        public static final int _coat_01_7 = 2131886088;
        public static final int _coat_01_8 = 2131886089;
        public static final int _coat_01_9 = 2131886090;
        public static final int _coat_01_10 = 2131886082;

        public static final int _coat_02_1 = 2131886091;
        public static final int _coat_02_2 = 2131886093;
        public static final int _coat_02_3 = 2131886094;
        public static final int _coat_02_4 = 2131886095;
        public static final int _coat_02_5 = 2131886096;
        public static final int _coat_02_6 = 2131886097;
        public static final int _coat_02_7 = 2131886098;
        public static final int _coat_02_8 = 2131886099;
        public static final int _coat_02_9 = 2131886100;
        public static final int _coat_02_10 = 2131886092;

        public static final int _coat_03_1 = 2131886101;
        public static final int _coat_03_2 = 2131886102;
        public static final int _coat_03_3 = 2131886103;
        public static final int _coat_03_4 = 2131886104;
        public static final int _coat_03_5 = 2131886105;
        public static final int _coat_03_6 = 2131886106;
        public static final int _coat_03_7 = 2131886107;
        public static final int _coat_03_8 = 2131886108;
        public static final int _coat_03_9 = 2131886109;

        public static final int _coat_04_1 = 2131886110;
        public static final int _coat_04_2 = 2131886112;
        public static final int _coat_04_3 = 2131886113;
        public static final int _coat_04_4 = 2131886114;
        public static final int _coat_04_5 = 2131886115;
        public static final int _coat_04_6 = 2131886116;
        public static final int _coat_04_7 = 2131886117;
        public static final int _coat_04_8 = 2131886118;
        public static final int _coat_04_9 = 2131886119;
        public static final int _coat_04_10 = 2131886111;

        public static final int _coat_05_1 = 2131886120;
        public static final int _coat_05_2 = 2131886122;
        public static final int _coat_05_3 = 2131886123;
        public static final int _coat_05_4 = 2131886124;
        public static final int _coat_05_5 = 2131886125;
        public static final int _coat_05_6 = 2131886126;
        public static final int _coat_05_7 = 2131886127;
        public static final int _coat_05_8 = 2131886128;
        public static final int _coat_05_9 = 2131886129;
        public static final int _coat_05_10 = 2131886121;

        public static final int _coat_06_1 = 2131886130;
        public static final int _coat_06_2 = 2131886132;
        public static final int _coat_06_3 = 2131886133;
        public static final int _coat_06_4 = 2131886134;
        public static final int _coat_06_5 = 2131886135;
        public static final int _coat_06_6 = 2131886136;
        public static final int _coat_06_7 = 2131886137;
        public static final int _coat_06_8 = 2131886138;
        public static final int _coat_06_9 = 2131886139;
        public static final int _coat_06_10 = 2131886131;

        public static final int _default_pose_steps_1 = 2131886140;
        public static final int _default_pose_steps_2 = 2131886151;
        public static final int _default_pose_steps_3 = 2131886158;
        public static final int _default_pose_steps_4 = 2131886159;
        public static final int _default_pose_steps_5 = 2131886160;
        public static final int _default_pose_steps_6 = 2131886161;
        public static final int _default_pose_steps_7 = 2131886162;
        public static final int _default_pose_steps_8 = 2131886163;
        public static final int _default_pose_steps_9 = 2131886164;
        public static final int _default_pose_steps_10 = 2131886141;
        public static final int _default_pose_steps_11 = 2131886142;
        public static final int _default_pose_steps_12 = 2131886143;
        public static final int _default_pose_steps_13 = 2131886144;
        public static final int _default_pose_steps_14 = 2131886145;
        public static final int _default_pose_steps_15 = 2131886146;
        public static final int _default_pose_steps_16 = 2131886147;
        public static final int _default_pose_steps_17 = 2131886148;
        public static final int _default_pose_steps_18 = 2131886149;
        public static final int _default_pose_steps_19 = 2131886150;
        public static final int _default_pose_steps_20 = 2131886152;
        public static final int _default_pose_steps_21 = 2131886153;
        public static final int _default_pose_steps_22 = 2131886154;
        public static final int _default_pose_steps_23 = 2131886155;
        public static final int _default_pose_steps_24 = 2131886156;
        public static final int _default_pose_steps_25 = 2131886157;

        public static final int _dress_01_1 = 2131886165;
        public static final int _dress_01_2 = 2131886167;
        public static final int _dress_01_3 = 2131886168;
        public static final int _dress_01_4 = 2131886169;
        public static final int _dress_01_5 = 2131886170;
        public static final int _dress_01_6 = 2131886171;
        public static final int _dress_01_7 = 2131886172;
        public static final int _dress_01_8 = 2131886173;
        public static final int _dress_01_9 = 2131886174;
        public static final int _dress_01_10 = 2131886166;

        public static final int _dress_02_1 = 2131886175;
        public static final int _dress_02_2 = 2131886177;
        public static final int _dress_02_3 = 2131886178;
        public static final int _dress_02_4 = 2131886179;
        public static final int _dress_02_5 = 2131886180;
        public static final int _dress_02_6 = 2131886181;
        public static final int _dress_02_7 = 2131886182;
        public static final int _dress_02_8 = 2131886183;
        public static final int _dress_02_9 = 2131886184;
        public static final int _dress_02_10 = 2131886176;

        public static final int _dress_03_1 = 2131886185;
        public static final int _dress_03_2 = 2131886187;
        public static final int _dress_03_3 = 2131886188;
        public static final int _dress_03_4 = 2131886189;
        public static final int _dress_03_5 = 2131886190;
        public static final int _dress_03_6 = 2131886191;
        public static final int _dress_03_7 = 2131886192;
        public static final int _dress_03_8 = 2131886193;
        public static final int _dress_03_9 = 2131886194;
        public static final int _dress_03_10 = 2131886186;

        public static final int _dress_04_1 = 2131886195;
        public static final int _dress_04_2 = 2131886197;
        public static final int _dress_04_3 = 2131886198;
        public static final int _dress_04_4 = 2131886199;
        public static final int _dress_04_5 = 2131886200;
        public static final int _dress_04_6 = 2131886201;
        public static final int _dress_04_7 = 2131886202;
        public static final int _dress_04_8 = 2131886203;
        public static final int _dress_04_9 = 2131886204;
        public static final int _dress_04_10 = 2131886196;

        public static final int _dress_05_1 = 2131886205;
        public static final int _dress_05_2 = 2131886207;
        public static final int _dress_05_3 = 2131886208;
        public static final int _dress_05_4 = 2131886209;
        public static final int _dress_05_5 = 2131886210;
        public static final int _dress_05_6 = 2131886211;
        public static final int _dress_05_7 = 2131886212;
        public static final int _dress_05_8 = 2131886213;
        public static final int _dress_05_9 = 2131886214;
        public static final int _dress_05_10 = 2131886206;

        public static final int _dress_06_1 = 2131886215;
        public static final int _dress_06_2 = 2131886217;
        public static final int _dress_06_3 = 2131886218;
        public static final int _dress_06_4 = 2131886219;
        public static final int _dress_06_5 = 2131886220;
        public static final int _dress_06_6 = 2131886221;
        public static final int _dress_06_7 = 2131886222;
        public static final int _dress_06_8 = 2131886223;
        public static final int _dress_06_9 = 2131886224;
        public static final int _dress_06_10 = 2131886216;

        public static final int _first_pose_steps_1 = 2131886225;
        public static final int _first_pose_steps_2 = 2131886236;
        public static final int _first_pose_steps_3 = 2131886245;
        public static final int _first_pose_steps_4 = 2131886246;
        public static final int _first_pose_steps_5 = 2131886247;
        public static final int _first_pose_steps_6 = 2131886248;
        public static final int _first_pose_steps_7 = 2131886249;
        public static final int _first_pose_steps_8 = 2131886250;
        public static final int _first_pose_steps_9 = 2131886251;
        public static final int _first_pose_steps_10 = 2131886226;
        public static final int _first_pose_steps_11 = 2131886227;
        public static final int _first_pose_steps_12 = 2131886228;
        public static final int _first_pose_steps_13 = 2131886229;
        public static final int _first_pose_steps_14 = 2131886230;
        public static final int _first_pose_steps_15 = 2131886231;
        public static final int _first_pose_steps_16 = 2131886232;
        public static final int _first_pose_steps_17 = 2131886233;
        public static final int _first_pose_steps_18 = 2131886234;
        public static final int _first_pose_steps_19 = 2131886235;
        public static final int _first_pose_steps_20 = 2131886237;
        public static final int _first_pose_steps_21 = 2131886238;
        public static final int _first_pose_steps_22 = 2131886239;
        public static final int _first_pose_steps_23 = 2131886240;
        public static final int _first_pose_steps_24 = 2131886241;
        public static final int _first_pose_steps_25 = 2131886242;
        public static final int _first_pose_steps_26 = 2131886243;
        public static final int _first_pose_steps_27 = 2131886244;

        public static final int _hair_01_1 = 2131886252;
        public static final int _hair_01_2 = 2131886253;
        public static final int _hair_01_3 = 2131886254;
        public static final int _hair_01_4 = 2131886255;
        public static final int _hair_01_5 = 2131886256;

        public static final int _hair_02_1 = 2131886257;
        public static final int _hair_02_2 = 2131886258;
        public static final int _hair_02_3 = 2131886259;
        public static final int _hair_02_4 = 2131886260;
        public static final int _hair_02_5 = 2131886261;

        public static final int _hair_03_1 = 2131886262;
        public static final int _hair_03_2 = 2131886263;
        public static final int _hair_03_3 = 2131886264;
        public static final int _hair_03_4 = 2131886265;
        public static final int _hair_03_5 = 2131886266;

        public static final int _hair_04_1 = 2131886267;
        public static final int _hair_04_2 = 2131886268;
        public static final int _hair_04_3 = 2131886269;
        public static final int _hair_04_4 = 2131886270;
        public static final int _hair_04_5 = 2131886271;

        public static final int _hair_05_1 = 2131886272;
        public static final int _hair_05_2 = 2131886273;
        public static final int _hair_05_3 = 2131886274;
        public static final int _hair_05_4 = 2131886275;
        public static final int _hair_05_5 = 2131886276;

        public static final int _hat_01_1 = 2131886277;
        public static final int _hat_01_2 = 2131886278;
        public static final int _hat_01_3 = 2131886279;
        public static final int _hat_01_4 = 2131886280;
        public static final int _hat_01_5 = 2131886281;

        public static final int _hat_02_1 = 2131886282;
        public static final int _hat_02_2 = 2131886283;
        public static final int _hat_02_3 = 2131886284;
        public static final int _hat_02_4 = 2131886285;

        public static final int _hat_03_1 = 2131886286;
        public static final int _hat_03_2 = 2131886287;
        public static final int _hat_03_3 = 2131886288;
        public static final int _hat_03_4 = 2131886289;
        public static final int _hat_03_5 = 2131886290;

        public static final int _hat_04_1 = 2131886291;
        public static final int _hat_04_2 = 2131886292;
        public static final int _hat_04_3 = 2131886293;
        public static final int _hat_04_4 = 2131886294;
        public static final int _hat_04_5 = 2131886295;

        public static final int _hat_05_1 = 2131886296;
        public static final int _hat_05_2 = 2131886297;
        public static final int _hat_05_3 = 2131886298;
        public static final int _hat_05_4 = 2131886299;
        public static final int _hat_05_5 = 2131886300;

        public static final int _hat_06_1 = 2131886301;
        public static final int _hat_06_2 = 2131886302;
        public static final int _hat_06_3 = 2131886303;
        public static final int _hat_06_4 = 2131886304;
        public static final int _hat_06_5 = 2131886305;

        public static final int _hat_07_1 = 2131886306;
        public static final int _hat_07_2 = 2131886307;
        public static final int _hat_07_3 = 2131886308;
        public static final int _hat_07_4 = 2131886309;
        public static final int _hat_07_5 = 2131886310;

        public static final int _hat_08_1 = 2131886311;
        public static final int _hat_08_2 = 2131886312;
        public static final int _hat_08_3 = 2131886313;
        public static final int _hat_08_4 = 2131886314;
        public static final int _hat_08_5 = 2131886315;

        public static final int _man_1 = 2131886316;
        public static final int _man_2 = 2131886327;
        public static final int _man_3 = 2131886334;
        public static final int _man_4 = 2131886335;
        public static final int _man_5 = 2131886336;
        public static final int _man_6 = 2131886337;
        public static final int _man_7 = 2131886338;
        public static final int _man_8 = 2131886339;
        public static final int _man_9 = 2131886340;
        public static final int _man_10 = 2131886317;
        public static final int _man_11 = 2131886318;
        public static final int _man_12 = 2131886319;
        public static final int _man_13 = 2131886320;
        public static final int _man_14 = 2131886321;
        public static final int _man_15 = 2131886322;
        public static final int _man_16 = 2131886323;
        public static final int _man_17 = 2131886324;
        public static final int _man_18 = 2131886325;
        public static final int _man_19 = 2131886326;
        public static final int _man_20 = 2131886328;
        public static final int _man_21 = 2131886329;
        public static final int _man_22 = 2131886330;
        public static final int _man_23 = 2131886331;
        public static final int _man_24 = 2131886332;
        public static final int _man_25 = 2131886333;

        public static final int _pants_01_1 = 2131886341;
        public static final int _pants_01_2 = 2131886343;
        public static final int _pants_01_3 = 2131886344;
        public static final int _pants_01_4 = 2131886345;
        public static final int _pants_01_5 = 2131886346;
        public static final int _pants_01_6 = 2131886347;
        public static final int _pants_01_7 = 2131886348;
        public static final int _pants_01_8 = 2131886349;
        public static final int _pants_01_9 = 2131886350;
        public static final int _pants_01_10 = 2131886342;

        public static final int _pants_02_1 = 2131886351;
        public static final int _pants_02_2 = 2131886353;
        public static final int _pants_02_3 = 2131886354;
        public static final int _pants_02_4 = 2131886355;
        public static final int _pants_02_5 = 2131886356;
        public static final int _pants_02_6 = 2131886357;
        public static final int _pants_02_7 = 2131886358;
        public static final int _pants_02_8 = 2131886359;
        public static final int _pants_02_9 = 2131886360;
        public static final int _pants_02_10 = 2131886352;

        public static final int _pants_03_1 = 2131886361;
        public static final int _pants_03_2 = 2131886363;
        public static final int _pants_03_3 = 2131886364;
        public static final int _pants_03_4 = 2131886365;
        public static final int _pants_03_5 = 2131886366;
        public static final int _pants_03_6 = 2131886367;
        public static final int _pants_03_7 = 2131886368;
        public static final int _pants_03_8 = 2131886369;
        public static final int _pants_03_9 = 2131886370;
        public static final int _pants_03_10 = 2131886362;

        public static final int _pants_04_1 = 2131886371;
        public static final int _pants_04_2 = 2131886373;
        public static final int _pants_04_3 = 2131886374;
        public static final int _pants_04_4 = 2131886375;
        public static final int _pants_04_5 = 2131886376;
        public static final int _pants_04_6 = 2131886377;
        public static final int _pants_04_7 = 2131886378;
        public static final int _pants_04_8 = 2131886379;
        public static final int _pants_04_9 = 2131886380;
        public static final int _pants_04_10 = 2131886372;

        public static final int _pants_05_1 = 2131886381;
        public static final int _pants_05_2 = 2131886382;
        public static final int _pants_05_3 = 2131886383;
        public static final int _pants_05_4 = 2131886384;
        public static final int _pants_05_5 = 2131886385;
        public static final int _pants_05_6 = 2131886386;
        public static final int _pants_05_7 = 2131886387;
        public static final int _pants_05_8 = 2131886388;
        public static final int _pants_05_9 = 2131886389;

        public static final int _pants_06_1 = 2131886390;
        public static final int _pants_06_2 = 2131886392;
        public static final int _pants_06_3 = 2131886393;
        public static final int _pants_06_4 = 2131886394;
        public static final int _pants_06_5 = 2131886395;
        public static final int _pants_06_6 = 2131886396;
        public static final int _pants_06_7 = 2131886397;
        public static final int _pants_06_8 = 2131886398;
        public static final int _pants_06_9 = 2131886399;
        public static final int _pants_06_10 = 2131886391;

        public static final int _plus_size_1 = 2131886400;
        public static final int _plus_size_2 = 2131886411;
        public static final int _plus_size_3 = 2131886418;
        public static final int _plus_size_4 = 2131886419;
        public static final int _plus_size_5 = 2131886420;
        public static final int _plus_size_6 = 2131886421;
        public static final int _plus_size_7 = 2131886422;
        public static final int _plus_size_8 = 2131886423;
        public static final int _plus_size_9 = 2131886424;
        public static final int _plus_size_10 = 2131886401;
        public static final int _plus_size_11 = 2131886402;
        public static final int _plus_size_12 = 2131886403;
        public static final int _plus_size_13 = 2131886404;
        public static final int _plus_size_14 = 2131886405;
        public static final int _plus_size_15 = 2131886406;
        public static final int _plus_size_16 = 2131886407;
        public static final int _plus_size_17 = 2131886408;
        public static final int _plus_size_18 = 2131886409;
        public static final int _plus_size_19 = 2131886410;
        public static final int _plus_size_20 = 2131886412;
        public static final int _plus_size_21 = 2131886413;
        public static final int _plus_size_22 = 2131886414;
        public static final int _plus_size_23 = 2131886415;
        public static final int _plus_size_24 = 2131886416;
        public static final int _plus_size_25 = 2131886417;

        public static final int _second_pose_steps_1 = 2131886425;
        public static final int _second_pose_steps_2 = 2131886436;
        public static final int _second_pose_steps_3 = 2131886445;
        public static final int _second_pose_steps_4 = 2131886446;
        public static final int _second_pose_steps_5 = 2131886447;
        public static final int _second_pose_steps_6 = 2131886448;
        public static final int _second_pose_steps_7 = 2131886449;
        public static final int _second_pose_steps_8 = 2131886450;
        public static final int _second_pose_steps_9 = 2131886451;
        public static final int _second_pose_steps_10 = 2131886426;
        public static final int _second_pose_steps_11 = 2131886427;
        public static final int _second_pose_steps_12 = 2131886428;
        public static final int _second_pose_steps_13 = 2131886429;
        public static final int _second_pose_steps_14 = 2131886430;
        public static final int _second_pose_steps_15 = 2131886431;
        public static final int _second_pose_steps_16 = 2131886432;
        public static final int _second_pose_steps_17 = 2131886433;
        public static final int _second_pose_steps_18 = 2131886434;
        public static final int _second_pose_steps_19 = 2131886435;
        public static final int _second_pose_steps_20 = 2131886437;
        public static final int _second_pose_steps_21 = 2131886438;
        public static final int _second_pose_steps_22 = 2131886439;
        public static final int _second_pose_steps_23 = 2131886440;
        public static final int _second_pose_steps_24 = 2131886441;
        public static final int _second_pose_steps_25 = 2131886442;
        public static final int _second_pose_steps_26 = 2131886443;
        public static final int _second_pose_steps_27 = 2131886444;

        public static final int _shirt_01_1 = 2131886452;
        public static final int _shirt_01_2 = 2131886454;
        public static final int _shirt_01_3 = 2131886455;
        public static final int _shirt_01_4 = 2131886456;
        public static final int _shirt_01_5 = 2131886457;
        public static final int _shirt_01_6 = 2131886458;
        public static final int _shirt_01_7 = 2131886459;
        public static final int _shirt_01_8 = 2131886460;
        public static final int _shirt_01_9 = 2131886461;
        public static final int _shirt_01_10 = 2131886453;

        public static final int _shirt_02_1 = 2131886462;
        public static final int _shirt_02_2 = 2131886464;
        public static final int _shirt_02_3 = 2131886465;
        public static final int _shirt_02_4 = 2131886466;
        public static final int _shirt_02_5 = 2131886467;
        public static final int _shirt_02_6 = 2131886468;
        public static final int _shirt_02_7 = 2131886469;
        public static final int _shirt_02_8 = 2131886470;
        public static final int _shirt_02_9 = 2131886471;
        public static final int _shirt_02_10 = 2131886463;

        public static final int _shirt_03_1 = 2131886472;
        public static final int _shirt_03_2 = 2131886474;
        public static final int _shirt_03_3 = 2131886475;
        public static final int _shirt_03_4 = 2131886476;
        public static final int _shirt_03_5 = 2131886477;
        public static final int _shirt_03_6 = 2131886478;
        public static final int _shirt_03_7 = 2131886479;
        public static final int _shirt_03_8 = 2131886480;
        public static final int _shirt_03_9 = 2131886481;
        public static final int _shirt_03_10 = 2131886473;

        public static final int _shirt_04_1 = 2131886482;
        public static final int _shirt_04_2 = 2131886484;
        public static final int _shirt_04_3 = 2131886485;
        public static final int _shirt_04_4 = 2131886486;
        public static final int _shirt_04_5 = 2131886487;
        public static final int _shirt_04_6 = 2131886488;
        public static final int _shirt_04_7 = 2131886489;
        public static final int _shirt_04_8 = 2131886490;
        public static final int _shirt_04_9 = 2131886491;
        public static final int _shirt_04_10 = 2131886483;

        public static final int _shirt_05_1 = 2131886492;
        public static final int _shirt_05_2 = 2131886494;
        public static final int _shirt_05_3 = 2131886495;
        public static final int _shirt_05_4 = 2131886496;
        public static final int _shirt_05_5 = 2131886497;
        public static final int _shirt_05_6 = 2131886498;
        public static final int _shirt_05_7 = 2131886499;
        public static final int _shirt_05_8 = 2131886500;
        public static final int _shirt_05_9 = 2131886501;
        public static final int _shirt_05_10 = 2131886493;

        public static final int _shirt_06_1 = 2131886502;
        public static final int _shirt_06_2 = 2131886504;
        public static final int _shirt_06_3 = 2131886505;
        public static final int _shirt_06_4 = 2131886506;
        public static final int _shirt_06_5 = 2131886507;
        public static final int _shirt_06_6 = 2131886508;
        public static final int _shirt_06_7 = 2131886509;
        public static final int _shirt_06_8 = 2131886510;
        public static final int _shirt_06_9 = 2131886511;
        public static final int _shirt_06_10 = 2131886503;

        public static final int _shoes_01_1 = 2131886512;
        public static final int _shoes_01_2 = 2131886513;
        public static final int _shoes_01_3 = 2131886514;
        public static final int _shoes_01_4 = 2131886515;
        public static final int _shoes_01_5 = 2131886516;

        public static final int _shoes_02_1 = 2131886517;
        public static final int _shoes_02_2 = 2131886518;
        public static final int _shoes_02_3 = 2131886519;
        public static final int _shoes_02_4 = 2131886520;
        public static final int _shoes_02_5 = 2131886521;

        public static final int _shoes_03_1 = 2131886522;
        public static final int _shoes_03_2 = 2131886523;
        public static final int _shoes_03_3 = 2131886524;
        public static final int _shoes_03_4 = 2131886525;
        public static final int _shoes_03_5 = 2131886526;

        public static final int _shoes_04_1 = 2131886527;
        public static final int _shoes_04_2 = 2131886528;
        public static final int _shoes_04_3 = 2131886529;
        public static final int _shoes_04_4 = 2131886530;
        public static final int _shoes_04_5 = 2131886531;

        public static final int _shoes_05_1 = 2131886532;
        public static final int _shoes_05_2 = 2131886533;
        public static final int _shoes_05_3 = 2131886534;
        public static final int _shoes_05_4 = 2131886535;
        public static final int _shoes_05_5 = 2131886536;

        public static final int _shoes_06_1 = 2131886537;
        public static final int _shoes_06_2 = 2131886538;
        public static final int _shoes_06_3 = 2131886539;
        public static final int _shoes_06_4 = 2131886540;
        public static final int _shoes_06_5 = 2131886541;

        public static final int _shoes_07_1 = 2131886542;
        public static final int _shoes_07_2 = 2131886543;
        public static final int _shoes_07_3 = 2131886544;
        public static final int _shoes_07_4 = 2131886545;
        public static final int _shoes_07_5 = 2131886546;

        public static final int _shoes_08_1 = 2131886547;
        public static final int _shoes_08_2 = 2131886548;
        public static final int _shoes_08_3 = 2131886549;
        public static final int _shoes_08_4 = 2131886550;
        public static final int _shoes_08_5 = 2131886551;

        public static final int _simple_1 = 2131886552;
        public static final int _simple_2 = 2131886563;
        public static final int _simple_3 = 2131886570;
        public static final int _simple_4 = 2131886571;
        public static final int _simple_5 = 2131886572;
        public static final int _simple_6 = 2131886573;
        public static final int _simple_7 = 2131886574;
        public static final int _simple_8 = 2131886575;
        public static final int _simple_9 = 2131886576;
        public static final int _simple_10 = 2131886553;
        public static final int _simple_11 = 2131886554;
        public static final int _simple_12 = 2131886555;
        public static final int _simple_13 = 2131886556;
        public static final int _simple_14 = 2131886557;
        public static final int _simple_15 = 2131886558;
        public static final int _simple_16 = 2131886559;
        public static final int _simple_17 = 2131886560;
        public static final int _simple_18 = 2131886561;
        public static final int _simple_19 = 2131886562;
        public static final int _simple_20 = 2131886564;
        public static final int _simple_21 = 2131886565;
        public static final int _simple_22 = 2131886566;
        public static final int _simple_23 = 2131886567;
        public static final int _simple_24 = 2131886568;
        public static final int _simple_25 = 2131886569;

        public static final int _skirt_01_1 = 2131886577;
        public static final int _skirt_01_2 = 2131886579;
        public static final int _skirt_01_3 = 2131886580;
        public static final int _skirt_01_4 = 2131886581;
        public static final int _skirt_01_5 = 2131886582;
        public static final int _skirt_01_6 = 2131886583;
        public static final int _skirt_01_7 = 2131886584;
        public static final int _skirt_01_8 = 2131886585;
        public static final int _skirt_01_9 = 2131886586;
        public static final int _skirt_01_10 = 2131886578;

        public static final int _skirt_02_1 = 2131886587;
        public static final int _skirt_02_2 = 2131886589;
        public static final int _skirt_02_3 = 2131886590;
        public static final int _skirt_02_4 = 2131886591;
        public static final int _skirt_02_5 = 2131886592;
        public static final int _skirt_02_6 = 2131886593;
        public static final int _skirt_02_7 = 2131886594;
        public static final int _skirt_02_8 = 2131886595;
        public static final int _skirt_02_9 = 2131886596;
        public static final int _skirt_02_10 = 2131886588;

        public static final int _skirt_03_1 = 2131886597;
        public static final int _skirt_03_2 = 2131886599;
        public static final int _skirt_03_3 = 2131886600;
        public static final int _skirt_03_4 = 2131886601;
        public static final int _skirt_03_5 = 2131886602;
        public static final int _skirt_03_6 = 2131886603;
        public static final int _skirt_03_7 = 2131886604;
        public static final int _skirt_03_8 = 2131886605;
        public static final int _skirt_03_9 = 2131886606;
        public static final int _skirt_03_10 = 2131886598;

        public static final int _skirt_04_1 = 2131886607;
        public static final int _skirt_04_2 = 2131886608;
        public static final int _skirt_04_3 = 2131886609;
        public static final int _skirt_04_4 = 2131886610;
        public static final int _skirt_04_5 = 2131886611;
        public static final int _skirt_04_6 = 2131886612;
        public static final int _skirt_04_7 = 2131886613;
        public static final int _skirt_04_8 = 2131886614;
        public static final int _skirt_04_9 = 2131886615;

        public static final int _skirt_05_1 = 2131886616;
        public static final int _skirt_05_2 = 2131886617;
        public static final int _skirt_05_3 = 2131886618;
        public static final int _skirt_05_4 = 2131886619;
        public static final int _skirt_05_5 = 2131886620;
        public static final int _skirt_05_6 = 2131886621;
        public static final int _skirt_05_7 = 2131886622;
        public static final int _skirt_05_8 = 2131886623;
        public static final int _skirt_05_9 = 2131886624;

        public static final int _skirt_06_1 = 2131886625;
        public static final int _skirt_06_2 = 2131886627;
        public static final int _skirt_06_3 = 2131886628;
        public static final int _skirt_06_4 = 2131886629;
        public static final int _skirt_06_5 = 2131886630;
        public static final int _skirt_06_6 = 2131886631;
        public static final int _skirt_06_7 = 2131886632;
        public static final int _skirt_06_8 = 2131886633;
        public static final int _skirt_06_9 = 2131886634;
        public static final int _skirt_06_10 = 2131886626;

        public static final int _skirt_07_1 = 2131886635;
        public static final int _skirt_07_2 = 2131886637;
        public static final int _skirt_07_3 = 2131886638;
        public static final int _skirt_07_4 = 2131886639;
        public static final int _skirt_07_5 = 2131886640;
        public static final int _skirt_07_6 = 2131886641;
        public static final int _skirt_07_7 = 2131886642;
        public static final int _skirt_07_8 = 2131886643;
        public static final int _skirt_07_9 = 2131886644;
        public static final int _skirt_07_10 = 2131886636;

        public static final int _skirt_08_1 = 2131886645;
        public static final int _skirt_08_2 = 2131886647;
        public static final int _skirt_08_3 = 2131886648;
        public static final int _skirt_08_4 = 2131886649;
        public static final int _skirt_08_5 = 2131886650;
        public static final int _skirt_08_6 = 2131886651;
        public static final int _skirt_08_7 = 2131886652;
        public static final int _skirt_08_8 = 2131886653;
        public static final int _skirt_08_9 = 2131886654;
        public static final int _skirt_08_10 = 2131886646;

        public static final int _top_01_1 = 2131886655;
        public static final int _top_01_2 = 2131886657;
        public static final int _top_01_3 = 2131886658;
        public static final int _top_01_4 = 2131886659;
        public static final int _top_01_5 = 2131886660;
        public static final int _top_01_6 = 2131886661;
        public static final int _top_01_7 = 2131886662;
        public static final int _top_01_8 = 2131886663;
        public static final int _top_01_9 = 2131886664;
        public static final int _top_01_10 = 2131886656;

        public static final int _top_02_1 = 2131886665;
        public static final int _top_02_2 = 2131886667;
        public static final int _top_02_3 = 2131886668;
        public static final int _top_02_4 = 2131886669;
        public static final int _top_02_5 = 2131886670;
        public static final int _top_02_6 = 2131886671;
        public static final int _top_02_7 = 2131886672;
        public static final int _top_02_8 = 2131886673;
        public static final int _top_02_9 = 2131886674;
        public static final int _top_02_10 = 2131886666;

        public static final int _top_03_1 = 2131886675;
        public static final int _top_03_2 = 2131886677;
        public static final int _top_03_3 = 2131886678;
        public static final int _top_03_4 = 2131886679;
        public static final int _top_03_5 = 2131886680;
        public static final int _top_03_6 = 2131886681;
        public static final int _top_03_7 = 2131886682;
        public static final int _top_03_8 = 2131886683;
        public static final int _top_03_9 = 2131886684;
        public static final int _top_03_10 = 2131886676;

        public static final int _top_04_1 = 2131886685;
        public static final int _top_04_2 = 2131886686;
        public static final int _top_04_3 = 2131886687;
        public static final int _top_04_4 = 2131886688;
        public static final int _top_04_5 = 2131886689;
        public static final int _top_04_6 = 2131886690;
        public static final int _top_04_7 = 2131886691;
        public static final int _top_04_8 = 2131886692;
        public static final int _top_04_9 = 2131886693;

        public static final int _top_05_1 = 2131886694;
        public static final int _top_05_2 = 2131886695;
        public static final int _top_05_3 = 2131886696;
        public static final int _top_05_4 = 2131886697;
        public static final int _top_05_5 = 2131886698;
        public static final int _top_05_6 = 2131886699;
        public static final int _top_05_7 = 2131886700;
        public static final int _top_05_8 = 2131886701;
        public static final int _top_05_9 = 2131886702;

        public static final int _top_06_1 = 2131886703;
        public static final int _top_06_2 = 2131886705;
        public static final int _top_06_3 = 2131886706;
        public static final int _top_06_4 = 2131886707;
        public static final int _top_06_5 = 2131886708;
        public static final int _top_06_6 = 2131886709;
        public static final int _top_06_7 = 2131886710;
        public static final int _top_06_8 = 2131886711;
        public static final int _top_06_9 = 2131886712;
        public static final int _top_06_10 = 2131886704;

        public static final int _top_07_1 = 2131886713;
        public static final int _top_07_2 = 2131886715;
        public static final int _top_07_3 = 2131886716;
        public static final int _top_07_4 = 2131886717;
        public static final int _top_07_5 = 2131886718;
        public static final int _top_07_6 = 2131886719;
        public static final int _top_07_7 = 2131886720;
        public static final int _top_07_8 = 2131886721;
        public static final int _top_07_9 = 2131886722;
        public static final int _top_07_10 = 2131886714;

        public static final int _top_08_1 = 2131886723;
        public static final int _top_08_2 = 2131886725;
        public static final int _top_08_3 = 2131886726;
        public static final int _top_08_4 = 2131886727;
        public static final int _top_08_5 = 2131886728;
        public static final int _top_08_6 = 2131886729;
        public static final int _top_08_7 = 2131886730;
        public static final int _top_08_8 = 2131886731;
        public static final int _top_08_9 = 2131886732;
        public static final int _top_08_10 = 2131886724;

        public static final int ai_drawing = 2131886760;
        public static final int all_projects = 2131886761;
        public static final int anime_style = 2131886763;
        public static final int app_name = 2131886764;
        public static final int back = 2131886766;
        public static final int cancel = 2131886780;
        public static final int casual_style = 2131886781;
        public static final int choose_lesson = 2131886787;
        public static final int coat = 2131886791;
        public static final int counts_for_AI_generation = 2131886811;
        public static final int delete = 2131886845;
        public static final int delete_this_project = 2131886846;
        public static final int digital_style = 2131886849;
        public static final int done = 2131886850;
        public static final int drawing_exit_dialog = 2131886851;
        public static final int dress = 2131886852;
        public static final int duplicate = 2131886854;
        public static final int endless_drawing_offer = 2131886855;
        public static final int fantasy_style = 2131886914;
        public static final int fashion_models = 2131886915;
        public static final int free_drawing = 2131886916;
        public static final int generate = 2131886917;
        public static final int hair = 2131886918;
        public static final int hat = 2131886919;
        public static final int hide = 2131886920;
        public static final int how_to_use_ai_mode = 2131886922;
        public static final int layer = 2131886927;
        public static final int lesson_layer = 2131886928;
        public static final int lessons = 2131886929;
        public static final int links = 2131886930;
        public static final int lock = 2131886931;
        public static final int merge_all_layers = 2131886953;
        public static final int merge_with_previous = 2131886954;
        public static final int opacity = 2131887016;
        public static final int other_models = 2131887017;
        public static final int pants = 2131887018;
        public static final int please_do_not_close_the_application = 2131887024;
        public static final int press_to_rename = 2131887025;
        public static final int privacy_policy = 2131887026;
        public static final int project_saved_to_gallery = 2131887027;
        public static final int projects = 2131887028;
        public static final int rename = 2131887031;
        public static final int result = 2131887032;
        public static final int settings = 2131887036;
        public static final int share = 2131887037;
        public static final int shirt = 2131887038;
        public static final int shoes = 2131887039;
        public static final int show = 2131887040;
        public static final int skirt = 2131887041;
        public static final int template = 2131887047;
        public static final int template_selection = 2131887049;
        public static final int this_server_is_currently_unavailable = 2131887050;
        public static final int top = 2131887065;
        public static final int tutorial1 = 2131887066;
        public static final int tutorial2 = 2131887067;
        public static final int tutorial3 = 2131887068;
        public static final int tutorial4 = 2131887069;
        public static final int unlock = 2131887070;
        public static final int yes = 2131887071;
        public static final int you_dont_have_any_projects = 2131887072;
    }

    public static final class raw {
        private raw() {}

        public static final int start_screen_loader = 2131820547;
    }
}

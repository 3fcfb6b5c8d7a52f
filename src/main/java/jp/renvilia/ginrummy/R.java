package jp.renvilia.ginrummy;

public final class R {
    private R() {}

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771971;
        public static final int circleCrop = 2130771972;
        public static final int colorScheme = 2130771973;
        public static final int imageAspectRatio = 2130771974;
        public static final int imageAspectRatioAdjust = 2130771975;
        public static final int scopeUris = 2130771976;

        private attr() {}
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2130837504;
        public static final int common_google_signin_btn_text_dark_default = 2130837505;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837506;
        public static final int common_google_signin_btn_text_dark_focused = 2130837507;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837508;
        public static final int common_google_signin_btn_text_light = 2130837509;
        public static final int common_google_signin_btn_text_light_default = 2130837510;
        public static final int common_google_signin_btn_text_light_disabled = 2130837511;
        public static final int common_google_signin_btn_text_light_focused = 2130837512;
        public static final int common_google_signin_btn_text_light_pressed = 2130837513;
        public static final int common_plus_signin_btn_text_dark = 2130837514;
        public static final int common_plus_signin_btn_text_dark_default = 2130837515;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837516;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837517;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837518;
        public static final int common_plus_signin_btn_text_light = 2130837519;
        public static final int common_plus_signin_btn_text_light_default = 2130837520;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837521;
        public static final int common_plus_signin_btn_text_light_focused = 2130837522;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837523;

        private color() {}
    }
    public static final class drawable {
        public static final int ace = 2130903040;
        public static final int aselevel0 = 2130903041;
        public static final int aselevel1 = 2130903042;
        public static final int aselevel2 = 2130903043;
        public static final int aselevel3 = 2130903044;
        public static final int aselevel4 = 2130903045;
        public static final int aselevel5 = 2130903046;
        public static final int aselevel6 = 2130903047;
        public static final int b0 = 2130903048;
        public static final int b1 = 2130903049;
        public static final int b2 = 2130903050;
        public static final int b3 = 2130903051;
        public static final int b4 = 2130903052;
        public static final int b5 = 2130903053;
        public static final int b6 = 2130903054;
        public static final int b7 = 2130903055;
        public static final int b8 = 2130903056;
        public static final int b9 = 2130903057;
        public static final int back = 2130903058;
        public static final int bikkurilevel0 = 2130903059;
        public static final int bikkurilevel1 = 2130903060;
        public static final int bikkurilevel2 = 2130903061;
        public static final int bikkurilevel3 = 2130903062;
        public static final int bikkurilevel4 = 2130903063;
        public static final int bikkurilevel5 = 2130903064;
        public static final int bikkurilevel6 = 2130903065;
        public static final int bplus = 2130903066;
        public static final int button1 = 2130903067;
        public static final int button2 = 2130903068;
        public static final int cardback = 2130903069;
        public static final int charb10 = 2130903070;
        public static final int charb10rev = 2130903071;
        public static final int charb2 = 2130903072;
        public static final int charb2rev = 2130903073;
        public static final int charb3 = 2130903074;
        public static final int charb3rev = 2130903075;
        public static final int charb4 = 2130903076;
        public static final int charb4rev = 2130903077;
        public static final int charb5 = 2130903078;
        public static final int charb5rev = 2130903079;
        public static final int charb6 = 2130903080;
        public static final int charb6rev = 2130903081;
        public static final int charb7 = 2130903082;
        public static final int charb7rev = 2130903083;
        public static final int charb8 = 2130903084;
        public static final int charb8rev = 2130903085;
        public static final int charb9 = 2130903086;
        public static final int charb9rev = 2130903087;
        public static final int charba = 2130903088;
        public static final int charbarev = 2130903089;
        public static final int charbj = 2130903090;
        public static final int charbjrev = 2130903091;
        public static final int charbk = 2130903092;
        public static final int charbkrev = 2130903093;
        public static final int charbq = 2130903094;
        public static final int charbqrev = 2130903095;
        public static final int charr10 = 2130903096;
        public static final int charr10rev = 2130903097;
        public static final int charr2 = 2130903098;
        public static final int charr2rev = 2130903099;
        public static final int charr3 = 2130903100;
        public static final int charr3rev = 2130903101;
        public static final int charr4 = 2130903102;
        public static final int charr4rev = 2130903103;
        public static final int charr5 = 2130903104;
        public static final int charr5rev = 2130903105;
        public static final int charr6 = 2130903106;
        public static final int charr6rev = 2130903107;
        public static final int charr7 = 2130903108;
        public static final int charr7rev = 2130903109;
        public static final int charr8 = 2130903110;
        public static final int charr8rev = 2130903111;
        public static final int charr9 = 2130903112;
        public static final int charr9rev = 2130903113;
        public static final int charra = 2130903114;
        public static final int charrarev = 2130903115;
        public static final int charrj = 2130903116;
        public static final int charrjrev = 2130903117;
        public static final int charrk = 2130903118;
        public static final int charrkrev = 2130903119;
        public static final int charrq = 2130903120;
        public static final int charrqrev = 2130903121;
        public static final int common_full_open_on_phone = 2130903122;
        public static final int common_google_signin_btn_icon_dark = 2130903123;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130903124;
        public static final int common_google_signin_btn_icon_dark_focused = 2130903125;
        public static final int common_google_signin_btn_icon_dark_normal = 2130903126;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130903127;
        public static final int common_google_signin_btn_icon_light = 2130903128;
        public static final int common_google_signin_btn_icon_light_disabled = 2130903129;
        public static final int common_google_signin_btn_icon_light_focused = 2130903130;
        public static final int common_google_signin_btn_icon_light_normal = 2130903131;
        public static final int common_google_signin_btn_icon_light_pressed = 2130903132;
        public static final int common_google_signin_btn_text_dark = 2130903133;
        public static final int common_google_signin_btn_text_dark_disabled = 2130903134;
        public static final int common_google_signin_btn_text_dark_focused = 2130903135;
        public static final int common_google_signin_btn_text_dark_normal = 2130903136;
        public static final int common_google_signin_btn_text_dark_pressed = 2130903137;
        public static final int common_google_signin_btn_text_light = 2130903138;
        public static final int common_google_signin_btn_text_light_disabled = 2130903139;
        public static final int common_google_signin_btn_text_light_focused = 2130903140;
        public static final int common_google_signin_btn_text_light_normal = 2130903141;
        public static final int common_google_signin_btn_text_light_pressed = 2130903142;
        public static final int common_ic_googleplayservices = 2130903143;
        public static final int common_plus_signin_btn_icon_dark = 2130903144;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130903145;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130903146;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130903147;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130903148;
        public static final int common_plus_signin_btn_icon_light = 2130903149;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130903150;
        public static final int common_plus_signin_btn_icon_light_focused = 2130903151;
        public static final int common_plus_signin_btn_icon_light_normal = 2130903152;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130903153;
        public static final int common_plus_signin_btn_text_dark = 2130903154;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130903155;
        public static final int common_plus_signin_btn_text_dark_focused = 2130903156;
        public static final int common_plus_signin_btn_text_dark_normal = 2130903157;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130903158;
        public static final int common_plus_signin_btn_text_light = 2130903159;
        public static final int common_plus_signin_btn_text_light_disabled = 2130903160;
        public static final int common_plus_signin_btn_text_light_focused = 2130903161;
        public static final int common_plus_signin_btn_text_light_normal = 2130903162;
        public static final int common_plus_signin_btn_text_light_pressed = 2130903163;
        public static final int congra = 2130903164;
        public static final int detailbiggin = 2130903165;
        public static final int detailgin = 2130903166;
        public static final int detailundercut = 2130903167;
        public static final int double2 = 2130903168;
        public static final int efudacj = 2130903169;
        public static final int efudack = 2130903170;
        public static final int efudacq = 2130903171;
        public static final int efudadj = 2130903172;
        public static final int efudadk = 2130903173;
        public static final int efudadq = 2130903174;
        public static final int efudahj = 2130903175;
        public static final int efudahk = 2130903176;
        public static final int efudahq = 2130903177;
        public static final int efudasj = 2130903178;
        public static final int efudask = 2130903179;
        public static final int efudasq = 2130903180;
        public static final int equal = 2130903181;
        public static final int esymbolc = 2130903182;
        public static final int esymbolcrev = 2130903183;
        public static final int esymbold = 2130903184;
        public static final int esymboldrev = 2130903185;
        public static final int esymbolh = 2130903186;
        public static final int esymbolhrev = 2130903187;
        public static final int esymbols = 2130903188;
        public static final int esymbolsrev = 2130903189;
        public static final int getlevel0 = 2130903190;
        public static final int getlevel1 = 2130903191;
        public static final int getlevel2 = 2130903192;
        public static final int getlevel3 = 2130903193;
        public static final int getlevel4 = 2130903194;
        public static final int getlevel5 = 2130903195;
        public static final int getlevel6 = 2130903196;
        public static final int ginrummy = 2130903197;
        public static final int ic_action_search = 2130903198;
        public static final int ic_launcher = 2130903199;
        public static final int iset = 2130903200;
        public static final int jewel1 = 2130903201;
        public static final int jewel2 = 2130903202;
        public static final int jewel3 = 2130903203;
        public static final int jewel4 = 2130903204;
        public static final int jewel5 = 2130903205;
        public static final int level0 = 2130903206;
        public static final int level1 = 2130903207;
        public static final int level2 = 2130903208;
        public static final int level3 = 2130903209;
        public static final int level4 = 2130903210;
        public static final int level5 = 2130903211;
        public static final int level6 = 2130903212;
        public static final int levelz = 2130903213;
        public static final int levelz4 = 2130903214;
        public static final int levelz5 = 2130903215;
        public static final int logodraw = 2130903216;
        public static final int logogin = 2130903217;
        public static final int logoginlight = 2130903218;
        public static final int logoknock = 2130903219;
        public static final int logolose = 2130903220;
        public static final int logopass = 2130903221;
        public static final int logowin = 2130903222;
        public static final int loselevel0 = 2130903223;
        public static final int loselevel1 = 2130903224;
        public static final int loselevel2 = 2130903225;
        public static final int loselevel3 = 2130903226;
        public static final int loselevel4 = 2130903227;
        public static final int loselevel5 = 2130903228;
        public static final int loselevel6 = 2130903229;
        public static final int minus = 2130903230;
        public static final int n0 = 2130903231;
        public static final int n1 = 2130903232;
        public static final int n2 = 2130903233;
        public static final int n3 = 2130903234;
        public static final int n4 = 2130903235;
        public static final int n5 = 2130903236;
        public static final int n6 = 2130903237;
        public static final int n7 = 2130903238;
        public static final int n8 = 2130903239;
        public static final int n9 = 2130903240;
        public static final int name0 = 2130903241;
        public static final int name0z = 2130903242;
        public static final int name1 = 2130903243;
        public static final int name1z = 2130903244;
        public static final int name2 = 2130903245;
        public static final int name2z = 2130903246;
        public static final int name3 = 2130903247;
        public static final int name3z = 2130903248;
        public static final int name4 = 2130903249;
        public static final int name4z = 2130903250;
        public static final int name5 = 2130903251;
        public static final int name5z = 2130903252;
        public static final int name6 = 2130903253;
        public static final int namesc = 2130903254;
        public static final int scoreattack = 2130903255;
        public static final int shadow = 2130903256;
        public static final int symbolc = 2130903257;
        public static final int symbolcrev = 2130903258;
        public static final int symbold = 2130903259;
        public static final int symboldrev = 2130903260;
        public static final int symbolh = 2130903261;
        public static final int symbolhrev = 2130903262;
        public static final int symbols = 2130903263;
        public static final int symbolsrev = 2130903264;
        public static final int uplevel0 = 2130903265;
        public static final int uplevel1 = 2130903266;
        public static final int uplevel2 = 2130903267;
        public static final int uplevel3 = 2130903268;
        public static final int uplevel4 = 2130903269;
        public static final int uplevel5 = 2130903270;
        public static final int uplevel6 = 2130903271;
        public static final int vibcap = 2130903272;
        public static final int voff = 2130903273;
        public static final int von = 2130903274;
        public static final int waku1 = 2130903275;
        public static final int waku3 = 2130903276;
        public static final int waku4 = 2130903277;
        public static final int whitewaku = 2130903278;
        public static final int winlevel0 = 2130903279;
        public static final int winlevel1 = 2130903280;
        public static final int winlevel2 = 2130903281;
        public static final int winlevel3 = 2130903282;
        public static final int winlevel4 = 2130903283;
        public static final int winlevel5 = 2130903284;
        public static final int winlevel6 = 2130903285;

        private drawable() {}
    }
    public static final class id {
        public static final int AdView1 = 2130968576;
        public static final int Layout01 = 2130968577;
        public static final int SurfaceScreen01 = 2130968578;
        public static final int adjust_height = 2130968579;
        public static final int adjust_width = 2130968580;
        public static final int auto = 2130968581;
        public static final int dark = 2130968582;
        public static final int edit_comment = 2130968583;
        public static final int edit_name = 2130968584;
        public static final int icon_only = 2130968585;
        public static final int light = 2130968586;
        public static final int none = 2130968587;
        public static final int spinnerCountry = 2130968588;
        public static final int standard = 2130968589;
        public static final int wide = 2130968590;

        private id() {}
    }
    public static final class integer {
        public static final int google_play_services_version = 2131034112;

        private integer() {}
    }
    public static final class layout {
        public static final int activity_main = 2131099648;
        public static final int ranking_dialog = 2131099649;

        private layout() {}
    }
    public static final class string {
        public static final int accept = 2131165184;
        public static final int app_name = 2131165185;
        public static final int cancel_btn = 2131165186;
        public static final int chara_key_text = 2131165187;
        public static final int comment_text = 2131165188;
        public static final int common_google_play_services_enable_button = 2131165189;
        public static final int common_google_play_services_enable_text = 2131165190;
        public static final int common_google_play_services_enable_title = 2131165191;
        public static final int common_google_play_services_install_button = 2131165192;
        public static final int common_google_play_services_install_text_phone = 2131165193;
        public static final int common_google_play_services_install_text_tablet = 2131165194;
        public static final int common_google_play_services_install_title = 2131165195;
        public static final int common_google_play_services_notification_ticker = 2131165196;
        public static final int common_google_play_services_unknown_issue = 2131165197;
        public static final int common_google_play_services_unsupported_text = 2131165198;
        public static final int common_google_play_services_unsupported_title = 2131165199;
        public static final int common_google_play_services_update_button = 2131165200;
        public static final int common_google_play_services_update_text = 2131165201;
        public static final int common_google_play_services_update_title = 2131165202;
        public static final int common_google_play_services_updating_text = 2131165203;
        public static final int common_google_play_services_updating_title = 2131165204;
        public static final int common_google_play_services_wear_update_text = 2131165205;
        public static final int common_open_on_phone = 2131165206;
        public static final int common_signin_button_text = 2131165207;
        public static final int common_signin_button_text_long = 2131165208;
        public static final int create_calendar_message = 2131165209;
        public static final int create_calendar_title = 2131165210;
        public static final int decline = 2131165211;
        public static final int hello_world = 2131165212;
        public static final int menu_settings = 2131165213;
        public static final int mode_text = 2131165214;
        public static final int ok_btn = 2131165215;
        public static final int score_text = 2131165216;
        public static final int store_picture_message = 2131165217;
        public static final int store_picture_title = 2131165218;
        public static final int title_activity_main = 2131165219;
        public static final int user_name_text = 2131165220;

        private string() {}
    }
    public static final class style {
        public static final int AppTheme = 2131230720;
        public static final int Theme_IAPTheme = 2131230721;

        private style() {}
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 2130771968, 2130771969, 2130771970 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 2130771972, 2130771974, 2130771975 };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = { 2130771971, 2130771973, 2130771976 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {}
    }
}

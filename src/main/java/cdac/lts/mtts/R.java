package cdac.lts.mtts;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int slide_in_from_top=0x7f040001;
        public static final int slide_out_to_bottom=0x7f040002;
        public static final int slide_out_to_top=0x7f040003;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int clear_button_textcolor=0x7f090000;
        public static final int textColor=0x7f090001;
    }
    public static final class dimen {
        public static final int LayoutHeight=0x7f070007;
        public static final int Padding=0x7f070005;
        public static final int fontSize=0x7f070006;
        public static final int fontSizePort=0x7f07000b;
        public static final int header_footer_left_right_padding=0x7f070003;
        public static final int header_footer_top_bottom_padding=0x7f070004;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
        public static final int logo_padding=0x7f070008;
        public static final int padding_large=0x7f07000a;
        public static final int padding_medium=0x7f070009;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_high=0x7f020001;
        public static final int bottom=0x7f020002;
        public static final int btn_keyboard_key_dark_active_holo=0x7f020003;
        public static final int btn_keyboard_key_dark_normal_holo=0x7f020004;
        public static final int btn_keyboard_key_dark_pressed_holo=0x7f020005;
        public static final int button=0x7f020006;
        public static final int change_high=0x7f020007;
        public static final int corporate_color_land=0x7f020008;
        public static final int corporate_colour=0x7f020009;
        public static final int default_ptr_flip=0x7f02000a;
        public static final int default_ptr_rotate=0x7f02000b;
        public static final int enter_change=0x7f02000c;
        public static final int hide_high=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int indicator_arrow=0x7f02000f;
        public static final int indicator_bg_bottom=0x7f020010;
        public static final int indicator_bg_top=0x7f020011;
        public static final int left=0x7f020012;
        public static final int mozhi_back=0x7f020013;
        public static final int mozhi_button_type1=0x7f020014;
        public static final int mozhi_button_type2=0x7f020015;
        public static final int mozhi_button_type3=0x7f020016;
        public static final int right=0x7f020017;
        public static final int shift_down=0x7f020018;
        public static final int shift_up=0x7f020019;
        public static final int splash=0x7f02001a;
        public static final int splash_land=0x7f02001b;
        public static final int sym_keyboard_delete=0x7f02001c;
        public static final int sym_keyboard_done=0x7f02001d;
        public static final int sym_keyboard_return=0x7f02001e;
        public static final int sym_keyboard_return_down=0x7f02001f;
        public static final int sym_keyboard_space=0x7f020020;
        public static final int top=0x7f020021;
        public static final int tts_filebrowser_back=0x7f020022;
        public static final int tts_filebrowser_epub=0x7f020023;
        public static final int tts_filebrowser_folder=0x7f020024;
        public static final int tts_filebrowser_txt=0x7f020025;
    }
    public static final class id {
        public static final int LinearLayout0=0x7f060021;
        public static final int LinearLayout1=0x7f06002c;
        public static final int LinearLayout2=0x7f060037;
        public static final int LinearLayout3=0x7f060042;
        public static final int LinearLayout4=0x7f06004d;
        public static final int RelativeLayout1=0x7f060012;
        public static final int about=0x7f06006a;
        public static final int alert_dialog_edittext_filename=0x7f060010;
        public static final int bookmark_dialog_goto_button=0x7f060014;
        public static final int bookmark_dialog_set_button=0x7f060013;
        public static final int both=0x7f060003;
        public static final int button_backspace=0x7f060020;
        public static final int button_clear=0x7f06001d;
        public static final int button_create_new_file=0x7f060059;
        public static final int button_enter=0x7f06001e;
        public static final int button_explorer=0x7f060058;
        public static final int button_myfeeds=0x7f060057;
        public static final int button_new=0x7f06001b;
        public static final int button_read=0x7f06005c;
        public static final int button_save=0x7f06001c;
        public static final int button_space=0x7f06001f;
        public static final int disabled=0x7f060000;
        public static final int editText=0x7f060019;
        public static final int epub_title=0x7f060011;
        public static final int fl_inner=0x7f06005e;
        public static final int flip=0x7f060008;
        public static final int fontResizeSeekBar=0x7f060016;
        public static final int font_resize=0x7f06006f;
        public static final int gridview=0x7f060009;
        public static final int hebrwKeyboardView=0x7f060017;
        public static final int imageView1=0x7f06000e;
        public static final int info_text=0x7f06000c;
        public static final int legal_text=0x7f06000d;
        public static final int linearLayout1=0x7f060054;
        public static final int malayalamnote=0x7f06005b;
        public static final int manualOnly=0x7f060004;
        public static final int menu_addbookmark=0x7f060068;
        public static final int menu_bookmark=0x7f060067;
        public static final int menu_chapters=0x7f060066;
        public static final int menu_explorer=0x7f06006b;
        public static final int menu_newfile=0x7f06006d;
        public static final int menu_options=0x7f06006c;
        public static final int menu_play_aloud=0x7f060069;
        public static final int menu_settings=0x7f060065;
        public static final int paper_layout=0x7f06001a;
        public static final int progressPrecent=0x7f060015;
        public static final int pullDownFromTop=0x7f060005;
        public static final int pullFromEnd=0x7f060002;
        public static final int pullFromStart=0x7f060001;
        public static final int pullUpFromBottom=0x7f060006;
        public static final int pull_refresh_list=0x7f060063;
        public static final int pull_to_refresh_image=0x7f06005f;
        public static final int pull_to_refresh_progress=0x7f060060;
        public static final int pull_to_refresh_sub_text=0x7f060062;
        public static final int pull_to_refresh_text=0x7f060061;
        public static final int relativeLayout1=0x7f060055;
        public static final int rotate=0x7f060007;
        public static final int scrollview=0x7f06000b;
        public static final int send_sms=0x7f06006e;
        public static final int suggestions_layout=0x7f060018;
        public static final int text1=0x7f060056;
        public static final int textView1=0x7f06000f;
        public static final int userText=0x7f060064;
        public static final int webview=0x7f06000a;
        public static final int xA=0x7f06002d;
        public static final int xB=0x7f06003c;
        public static final int xBack=0x7f060041;
        public static final int xBottom=0x7f060052;
        public static final int xC=0x7f06003a;
        public static final int xChange=0x7f060043;
        public static final int xD=0x7f06002f;
        public static final int xDone=0x7f06004e;
        public static final int xE=0x7f060024;
        public static final int xEntre=0x7f06004c;
        public static final int xF=0x7f060030;
        public static final int xG=0x7f060031;
        public static final int xH=0x7f060032;
        public static final int xI=0x7f060029;
        public static final int xJ=0x7f060033;
        public static final int xK=0x7f060034;
        public static final int xK1=0x7f06005a;
        public static final int xKeyBoard=0x7f06005d;
        public static final int xL=0x7f060035;
        public static final int xLeft=0x7f060051;
        public static final int xM=0x7f06003e;
        public static final int xN=0x7f06003d;
        public static final int xNum=0x7f06004f;
        public static final int xO=0x7f06002a;
        public static final int xP=0x7f06002b;
        public static final int xQ=0x7f060022;
        public static final int xR=0x7f060025;
        public static final int xRight=0x7f060053;
        public static final int xS=0x7f06002e;
        public static final int xS1=0x7f060036;
        public static final int xS2=0x7f06003f;
        public static final int xS3=0x7f060040;
        public static final int xSpace=0x7f060050;
        public static final int xT=0x7f060026;
        public static final int xTop=0x7f06004b;
        public static final int xU=0x7f060028;
        public static final int xU1=0x7f060044;
        public static final int xU2=0x7f060045;
        public static final int xU3=0x7f060046;
        public static final int xU35=0x7f06004a;
        public static final int xU4=0x7f060047;
        public static final int xU5=0x7f060048;
        public static final int xU6=0x7f060049;
        public static final int xV=0x7f06003b;
        public static final int xW=0x7f060023;
        public static final int xX=0x7f060039;
        public static final int xY=0x7f060027;
        public static final int xZ=0x7f060038;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_splash_acreen=0x7f030001;
        public static final int alert_dialog_text_entry=0x7f030002;
        public static final int epub_activity_main=0x7f030003;
        public static final int epub_list_item=0x7f030004;
        public static final int epub_options_menu=0x7f030005;
        public static final int font_size_adjuster=0x7f030006;
        public static final int ime_olcr=0x7f030007;
        public static final int list_file=0x7f030008;
        public static final int main=0x7f030009;
        public static final int malayalamnotepad=0x7f03000a;
        public static final int pull_to_refresh_header_horizontal=0x7f03000b;
        public static final int pull_to_refresh_header_vertical=0x7f03000c;
        public static final int pull_to_refresh_list=0x7f03000d;
        public static final int subscription_list=0x7f03000e;
    }
    public static final class menu {
        public static final int activity_splash_acreen=0x7f0b0000;
        public static final int epub_activity_main=0x7f0b0001;
        public static final int list_options_menu=0x7f0b0002;
        public static final int malayalamnotepadactivity_list_options_menu=0x7f0b0003;
    }
    public static final class raw {
        public static final int database=0x7f050000;
        public static final int info=0x7f050001;
        public static final int legal=0x7f050002;
        public static final int mlw_to_iscii=0x7f050003;
        public static final int mlw_to_unicode=0x7f050004;
        public static final int pull_event=0x7f050005;
        public static final int refreshing_sound=0x7f050006;
        public static final int reset_sound=0x7f050007;
        public static final int unicode_to_mlw=0x7f050008;
    }
    public static final class string {
        public static final int Mozhi_logo=0x7f08000a;
        public static final int Version_info=0x7f080009;
        /**  Alert Dialog box
 */ 
        public static final int alert_dialog_newfilename=0x7f080018;
        public static final int app_malayalamnotepad=0x7f08000c;
        public static final int app_name=0x7f080006;
        public static final int bookmark_dialog_goto_button=0x7f080031;
        public static final int bookmark_dialog_set_button=0x7f080030;
        public static final int button_clear=0x7f080012;
        public static final int button_del=0x7f080010;
        public static final int button_enter=0x7f08000e;
        public static final int button_menu_explorer=0x7f080019;
        public static final int button_menu_newfile=0x7f08001a;
        public static final int button_myfeeds=0x7f08002e;
        public static final int button_new=0x7f080011;
        public static final int button_read=0x7f080015;
        public static final int button_save=0x7f080016;
        public static final int button_space=0x7f08000f;
        public static final int button_stop=0x7f08001b;
        public static final int cdac_logo=0x7f08001f;
        public static final int content_description_del_key=0x7f080024;
        public static final int content_description_disable_key=0x7f080026;
        public static final int content_description_down_key=0x7f08002b;
        public static final int content_description_enter_key=0x7f080025;
        public static final int content_description_left_key=0x7f080028;
        public static final int content_description_mozhi_splash_screen=0x7f080022;
        public static final int content_description_num_key=0x7f08002c;
        public static final int content_description_question_key=0x7f08002d;
        public static final int content_description_right_key=0x7f080029;
        public static final int content_description_shift_key=0x7f080023;
        public static final int content_description_space_key=0x7f080027;
        public static final int content_description_up_key=0x7f08002a;
        public static final int debug_flag=0x7f080020;
        public static final int end_of_book=0x7f080033;
        public static final int epub_title=0x7f08002f;
        public static final int menu_about=0x7f08001d;
        public static final int menu_addbookmark=0x7f08003d;
        public static final int menu_bookmark=0x7f08003b;
        public static final int menu_chapters=0x7f08003a;
        public static final int menu_explorer=0x7f08000d;
        public static final int menu_font_resize=0x7f08001c;
        public static final int menu_newfile=0x7f080017;
        public static final int menu_option=0x7f08000b;
        public static final int menu_options=0x7f080014;
        public static final int menu_play_aloud=0x7f08003c;
        public static final int menu_send_sms=0x7f080021;
        public static final int menu_settings=0x7f080007;
        public static final int menu_text_to_wav=0x7f08001e;
        public static final int no_book_selected=0x7f080037;
        public static final int no_epub_found=0x7f080035;
        public static final int no_filemanager_installed=0x7f080013;
        public static final int options_menu_title=0x7f080032;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int sd_card_not_mounted=0x7f080034;
        public static final int something_is_badly_broken=0x7f080038;
        public static final int table_of_contents_missing=0x7f080036;
        public static final int text_to_speech_not_installed=0x7f080039;
        public static final int title_activity_splash_screen=0x7f080008;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
        public static final int KeyBoard=0x7f0a0002;
        public static final int MozhiButton_Style1=0x7f0a0003;
        public static final int MozhiButton_Style2=0x7f0a0004;
        public static final int MozhiButton_Style3=0x7f0a0005;
        public static final int Theme_Splash=0x7f0a0001;
        public static final int CustomButton=0x7f0a0006;
        public static final int defaultButton=0x7f0a0007;
    }
    public static final class styleable {
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**      Attributes that can be used with a PullToRefresh.
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
    }
}

package com.example.syoudkrh;

public final class R {

    public static final class color {
        public static final int syfont_black = 2130968577;
        public static final int syfont_orange = 2130968579;
        public static final int syfont_white = 2130968580;
        public static final int syfontgrey_black = 2130968578;
        public static final int syother = 2130968581;
        public static final int sytransparent_background = 2130968576;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837504;
        public static final int sy_back = 2130837505;
        public static final int sy_checkbox = 2130837506;
        public static final int sy_close = 2130837507;
        public static final int sy_float_logo = 2130837508;
        public static final int sy_floatleft = 2130837509;
        public static final int sy_floatleftr = 2130837510;
        public static final int sy_floatlogo = 2130837511;
        public static final int sy_floatright = 2130837512;
        public static final int sy_floatrightr = 2130837513;
        public static final int sy_kefur = 2130837514;
        public static final int sy_kefut = 2130837515;
        public static final int sy_libaor = 2130837516;
        public static final int sy_libaot = 2130837517;
        public static final int sy_login_up = 2130837518;
        public static final int sy_loginimg = 2130837519;
        public static final int sy_logintip = 2130837520;
        public static final int sy_tuijian = 2130837521;
        public static final int sy_user = 2130837522;
        public static final int syblues_btn_style = 2130837523;
        public static final int sydialog = 2130837524;
        public static final int syeditlogin = 2130837525;
        public static final int syfloat_bg = 2130837526;
        public static final int sygraynessrect_gray = 2130837527;
        public static final int sygreenrect_codegray = 2130837528;
        public static final int sygreenrect_gray = 2130837529;
        public static final int syloginb = 2130837530;
        public static final int syorange_btn_style = 2130837531;
        public static final int syorangerect_gray = 2130837532;
        public static final int syrecharge_result_style = 2130837533;
        public static final int sywhite_bg_buttom_more_count = 2130837534;
    }

    public static final class id {
        public static final int TextView = 2131296274;
        public static final int action_settings = 2131296319;
        public static final int button_cancel = 2131296287;
        public static final int button_updata = 2131296309;
        public static final int cardgrid = 2131296301;
        public static final int dialog_cancel = 2131296271;
        public static final int dialog_exit = 2131296272;
        public static final int exitbt = 2131296260;
        public static final int float_view = 2131296266;
        public static final int float_view_icon_imageView = 2131296267;
        public static final int info = 2131296258;
        public static final int initbt = 2131296256;
        public static final int iphoneback = 2131296310;
        public static final int ivclose = 2131296311;
        public static final int linear = 2131296270;
        public static final int linearl = 2131296273;
        public static final int ll_menu = 2131296261;
        public static final int login_text = 2131296286;
        public static final int loginbt = 2131296257;
        public static final int next_button_updata = 2131296308;
        public static final int paybt = 2131296259;
        public static final int payimage = 2131296268;
        public static final int payname = 2131296269;
        public static final int pop = 2131296275;
        public static final int poplist = 2131296295;
        public static final int result = 2131296302;
        public static final int result_updata = 2131296307;
        public static final int resultbutton = 2131296303;
        public static final int resultconfirm = 2131296304;
        public static final int sy_backiv = 2131296296;
        public static final int sy_btcode = 2131296291;
        public static final int sy_edit_code = 2131296290;
        public static final int sy_edit_phone = 2131296289;
        public static final int sy_edit_pwd = 2131296280;
        public static final int sy_edit_rgpwd = 2131296314;
        public static final int sy_edit_user = 2131296277;
        public static final int sy_editrg_user = 2131296313;
        public static final int sy_forgetpassword = 2131296281;
        public static final int sy_ivback = 2131296288;
        public static final int sy_login = 2131296282;
        public static final int sy_phonemsg = 2131296294;
        public static final int sy_phoneregister = 2131296293;
        public static final int sy_phonerregister = 2131296283;
        public static final int sy_phonetv = 2131296318;
        public static final int sy_userlist = 2131296278;
        public static final int sy_usermsg = 2131296317;
        public static final int sy_userregiseter_bt = 2131296316;
        public static final int sy_userregister = 2131296284;
        public static final int sycontent = 2131296285;
        public static final int termsofservice = 2131296292;
        public static final int tv_account = 2131296262;
        public static final int tv_kefu = 2131296263;
        public static final int tv_libao = 2131296264;
        public static final int tv_tuijian = 2131296265;
        public static final int tvamount = 2131296298;
        public static final int tviphone = 2131296300;
        public static final int tvqq = 2131296299;
        public static final int user_icon = 2131296276;
        public static final int user_pwd = 2131296279;
        public static final int usernametv = 2131296297;
        public static final int userr_icon = 2131296312;
        public static final int userr_pwd = 2131296315;
        public static final int web_backbtn = 2131296305;
        public static final int webview = 2131296306;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int sy_float_view = 2130903041;
        public static final int sy_pyitem = 2130903042;
        public static final int syexitdialog = 2130903043;
        public static final int syitemcountlist = 2130903044;
        public static final int sylogin_main = 2130903045;
        public static final int syloginbase = 2130903046;
        public static final int sylogindialog = 2130903047;
        public static final int syphoneregister = 2130903048;
        public static final int sypopwindow = 2130903049;
        public static final int sypy = 2130903050;
        public static final int sypy_portrait = 2130903051;
        public static final int syrecharge_result = 2130903052;
        public static final int syrechargewebview = 2130903053;
        public static final int syupdatedialog = 2130903054;
        public static final int syuserinfo = 2130903055;
        public static final int syuserregiseter = 2130903056;
    }

    public static final class menu {
        public static final int main = 2131230720;
    }

    public static final class string {
        public static final int action_settings = 2131099650;
        public static final int hello_world = 2131099649;
        public static final int syapp_name = 2131099648;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int CustomDialog = 2131165189;
        public static final int sytx_MyDialog = 2131165187;
        public static final int sytx_Transparent = 2131165186;
        public static final int sytx_popwindow_anim_style = 2131165188;
    }

    public static final class attr {
    }
}

package com.draletec.lartosnt;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int arrow_margin_r=0x7f040003;
        public static final int arrow_margin_t=0x7f040002;
        public static final int close_margin_l=0x7f040004;
        public static final int info_margin_b=0x7f040000;
        public static final int info_margin_t=0x7f040001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int arrow1=0x7f020001;
        public static final int arrow2=0x7f020002;
        public static final int bg_pic=0x7f020003;
        public static final int bg_wood=0x7f020004;
        public static final int bt_capture=0x7f020005;
        public static final int bt_information=0x7f020006;
        public static final int close=0x7f020007;
        public static final int fb=0x7f020008;
        public static final int info1=0x7f020009;
        public static final int info2=0x7f02000a;
        public static final int save_album_andoid=0x7f02000b;
        public static final int share_andoid=0x7f02000c;
        public static final int signature=0x7f02000d;
        public static final int splash=0x7f02000e;
        public static final int tree=0x7f02000f;
    }
    public static final class id {
        public static final int ViewSwitcher=0x7f060006;
        public static final int btAblum=0x7f06000c;
        public static final int btArrow=0x7f060010;
        public static final int btCapture=0x7f060003;
        public static final int btClose=0x7f060005;
        public static final int btFB=0x7f06000b;
        public static final int btInfo=0x7f060002;
        public static final int btStart=0x7f060004;
        public static final int close=0x7f060011;
        public static final int imageView1=0x7f060008;
        public static final int imageView2=0x7f060007;
        public static final int img=0x7f06000a;
        public static final int imgPanel=0x7f060009;
        public static final int info1=0x7f06000e;
        public static final int info2=0x7f06000f;
        public static final int main_panel=0x7f060000;
        public static final int sub_panel=0x7f060001;
        public static final int tree=0x7f06000d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int fragment_capture=0x7f030001;
        public static final int fragment_info=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}

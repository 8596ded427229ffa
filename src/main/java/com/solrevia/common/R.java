package com.solrevia.common;

/**
 * 
 *         ClassName: R
 * 
 *         Description: 资源文件
 */
public final class R {

	public static final class attr {
		/**
		 * 照片拍摄的四个角--对焦中图
		 */
		public static final int focus_focusing_id = 0x7f010021;
		/**
		 * 照片拍摄的四个角--对焦成功
		 */
		public static final int focus_success_id = 0x7f010022;
		/**
		 * 照片拍摄的四个角--对焦失败
		 */
		public static final int focus_fail_id = 0x7f010023;
		/**
		 * TempImageView 的动画
		 */
		public static final int animat_id = 0x7f010038;

	}

	public static final class string {
	    public static final int Image=0x7f06001c;
	    public static final int Thumbnail=0x7f06001d;
	    public static final int Files=0x7f06001b;
	    public static final int Video=0x7f06001f;
		/**
		 * Settings
		 */
		public static final int action_settings = 0x7f060020;
		public static final int app_name = 0x7f06002a;

		/**
		 * 公用的操作项目
		 */
		/**
		 * 编辑
		 */
		public static final int common_edit = 0x7f060034;
		/**
		 * 剪切
		 */
		public static final int common_cut = 0x7f060032;

		/**
		 * 删除
		 */
		public static final int common_delete = 0x7f060033;

		public static final int hello_world = 0x7f060035;

		/**
		 * 分享
		 */
		public static final int pgcommon_share = 0x7f060047;
		/**
		 * 进入选择
		 */
		public static final int album_enter_select = 0x7f060023;
		public static final int album_message = 0x7f060024;

		/**
		 * 全选
		 */
		public static final int album_phoot_select_all = 0x7f060025;
		/**
		 * 全不选
		 */
		public static final int album_phoot_unselect_all = 0x7f060026;
		/**
		 * 选择照片
		 */
		public static final int album_photo_select_tip = 0x7f060027;
		/**
		 * 相册
		 */
		public static final int album_title = 0x7f060028;
		/**
		 * 取消
		 */
		public static final int api_cancel = 0x7f060029;


	}

	public static final class dimen {
		public static final int width_32dp = 0x7f09004a;
		public static final int width_33dp = 0x7f09004b;
		public static final int width_25dp = 0x7f090047;
		public static final int width_30dp = 0x7f090049;
		public static final int width_35dp = 0x7f09004c;
		public static final int width_40dp = 0x7f09004d;
		public static final int width_45dp = 0x7f09004f;
		public static final int width_50dp = 0x7f090052;
		public static final int width_60dp = 0x7f090055;
		public static final int width_72dp = 0x7f09005b;
		public static final int width_80dp = 0x7f090060;
		public static final int width_90dp = 0x7f090063;
		public static final int width_70dp = 0x7f09005a;
		public static final int width_75dp = 0x7f09005d;
		public static final int width_76dp = 0x7f09005e;
		public static final int width_85dp = 0x7f090062;
		public static final int width_82dp = 0x7f090061;
		public static final int width_10dp = 0x7f09003c;
		public static final int width_100dp = 0x7f09003b;
		public static final int width_110dp = 0x7f09003d;
		public static final int width_125dp = 0x7f09003e;
		public static final int width_130dp = 0x7f09003f;
		public static final int width_140dp = 0x7f090040;
		public static final int width_150dp = 0x7f090041;
		public static final int width_160dp = 0x7f090042;
		public static final int width_200dp = 0x7f090043;
		public static final int width_230dp =0x7f090044;
		public static final int width_250dp = 0x7f090046;
		public static final int width_260dp = 0x7f090048;
		public static final int width_44dp = 0x7f09004e;
		public static final int width_48dp = 0x7f090051;
		public static final int width_54dp = 0x7f090053;
		public static final int width_58dp =0x7f090054;
		public static final int width_62dp = 0x7f090056;
		public static final int width_64dp =0x7f090057;
		public static final int width_65dp = 0x7f090058;
		public static final int width_66dp = 0x7f090059;
		public static final int width_24dp = 0x7f090045;
		public static final int text_size_12sp = 0x7f090033;
		public static final int text_size_13sp = 0x7f090034;
		public static final int text_size_14sp = 0x7f090035;
		public static final int text_size_15sp = 0x7f090036;
		public static final int text_size_16sp = 0x7f090037;
		public static final int text_size_18sp = 0x7f090038;
		public static final int text_size_20sp = 0x7f090039;
		public static final int text_size_22sp = 0x7f09003a;
		public static final int margin_5dp = 0x7f090028;
		public static final int margin_13dp = 0x7f090015;
		public static final int margin_100dp = 0x7f090012;
		public static final int margin_2dp = 0x7f090021;
		public static final int margin_8dp = 0x7f09002e;
		public static final int margin_1dp = 0x7f09001c;
		public static final int margin_4dp = 0x7f090026;
		public static final int margin_20dp = 0x7f09001e;
		public static final int margin_170dp = 0x7f09001a;
		public static final int margin_200dp = 0x7f09001d;
		public static final int margin_10dp = 0x7f090013;
		public static final int margin_110dp = 0x7f090014;
		public static final int margin_3dp = 0x7f090023;
		public static final int margin_70dp = 0x7f09002b;
		public static final int margin_14dp = 0x7f090016;
		public static final int margin_80dp = 0x7f09002d;
		public static final int margin_18dp = 0x7f09001b;
		public static final int margin_33dp = 0x7f090022;
		public static final int margin_45dp = 0x7f090025;
		public static final int margin_16dp = 0x7f090019;
		public static final int margin_216dp = 0x7f09001f;
		public static final int margin_60dp = 0x7f090029;
		public static final int margin_7dp = 0x7f09002c;
		public static final int margin_15dp = 0x7f090018;
		public static final int margin_9dp = 0x7f09002f;
		public static final int margin_24dp = 0x7f090020;
		public static final int margin_40dp = 0x7f090024;
		public static final int margin_6dp = 0x7f09002a;
		public static final int margin_150dp = 0x7f090017;
		public static final int margin_50dp = 0x7f090027;

	}

	public static final class drawable {
		public static final int a = 0x7f020000;

		/** 返回按钮背景 */
		public static final int ic_back_normal = 0x7f020034;
		public static final int ic_back_pressed = 0x7f020035;

        public static final int ic_camera_top_bar_flash_auto_click=0x7f020036;
        public static final int ic_camera_top_bar_flash_auto_normal=0x7f020037;

        public static final int ic_camera_top_bar_flash_off_click=0x7f020038;
        public static final int ic_camera_top_bar_flash_off_normal=0x7f020039;

        public static final int ic_camera_top_bar_flash_on_click=0x7f02003a;
        public static final int ic_camera_top_bar_flash_on_normal=0x7f02003b;
        public static final int ic_camera_top_bar_flash_torch_click=0x7f02003c;
        public static final int ic_camera_top_bar_flash_torch_normal=0x7f02003d;

        public static final int ic_camera_top_bar_sw_camera=0x7f02003e;
        public static final int ic_camera_top_bar_sw_camera_click=0x7f02003f;
        public static final int ic_camera_top_bar_sw_camera_normal=0x7f020040;
		public static final int ic_title_back = 0x7f020044;



		public static final int thumb_guide_tips_new = 0x7f020067;
		public static final int btn_camera_all = 0x7f020018;
		public static final int btn_camera_all_click = 0x7f020019;

		public static final int takeout_img_no_poi = 0x7f020063;

        /** flash 关闭 */
        public static final int btn_flash_off = 0x7f02001b;
        /** flash 自动 */
        public static final int btn_flash_auto = 0x7f02001a;
        /** flash 手电筒 */
        public static final int btn_flash_torch = 0x7f02001d;
        /** flash 打开 */
        public static final int btn_flash_on = 0x7f02001c;
        /** 照相 */
        public static final int btn_shutter_camera = 0x7f020020;
        /** 对焦失败 */
        public static final int focus_focus_failed=0x7f02002f;
        /** 对焦成功 */
        public static final int focus_focused=0x7f020030;
        /** 对焦中 */
        public static final int focus_focusing=0x7f020031;



	}

	public static final class layout {
		/** 照片，相机容器 */
		public static final int camera_container = 0x7f04000a;
        /** 公用相机底部工具栏 */
        public static final int common_camera_bottom_bar = 0x7f040013;
        /** 公用相机顶部工具栏 */
        public static final int common_camera_header_bar=0x7f040014;
        public static final int common_layout_camera=0x7f040015;

		public static final int common_layout_clip_activity = 0x7f040016;
		public static final int couplet_titlebar = 0x7f040017;
		/** 标题栏返回按钮 */
		public static final int titlebar_back_view = 0x7f04006d;
		/**
		 * 标题栏右侧图片按钮
		 */
		public static final int titlebar_right_image_btn = 0x7f04006e;
		/**
		 * 标题栏右侧文字按钮
		 */
		public static final int titlebar_right_text_btn = 0x7f04006f;

		/**
		 * 标题栏中间标题
		 */
		public static final int titlebar_title_btn = 0x7f040070;

	}

	public static final class color {
		public static final int background = 0x7f080001;
		public static final int green = 0x7f08001c;
		public static final int main_menu_bg = 0x7f080020;
		public static final int title_right_text_color_selector = 0x7f080044;
	}

	public static final class style {

		public static final int AppTheme = 0x7f0c0001;
		public static final int CustomWindowTitleBackground = 0x7f0c0003;
		public static final int TitleBarButtonStyle = 0x7f0c0014;
		public static final int TitleBarTitleStyle = 0x7f0c0015;

	}

	public static final class id {
		/** 右边按钮 */
		public static final int right_btn = 0x7f0a0142;

		/** 返回按钮 */
		public static final int back = 0x7f0a0020;
        public static final int cameraView = 0x7f0a002b;
        public static final int tempImageView = 0x7f0a002c;
        public static final int focusImageView = 0x7f0a002d;
        public static final int waterMark = 0x7f0a002e;
        public static final int zoomSeekBar = 0x7f0a002f;

        public static final int btn_switch_camera = 0x7f0a0042;
        public static final int btn_shutter_camera = 0x7f0a0041;
		/** 相机底部工具栏 */
		public static final int camera_bottom_bar = 0x7f0a0045;
        public static final int btn_flash_mode = 0x7f0a0043;
        public static final int camera_header_bar = 0x7f0a0046;
        public static final int container = 0x7f0a0044;

		public static final int id_clipImageLayout = 0x7f0a0047;
		public static final int progress_bar = 0x7f0a0048;


		public static final int clip_text = 0x7f0a0049;


		public static final int leftViewStub = 0x7f0a004a;
		public static final int middleViewStub = 0x7f0a004c;
		public static final int rightViewStub = 0x7f0a004e;
		public static final int leftView = 0x7f0a004b;
		public static final int middleView = 0x7f0a004d;
		public static final int rightView = 0x7f0a004f;



	}

	public static final class anim {
        public static final int focusview_show=0x7f050002;
        public static final int tempview_show = 0x7f05000d;


	}

	public static final class styleable {
        /**
         * FocusImageView 的属性
         */
        public static final int[] FocusImageView = { R.attr.focus_focusing_id,
                R.attr.focus_success_id, R.attr.focus_fail_id };
        /**
         * 对焦成功图片
         */
        public static final int FocusImageView_focus_success_id = 1;
        /**
         * 对焦中图片
         */
        public static final int FocusImageView_focus_focusing_id = 0;
        /**
         * 对焦失败图片
         */
        public static final int FocusImageView_focus_fail_id = 2;

        /**
         * TempImageView 的属性
         */
        public static final int[] TempImageView = { R.attr.animat_id };
        /**
         * TempImageView 的动画
         */
        public static final int TempImageView_animat_id = 0;

	};

}

package com.example.healthcommunication;

public final class R {

	public static final class style {
        public static final int ACPLDialog = 2131230745;

        public static final int AnimBottom = 2131230742;

        public static final int Animations = 2131230722;

        public static final int Animations_PopDownMenu = 2131230723;

        public static final int Animations_PopDownMenu_Center = 2131230724;

        public static final int Animations_PopDownMenu_Left = 2131230725;

        public static final int Animations_PopDownMenu_Reflect = 2131230727;

        public static final int Animations_PopDownMenu_Right = 2131230726;

        public static final int Animations_PopUpMenu = 2131230728;

        public static final int Animations_PopUpMenu_Center = 2131230729;

        public static final int Animations_PopUpMenu_Left = 2131230730;

        public static final int Animations_PopUpMenu_Reflect = 2131230732;

        public static final int Animations_PopUpMenu_Right = 2131230731;

        public static final int AppBaseTheme = 2131230733;

        public static final int AppTheme = 2131230734;

        public static final int BottomTabStyle = 2131230735;

        public static final int CustomProgressStyle = 2131230737;

        public static final int LoadingProgressbar = 2131230741;

        public static final int MediaController_SeekBar = 2131230720;

        public static final int MediaController_Text = 2131230721;

        public static final int PopupAnimation = 2131230743;

        public static final int Theme_UMDefault = 2131230755;

        public static final int Theme_UMDialog = 2131230754;

        public static final int mAnimationPreview = 2131230740;

        public static final int main_head_title = 2131230736;

        public static final int popwin_anim_style = 2131230738;

        public static final int text_style_two = 2131230739;

        public static final int txt_camera_pop_menu = 2131230744;

        public static final int umeng_socialize_action_bar_item_im = 2131230747;

        public static final int umeng_socialize_action_bar_item_tv = 2131230748;

        public static final int umeng_socialize_action_bar_itemlayout = 2131230746;

        public static final int umeng_socialize_dialog_anim_fade = 2131230752;

        public static final int umeng_socialize_dialog_animations = 2131230751;

        public static final int umeng_socialize_divider = 2131230756;

        public static final int umeng_socialize_edit_padding = 2131230758;

        public static final int umeng_socialize_list_item = 2131230757;

        public static final int umeng_socialize_popup_dialog = 2131230750;

        public static final int umeng_socialize_popup_dialog_anim = 2131230749;

        public static final int umeng_socialize_shareboard_animation = 2131230753;
	}

	public static final class styleable {
        public static final int[] CircleImageView = { 2130772013, 2130772014 };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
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
        public static final int[] PullToRefresh = { 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000 };
        public static final int[] RoundAngleImageView = { 2130772011, 2130772012 };
        public static final int RoundAngleImageView_roundHeight = 1;
        public static final int RoundAngleImageView_roundWidth = 0;
        public static final int[] SegmentControl = { 16842901, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010 };
        /**
         * This accesses the android:textSize attribute
         */
        public static final int SegmentControl_android_textSize = 0;
        public static final int SegmentControl_boundWidth = 6;
        public static final int SegmentControl_colors = 2;
        public static final int SegmentControl_cornerRadius = 1;
        public static final int SegmentControl_direction = 5;
        public static final int SegmentControl_gaps = 8;
        public static final int SegmentControl_horizonGap = 9;
        public static final int SegmentControl_separatorWidth = 7;
        public static final int SegmentControl_textSelectedColors = 3;
        public static final int SegmentControl_texts = 4;
        public static final int SegmentControl_verticalGap = 10;
        public static final int[] SlidingMenu = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] roundedimageview = { 2130772015, 2130772016, 2130772017 };
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
	}
}

package com.android.KnowingLife.xfxc.zhct;

public final class R {

  public static final class style {
    public static final int AppBaseTheme = 0x7f0c0000;
    public static final int AppTheme = 0x7f0c0001;
    public static final int BaseDialog = 0x7f0c0003;
    public static final int Style_Scrollable = 0x7f0c0004;
    public static final int ShadowedText = 0x7f0c0005;
    public static final int DialogTitle = 0x7f0c0006;
    public static final int DialogButton = 0x7f0c0007;
    public static final int DialogButton_Left = 0x7f0c0008;
    public static final int DialogButton_Right = 0x7f0c0009;
    public static final int DialogButton_Center = 0x7f0c000a;
    public static final int Theme_Light_CustomDialog_Blue = 0x7f0c000b;
    public static final int Theme_Light_FullScreenDialogAct = 0x7f0c0002;
    public static final int time_label = 0x7f0c000c;
    public static final int ampm_label = 0x7f0c000d;
    public static final int PopupWindowAnimation = 0x7f0c000e;
    public static final int day_of_week_label_condensed = 0x7f0c000f;
    public static final int umeng_socialize_action_bar_itemlayout = 0x7f0c0010;
    public static final int umeng_socialize_action_bar_item_im = 0x7f0c0011;
    public static final int umeng_socialize_action_bar_item_tv = 0x7f0c0012;
    public static final int umeng_socialize_popup_dialog_anim = 0x7f0c0013;
    public static final int umeng_socialize_popup_dialog = 0x7f0c0014;
    public static final int umeng_socialize_dialog_animations = 0x7f0c0015;
    public static final int umeng_socialize_dialog_anim_fade = 0x7f0c0016;
    public static final int umeng_socialize_shareboard_animation = 0x7f0c0017;
    public static final int Theme_UMDialog = 0x7f0c0018;
    public static final int Theme_UMDefault = 0x7f0c0019;
    public static final int umeng_socialize_divider = 0x7f0c001a;
    public static final int umeng_socialize_list_item = 0x7f0c001b;
    public static final int umeng_socialize_edit_padding = 0x7f0c001c;
    public static final int mediumCustomProgressBar = 0x7f0c001d;
    public static final int ChattingUIWordCount = 0x7f0c001e;
    public static final int smallCustomProgressBar = 0x7f0c002a;
    public static final int ChattingUIText = 0x7f0c0026;
    public static final int ChattingUIAvatarMaskFrom = 0x7f0c0027;
    public static final int ChattingUIAvatarFrom = 0x7f0c0028;
    public static final int ChattingUIState = 0x7f0c0029;
    public static final int ChattingUIVoiceLength = 0x7f0c002b;
    public static final int ChattingUISplit = 0x7f0c0024;
    public static final int ChattingUISenderText = 0x7f0c0025;
    public static final int ChattingUIContent = 0x7f0c0022;
    public static final int app_grid_item_name_font = 0x7f0c0023;
    public static final int NavPage = 0x7f0c0021;
    public static final int CCPLineEditText = 0x7f0c001f;
    public static final int CCPEditText = 0x7f0c0020;
    public static final int ChattingUIAvatarMaskTo = 0x7f0c002c;
    public static final int ChattingUIAvatarMaskTo1 = 0x7f0c002d;
    public static final int ChattingUIAvatarTo = 0x7f0c002e;
    public static final int CreateSiteCompletedDialog = 0x7f0c002f;
    public static final int site_search_mode_item_style = 0x7f0c0030;
    public static final int foodRatingBar = 0x7f0c0031;
    public static final int lawyermystyle = 0x7f0c0032;
    public static final int common_dialog = 0x7f0c0033;
    public static final int site_title_text_style = 0x7f0c0035;
    public static final int PersonalInformationDialogStyle = 0x7f0c0034;
    public static final int ForbidSplitMotion = 0x7f0c0036;
    public static final int RatingBarBig = 0x7f0c0037;
    public static final int RatingBarSmall = 0x7f0c0038;
    public static final int RatingBarNormal = 0x7f0c0039;
    public static final int style_proect_publish_check = 0x7f0c003a;
    public static final int MyDialog = 0x7f0c003b;
    public static final int CCPFooter = 0x7f0c003c;
    public static final int review_info_relative = 0x7f0c003d;
    public static final int text_base_style = 0x7f0c003e;
    public static final int CalendarTitle = 0x7f0c003f;
    public static final int CalendarCell = 0x7f0c0040;
    public static final int CalendarCell_DayHeader = 0x7f0c0041;
    public static final int CalendarCell_CalendarDate = 0x7f0c0042;
  }

  public static final class styleable {
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AbsListView_transcriptMode = 5;
    public static final int AbsListView_cacheColorHint = 6;
    public static final int AbsListView_fastScrollEnabled = 7;
    public static final int AbsListView_smoothScrollbar = 8;
    public static final int AbsListView_choiceMode = 9;
    public static final int AbsListView_fastScrollAlwaysVisible = 10;
    public static final int[] AbsListView = {
      0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2,
      0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6,
      0x7f0100b7, 0x7f0100b8, 0x7f0100b9
    };

    public static final int AbstractWheelView_visibleItems = 0;
    public static final int AbstractWheelView_isAllVisible = 1;
    public static final int AbstractWheelView_itemOffsetPercent = 2;
    public static final int AbstractWheelView_itemsPadding = 3;
    public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
    public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
    public static final int AbstractWheelView_selectionDivider = 6;
    public static final int AbstractWheelView_itemsDimmedAlpha = 7;
    public static final int AbstractWheelView_isCyclic = 8;
    public static final int[] AbstractWheelView = {
      0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
      0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
      0x7f01002e
    };

    public static final int AppPanel_dot_count = 0;
    public static final int AppPanel_dot_selected = 1;
    public static final int[] AppPanel = {
      0x7f010054, 0x7f010055
    };

    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
    public static final int[] AutofitTextView = {
      0x7f010038, 0x7f010039, 0x7f01003a
    };

    public static final int CalendarPickerView_android_background = 0;
    public static final int CalendarPickerView_dividerColor = 1;
    public static final int CalendarPickerView_dayBackground = 2;
    public static final int CalendarPickerView_dayTextColor = 3;
    public static final int CalendarPickerView_titleTextColor = 4;
    public static final int CalendarPickerView_displayHeader = 5;
    public static final int CalendarPickerView_headerTextColor = 6;
    public static final int[] CalendarPickerView = {
      0x010100d4, 0x7f010046, 0x7f010047, 0x7f010048,
      0x7f010049, 0x7f01004a, 0x7f01004b
    };

    public static final int CircleImageView_border_width = 0;
    public static final int CircleImageView_border_color = 1;
    public static final int[] CircleImageView = {
      0x7f010034, 0x7f010035
    };

    public static final int calendar_cell_state_selectable = 0;
    public static final int calendar_cell_state_current_month = 1;
    public static final int calendar_cell_state_today = 2;
    public static final int calendar_cell_state_range_first = 3;
    public static final int calendar_cell_state_range_middle = 4;
    public static final int calendar_cell_state_range_last = 5;
    public static final int calendar_cell_state_highlighted = 6;
    public static final int[] calendar_cell = {
      0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
      0x7f010050, 0x7f010051, 0x7f010052
    };

    public static final int ListView_dividerHeight = 0;
    public static final int ListView_headerDividersEnabled = 1;
    public static final int ListView_footerDividersEnabled = 2;
    public static final int ListView_overScrollHeader = 3;
    public static final int ListView_overScrollFooter = 4;
    public static final int[] ListView = {
      0x7f0100ba, 0x7f0100bb, 0x7f0100bc, 0x7f0100bd,
      0x7f0100be
    };

    public static final int MaskLayout_foreground = 0;
    public static final int MaskLayout_content_margin = 1;
    public static final int MaskLayout_content_marginLeft = 2;
    public static final int MaskLayout_content_marginRight = 3;
    public static final int MaskLayout_content_marginTop = 4;
    public static final int MaskLayout_content_marginBottom = 5;
    public static final int[] MaskLayout = {
      0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
      0x7f01005a, 0x7f01005b
    };

    public static final int MyGridLayout_numColumns = 0;
    public static final int MyGridLayout_itemMargin = 1;
    public static final int[] MyGridLayout = {
      0x7f010032, 0x7f010033
    };

    public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
    public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
    public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
    public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
    public static final int[] PinterestLikeAdapterView = {
      0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061
    };

    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int[] PullToRefresh = {
      0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
      0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
      0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
      0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
      0x7f010023, 0x7f010024, 0x7f010025
    };

    public static final int RangeBar_tickCount = 0;
    public static final int RangeBar_tickHeight = 1;
    public static final int RangeBar_barWeight = 2;
    public static final int RangeBar_barColor = 3;
    public static final int RangeBar_connectingLineWeight = 4;
    public static final int RangeBar_connectingLineColor = 5;
    public static final int RangeBar_thumbRadius = 6;
    public static final int RangeBar_thumbImageNormal = 7;
    public static final int RangeBar_thumbImagePressed = 8;
    public static final int RangeBar_thumbColorNormal = 9;
    public static final int RangeBar_thumbColorPressed = 10;
    public static final int[] RangeBar = {
      0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
      0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
      0x7f010043, 0x7f010044, 0x7f010045
    };

    public static final int RedTipTextView_redTipsVisibility = 0;
    public static final int[] RedTipTextView = {
      0x7f010053
    };

    public static final int RoundAngleImageView_roundWidth = 0;
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int[] RoundAngleImageView = {
      0x7f010036, 0x7f010037
    };

    public static final int RoundCornerProgress_rcProgress = 0;
    public static final int RoundCornerProgress_rcBackgroundPadding = 1;
    public static final int RoundCornerProgress_rcBackgroundRadius = 2;
    public static final int RoundCornerProgress_rcMax = 3;
    public static final int RoundCornerProgress_rcIconSrc = 4;
    public static final int RoundCornerProgress_rcIconSize = 5;
    public static final int RoundCornerProgress_rcIconPadding = 6;
    public static final int RoundCornerProgress_rcHeaderColor = 7;
    public static final int RoundCornerProgress_rcProgressColor = 8;
    public static final int RoundCornerProgress_rcBackgroundColor = 9;
    public static final int RoundCornerProgress_rcTextProgressColor = 10;
    public static final int RoundCornerProgress_rcTextProgress = 11;
    public static final int RoundCornerProgress_rcTextProgressUnit = 12;
    public static final int RoundCornerProgress_rcTextProgressSize = 13;
    public static final int RoundCornerProgress_rcTextProgressWidth = 14;
    public static final int RoundCornerProgress_rcTextProgressPadding = 15;
    public static final int RoundCornerProgress_rcAutoTextChange = 16;
    public static final int RoundCornerProgress_rcSecondaryProgress = 17;
    public static final int RoundCornerProgress_rcSecondaryProgressColor = 18;
    public static final int[] RoundCornerProgress = {
      0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
      0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
      0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
      0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
      0x7f010010, 0x7f010011, 0x7f010012
    };

    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_animationCache = 4;
    public static final int ViewGroup_persistentDrawingCache = 5;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_splitMotionEvents = 9;
    public static final int[] ViewGroup = {
      0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8,
      0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac,
      0x7f0100ad, 0x7f0100ae
    };

    public static final int View_id = 0;
    public static final int View_tag = 1;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_padding = 4;
    public static final int View_paddingLeft = 5;
    public static final int View_paddingTop = 6;
    public static final int View_paddingRight = 7;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingStart = 9;
    public static final int View_paddingEnd = 10;
    public static final int View_focusable = 11;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_visibility = 13;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_scrollbars = 15;
    public static final int View_scrollbarStyle = 16;
    public static final int View_isScrollContainer = 17;
    public static final int View_fadeScrollbars = 18;
    public static final int View_scrollbarFadeDuration = 19;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_fadingEdge = 28;
    public static final int View_requiresFadingEdge = 29;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_nextFocusLeft = 31;
    public static final int View_nextFocusRight = 32;
    public static final int View_nextFocusUp = 33;
    public static final int View_nextFocusDown = 34;
    public static final int View_nextFocusForward = 35;
    public static final int View_clickable = 36;
    public static final int View_longClickable = 37;
    public static final int View_saveEnabled = 38;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_keepScreenOn = 41;
    public static final int View_duplicateParentState = 42;
    public static final int View_minHeight = 43;
    public static final int View_minWidth = 44;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_hapticFeedbackEnabled = 46;
    public static final int View_contentDescription = 47;
    public static final int View_onClick = 48;
    public static final int View_overScrollMode = 49;
    public static final int View_alpha = 50;
    public static final int View_translationX = 51;
    public static final int View_translationY = 52;
    public static final int View_transformPivotX = 53;
    public static final int View_transformPivotY = 54;
    public static final int View_rotation = 55;
    public static final int View_rotationX = 56;
    public static final int View_rotationY = 57;
    public static final int View_scaleX = 58;
    public static final int View_scaleY = 59;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_textDirection = 63;
    public static final int View_textAlignment = 64;
    public static final int View_importantForAccessibility = 65;
    public static final int View_accessibilityFocusable = 66;
    public static final int[] View = {
      0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
      0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
      0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
      0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
      0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
      0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
      0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
      0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
      0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085,
      0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089,
      0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d,
      0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
      0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095,
      0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099,
      0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d,
      0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1,
      0x7f0100a2, 0x7f0100a3, 0x7f0100a4
    };

    public static final int WheelHorizontalView_selectionDividerWidth = 0;
    public static final int[] WheelHorizontalView = {
      0x7f010030
    };

    public static final int WheelVerticalView_selectionDividerHeight = 0;
    public static final int[] WheelVerticalView = {
      0x7f01002f
    };

  }

  public static final class xml {
    public static final int mimetypes = 0x7f060000;
  }
}

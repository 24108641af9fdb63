/*
 * Describes custom view attribute sets in two parallel forms: each int[] field lists attribute
 * identifiers, and each Name_attr int constant is a position inside the array whose name it starts
 * with. Each constant's value is a valid index into its array, so an array and its index constants
 * must be edited together. The arrays are filled once by the static initializer when the class is
 * initialized. The index constants are compile-time constants inlined into any code that reads
 * them.
 */
package cn.Velmeria.PhonePlus.Activity;

/**
 * The part of a constant's name before the first underscore names its array, and the rest names
 * the attribute at that position.
 */
public class StyleableResources {
   /**
    * AttributeItem_iconPadding = 0 selects AttributeItem[0] = 2130772192, the same identifier
    * IconButton holds at position 4 (IconButton_iconPadding = 4), so an index taken from one array
    * cannot be used with another.
    */
   public static final int AttributeItem_iconPadding = 0;
   public static final int AttributeItem_nameIcon = 1;
   public static final int AttributeItem_nameText = 2;
   public static final int AttributeItem_nameTextColor = 3;
   public static final int AttributeItem_nameTextSize = 4;
   /**
    * These indices follow the array's value order, not the order of the names: the array rises
    * 16842964, 16843088, 16843104, 16843296, 16843364, so AutoDeleteEditText_android_maxLength = 2
    * selects 16843104.
    */
   public static final int AutoDeleteEditText_android_background = 0;
   public static final int AutoDeleteEditText_android_hint = 1;
   public static final int AutoDeleteEditText_android_imeOptions = 4;
   public static final int AutoDeleteEditText_android_inputType = 3;
   public static final int AutoDeleteEditText_android_maxLength = 2;
   public static final int AvatarGroupView_avatarMargin = 0;
   public static final int CircleLayout_angleOffset = 0;
   public static final int CircleLayout_dividerWidth = 1;
   /**
    * CropMask positions run from window_width at 0 to mask_background at 4, covering all five
    * entries of its array.
    */
   public static final int CropMask_mask_background = 4;
   public static final int CropMask_window_background = 3;
   public static final int CropMask_window_height = 1;
   public static final int CropMask_window_src = 2;
   public static final int CropMask_window_width = 0;
   public static final int CropView_animation = 6;
   public static final int CropView_crop_cross_image = 4;
   public static final int CropView_crop_height = 1;
   public static final int CropView_crop_mask_image = 2;
   public static final int CropView_crop_outside_background = 3;
   public static final int CropView_crop_width = 0;
   public static final int CropView_rotatable = 5;
   public static final int DrawHeaderListView_draw_header_layout = 0;
   public static final int DrawHeaderListView_draw_height = 1;
   public static final int DrawHeaderListView_max_draw_length = 2;
   public static final int EvenLayout_spacing = 0;
   /**
    * IconButton mixes both ranges of identifiers. Its first four positions (textSize, textColor,
    * gravity, text) hold the smaller values starting at 16842901, and positions 4 to 6
    * (iconPadding, ic, iconGravity) hold the larger values starting at 2130772192. The smaller
    * group comes first because the array is sorted.
    */
   public static final int IconButton_android_gravity = 2;
   public static final int IconButton_android_text = 3;
   public static final int IconButton_android_textColor = 1;
   public static final int IconButton_android_textSize = 0;
   public static final int IconButton_ic = 5;
   public static final int IconButton_iconGravity = 6;
   public static final int IconButton_iconPadding = 4;
   public static final int ImageCheckbox_checked = 0;
   public static final int NineGridLayout_grid_margin = 0;
   public static final int PaletteRadioButton_bgColor = 0;
   public static final int ParallaxScrollView_zoomRatio = 0;
   public static final int PointerView_currentPosition = 3;
   public static final int PointerView_pointerCount = 2;
   public static final int PointerView_pointerDrawable = 0;
   public static final int PointerView_pointerSpacing = 1;
   public static final int ProgressWheel_barColor = 3;
   /**
    * ProgressWheel positions run from 0 to 13 over fourteen consecutive values, so barWidth = 10
    * reads ProgressWheel[10] = 2130772214 + 10 = 2130772224.
    */
   public static final int ProgressWheel_barWidth = 10;
   public static final int ProgressWheel_bar_length = 11;
   public static final int ProgressWheel_circleColor = 8;
   public static final int ProgressWheel_contourColor = 12;
   public static final int ProgressWheel_contourSize = 13;
   public static final int ProgressWheel_delayMillis = 7;
   public static final int ProgressWheel_radius = 9;
   public static final int ProgressWheel_rimColor = 4;
   public static final int ProgressWheel_rimWidth = 5;
   public static final int ProgressWheel_spinSpeed = 6;
   public static final int ProgressWheel_text = 0;
   public static final int ProgressWheel_textColor = 1;
   public static final int ProgressWheel_textSize = 2;
   /**
    * PullToRefresh uses positions 0 through 18 over nineteen consecutive values beginning at
    * 2130772195, so ptrAdapterViewBackground = 16 refers to 2130772211.
    */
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
   public static final int RatingLayout_drawable = 0;
   public static final int RatingLayout_drawablePadding = 1;
   public static final int SimpleTextItem_valueIcon = 0;
   public static final int SimpleTextItem_valueIconPadding = 4;
   public static final int SimpleTextItem_valueText = 1;
   public static final int SimpleTextItem_valueTextColor = 2;
   public static final int SimpleTextItem_valueTextSize = 3;
   /**
    * SlidingMenu_mode = 0 maps to 2130772235, and the highest index, selectorDrawable = 13, maps
    * to the last entry, 2130772248.
    */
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
   public static final int SlidingTopBarLayout_slidable = 1;
   public static final int SlidingTopBarLayout_top_bar_layout = 0;
   /**
    * Switch_switchTrack = 5 is the highest Switch index and maps to 2130772293, the last of six
    * values starting at 2130772288.
    */
   public static final int Switch_switchTrack = 5;
   public static final int Switch_thumb = 2;
   public static final int Switch_thumbOff = 4;
   public static final int Switch_thumbOn = 3;
   public static final int Switch_tl_switchMinWidth = 0;
   public static final int Switch_tl_switchPadding = 1;
   public static final int TrimView_oval = 0;
   public static final int TrimView_trimColor = 2;
   public static final int TrimView_trimRadius = 1;
   /**
    * Each array field is a blank final that gets its only value in the static initializer below,
    * which runs once when the class is initialized.
    */
   public static final int[] AttributeItem;
   public static final int[] AutoDeleteEditText;
   public static final int[] AvatarGroupView;
   public static final int[] CircleLayout;
   public static final int[] CropMask;
   public static final int[] CropView;
   public static final int[] DrawHeaderListView;
   public static final int[] EvenLayout;
   public static final int[] IconButton;
   public static final int[] ImageCheckbox;
   public static final int[] NineGridLayout;
   public static final int[] PaletteRadioButton;
   public static final int[] ParallaxScrollView;
   public static final int[] PointerView;
   public static final int[] ProgressWheel;
   public static final int[] PullToRefresh;
   public static final int[] RatingLayout;
   public static final int[] SimpleTextItem;
   public static final int[] SlidingMenu;
   public static final int[] SlidingTopBarLayout;
   public static final int[] Switch;
   public static final int[] TrimView;

   static {
      // The local attrs only stages a multi-entry array before it is stored in its field. Every
      // array lists its values in ascending order, and reordering or inserting a value would shift
      // the positions the index constants above name.
      int[] attrs = new int[]{2130772192, 2130772253, 2130772254, 2130772255, 2130772256};
      AttributeItem = attrs;
      attrs = new int[]{16842964, 16843088, 16843104, 16843296, 16843364};
      AutoDeleteEditText = attrs;
      // Single-attribute sets such as AvatarGroupView are built inline without the staging local,
      // and the lone index constant of each of them is 0.
      AvatarGroupView = new int[]{2130772274};
      CircleLayout = new int[]{2130772267, 2130772268};
      attrs = new int[]{2130772275, 2130772276, 2130772277, 2130772278, 2130772279};
      CropMask = attrs;
      attrs = new int[]{2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286};
      CropView = attrs;
      DrawHeaderListView = new int[]{2130772232, 2130772233, 2130772234};
      EvenLayout = new int[]{2130772249};
      attrs = new int[]{16842901, 16842904, 16842927, 16843087, 2130772192, 2130772228, 2130772229};
      IconButton = attrs;
      ImageCheckbox = new int[]{2130772263};
      NineGridLayout = new int[]{2130772262};
      PaletteRadioButton = new int[]{2130772273};
      ParallaxScrollView = new int[]{2130772252};
      attrs = new int[]{2130772269, 2130772270, 2130772271, 2130772272};
      PointerView = attrs;
      attrs = new int[]{2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227};
      ProgressWheel = attrs;
      attrs = new int[]{2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213};
      PullToRefresh = attrs;
      RatingLayout = new int[]{2130772250, 2130772251};
      attrs = new int[]{2130772257, 2130772258, 2130772259, 2130772260, 2130772261};
      SimpleTextItem = attrs;
      attrs = new int[]{2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248};
      SlidingMenu = attrs;
      SlidingTopBarLayout = new int[]{2130772230, 2130772231};
      attrs = new int[]{2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293};
      Switch = attrs;
      // TrimView's three values line up with its constants: oval = 0 gives 2130772264, trimRadius
      // = 1 gives 2130772265 and trimColor = 2 gives 2130772266.
      TrimView = new int[]{2130772264, 2130772265, 2130772266};
   }
}

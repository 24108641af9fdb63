/*
 * Holds fixed integer resource identifiers, one per named entry, as compile-time constants that
 * callers only read.
 */
package cn.Velmeria.PhonePlus.Activity;

public class MiscResources {
   /**
    * Values rise by one in declaration order, from 2131034112 here to 2131034124 on the last
    * field, so no two entries share an identifier.
    */
   public static final int act_mapping = 2131034112;
   public static final int area_info = 2131034113;
   public static final int beep = 2131034114;
   public static final int callservice_failed = 2131034115;
   public static final int callservice_wait = 2131034116;
   public static final int callsrc = 2131034117;
   public static final int countryrules = 2131034118;
   public static final int dialling_tone = 2131034119;
   public static final int emoji = 2131034120;
   public static final int industry = 2131034121;
   public static final int ring_interrupt = 2131034122;
   public static final int ring_sun = 2131034123;
   public static final int web_view_javascript_bridge = 2131034124;
}

/*
 * Gives this package static int IDs for call-action icons and notification backgrounds, following
 * the same sorted, rising numbering as the other tables.
 */
package androidx.core;

public final class R$drawable
{
    public static int ic_call_answer = 2131230934;
    public static int ic_call_answer_low = 2131230935;
    public static int ic_call_answer_video = 2131230936;
    public static int ic_call_answer_video_low = 2131230937;
    public static int ic_call_decline = 2131230938;
    public static int ic_call_decline_low = 2131230939;
    public static int notification_action_background = 2131231264;
    public static int notification_bg = 2131231265;
    public static int notification_bg_low = 2131231266;
    public static int notification_bg_low_normal = 2131231267;
    public static int notification_bg_low_pressed = 2131231268;
    public static int notification_bg_normal = 2131231269;
    public static int notification_bg_normal_pressed = 2131231270;
    public static int notification_icon_background = 2131231271;
    /**
     * Fills 2131231272, the ID that the other notification tables skip between
     * notification_icon_background (2131231271) and notification_template_icon_bg (2131231273), so
     * it is the one notification name that this table has and they lack.
     */
    public static int notification_oversize_large_icon_bg = 2131231272;
    public static int notification_template_icon_bg = 2131231273;
    public static int notification_template_icon_low_bg = 2131231274;
    public static int notification_tile_bg = 2131231275;
    public static int notify_panel_notification_icon_bg = 2131231298;

    public R$drawable()
    {
    }
}

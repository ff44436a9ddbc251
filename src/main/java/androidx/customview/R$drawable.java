/*
 * Repeats the twelve notification drawable IDs under this package's name, so code here can refer
 * to them through its own R$drawable class; each value equals the one for that name in the sibling
 * tables, so a name used here gives the same ID as through any of them.
 */
package androidx.customview;

public final class R$drawable
{
    public static int notification_action_background = 2131231264;
    public static int notification_bg = 2131231265;
    public static int notification_bg_low = 2131231266;
    public static int notification_bg_low_normal = 2131231267;
    public static int notification_bg_low_pressed = 2131231268;
    public static int notification_bg_normal = 2131231269;
    public static int notification_bg_normal_pressed = 2131231270;
    public static int notification_icon_background = 2131231271;
    public static int notification_template_icon_bg = 2131231273;
    public static int notification_template_icon_low_bg = 2131231274;
    public static int notification_tile_bg = 2131231275;
    public static int notify_panel_notification_icon_bg = 2131231298;

    public R$drawable()
    {
    }
}

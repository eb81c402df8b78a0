package com.tortador.diamond;

/**
 * Type byte 0x05. As in the id class, declarations are alphabetical with uppercase first, while
 * the values follow another order: gameactiontype holds 0x7f050000 and app_name holds 0x7f050001.
 */
public final class R$string {
    public static final int UMAppUpdate = 0x7f05000f;
    public static final int UMBreak_Network = 0x7f05000a;
    public static final int UMDialog_InstallAPK = 0x7f050012;
    public static final int UMGprsCondition = 0x7f05000d;
    public static final int UMNewVersion = 0x7f05000c;
    public static final int UMNotNow = 0x7f050010;
    public static final int UMToast_IsUpdating = 0x7f050011;
    public static final int UMUpdateNow = 0x7f05000e;
    public static final int UMUpdateTitle = 0x7f05000b;
    public static final int app_name = 0x7f050001;
    public static final int gameactiontype = 0x7f050000;
    public static final int umeng_common_action_cancel = 0x7f050006;
    public static final int umeng_common_action_continue = 0x7f050005;
    public static final int umeng_common_action_info_exist = 0x7f050002;
    public static final int umeng_common_action_pause = 0x7f050004;
    public static final int umeng_common_download_failed = 0x7f050009;
    public static final int umeng_common_download_notification_prefix = 0x7f050007;
    public static final int umeng_common_info_interrupt = 0x7f050003;
    public static final int umeng_common_network_break_alert = 0x7f050008;
}

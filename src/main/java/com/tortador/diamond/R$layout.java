package com.tortador.diamond;

/**
 * Type byte 0x03. The three entries take indices 0 to 2.
 */
public final class R$layout {
    public static final int lqh_pub_download_view = 0x7f030000;
    public static final int main = 0x7f030001;
    public static final int umeng_common_download_notification = 0x7f030002;
}

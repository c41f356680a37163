package com.soldelor.hmjc;

public final class R {
  private R() {}

  public static final class color {
    public static int black=0x7f050036;

    public static int ic_launcher_background=0x7f050076;

    public static int purple_200=0x7f050359;

    public static int purple_500=0x7f05035a;

    public static int purple_700=0x7f05035b;

    public static int teal_200=0x7f050368;

    public static int teal_700=0x7f050369;

    public static int white=0x7f050393;

    private color() {}
  }

  public static final class drawable {
    public static int app_bg_reward_dialog=0x7f07010e;

    public static int app_ic_register_reward_confrim=0x7f07010f;

    public static int app_ic_register_reward_text=0x7f070110;

    public static int app_ic_tab_home=0x7f070111;

    public static int app_ic_tab_home_d=0x7f070112;

    public static int app_ic_tab_home_s=0x7f070113;

    public static int app_ic_tab_mine=0x7f070114;

    public static int app_ic_tab_mine_d=0x7f070115;

    public static int app_ic_tab_mine_s=0x7f070116;

    public static int app_ic_tab_square=0x7f070117;

    public static int app_ic_tab_task=0x7f070118;

    public static int main_bg_splash=0x7f070239;

    public static int main_bg_splash_local=0x7f07023a;

    public static int main_ic_splash_logo=0x7f07023b;

    private drawable() {}
  }

  public static final class id {
    public static int ad_container_view=0x7f080046;

    private id() {}
  }

  public static final class layout {
    public static int layout_ad_splash=0x7f0b012b;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0e0000;

    public static int ic_launcher_foreground=0x7f0e0001;

    public static int ic_launcher_round=0x7f0e0002;

    private mipmap() {}
  }

  public static final class string {
    public static int app_agree=0x7f11009c;

    public static int app_exit=0x7f11009d;

    public static int app_home=0x7f11009e;

    public static int app_mine=0x7f11009f;

    public static int app_name=0x7f1100a0;

    public static int app_open_dialog_tips=0x7f1100a1;

    public static int app_press_again_to_exit=0x7f1100a3;

    public static int app_privacy_agreement=0x7f1100a4;

    public static int app_recharge_agreement=0x7f1100a5;

    public static int app_square=0x7f1100a6;

    public static int app_task=0x7f1100a7;

    public static int app_user_agreement=0x7f1100b5;

    public static int app_user_agreement_and_privacy_policy=0x7f1100b6;

    private string() {}
  }

  public static final class style {
    public static int Theme_HuaerTheme=0x7f120248;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules=0x7f140002;

    public static int data_extraction_rules=0x7f140004;

    public static int network_security_config=0x7f140007;

    public static int wx_filepaths=0x7f14000b;

    private xml() {}
  }
}

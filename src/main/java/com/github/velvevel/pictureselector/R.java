package com.github.velvevel.pictureselector;

public final class R {

    private R() {
    }


    public static final class drawable {
        public static int ic_orange_arrow_down = 2131165520;
        public static int ps_demo_preview_grey_oval_normal = 2131165868;
        public static int ps_demo_white_preview_selector = 2131165869;
        public static int ps_image_placeholder = 2131165899;
        private drawable() {
        }
    }
}

/*
 * Holds each provider's application ID and its ad slot IDs for splash, native and rewarded video,
 * which the provider utilities read when starting their SDK or requesting an ad. Each nested
 * object groups one provider's values; BaiduAdUtil, for example, uses Baidu.APP_ID when it starts
 * the SDK and when it creates its native manager, and uses the OPEN, NATIVE and REWARD place IDs
 * for the matching ad types. The KS place IDs are Long values, while every other provider's IDs
 * are Strings.
 */
package com.github.velvevel.common.ad

/**
 * 广告参数配置
 */
object AdConstant {

    /**
     * 广点通
     */
    object GDT {
        /**
         * 应用ID
         */
        const val APP_ID: String = "YOUR_GDT_APP_ID"

        /**
         * 开屏广告位
         */
        const val OPEN_PLACE_ID  = "YOUR_GDT_OPEN_PLACE_ID"


        /**
         * 原生广告位
         */
        const val NATIVE_PLACE_ID = "YOUR_GDT_NATIVE_PLACE_ID"

        /**
         * 激励视频广告位
         */
        const val REWARD_PLACE_ID = "YOUR_GDT_REWARD_PLACE_ID"
    }


    /**
     * 穿山甲
     */
    object Pangle {
        /**
         * 应用ID
         */
        const val APP_ID: String = "YOUR_PANGLE_APP_ID"

        /**
         * 开屏广告位
         */
        const val OPEN_PLACE_ID = "YOUR_PANGLE_OPEN_PLACE_ID"


        /**
         * 原生广告位
         */
        const val NATIVE_PLACE_ID = "YOUR_PANGLE_NATIVE_PLACE_ID"

        /**
         * 激励视频广告位
         */
        const val REWARD_PLACE_ID = "YOUR_PANGLE_REWARD_PLACE_ID"
    }

    /**
     * 快手
     */
    object KS {
        /**
         * 应用ID
         */
        const val APP_ID: String = "YOUR_KS_APP_ID"

        /**
         * 开屏广告位
         */
        const val OPEN_PLACE_ID = 0L


        /**
         * 原生广告位
         */
        const val NATIVE_PLACE_ID = 0L

        /**
         * 激励视频广告位
         */
        const val REWARD_PLACE_ID = 0L
    }

    /**
     * 百度
     */
    object Baidu {
        /**
         * 应用ID
         */
        const val APP_ID: String = "YOUR_BAIDU_APP_ID"

        /**
         * 开屏广告位
         */
        const val OPEN_PLACE_ID = "YOUR_BAIDU_OPEN_PLACE_ID"

        /**
         * 原生广告位
         */
        const val NATIVE_PLACE_ID = "YOUR_BAIDU_NATIVE_PLACE_ID"

        /**
         * 激励视频广告位
         */
        const val REWARD_PLACE_ID = "YOUR_BAIDU_REWARD_PLACE_ID"
    }


    /**
     * Taku settings; unlike the other providers, Taku has an application key as well as an
     * application ID.
     */
    object Taku {
        const val APP_ID: String = "YOUR_TAKU_APP_ID"

        /**
         * Application key paired with APP_ID; only this provider defines one here.
         */
        const val APP_KEY: String = "YOUR_TAKU_APP_KEY"

        /**
         * 开屏广告位
         */
        const val OPEN_PLACE_ID = "YOUR_TAKU_OPEN_PLACE_ID"


        /**
         * 原生广告位
         */
        const val NATIVE_PLACE_ID = "YOUR_TAKU_NATIVE_PLACE_ID"

        /**
         * 激励视频广告位
         */
        const val REWARD_PLACE_ID = "YOUR_TAKU_REWARD_PLACE_ID"

    }


}

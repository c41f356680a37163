// Stand-in for the GDT SDK's VideoOption (not served here): holds the video options of a native ad request.
package com.qq.e.ads.cfg

class VideoOption private constructor(val autoPlayPolicy: Int, val autoPlayMuted: Boolean) {
    object AutoPlayPolicy {
        const val WIFI = 0
    }

    class Builder {
        private var autoPlayPolicy = AutoPlayPolicy.WIFI
        private var autoPlayMuted = true

        fun setAutoPlayPolicy(policy: Int) = apply { autoPlayPolicy = policy }
        fun setAutoPlayMuted(muted: Boolean) = apply { autoPlayMuted = muted }
        fun build() = VideoOption(autoPlayPolicy, autoPlayMuted)
    }
}

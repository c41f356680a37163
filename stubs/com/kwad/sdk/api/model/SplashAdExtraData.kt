// Stand-in for the Kuaishou ad SDK's SplashAdExtraData (not served here).
package com.kwad.sdk.api.model

class SplashAdExtraData {
    var disableShake = false
        private set

    fun setDisableShakeStatus(disable: Boolean) {
        disableShake = disable
    }
}

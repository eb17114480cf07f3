/*
 * Keeps scene and listener holders reachable in a shared map by string key until destroy removes
 * them; creating a holder under an existing key replaces the earlier one.
 */
package com.app.ad.manager

import ads.AdListener
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo

/**
 * Keeps a scene and its ad listener alive under a key until it is destroyed.
 */
class TempLifeContainer(val sceneInfo: SceneInfo?, val adListener: AdListener<AdInfo>?) {

    companion object {
        private val containers = mutableMapOf<String, TempLifeContainer>()

        fun create(
            key: String,
            mSceneInfo: SceneInfo,
            adListener: AdListener<AdInfo>? = null
        ): TempLifeContainer {
            // Stores the new holder before returning it, so get(key) finds it at once.
            return TempLifeContainer(mSceneInfo, adListener).apply { containers[key] = this }
        }

        fun create(key: String, listener: AdListener<AdInfo>? = null): TempLifeContainer {
            return TempLifeContainer(null, listener).apply { containers[key] = this }
        }

        fun destroy(key: String) {
            containers.remove(key)
        }

        fun get(key: String): TempLifeContainer? = containers[key]
    }
}

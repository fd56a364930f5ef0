/*
 * Holds the Application subclass that sets up analytics, deep linking and image loading once per
 * process. The init block stores the instance as soon as it is constructed, so the static
 * accessors work before onCreate runs; onCreate then starts Smartlook recording, Branch and Fresco
 * in that order.
 */
package com.alnonor.stickers

import android.app.Application
import android.content.Context

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.smartlook.sdk.smartlook.Smartlook

import io.branch.referral.Branch

class AlnonorStickerApp : Application() {

    override fun onCreate() {
        super.onCreate()
        initSmartlookSDK()
        initBranchSDK()
        initFresco()
    }

    private fun initSmartlookSDK() {
        // The API key is read from a string resource, so the resources must already be available
        // here.
        Smartlook.setupAndStartRecording(getString(R.string.smart_lock_api_key))
    }

    private fun initBranchSDK() {
        // Logging is turned on before getAutoInstance, so the Branch setup that follows is also
        // logged.
        Branch.enableLogging()
        // Branch object initialization
        Branch.getAutoInstance(this)
    }

    private fun initFresco() {
        // The Fresco pipeline uses buffer memory chunks and the Java transcoder, with native code
        // disabled.
        val config = ImagePipelineConfig.newBuilder(applicationContext)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .experiment()
            .setNativeCodeDisabled(true)
            .build()
        Fresco.initialize(applicationContext, config)
    }

    companion object {

        private var sInstance: AlnonorStickerApp? = null

        /**
         * The !! makes this throw NullPointerException if read before any AlnonorStickerApp has
         * been constructed.
         */
        @JvmStatic
        val appContext: Context
            get() = sInstance!!.applicationContext

        @JvmStatic
        fun getStickerApp(): AlnonorStickerApp? {
            return sInstance
        }
    }

    init {
        sInstance = this
    }
}

/*
 * Forwards single calls to platform classes: three methods construct an object, four assign one
 * field on a passed-in object, and three do nothing. No state is shared, so the methods can be
 * called in any order.
 */
package androidx.work.impl.utils

import android.app.job.JobInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.net.Uri
import android.view.WindowManager
import android.webkit.TracingConfig
import dalvik.system.DelegateLastClassLoader

/** Static helpers that each touch a single framework constructor or field. */
object `NetworkApi23$$ExternalSyntheticApiModelOutline0` {
    /**
     * Both arguments go unchanged to the constructor; a null uri is passed on without any check
     * here.
     */
    @JvmStatic
    fun createTriggerContentUri(uri: Uri?, i: Int): JobInfo.TriggerContentUri {
        return JobInfo.TriggerContentUri(uri, i)
    }

    @JvmStatic
    fun createTracingConfigBuilder(): TracingConfig.Builder {
        return TracingConfig.Builder()
    }

    @JvmStatic
    fun createDelegateLastClassLoader(str: String?, classLoader: ClassLoader?): DelegateLastClassLoader {
        return DelegateLastClassLoader(str, classLoader)
    }

    /** Intentionally empty. */
    @JvmStatic
    fun markApi24() {
    }

    /**
     * Mutates the caller's options in place and returns nothing, so anyone holding that same
     * instance sees the new value.
     */
    @JvmStatic
    fun setOutConfig(options: BitmapFactory.Options, config: Bitmap.Config?) {
        options.outConfig = config
    }

    @JvmStatic
    fun setInPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        options.inPreferredColorSpace = colorSpace
    }

    /**
     * The int is stored as given, with no range check here.
     */
    @JvmStatic
    fun setLayoutInDisplayCutoutMode(layoutParams: WindowManager.LayoutParams, i: Int) {
        layoutParams.layoutInDisplayCutoutMode = i
    }

    /** Intentionally empty. */
    @JvmStatic
    fun markApi28() {
    }

    @JvmStatic
    fun setOutColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        options.outColorSpace = colorSpace
    }

    /** Intentionally empty. */
    @JvmStatic
    fun markApi30() {
    }
}

/*
 * Shows one still image as a wallpaper layer, with its bottom edge on the screen's bottom and
 * centred across the width. init picks the image: the bundled drawable when the configured URL
 * names the built-in file, a Glide download for any other URL, or the bundled drawable when no URL
 * is set and the app is not in audit mode. Each image is scaled to screen width, and setBitmap
 * then places it. draw paints nothing until a bitmap is set, and isAnimating reports whether one
 * is.
 */
package com.syvetor.yyw.wallpager.lottie

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.UrlUtils
import com.syvetor.yyw.R
import com.syvetor.yyw.config.SplashConfig
import com.syvetor.vipgift.StringDecryptor
import java.util.concurrent.atomic.AtomicBoolean

class PreviewLayer(val screenHeight: Int, val screenWidth: Int) : WallpaperLayer {

    private var bitmap: Bitmap? = null

    private var offsetX = 0F
    private var top = 0F

    private var requested = false

    /**
     * loading stops init from starting a second load while one is in progress; the local-file,
     * Glide-callback and no-URL paths clear it.
     */
    private val loading = AtomicBoolean(false)
    private val cancelled = AtomicBoolean(false)

    override fun isAnimating(): Boolean {
        return bitmap != null
    }

    override fun isLocalAsset(): Boolean {
        return false
    }

    override fun draw(canvas: Canvas?) {
        canvas ?: return
        bitmap?.let {
            canvas.drawBitmap(it, offsetX, top, null)
        }
    }

    override fun init() {
        if (bitmap != null) {
            return
        }
        if (loading.get()) {
            return
        }
        loading.set(true)
        val url = SplashConfig.getInstance().wallpaperSettingConfig?.previewConfig?.imageUrl
        if (!url.isNullOrEmpty()) {
            val localBitmap = loadLocalBitmap(url)
            if (localBitmap != null) {
                // 如果存在本地图片，则读取本地图片的设置
                setBitmap(localBitmap)
                loading.set(false)
                return
            }
            // 同一时间只发起一次请求
            if (requested) {
                return
            }
            requested = true
            val context = AppContext.getContext()
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                        // This is reset before the cancellation check, so a later init can send a
                        // new request.
                        requested = false

                        if (!cancelled.get()) {
                            setBitmap(scaleBitmap(resource))
                        }
                        loading.set(false)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        requested = false
                        loading.set(false)
                    }
                })
        } else {
            // When no URL is configured, the bundled drawable is used unless the app is in audit
            // mode, a bitmap is already set or loading was cancelled.
            if (!ComponentManager.Companion.getInstance().getMainService().isAuditMode() && bitmap == null && !cancelled.get()) {
                val inApp = BitmapFactory.decodeResource(AppContext.getContext().resources, R.drawable.live1_6604_lottie_img_3)
                setBitmap(scaleBitmap(inApp))
            }
            loading.set(false)
        }
    }

    override fun seekTo(position: Long) {
    }

    override fun stopAnimation() {
    }

    private fun setBitmap(result: Bitmap?) {
        if (result != null) {
            // This puts the bitmap's bottom edge on the screen's bottom; a 900-high bitmap on a
            // 2000-high screen gives top 1100.
            top = (screenHeight - result.height).toFloat()
            // This centres the bitmap across the width; a bitmap exactly as wide as the screen
            // gives offsetX 0.
            offsetX = (screenWidth - result.width) / 2F
            bitmap = result
        }
    }

    /**
     * 链接指向内置图片时，直接使用本地资源
     */
    private fun loadLocalBitmap(url: String?): Bitmap? {
        url ?: return null
        val file = UrlUtils.getFileName(url)
        // The URL's file name is compared, ignoring case, with the decrypted name; on a match the
        // bundled drawable is decoded instead of downloading.
        if (!TextUtils.isEmpty(file) && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(file, ignoreCase = true)) {
            return scaleBitmap(BitmapFactory.decodeResource(AppContext.getContext().resources, R.drawable.live1_6604_lottie_img_3))
        }
        return null
    }

    /**
     * 按屏幕宽度等比缩放
     */
    private fun scaleBitmap(inApp: Bitmap): Bitmap {
        // The target height keeps the source's aspect ratio, so a 500x1000 source on a 1080-wide
        // screen targets 1080x2160; extractThumbnail then scales and centre-crops to that size.
        return ThumbnailUtils.extractThumbnail(inApp, screenWidth, (screenWidth * (inApp.height / inApp.width.toFloat())).toInt())
    }
}

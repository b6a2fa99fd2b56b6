/*
 * Supplies the bitmaps shown while guiding the user to set this app's live wallpaper: a guide
 * image, a wallpaper preview, a step-review image and a screen-sized thumbnail. Each public getter
 * returns the cached field and, when it is null, starts a load that may finish later on a Glide
 * callback, so a first call can return null and a later call returns the result. Remote images
 * named in SplashConfig are checked against bundled drawables before Glide downloads them. The
 * thumbnail goes from the current system wallpaper, to a cached file, to a bundled default while
 * remote candidates load, and is saved to the app's private files. A shared cancelled flag, set by
 * cancelAndRelease and cleared by resetCancelled, stops loads from starting and stops finished
 * loads from storing their results. startWallpaperPicker preloads the bitmaps and then opens the
 * system page for choosing this app's wallpaper service.
 */
package com.syvetor.yyw.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.basis.utils.UrlUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.permission.WallPagerCheckPermissionCancelActivity;
import com.syvetor.yyw.constant.RomInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton holding every loaded bitmap and the flags that keep the loads from running twice; get
 * it through getInstance.
 */
public class WallpaperBitmapProvider {
    /**
     * Name of the file under the app's private files directory where saveThumbnailToFile writes
     * the thumbnail and loadCachedThumbnail reads it back.
     */
    private final String cacheFileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * True while a guide-image load is running, so that repeated getGuideBitmap calls start only
     * one load.
     */
    private final AtomicBoolean guideLoading = new AtomicBoolean(false);

    /**
     * Sets cancelled before dropping the guide and wallpaper bitmaps, so a Glide callback that
     * arrives later sees the flag and does not store its result again. The thumbnail and
     * step-review bitmaps are kept. Loads stay blocked until resetCancelled is called.
     */
    public void cancelAndRelease() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        cancelled.set(true);

        if (guideWallpaperBitmap != null) {
            guideWallpaperBitmap = null;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        if (wallpaperBitmap != null) {
            wallpaperBitmap = null;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }


    /**
     * True while a wallpaper-preview load is running; cleared when the load finishes, fails or
     * falls back.
     */
    private final AtomicBoolean wallpaperLoading = new AtomicBoolean(false);
    private Bitmap guideWallpaperBitmap;
    private Bitmap wallpaperBitmap;
    private Bitmap thumbnailBitmap;
    private Bitmap stepReviewBitmap;
    /**
     * Plain fields written from the caller's thread and from Glide callbacks; the retrying flags
     * record that a Glide download is already in flight for that image.
     */
    private boolean thumbnailLoading = false;
    private boolean wallpaperRetrying = false;
    private boolean guideWallpaperRetrying = false;
    private boolean pendingWallpaperPick = false;

    /**
     * Checked at the start of each load and again before a result is stored.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Target size for thumbnails, taken from the screen size when the singleton is built and
     * refreshed in getSystemWallpaperThumbnail. For example, on a 1080 by 2400 screen every
     * makeFixedThumbnail result is 1080 by 2400.
     */
    private int thumbHeight = ScreenUtils.getScreenHeight();

    private int thumbWidth = ScreenUtils.getScreenWidth();


    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private WallpaperBitmapProvider() {}


    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {

        private static final WallpaperBitmapProvider INSTANCE = new WallpaperBitmapProvider();
    }


    public static WallpaperBitmapProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null while a remote guide image is still downloading; call again after the Glide
     * callback to get it.
     */
    public Bitmap getGuideBitmap() {
        if (guideWallpaperBitmap == null) {
            loadGuideWallpaper(AppContext.getContext());
        }
        return guideWallpaperBitmap;
    }


    /**
     * True only when the current wallpaper is a live wallpaper from this same package. A static
     * wallpaper has no WallpaperInfo, so the result is false.
     */
    public boolean isOwnWallpaperActive(Context context) {
        // The string passed in selects the system service, and the result is cast to
        // WallpaperManager; a null service gives false.
        WallpaperManager wm = (WallpaperManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (wm == null) return false;
        WallpaperInfo info = wm.getWallpaperInfo();
        if (info == null) return false;
        return context.getPackageName().equals(info.getPackageName());
    }


    /**
     * Clears the flag that startWallpaperPicker sets just before building its intent.
     */
    public void resetPendingPick(Context context) {
        if (pendingWallpaperPick) {
            pendingWallpaperPick = false;
        }
    }


    /**
     * The step-review image is decoded from a bundled drawable on the calling thread, so it is
     * ready when this returns.
     */
    public Bitmap getStepReviewBitmap() {
        if (stepReviewBitmap == null) {
            loadStepReviewBitmap(AppContext.getContext());
        }
        return stepReviewBitmap;
    }

    /**
     * May return null while the cover image downloads; the result of a finished download is stored
     * in wallpaperBitmap for the next call.
     */
    public Bitmap getWallpaperBitmap() {
        if (wallpaperBitmap == null) {
            loadWallpaperBitmap(AppContext.getContext());
        }
        return wallpaperBitmap;
    }

    /**
     * The first call may return the bundled default while a remote image loads; a later call
     * returns the replacement chosen in loadThumbnail's callback.
     */
    public Bitmap getThumbnail() {
        if (thumbnailBitmap == null) {
            loadThumbnail(AppContext.getContext());
        }
        return thumbnailBitmap;
    }


    /**
     * Must be called after cancelAndRelease before any load can run again.
     */
    public void resetCancelled() {
        cancelled.set(false);
    }

    /**
     * Order of sources: a bundled drawable whose name matches the configured URL, then a Glide
     * download of that URL, then the bundled fallback when no URL is configured.
     */
    private void loadGuideWallpaper(Context context) {
        if (cancelled.get()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }


        if (guideWallpaperBitmap == null) {

            // Another load is already running, so this call returns and leaves guideLoading set.
            if (guideLoading.get()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return;
            }
            guideLoading.set(true);


            // The guide image URL is params.bgImg from the remote wallpaper setting config; a
            // missing config or params counts as no URL.
            String imgUrl = null;
            SplashConfig.RemoteConfig.WallpaperSettingConfig config = SplashConfig.getInstance().getWallpaperSettingConfig();
            if (config != null && config.params != null) {
                imgUrl = config.params.bgImg;
            }
            if (imgUrl != null && !imgUrl.isEmpty()) {
                // Returns a bundled drawable when the URL's file name matches one, which avoids a
                // download; null means a download is needed.
                Bitmap remoteBitmap = getGuideBitmapForUrl(context, imgUrl);
                if (remoteBitmap != null && !cancelled.get()) {
                    guideWallpaperBitmap = remoteBitmap;
                    guideLoading.set(false);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + imgUrl;
                } else if (guideWallpaperRetrying) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    // Marks the download as in flight before Glide starts it; both callbacks clear
                    // the mark again.
                    guideWallpaperRetrying = true;
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                    Glide.with(AppContext.getContext())
                            .asBitmap()
                            .load(imgUrl)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@androidx.annotation.NonNull Bitmap bitmap, final @Nullable Transition<? super Bitmap> transition) {
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    guideWallpaperRetrying = false;
                                    // The result is center-cropped to the screen size unless
                                    // cancelAndRelease ran while it downloaded.
                                    if (!cancelled.get()) {
                                        guideWallpaperBitmap = makeFixedThumbnail(bitmap);
                                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    }
                                    // Cleared in both outcomes, so the next getGuideBitmap call
                                    // can try again if no bitmap was stored.
                                    guideLoading.set(false);
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (guideWallpaperBitmap == null);
                                }
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) { }
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    // On failure nothing is stored, so guideWallpaperBitmap stays
                                    // null until a later call succeeds.
                                    guideWallpaperRetrying = false;
                                    guideLoading.set(false);
                                }
                            });
                }
            } else {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // The fallback decodes on this thread, so the bitmap exists before guideLoading is
                // cleared.
                loadFallbackGuideWallpaper(context);
                guideLoading.set(false);
            }
        }
    }

    /**
     * Same flow as loadGuideWallpaper, but the URL depends on the device's system, and results are
     * scaled by width with scaleToThumbAspect instead of cropped to the screen.
     */
    private void loadWallpaperBitmap(Context context) {
        if (cancelled.get()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }

        if (wallpaperBitmap == null) {

            if (wallpaperLoading.get()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return;
            }
            wallpaperLoading.set(true);

            // 优先使用组件提供的本地壁纸资源
            int wallpaperRes = 0;
            if (wallpaperRes != 0) {
                try {
                    Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), wallpaperRes);
                    if (!cancelled.get()) {
                        wallpaperBitmap = scaleToThumbAspect(resBitmap);
                    }
                    wallpaperRetrying = false;
                    wallpaperLoading.set(false);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (wallpaperBitmap == null);
                    return;
                } catch (Exception ex) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
            }


            // 按系统类型选择远程封面图，缺省时用通用封面图
            SplashConfig.RemoteConfig.WallpaperSettingConfig config = SplashConfig.getInstance().getWallpaperSettingConfig();

            // The first matching system wins, so HarmonyOS is tested before EMUI. A device
            // matching none, or a per-system URL that is empty, uses params.coverImg.
            String imgUrl = null;
            if (config != null && config.params != null){
                if (DeviceUtils.isHarmonyOs()){
                    imgUrl =  config.params.harmonyOsCoverImg;
                }else if (DeviceUtils.isEmui()){
                    imgUrl =  config.params.emuiCoverImg;
                }else if(DeviceUtils.isColorOs()){
                    imgUrl =config.params.colorOsCoverImg;
                }else if(DeviceUtils.isFuntouchOs()){
                    imgUrl = config.params.funtouchOsCoverImg;
                }
                if (TextUtils.isEmpty(imgUrl)) imgUrl = config.params.coverImg;
            }
            if (imgUrl != null && !imgUrl.isEmpty()) {
                // Bundled images matched here are already resized by getGuideBitmapForUrl, so they
                // are stored as they are.
                Bitmap remoteBitmap = getGuideBitmapForUrl(context, imgUrl);
                if (remoteBitmap != null && !cancelled.get()) {
                    wallpaperBitmap = remoteBitmap;
                    wallpaperLoading.set(false);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + imgUrl;
                } else if (wallpaperRetrying) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    // Marks a download in flight; onResourceReady and onLoadFailed both clear this
                    // and wallpaperLoading.
                    wallpaperRetrying = true;
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                    Glide.with(AppContext.getContext())
                            .asBitmap()
                            .load(imgUrl)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@androidx.annotation.NonNull Bitmap bitmap, final @Nullable Transition<? super Bitmap> transition) {
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    wallpaperRetrying = false;
                                    if (!cancelled.get()) {
                                        // Scaled to the screen width with its own aspect ratio
                                        // kept; skipped when cancelled during the download.
                                        wallpaperBitmap = scaleToThumbAspect(bitmap);
                                    }
                                    wallpaperLoading.set(false);
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (wallpaperBitmap == null);
                                }
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) { }
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                    wallpaperRetrying = false;
                                    wallpaperLoading.set(false);
                                }
                            });
                }
            } else {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // With no URL configured the bundled cover is decoded synchronously, so
                // wallpaperBitmap is set before this method returns unless cancelled.
                loadFallbackWallpaper(context);
                wallpaperLoading.set(false);
            }
        }
    }

    // 远程图片名与内置资源对应时直接使用本地图片
    private Bitmap getGuideBitmapForUrl(Context context, String url) {
        // An empty URL or a file name that matches none of the names below gives null, which tells
        // the caller to download the URL.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Matching is on the file name taken from the URL, ignoring case, so the same file name
        // under any host or path picks the same drawable.
        String fileName = UrlUtils.getFileName(url);
        if (!TextUtils.isEmpty(fileName)) {
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                // The two resizing helpers differ per drawable: makeFixedThumbnail crops to the
                // full screen size, scaleToThumbAspect keeps the drawable's ratio at the screen
                // width.
                return makeFixedThumbnail(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_1_6604));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                return scaleToThumbAspect(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_2_6604));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                return makeFixedThumbnail(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_1_6604_2));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                return scaleToThumbAspect(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_2_6604_2_a));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                return scaleToThumbAspect(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_2_6604_2_a_rmps));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                return scaleToThumbAspect(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_2_6604_2_b));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                return scaleToThumbAspect(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_6611_2_1));
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(fileName)) {
                return scaleToThumbAspect(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_6611_2_2));
            }
        }
        return null;
    }

    /**
     * Cropped to the current thumb size, which is the screen size unless
     * getSystemWallpaperThumbnail has refreshed it.
     */
    private void loadStepReviewBitmap(Context context) {
        stepReviewBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(context.getResources(), R.drawable.hh_yyw_step_reveiew_bg),thumbWidth, thumbHeight);
    }

    /**
     * Does nothing if a bitmap already exists or loading was cancelled.
     */
    private void loadFallbackGuideWallpaper(Context context) {
        if (guideWallpaperBitmap == null && !cancelled.get()) {
            Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_1_6604);
            guideWallpaperBitmap = makeFixedThumbnail(resBitmap);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Uses the same bundled drawable that getGuideBitmapForUrl picks for its second file name,
     * scaled to the screen width.
     */
    private void loadFallbackWallpaper(Context context) {
        if (wallpaperBitmap == null && !cancelled.get()) {
            wallpaperBitmap = scaleToThumbAspect(BitmapFactory.decodeResource(context.getResources(), R.drawable.gz_yyw_guide_wallpaper_2_6604));
        }
    }

    /**
     * First step of a fallback chain: version URL, then the ROM name passed as a URL, then
     * loadDefaultBitmap. The callback gets the unresized Glide bitmap.
     */
    private void loadVersionWallpaper(String versionUrl, Callback<Bitmap> callback) {
        if (versionUrl == null || versionUrl.isEmpty()) {
            String urlName = RomInfo.INSTANCE.getRomName();
            if (urlName != null && !urlName.isEmpty()) {
                loadUrlBitmap(urlName, callback);
            } else {
                loadDefaultBitmap(callback);
            }
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + versionUrl;

        Glide.with(AppContext.getContext())
                .asBitmap()
                .load(versionUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        callback.onResult(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        // A failed download goes on to the ROM-name image, or straight to the
                        // default when the ROM name is empty.
                        String urlName = RomInfo.INSTANCE.getRomName();
                        if (urlName != null && !urlName.isEmpty()) {
                            loadUrlBitmap(urlName, callback);
                        } else {
                            loadDefaultBitmap(callback);
                        }
                    }
                });
    }

    /**
     * An empty value skips the download and goes to loadDefaultBitmap; a failed download ends
     * there too.
     */
    private void loadUrlBitmap(String urlBackgroundPic, Callback<Bitmap> callback) {
        if (urlBackgroundPic == null || urlBackgroundPic.isEmpty()) {
            loadDefaultBitmap(callback);
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + urlBackgroundPic;

        Glide.with(AppContext.getContext())
                .asBitmap()
                .load(urlBackgroundPic)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        callback.onResult(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        loadDefaultBitmap(callback);
                    }
                });
    }

    /**
     * Last link of the chain: downloads the default picture address and, if that fails, decodes
     * the bundled default drawable. When this is reached, the callback gets a bitmap either way.
     */
    private void loadDefaultBitmap(Callback<Bitmap> callback) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String messagePic = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        Glide.with(AppContext.getContext())
                .asBitmap()
                .load(messagePic)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        callback.onResult(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        // Decoded at full size on the Glide callback; loadThumbnail's callback
                        // resizes it.
                        callback.onResult(BitmapFactory.decodeResource(
                                AppContext.getContext().getResources(),
                                getDefaultWallpaperRes()));
                    }
                });
    }


    // 依次尝试系统壁纸、本地缓存，最后用默认图并异步加载远程图片
    private void loadThumbnail(Context context) {
        // Guard against a second call while an earlier one is still waiting for its remote result;
        // reset on each exit path and in the callback.
        if (thumbnailLoading) return;
        thumbnailLoading = true;

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // The current system wallpaper, if it is a plain bitmap, wins and is also written to the
        // cache file for later starts.
        Bitmap systemThumbnail = getSystemWallpaperThumbnail(context);
        this.thumbnailBitmap=systemThumbnail;
        if (systemThumbnail != null) {
            saveThumbnailToFile(context, systemThumbnail);
            thumbnailLoading = false;
            return;
        }

        // A cached file from an earlier run is used when the system wallpaper can't be read as a
        // bitmap.
        Bitmap cachedThumb = loadCachedThumbnail(context);
        this.thumbnailBitmap=cachedThumb;
        if (cachedThumb != null) {
            thumbnailLoading = false;
            return;
        }

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // With neither source available, the bundled default is shown at once so the getter has
        // something to return, and the remote chain below replaces it later.
        Bitmap fallbackBitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), getDefaultWallpaperRes());
        this.thumbnailBitmap= ThumbnailUtils.extractThumbnail(fallbackBitmap, getThumbWidth(), getThumbHeight());

        // The callback runs after the remote chain ends: a null result restores the bundled
        // default, anything else is cropped to the thumb size.
        loadThumbnailFromSources(new Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap == null) {
                    thumbnailBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(AppContext.getContext().getResources(), getDefaultWallpaperRes()), getThumbWidth(), getThumbHeight());
                } else {
                    thumbnailBitmap = ThumbnailUtils.extractThumbnail(bitmap, getThumbWidth(), getThumbHeight());
                    // Written only if no cache file exists yet, so a thumbnail already saved is
                    // not replaced.
                    saveThumbnailToFile(AppContext.getContext(), thumbnailBitmap);
                    // A remote thumbnail arrived, so WallpaperEngine is told to stop its surface
                    // drawing.
                    WallpaperEngine.getInstance().stopSurfaceDrawing();
                }
                thumbnailLoading = false;
            }
        });
    }

    /**
     * Picks the entry point of the fallback chain: the ROM version URL when present, else the ROM
     * name, else the default picture.
     */
    private void loadThumbnailFromSources(Callback<Bitmap> thumbnailLoadCallback) {
        String versionUrl = RomInfo.INSTANCE.getRomVersionInfo();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logPic1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + versionUrl;
        if (versionUrl == null || versionUrl.isEmpty()) {
            String urlName = RomInfo.INSTANCE.getRomName();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String urlPic2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + urlName;
            if (urlName != null && !urlName.isEmpty()) {
                loadUrlBitmap(urlName, thumbnailLoadCallback);
            } else {
                loadDefaultBitmap(thumbnailLoadCallback);
            }
            return;
        }
        loadVersionWallpaper(versionUrl, thumbnailLoadCallback);
    }


    /**
     * Returns null when the service is missing, the wallpaper drawable is not a BitmapDrawable, or
     * reading it throws.
     */
    private Bitmap getSystemWallpaperThumbnail(Context context) {
        WallpaperManager wm = (WallpaperManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (wm != null) {
            try {
                Drawable drawable = wm.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // Refreshes the thumb size from the screen first, so later crops use the
                    // current screen dimensions.
                    thumbHeight = ScreenUtils.getScreenHeight();
                    thumbWidth = ScreenUtils.getScreenWidth();
                    return ThumbnailUtils.extractThumbnail(bitmap, thumbWidth, thumbHeight);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private Bitmap loadCachedThumbnail(Context context) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // getFileStreamPath resolves the name inside the app's private files directory; a missing
        // file gives null.
        File file = context.getFileStreamPath(cacheFileName);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Writes the bitmap as JPEG at quality 70; a write failure is printed and leaves no thumbnail
     * for the next start.
     */
    private void saveThumbnailToFile(Context context, Bitmap bitmap) {
        if (bitmap == null) return;

        File file = context.getFileStreamPath(cacheFileName);

        // An existing cache file is kept as it is, so the first thumbnail saved stays in use.
        if (file.exists()) return;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A zero size, for example from a screen query that returned zero, is re-read from the screen
     * before use.
     */
    private int getThumbHeight() {
        if (thumbHeight == 0) thumbHeight = ScreenUtils.getScreenHeight();
        return thumbHeight;
    }

    private int getThumbWidth() {
        if (thumbWidth == 0) thumbWidth = ScreenUtils.getScreenWidth();
        return thumbWidth;
    }

    private static int getDefaultWallpaperRes() {
        return R.drawable.defalut_wallpaper_coloros;
    }

    // 按屏幕宽高居中裁剪
    private Bitmap makeFixedThumbnail(Bitmap src) {
        // extractThumbnail scales and center-crops to exactly the screen size; a 1080 by 1920
        // source on a 1080 by 2400 screen is scaled up and then cropped at its sides.
        return ThumbnailUtils.extractThumbnail(src, thumbWidth, thumbHeight);
    }

    // 宽度取屏幕宽度，高度按原图宽高比计算
    private Bitmap scaleToThumbAspect(Bitmap src) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int dstW = thumbWidth;

        // The height keeps the source ratio at the screen width: a 720 by 1600 source with width
        // 1080 gives 1080 times 1600 divided by 720, which is 2400.
        int dstH = (int)(dstW * ((float)srcH / srcW));
        return ThumbnailUtils.extractThumbnail(src, dstW, dstH);
    }


    /**
     * Opens the system page for choosing this app's live wallpaper service. When that wallpaper is
     * already active, or building or launching the intent throws,
     * WallPagerCheckPermissionCancelActivity is started with the same request code instead.
     */
    public void startWallpaperPicker(final Activity activity, int requestCode, Runnable beforeStartPageCallback, Runnable afterStartPageCallback) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // No picker is needed when this package's wallpaper is already set, so the other activity
        // handles that case.
        if (isOwnWallpaperActive(activity)) {

            WallPagerCheckPermissionCancelActivity.start(activity,requestCode);
            return;
        }

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Starts the preview loads now so the images may be ready when the picker returns; either
        // may finish later on a Glide callback.
        if (guideWallpaperBitmap == null) {
            loadGuideWallpaper(activity);
        }

        if (wallpaperBitmap == null) {
            loadWallpaperBitmap(activity);
        }

        Intent pickWallpaperIntent;
        try {
            // Set before the intent is built, so it stays true even if building fails and the
            // other activity is started.
            pendingWallpaperPick = true;
            pickWallpaperIntent = new Intent();
            pickWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            pickWallpaperIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The extra holds the ComponentName of Live1WallpaperService in this package, which
            // names the service the picker should offer.
            pickWallpaperIntent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    new ComponentName(activity.getPackageName(),
                            Live1WallpaperService.class.getName()));


            PackageManager packageManager = activity.getPackageManager();
            // Lists the activities that can handle the intent, so one of them can be chosen
            // explicitly.
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(pickWallpaperIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // ColorOS 上有多个可选页面时使用第二个
            if (DeviceUtils.isColorOs() && resolveInfos.size() > 1) {

                // On ColorOS with more than one match, the intent is pinned to the second match;
                // on other systems it is left for the system to resolve.
                ActivityInfo info = resolveInfos.get(1).activityInfo;
                pickWallpaperIntent.setClassName(info.packageName, info.name);

            }

            // Runs inside the first try, so an exception from this callback also leads to the
            // fallback activity instead of the picker.
            if (beforeStartPageCallback != null)
                beforeStartPageCallback.run();
        } catch (Exception e) {
            e.printStackTrace();
            WallPagerCheckPermissionCancelActivity.start(activity,requestCode);
            return;
        }

        // afterStartPageCallback runs only when startActivityForResult did not throw.
        try {
            activity.startActivityForResult(pickWallpaperIntent, requestCode);
            if (afterStartPageCallback != null)
                afterStartPageCallback.run();

        } catch (Exception e) {
            // If starting the fallback activity throws too, it is tried once more; an exception
            // from that second try is not caught here.
            try {
                e.printStackTrace();
                WallPagerCheckPermissionCancelActivity.start(activity,requestCode);
            }catch (Exception e1){
                e1.printStackTrace();
                WallPagerCheckPermissionCancelActivity.start(activity,requestCode);
            }

        }

    }
}

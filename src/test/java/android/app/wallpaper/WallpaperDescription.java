/*
 * A gap of the test host, not of the app: Robolectric 4.18.1's WallpaperManager shadow names
 * android.app.wallpaper.WallpaperDescription (Android 16) in its fields and methods, and the
 * android-all 15 it runs on lacks that class, so every WallpaperManager call threw
 * NoClassDefFoundError. This empty class lets the shadow load; nothing here sets a description.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

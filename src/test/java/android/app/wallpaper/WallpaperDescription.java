// Host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a
// method signature, and SDK 35's android-all lacks it, so WallpaperManager could not load at all.
package android.app.wallpaper;

/**
 * Empty on purpose: only the class name has to resolve.
 */
public class WallpaperDescription {
}

/*
 * Configures Glide for the app through one annotated AppGlideModule.
 */
package webapp.xinlianpu.com.xinlianpu;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp (the typed request
 * API the image loaders use) in this package from it. It keeps Glide's default configuration.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning AndroidManifest metadata for older-style
        // modules, so only this annotated module configures it.
        return false;
    }
}

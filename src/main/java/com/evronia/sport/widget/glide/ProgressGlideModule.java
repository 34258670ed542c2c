/*
 * Configures Glide at startup: it sets a disk cache in the app cache directory only when the
 * connectivity check passes, and routes String models to InputStream data through the
 * progress-reporting model loader.
 */
package com.evronia.sport.widget.glide;

import android.content.Context;

import com.evronia.lib.util.ConnectivityUtils;
import com.evronia.sport.constants.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class ProgressGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (ConnectivityUtils.isAvailable(context) && ConnectivityUtils.isReady()) {
            // The cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes; when the check fails
            // Glide keeps its default disk cache.
            builder.setDiskCache(new DiskLruCacheFactory(AppConstants.cacheDir, 100 * 1024 * 1024));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(String.class, InputStream.class, new ProgressModelLoader.ProgressModelLoaderFactory());
    }
}

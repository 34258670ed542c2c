/*
 * Builds a ProgressDataFetcher for each String URL model, optionally resolving the model through a
 * ModelCache first. createFetcher looks up the model by width and height; on a miss it stores the
 * model as its own value, on a hit it uses the cached string. The handler given to the constructor
 * is passed to every fetcher and receives progress messages. Loaders made by the factory share one
 * cache and get no handler.
 */
package com.evronia.sport.widget.glide;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

public class ProgressModelLoader implements StreamModelLoader<String> {
    private final ModelCache<String, String> cache;
    private final Handler handler;


    public ProgressModelLoader(Handler handler) {
        this(null, handler);
    }

    public ProgressModelLoader(ModelCache<String, String> cache) {
        this(cache, null);
    }

    public ProgressModelLoader(ModelCache<String, String> cache, Handler handler) {
        this.cache = cache;
        this.handler = handler;
    }

    @Override
    public DataFetcher<java.io.InputStream> getResourceFetcher(String model, int width, int height) {
        return createFetcher(model, width, height);
    }

    /**
     * Since a miss stores model against itself, a later hit for the same model, width and height
     * returns the same string.
     */
    public DataFetcher<java.io.InputStream> createFetcher(String model, int width, int height) {
        String result = null;
        if (cache != null) {
            result = cache.get(model, width, height);
        }
        if (result == null) {
            if (cache != null) {
                cache.put(model, width, height, model);
            }
        } else {
            model = result;
        }
        return new ProgressDataFetcher(model, handler);
    }

    /**
     * Every loader built here gets a null handler, so its fetchers only log progress.
     */
    public static class ProgressModelLoaderFactory implements ModelLoaderFactory<String, java.io.InputStream> {

        /**
         * Model cache shared by every loader this factory builds.
         */
        private final ModelCache<String, String> cache = new ModelCache<String, String>(500);

        @Override
        public ModelLoader<String, java.io.InputStream> build(Context context,
                                                              GenericLoaderFactory factories) {
            return new ProgressModelLoader(cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

    }
}

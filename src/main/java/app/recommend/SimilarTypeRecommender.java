package app.recommend;

import app.analytics.CacheUtilsKt;
import app.daily.SimilarRecommendCache;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Puts the server's similar list (the key's "simi" cache file) first, then category matches.
 */
public class SimilarTypeRecommender extends TypeRecommender {
    @Override
    protected List<String> preferred(String key) {
        File file = CacheUtilsKt.getCacheFile(key, SimilarRecommendCache.similarSuffix);
        try {
            return Files.readAllLines(file.toPath());
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}

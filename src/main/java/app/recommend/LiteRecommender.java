package app.recommend;

/**
 * The short list for the early levels.
 */
public class LiteRecommender extends TypeRecommender {
    @Override
    protected int limit() {
        return 6;
    }
}

/*
 * Base event keeping one Feed in a final field; FeedToggleClipEvent extends it without adding
 * state.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Feed;

/**
 * フィードイベント
 */
public class FeedEvent {
    private final Feed feed;

    public FeedEvent(Feed feed) {
        this.feed = feed;
    }

    public final Feed getFeed() {
        return this.feed;
    }
}

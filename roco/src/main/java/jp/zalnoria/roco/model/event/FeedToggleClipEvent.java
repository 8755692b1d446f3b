/*
 * FeedEvent subtype whose constructor only forwards the feed; its class is its only difference.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.Feed;

/**
 * フィードクリップ切替イベント
 */
public final class FeedToggleClipEvent extends FeedEvent {
    public FeedToggleClipEvent(Feed feed) {
        super(feed);
    }
}

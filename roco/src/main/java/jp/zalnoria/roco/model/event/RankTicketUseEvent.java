/*
 * Event carrying the RankTicket given to the constructor; the field is final, so the reference
 * cannot change after creation.
 */
package jp.zalnoria.roco.model.event;

import jp.zalnoria.roco.model.RankTicket;

/**
 * ランクチケット利用イベント
 */
public class RankTicketUseEvent {
    private final RankTicket rankTicket;

    public RankTicketUseEvent(RankTicket rankTicket) {
        this.rankTicket = rankTicket;
    }

    public final RankTicket getRankTicket() {
        return this.rankTicket;
    }
}

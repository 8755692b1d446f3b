package jp.zalnoria.roco.model;

import java.util.Date;

/**
 * Read-only view of a stamp: its id, layout, used flag and stamp time.
 */
public abstract class ConsumerStamp {
    public abstract long getStampId();
    public abstract ConsumerStampLayoutInfo getLayoutInfo();
    public abstract boolean isUsed();
    public abstract Date getStampedAt();
}

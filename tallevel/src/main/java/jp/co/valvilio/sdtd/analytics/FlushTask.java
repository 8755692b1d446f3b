package jp.co.valvilio.sdtd.analytics;

import java.util.Timer;
import java.util.TimerTask;

/** Retries a failed upload once; a new failure schedules the next retry. */
final class FlushTask extends TimerTask {
    private final AnalyticsManager manager;
    private final Timer timer;

    FlushTask(AnalyticsManager manager, Timer timer) {
        this.manager = manager;
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.cancel();
        AnalyticsManager.flush(manager);
    }
}

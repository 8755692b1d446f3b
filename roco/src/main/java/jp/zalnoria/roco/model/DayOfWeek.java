/*
 * Represents the seven weekdays as bit flags and reports today's weekday from the device calendar.
 * The static getToday forwards to the single Companion instance, which reads DAY_OF_WEEK from a
 * fresh Calendar in the default time zone and maps it to a constant.
 */
package jp.zalnoria.roco.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Calendar;

enum DayOfWeek {
    /**
     * Each raw value is a distinct power of two, Sun the highest bit and Sat the lowest, so days
     * can be ORed into one int without overlap: Mon and Wed give 32 + 8 = 40.
     */
    Sun (64),
    Mon (32),
    Tue (16),
    Wed (8),
    Thu (4),
    Fri (2),
    Sat (1)
    ;

    public static final Companion Companion = new Companion(null);

    private final int rawValue;

    DayOfWeek(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    public static DayOfWeek getToday() {
        return Companion.getToday();
    }

    public static final class Companion {

        private Companion() {
        }

        private static DayOfWeek today = DayOfWeek.Sun;

        public final DayOfWeek getToday() {
            // Sun is the fallback and also what Calendar.SUNDAY yields, so every DAY_OF_WEEK value
            // from 1 to 7 maps to exactly one constant.
            DayOfWeek dayOfWeek = DayOfWeek.Sun;
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    dayOfWeek = DayOfWeek.Mon;
                    break;
                case Calendar.TUESDAY:
                    dayOfWeek = DayOfWeek.Tue;
                    break;
                case Calendar.WEDNESDAY:
                    dayOfWeek = DayOfWeek.Wed;
                    break;
                case Calendar.THURSDAY:
                    dayOfWeek = DayOfWeek.Thu;
                    break;
                case Calendar.FRIDAY:
                    dayOfWeek = DayOfWeek.Fri;
                    break;
                case Calendar.SATURDAY:
                    dayOfWeek = DayOfWeek.Sat;
                    break;
                case Calendar.SUNDAY:
                    dayOfWeek = DayOfWeek.Sun;
                    break;
            }

            return dayOfWeek;
        }

        public final void setToday(DayOfWeek value) {
            today = value;
        }

        public /* synthetic */Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

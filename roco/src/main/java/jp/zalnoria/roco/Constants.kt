/*
 * Each date value is read from IdProvider.AppConfig, so a change there changes it here as well.
 */
package jp.zalnoria.roco

/**
 * Birth-date format and visibility, one value with IdProvider.AppConfig.
 */
object Constants {
    fun dateSeparator(): String = IdProvider.AppConfig.dateSeparator

    /**
     * -1 marks an unset calendar field, since it is outside every valid year, month and day.
     */
    fun emptyCalendarValue(): Int = -1

    fun birthDateJoinSeparator(): String = IdProvider.AppConfig.dateSeparator

    fun isBirthYearShown(): Boolean = IdProvider.AppConfig.isBirthYearEnabled

    fun isBirthMonthShown(): Boolean = IdProvider.AppConfig.isBirthMonthEnabled

    fun isBirthDayShown(): Boolean = IdProvider.AppConfig.isBirthDayEnabled
}

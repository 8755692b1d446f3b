package jp.zalnoria.roco.define

/**
 * Support code shown in an error text, one per ApiErrorCode.
 */
enum class SupportCode {
    B001, B002, B003, B004, B005, B006, B007, B008, B009, B010, B011, B012,
    B013, B014, B015, B016, B017, B018, B019, B020, B021, B022, B023, B024,
    B025, B026, B027, B028, B029, B030, B031, B032, B033, B034, B035, B036
}

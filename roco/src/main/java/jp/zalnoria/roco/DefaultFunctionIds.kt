package jp.zalnoria.roco

/**
 * Server function ids of the built-in functions.
 */
enum class DefaultFunctionIds(val id: Long) {
    Mileage(1),
    Feed(2),
    Merchandise(3),
    Leaflet(4),
    Quiz(5),
    RankSubscription(6);

    fun functionId(): Long = id
}

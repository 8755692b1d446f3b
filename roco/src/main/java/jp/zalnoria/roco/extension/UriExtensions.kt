package jp.zalnoria.roco.extension

import jp.zalnoria.roco.util.toEnumName

/** The name that a deep link's host stands for: "coupon" or "Coupon" gives "Coupon", "exec" gives "Exec". */
fun normalizeHost(host: String?): String = host?.toEnumName() ?: ""

/*
 * Names for record ids, all Longs except the String payment customer id. The aliases add no type
 * checking.
 */
package jp.zalnoria.roco.model

typealias MileageBalanceId = Long
typealias MileagePointId = Long
typealias MileageHistoryId = Long
typealias MileageExchangeHistoryId = Long
typealias MileageCommonId = Long
typealias PassedQuestionId = Long
typealias PaymentCustomerId = String

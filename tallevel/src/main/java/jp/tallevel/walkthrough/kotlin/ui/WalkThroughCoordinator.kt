/*
 * Callbacks that walkthrough pages use to drive their host: moving forward by one, by an offset or
 * to a given config, going back, refreshing controls, finishing, showing loading and launching
 * login.
 */
package jp.tallevel.walkthrough.kotlin.ui

import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig

/**
 * チュートリアルの実装のためのCoordinator
 * チュートリアルページ側からホストActivityへの操作を提供
 */
interface WalkThroughCoordinator {
  /**
   * 次に割り振られたページのフラグメントを表示します
   */
  fun onPageFinished()

  /**
   * 現在のページからindex分先のページを表示します
   */
  fun onPageAddIndexFinished(index: Int)

  /**
   * nextPageに飛びます。
   * もしもnextPageがこのActivity上で管理されていない場合IllegalArgumentExceptionが投げられます
   *
   * @param nextPage
   */
  fun onPageFinished(nextPage: WalkThroughPageConfig)

  /**
   * 前のフラグメントを表示します
   */
  fun onPageBack()

  /**
   * 現在のページに合わせてボタンとページインジケーターを更新します
   */
  fun update()

  /**
   * ウォークスルーを終了します
   */
  fun onFinish()

  /**
   * ローディングの見た目を設定します。
   * @param show
   */
  fun showProgress(show: Boolean)
  /**
   * Has an empty default, so implementers that have nothing to toggle may omit it.
   */
  fun setCanNext(canNext: Boolean) {}
  fun launchLogin()
}

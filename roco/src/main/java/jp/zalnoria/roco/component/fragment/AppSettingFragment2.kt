package jp.zalnoria.roco.component.fragment

import jp.zalnoria.roco.define.Function

/** Placeholder until its issue makes this screen real: it shows the function's title. */
class AppSettingFragment2 : FunctionTitleFragment(Function.AppSetting) {
    companion object {
        fun newInstance() = AppSettingFragment2()
    }
}

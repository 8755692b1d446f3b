/*
 * FunctionInfo describes one function entry of the app: its title, tab and function images, web
 * URLs, child sections and how to build its screen. Each image or title can be given as a resource
 * name, resolved at runtime with getIdentifier, or as a numeric resource id. The getters prefer
 * the name, then the id, then ResourceStruct.ID_EMPTY. createFragment picks a builder from
 * functionDisplayType, a stored FragmentFactory or functionView. The companion create overloads
 * fill only id-based fields plus a factory, and updatePropertiesIfNeeded overlays another instance
 * onto this one in place.
 */
package jp.zalnoria.roco.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.zalnoria.roco.component.fragment.BaseFragment
import jp.zalnoria.roco.component.fragment.FunctionFragmentFactory
import jp.zalnoria.roco.component.fragment.WebFragment
import jp.zalnoria.roco.define.Function
import jp.zalnoria.roco.define.FunctionDisplayType
import jp.zalnoria.roco.define.FunctionView
import jp.zalnoria.roco.define.ScreenName
import jp.zalnoria.roco.define.WebType
import jp.zalnoria.roco.util.FragmentTransactionHelper

/**
 * Most properties are var so updatePropertiesIfNeeded can change them in place. isModal and
 * explicitChooser are val and keep their constructor values. Gson fills prodUrl from the JSON key
 * "url".
 */
data class FunctionInfo(
    var title: String? = null,
    private var titleStringRes: Int? = null,
    private var tabImage: String? = null,
    private var tabImageDrawableRes: Int? = null,
    private var tabSelectedImage: String? = null,
    private var tabSelectedImageDrawableRes: Int? = null,
    private var functionImage: String? = null,
    private var functionImageDrawableRes: Int? = null,
    var functionView: FunctionView? = null,
    private var fragmentFactory: FragmentFactory? = null,

    var titleImage: String? = null,
    private var titleImageDrawableRes: Int? = null,
    val isModal: Boolean = false,
    var screenName: String? = null,
    @SerializedName("url")
    var prodUrl: String? = null,
    var devUrl: String? = null,
    private var webType: WebType? = null,
    var scrollMenuItems: List<WebStruct>? = null,
    var functionSections: List<FunctionSection>? = null,
    var functionDisplayType: FunctionDisplayType? = null,
    private val explicitChooser: Boolean = false,
    var function: Function? = null

) : Serializable {

    /**
     * Returns null when functionSections is null. Sections whose functions are null add nothing,
     * so sections without functions give an empty list.
     */
    fun getAllFunctions() = functionSections?.flatMap { it.functions.orEmpty() }

    /**
     * If both functionImage and functionImageDrawableRes are set, the name wins, even when it
     * matches no drawable.
     */
    fun getFunctionImage(context: Context): Int {
        return getResource(context, "drawable", functionImage, functionImageDrawableRes)
    }

    /**
     * Builds a flat list in which each section title is followed by that section's functions. For
     * sections A=[f1,f2], B=null and C=[], the result is [A.title, f1, f2, C.title]: B adds
     * nothing, not even its title. A null functionSections gives an empty list, whereas
     * getAllFunctions returns null in that case.
     */
    fun getAllContents(): MutableList<Any> {
        var contents = mutableListOf<Any>()

        functionSections?.forEach { section ->
            if (section.functions != null) {
                contents.add(section.title)
                section.functions?.let{ contents.addAll(it) }
            }
        }

        return contents
    }

    /**
     * Returns either an Int resource id or a String, so callers must check the type. The order is
     * titleImage as a mipmap (not a drawable like the other images), then title, then
     * titleImageDrawableRes, then titleStringRes. A titleImage name with no matching mipmap gives
     * 0 from getIdentifier and does not fall through to title.
     */
    fun getMenuTitle(context: Context): Any {
        titleImage?.let {
            return context.resources.getIdentifier(
                it,
                "mipmap",
                context.packageName
            )
        }

        title?.let {
            return it
        }

        titleImageDrawableRes?.let {
            return it
        }

        titleStringRes?.let {
            return it
        }

        return ResourceStruct.ID_EMPTY

    }

    fun getTabImage(context: Context): Int {
        return getResource(context, "drawable", tabImage, tabImageDrawableRes)
    }

    fun getTabSelectedImage(context: Context): Int {
        return getResource(
            context,
            "drawable",
            tabSelectedImage,
            tabSelectedImageDrawableRes
        )
    }

    /**
     * Image fields are ignored here. With neither title nor titleStringRes set, the result is an
     * empty string.
     */
    fun getTitle(context: Context): String {
        title?.let {
            return it
        }

        titleStringRes?.let {
            return context.getString(it)
        }

        return ""
    }

    /**
     * A null prodUrl gives null even when devUrl is set, because devUrl is only read inside this
     * block.
     */
    fun getUrl(): String? {
        prodUrl?.let {
            // The environment is fixed, so devUrl is only used for "sandbox" or "dev"
            val env = "prod"

            // In the sandbox or dev branch, devUrl is preferred and prodUrl is the fallback when
            // devUrl is null. Since env is "prod", the else branch runs and prodUrl is returned.
            return if (env in listOf("sandbox", "dev")) {
                devUrl?.let {
                    devUrl
                }
                    ?: prodUrl
            } else {
                prodUrl
            }
        }

        return null
    }

    /**
     * A null webType gives false.
     */
    fun isBrowser(): Boolean {
        return webType == WebType.Browser || webType == WebType.ExternalBrowser
    }

    /**
     * The URL passed on can be null when prodUrl is unset, and screenName and explicitChooser are
     * passed through unchanged.
     */
    fun startBrowser(context: Context) {
        FragmentTransactionHelper.openUrl(
            context,
            getUrl(),
            screenName,
            explicitChooser
        )
    }

    /**
     * The first branch runs only when both functionDisplayType and function are set, and it
     * ignores args.
     */
    fun createFragment(args: Array<String>? = null): BaseFragment? {
        return if (this.functionDisplayType != null && this.function != null) {
            return this.functionDisplayType!!.getWrapperFunction(this.function!!)
        } else {
            // A factory that is absent or returns null falls through to functionView. That path
            // needs functionView and function to be non-null, or the !! throws
            // NullPointerException.
            this.fragmentFactory?.create(args)?.let {
                return it
            }

            functionView!!.getFragment(this.function!!)
        }
    }

    /**
     * Each non-null field of the other instance replaces this one's, and null fields leave this
     * one's unchanged. For example, title "A" with other.title null stays "A", while other.title
     * "B" makes it "B". Fields can therefore never be cleared to null here, and prodUrl and devUrl
     * are merged separately, so the result can mix them. isModal and explicitChooser are not
     * merged.
     */
    fun updatePropertiesIfNeeded(functionInfo: FunctionInfo) {
        this.title = functionInfo.title ?: this.title
        this.titleStringRes = functionInfo.titleStringRes ?: this.titleStringRes
        this.tabImage = functionInfo.tabImage ?: this.tabImage
        this.tabImageDrawableRes =
            functionInfo.tabImageDrawableRes ?: this.tabImageDrawableRes
        this.tabSelectedImage =
            functionInfo.tabSelectedImage ?: this.tabSelectedImage
        this.tabSelectedImageDrawableRes =
            functionInfo.tabSelectedImageDrawableRes
                ?: this.tabSelectedImageDrawableRes
        this.functionImage = functionInfo.functionImage ?: this.functionImage
        this.functionImageDrawableRes =
            functionInfo.functionImageDrawableRes ?: this.functionImageDrawableRes
        this.functionView = functionInfo.functionView ?: this.functionView
        this.fragmentFactory = functionInfo.fragmentFactory ?: this.fragmentFactory

        this.titleImage = functionInfo.titleImage ?: this.titleImage
        this.titleImageDrawableRes =
            functionInfo.titleImageDrawableRes ?: this.titleImageDrawableRes
        this.screenName = functionInfo.screenName ?: this.screenName
        this.prodUrl = functionInfo.prodUrl ?: this.prodUrl
        this.devUrl = functionInfo.devUrl ?: this.devUrl
        this.webType = functionInfo.webType ?: this.webType
        this.scrollMenuItems = functionInfo.scrollMenuItems ?: this.scrollMenuItems
        this.functionSections = functionInfo.functionSections ?: this.functionSections
        this.functionDisplayType = functionInfo.functionDisplayType ?: this.functionDisplayType
        this.function = functionInfo.function ?: this.function

    }

    /**
     * Shared lookup for the image getters. A non-null name is resolved in this app's package under
     * resType and yields 0 when nothing matches. Otherwise the id is used, and when both are null
     * the result is ResourceStruct.ID_EMPTY.
     */
    private fun getResource(
        context: Context,
        resType: String,
        resName: String?,
        resId: Int?
    ): Int {
        resName?.let {
            return context.resources.getIdentifier(resName, resType, context.packageName)
        }

        resId?.let {
            return it
        }

        return ResourceStruct.ID_EMPTY
    }

    /**
     * Extends Serializable so a factory held in fragmentFactory can be serialized with its
     * FunctionInfo.
     */
    interface FragmentFactory :
        Serializable {
        fun create(args: Array<String>? = null): BaseFragment?
    }

    companion object {
        /**
         * Builds a web entry. The factory ignores args and builds a WebFragment from
         * titleStringRes, url and screenName. url is also stored as prodUrl so getUrl and
         * startBrowser use it, and webType is stored so isBrowser can answer.
         */
        fun create(
            titleStringRes: Int,
            tabImageRes: Int,
            tabSelectedImageRes: Int,
            functionImageRes: Int,
            screenName: ScreenName,
            url: String,
            webType: WebType
        ): FunctionInfo {
            return FunctionInfo(
                titleStringRes = titleStringRes,
                tabImageDrawableRes = tabImageRes,
                tabSelectedImageDrawableRes = tabSelectedImageRes,
                functionImageDrawableRes = functionImageRes,
                fragmentFactory = object : FragmentFactory {
                    override fun create(args: Array<String>?): BaseFragment? {
                        return WebFragment.newInstance(WebStruct(titleRes = titleStringRes, url = url, screenName = screenName))
                    }
                },
                screenName = screenName.rawValue,
                prodUrl = url,
                webType = webType
            )
        }

        /**
         * The caller's factory is stored as given. No URL or webType is set, so getUrl returns
         * null and isBrowser is false.
         */
        fun create(
            titleStringRes: Int,
            tabImageRes: Int,
            tabSelectedImageRes: Int,
            functionImageRes: Int,
            fragmentFactory: FragmentFactory,
            screenName: ScreenName
        ): FunctionInfo {
            return FunctionInfo(
                titleStringRes = titleStringRes,
                tabImageDrawableRes = tabImageRes,
                tabSelectedImageDrawableRes = tabSelectedImageRes,
                functionImageDrawableRes = functionImageRes,
                fragmentFactory = fragmentFactory,
                screenName = screenName.rawValue
            )
        }

        /**
         * function is captured by the factory rather than stored in the function field.
         * createFragment therefore skips its first branch and reaches FunctionFragmentFactory
         * through fragmentFactory.
         */
        fun create(
                function: Function,
                titleStringRes: Int,
                tabImageRes: Int,
                tabSelectedImageRes: Int,
                functionImageRes: Int,
                scrollMenuItems: List<WebStruct>,
                screenName: ScreenName
        ): FunctionInfo {

            return FunctionInfo(
                titleStringRes = titleStringRes,
                tabImageDrawableRes = tabImageRes,
                tabSelectedImageDrawableRes = tabSelectedImageRes,
                functionImageDrawableRes = functionImageRes,
                fragmentFactory = object : FragmentFactory {
                    override fun create(args: Array<String>?): BaseFragment? {
                        return FunctionFragmentFactory.create(function)
                    }
                },
                screenName = screenName.rawValue,
                scrollMenuItems = scrollMenuItems
            )
        }

        /**
         * functionDisplayType and function are captured in the factory rather than stored, so
         * createFragment's first branch is skipped, yet the factory makes the same
         * getWrapperFunction call. functionSections is stored, so getAllFunctions and
         * getAllContents return its contents.
         */
        fun create(
                function: Function,
                titleStringRes: Int,
                tabImageRes: Int,
                tabSelectedImageRes: Int,
                functionImageRes: Int,
                screenName: ScreenName,
                functionSections: List<FunctionSection>,
                functionDisplayType: FunctionDisplayType
        ): FunctionInfo {

            return FunctionInfo(
                titleStringRes = titleStringRes,
                tabImageDrawableRes = tabImageRes,
                tabSelectedImageDrawableRes = tabSelectedImageRes,
                functionImageDrawableRes = functionImageRes,
                fragmentFactory = object : FragmentFactory {
                    override fun create(args: Array<String>?): BaseFragment? {
                        return functionDisplayType.getWrapperFunction(function)
                    }
                },
                screenName = screenName.rawValue,
                functionSections = functionSections
            )
        }
    }
}

/*
 * Maps each screen kind, read by Gson from its camelCase key, to the fragment that shows it.
 * getFragment is a single switch that builds a fresh fragment through that fragment's own factory
 * method. Most screens need no input, so the Function argument is used only by ScrollMenu, which
 * hands it on to FunctionFragmentFactory, and by Web, which reads title, URL and screen name from
 * its info. The other factories get null, a fixed enum value or a default id, so two calls for the
 * same constant yield equivalent fragments.
 */
package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

import jp.zalnoria.roco.DefaultFunctionIds;
import jp.zalnoria.roco.ViewMode;
import jp.zalnoria.roco.component.fragment.AccountSettingFragment;
import jp.zalnoria.roco.component.fragment.AppInfoFragment;
import jp.zalnoria.roco.component.fragment.AppSettingFragment2;
import jp.zalnoria.roco.component.fragment.BaseFragment;
import jp.zalnoria.roco.component.fragment.BillSplitterFragment;
import jp.zalnoria.roco.component.fragment.CheckinFragment;
import jp.zalnoria.roco.component.fragment.ClipFragment;
import jp.zalnoria.roco.component.fragment.ConsumerProfileEditingFragment;
import jp.zalnoria.roco.component.fragment.CouponFragment;
import jp.zalnoria.roco.component.fragment.FeedFragment;
import jp.zalnoria.roco.component.fragment.FunctionFragmentFactory;
import jp.zalnoria.roco.component.fragment.LeafletFragment;
import jp.zalnoria.roco.component.fragment.MembershipCardFragment;
import jp.zalnoria.roco.component.fragment.MerchandiseFragment;
import jp.zalnoria.roco.component.fragment.MessageFragment;
import jp.zalnoria.roco.component.fragment.MileageFragment;
import jp.zalnoria.roco.component.fragment.MileageListFragment;
import jp.zalnoria.roco.component.fragment.QuizFragment;
import jp.zalnoria.roco.component.fragment.RankSubscriptionFragment;
import jp.zalnoria.roco.component.fragment.SearchFragment;
import jp.zalnoria.roco.component.fragment.ShopFragment2;
import jp.zalnoria.roco.component.fragment.SocialFragment;
import jp.zalnoria.roco.component.fragment.StampFragment;
import jp.zalnoria.roco.component.fragment.StampListFragment;
import jp.zalnoria.roco.component.fragment.TutorialFragment;
import jp.zalnoria.roco.component.fragment.WebFragment;
import jp.zalnoria.roco.model.WebStruct;

/**
 * 画面種別
 */
public enum  FunctionView {

    @SerializedName("feed") Feed,
    @SerializedName("coupon") Coupon,
    @SerializedName("shop") Shop,
    @SerializedName("gpsCheckin") GpsCheckin,
    @SerializedName("codeCheckin") CodeCheckin,
    @SerializedName("gpsAndCodeCheckin") GpsAndCodeCheckin,
    @SerializedName("merchandise") Merchandise,
    @SerializedName("scrollMenu") ScrollMenu,
    @SerializedName("leaflet") Leaflet,
    @SerializedName("clip") Clip,
    @SerializedName("search") Search,
    @SerializedName("message") Message,
    @SerializedName("membershipCard") MembershipCard,
    @SerializedName("rankSubscription") RankSubscription,
    @SerializedName("billSplitter") BillSplitter,
    @SerializedName("mileageList") MileageList,
    @SerializedName("stampList") StampList,
    @SerializedName("mileage") Mileage,
    @SerializedName("stamp") Stamp,
    @SerializedName("quiz") Quiz,
    @SerializedName("accountSetting") AccountSetting,
    @SerializedName("consumerProfileEditing") ConsumerProfileEditing,
    @SerializedName("appSetting") AppSetting,
    @SerializedName("appInfo") AppInfo,
    @SerializedName("social") Social,
    @SerializedName("tutorial") Tutorial,
    @SerializedName("web") Web,
    ;

    /**
     * A null function throws NullPointerException for Web, whose info is read, and is forwarded
     * unchanged for ScrollMenu; every other case ignores it. Each call returns a new instance.
     */
    public final BaseFragment getFragment(Function function) {
        switch (this) {
            case Feed: return FeedFragment.Companion.newInstance();
            // Coupon, Shop, Merchandise, RankSubscription, MileageList, StampList and Quiz all
            // pass null to their factories instead of a value taken from the function.
            case Coupon: return CouponFragment.Companion.newInstance(null);
            case Shop: return ShopFragment2.Companion.newInstance(null);
            // The three check-in screens share CheckinFragment and differ only in the CheckinType
            // passed, so another check-in mode needs both a CheckinType constant and a case here.
            case GpsCheckin: return CheckinFragment.Companion.newInstance(CheckinType.Gps);
            case CodeCheckin: return CheckinFragment.Companion.newInstance(CheckinType.Code);
            case GpsAndCodeCheckin: return CheckinFragment.Companion.newInstance(CheckinType.GpsAndCode);
            case Merchandise: return MerchandiseFragment.Companion.newInstance(null);
            // The fragment type for ScrollMenu is decided by FunctionFragmentFactory from the same
            // function, not by this switch.
            case ScrollMenu: return FunctionFragmentFactory.INSTANCE.create(function);
            case Leaflet: return LeafletFragment.Companion.newInstance();
            // Clip and Search ignore the given function and are always created for Function.Feed.
            case Clip: return ClipFragment.Companion.newInstance(Function.Feed);
            case Search: return SearchFragment.Companion.newInstance(Function.Feed);
            case Message: return MessageFragment.Companion.newInstance();
            case MembershipCard: return MembershipCardFragment.Companion.newInstance();
            case RankSubscription: return RankSubscriptionFragment.Companion.newInstance(null);
            case BillSplitter: return BillSplitterFragment.Companion.newInstance();
            case MileageList: return MileageListFragment.Companion.newInstance(null);
            case StampList: return StampListFragment.Companion.newInstance(null);
            // Mileage is bound to the id of DefaultFunctionIds.Mileage, not to the Function passed
            // in, so every Mileage screen built here uses that default id.
            case Mileage: return MileageFragment.Companion.newInstance(DefaultFunctionIds.Mileage.getId());
            // Stamp always opens in ViewMode.Default from this path.
            case Stamp: return StampFragment.Companion.newInstance(ViewMode.Default);
            case Quiz: return QuizFragment.Companion.newInstance(null);
            case AccountSetting: return AccountSettingFragment.Companion.newInstance();
            // ConsumerProfileEditingFragment is built through create rather than newInstance.
            case ConsumerProfileEditing: return ConsumerProfileEditingFragment.Companion.create();
            case AppSetting: return AppSettingFragment2.Companion.newInstance();
            case AppInfo: return AppInfoFragment.Companion.newInstance();
            case Social: return SocialFragment.Companion.newInstance();
            case Tutorial: return TutorialFragment.Companion.newInstance(false);
            // The WebStruct takes the function's title, URL and screen name from its info, with 0
            // and ScreenName.Unknown filling the remaining fields.
            case Web: return WebFragment.Companion.newInstance(new WebStruct(function.getInfo().getTitle(), 0, function.getInfo().getUrl(), function.getInfo().getScreenName(), ScreenName.Unknown));
            // Every constant has a case above, so this throw is reached only by a constant without
            // one.
            default: throw new NoWhenBranchMatchedException();
        }
    }

}

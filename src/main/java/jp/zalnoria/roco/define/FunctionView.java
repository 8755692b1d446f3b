package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

import jp.zalnoria.roco.DefaultFunctionIds;
import jp.zalnoria.roco.ViewMode;
import jp.zalnoria.roco.component.common.FragmentFactory;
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
import jp.zalnoria.roco.component.fragment.WebFragment2;

/**
 * 画面種別
 */
public enum  FunctionView {

    /**
     * Gson matches the quoted lower-camel strings; getFragment must have a case for every constant
     * added here.
     */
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
     * Builds the screen for this type. Only ScrollMenu and Web read function; every other case
     * ignores it.
     */
    public final BaseFragment getFragment(Function function) {
        switch (this) {
            case Feed: return FeedFragment.Companion.newInstance();
            // Coupon, Merchandise, RankSubscription and MileageList all go through FragmentFactory
            // with the same argument pattern.
            case Coupon: return FragmentFactory.DefaultImpls.create(CouponFragment.Companion, null, new Object[0], 1, null);
            case Shop: return ShopFragment2.DefaultImpls.create(ShopFragment2.Companion, null, 1, null);
            // The three checkin screens share one fragment class and differ only in the
            // CheckinType passed.
            case GpsCheckin: return CheckinFragment.companion.create(CheckinType.Gps);
            case CodeCheckin: return CheckinFragment.companion.create(CheckinType.Code);
            case GpsAndCodeCheckin: return CheckinFragment.companion.create(CheckinType.GpsAndCode);
            case Merchandise: return FragmentFactory.DefaultImpls.create(MerchandiseFragment.Companion, null, new Object[0], 1, null);
            // ScrollMenu builds its contents from function via FunctionFragmentFactory rather than
            // from a fixed screen.
            case ScrollMenu: return FunctionFragmentFactory.Companion.create(function);
            case Leaflet: return LeafletFragment.Companion.newInstance();
            // Clip and Search always target Function.Feed, whatever function was passed in.
            case Clip: return ClipFragment.Companion.newInstance(Function.Feed);
            case Search: return SearchFragment.Companion.newInstance(Function.Feed);
            case Message: return MessageFragment.Companion.newInstance();
            case MembershipCard: return MembershipCardFragment.Companion.newInstance();
            case RankSubscription: return FragmentFactory.DefaultImpls.create(RankSubscriptionFragment.Companion, null, new Object[0], 1, null);
            case BillSplitter: return BillSplitterFragment.Companion.newInstance();
            case MileageList: return FragmentFactory.DefaultImpls.create(MileageListFragment.Companion, null, new Object[0], 1, null);
            case StampList: return StampListFragment.DefaultImpls.create(StampListFragment.Companion, null, 1, null);
            // Always uses the id of the default mileage function, never an id taken from function.
            case Mileage: return MileageFragment.Companion.create(DefaultFunctionIds.Mileage.getId());
            case Stamp: return StampFragment.Companion.create(ViewMode.Default);
            // Quiz starts with a null argument and Tutorial below starts with false; both are
            // fixed for their type.
            case Quiz: return QuizFragment.Companion.newInstance(null);
            case AccountSetting: return AccountSettingFragment.Companion.newInstance();
            case ConsumerProfileEditing: return ConsumerProfileEditingFragment.companion.newInstance();
            case AppSetting: return AppSettingFragment2.Companion.newInstance();
            case AppInfo: return AppInfoFragment.Companion.newInstance();
            case Social: return SocialFragment.Companion.newInstance();
            case Tutorial: return TutorialFragment.companion.newInstance(false);
            case Web: return WebFragment2.Companion.newInstance(function);
            // this is never null, so only a constant missing a case above lands here.
            default: throw new NoWhenBranchMatchedException();
        }
    }

}

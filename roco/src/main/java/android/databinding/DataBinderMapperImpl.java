package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.AgreementBinding;
import jp.zalnoria.roco.databinding.CheckinHistoryBinding;
import jp.zalnoria.roco.databinding.ClipFunctionBinding;
import jp.zalnoria.roco.databinding.CodeReaderBinding;
import jp.zalnoria.roco.databinding.ConfirmationBinding;
import jp.zalnoria.roco.databinding.ConfirmationFragmentBinding;
import jp.zalnoria.roco.databinding.ConsumerProfileEditingBinding;
import jp.zalnoria.roco.databinding.ExchangeBinding;
import jp.zalnoria.roco.databinding.ExchangeDetailBinding;
import jp.zalnoria.roco.databinding.FeedDetailBinding;
import jp.zalnoria.roco.databinding.FragmentConsumerRestorationBinding;
import jp.zalnoria.roco.databinding.FragmentWebBinding;
import jp.zalnoria.roco.databinding.FunctionBinding;
import jp.zalnoria.roco.databinding.LeafletDetailBinding;
import jp.zalnoria.roco.databinding.LeafletTabBinding;
import jp.zalnoria.roco.databinding.MainBinding;
import jp.zalnoria.roco.databinding.MaintenanceBinding;
import jp.zalnoria.roco.databinding.MenuBinding;
import jp.zalnoria.roco.databinding.MerchandiseBinding;
import jp.zalnoria.roco.databinding.MerchandiseDetailBinding;
import jp.zalnoria.roco.databinding.MessageDetailBinding;
import jp.zalnoria.roco.databinding.MileageExpirationDateBinding;
import jp.zalnoria.roco.databinding.MileageHistoryBinding;
import jp.zalnoria.roco.databinding.PasswordInitBinding;
import jp.zalnoria.roco.databinding.ProfileFieldBinding;
import jp.zalnoria.roco.databinding.QuizArchiveBinding;
import jp.zalnoria.roco.databinding.QuizDescriptionBinding;
import jp.zalnoria.roco.databinding.QuizQuestionBinding;
import jp.zalnoria.roco.databinding.QuizQuestionExplanationBinding;
import jp.zalnoria.roco.databinding.RankTicketBinding;
import jp.zalnoria.roco.databinding.RankTicketDetailBinding;
import jp.zalnoria.roco.databinding.RegistrationConfirmationBinding;
import jp.zalnoria.roco.databinding.RegistrationEntryBinding;
import jp.zalnoria.roco.databinding.RestorationBinding;
import jp.zalnoria.roco.databinding.RestoreConsumerBinding;
import jp.zalnoria.roco.databinding.SearchFunctionBinding;
import jp.zalnoria.roco.databinding.ShopBinding;
import jp.zalnoria.roco.databinding.ShopDetailBinding;
import jp.zalnoria.roco.databinding.SignInBinding;
import jp.zalnoria.roco.databinding.SignUpBinding;
import jp.zalnoria.roco.databinding.TabCategoryBinding;
import jp.zalnoria.roco.databinding.ToolbarBinding;
import jp.zalnoria.roco.databinding.TutorialBinding;
import jp.zalnoria.roco.databinding.WebBinding;

/**
 * What the data-binding compiler generates into the app: the binding class of each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_agreement: return new AgreementBinding(component, view);
            case R.layout.activity_authentication_password_initialization: return new PasswordInitBinding(component, view);
            case R.layout.activity_authentication_sign_in: return new SignInBinding(component, view);
            case R.layout.activity_authentication_sign_up: return new SignUpBinding(component, view);
            case R.layout.activity_authentication_sign_up_confirmation: return new ConfirmationBinding(component, view);
            case R.layout.activity_checkin_history: return new CheckinHistoryBinding(component, view);
            case R.layout.activity_clip_function: return new ClipFunctionBinding(component, view);
            case R.layout.activity_code_reader: return new CodeReaderBinding(component, view);
            case R.layout.activity_exchange: return new ExchangeBinding(component, view);
            case R.layout.activity_exchange_detail: return new ExchangeDetailBinding(component, view);
            case R.layout.activity_feed_detail: return new FeedDetailBinding(component, view);
            case R.layout.activity_function: return new FunctionBinding(component, view);
            case R.layout.activity_leaflet_detail: return new LeafletDetailBinding(component, view);
            case R.layout.activity_main: return new MainBinding(component, view);
            case R.layout.activity_maintenance: return new MaintenanceBinding(component, view);
            case R.layout.activity_merchandise: return new MerchandiseBinding(component, view);
            case R.layout.activity_merchandise_detail: return new MerchandiseDetailBinding(component, view);
            case R.layout.activity_message_detail: return new MessageDetailBinding(component, view);
            case R.layout.activity_mileage_expiration_date: return new MileageExpirationDateBinding(component, view);
            case R.layout.activity_mileage_history: return new MileageHistoryBinding(component, view);
            case R.layout.activity_quiz_archived: return new QuizArchiveBinding(component, view);
            case R.layout.activity_quiz_description: return new QuizDescriptionBinding(component, view);
            case R.layout.activity_quiz_question: return new QuizQuestionBinding(component, view);
            case R.layout.activity_quiz_question_explanation: return new QuizQuestionExplanationBinding(component, view);
            case R.layout.activity_rank_ticket: return new RankTicketBinding(component, view);
            case R.layout.activity_rank_ticket_detail: return new RankTicketDetailBinding(component, view);
            case R.layout.activity_registration_confirmation: return new RegistrationConfirmationBinding(component, view);
            case R.layout.activity_registration_entry: return new RegistrationEntryBinding(component, view);
            case R.layout.activity_restoration: return new RestorationBinding(component, view);
            case R.layout.activity_restore_consumer: return new RestoreConsumerBinding(component, view);
            case R.layout.activity_search_function: return new SearchFunctionBinding(component, view);
            case R.layout.activity_shop: return new ShopBinding(component, view);
            case R.layout.activity_shop_detail: return new ShopDetailBinding(component, view);
            case R.layout.activity_tutorial: return new TutorialBinding(component, view);
            case R.layout.activity_web: return new WebBinding(component, view);
            case R.layout.consumer_profile_confirmation_item: return new ProfileFieldBinding(component, view);
            case R.layout.fragment_consumer_profile_confirmation: return new ConfirmationFragmentBinding(component, view);
            case R.layout.fragment_consumer_profile_editing: return new ConsumerProfileEditingBinding(component, view);
            case R.layout.fragment_consumer_restoration: return new FragmentConsumerRestorationBinding(component, view);
            case R.layout.fragment_web: return new FragmentWebBinding(component, view);
            case R.layout.menu: return new MenuBinding(component, view);
            case R.layout.tab_category: return new TabCategoryBinding(component, view);
            case R.layout.tab_leaflet: return new LeafletTabBinding(component, view);
            case R.layout.toolbar: return new ToolbarBinding(component, view);
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

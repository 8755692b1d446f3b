/*
 * Feeds a RecyclerView with coupon cards. Two source lists, plain coupons and beacon coupons, are
 * replaced through updateSSBPCoupon and updateBeaconCoupon, and each call runs submit. submit
 * derives the shown items for the view type, drops coupons outside their date window, refreshes
 * the list and shows tvSupTitle only when nothing is left. Card and favorite taps go to the
 * listener, and the view holder binds images through Glide along with the favorite, used and new
 * badges, clearing an outdated new flag through the repository.
 */
package jp.dormelix.ssbp.lite.view.coupon;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import jp.dormelix.ssbp.core.SSBPDateTime;
import jp.dormelix.ssbp.core.logger.LogUtil;
import jp.dormelix.ssbp.core.model.SSBPBeaconCoupon;
import jp.dormelix.ssbp.core.model.SSBPCoupon;
import jp.dormelix.ssbp.lite.inject.Injector;
import jp.dormelix.ssbp.sdk.R;

/**
 * - Render the list data
 * - Listen the click event
 * - Update the list data
 */
class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
  private static final String TAG = CouponAdapter.class.getSimpleName();
  private CouponPocketListListener clickedListener;
  /**
   * The list actually shown; in FAVORITE and NORMAL modes it is the same object as couponList, so
   * the date filtering in submit also removes entries from couponList.
   */
  private @NonNull List<SSBPCoupon> items = new ArrayList<>();
  private List<SSBPCoupon> couponList = new ArrayList<>();
  private List<SSBPBeaconCoupon> beaconCouponList = new ArrayList<>();
  public Set<SSBPCoupon> pendingCoupons;
  public Set<SSBPCoupon> selectedCoupons;
  private TextView tvSupTitle;
  private COUPON_VIEW_TYPE couponViewType;
  private Float couponRatio;
  private Context mContext;


  public void setClickedListener(CouponPocketListListener clickedListener) {
    this.clickedListener = clickedListener;
  }

  /**
   * The adapter attaches itself to the RecyclerView right away and shows nothing until an update
   * method supplies data.
   */
  public CouponAdapter(RecyclerView recyclerView, COUPON_VIEW_TYPE couponViewType, Context context, Float couponRatio, TextView tvSupTitle) {
    recyclerView.setAdapter(this);
    this.couponViewType = couponViewType;
    this.couponRatio = couponRatio;
    this.mContext = context;
    this.tvSupTitle = tvSupTitle;
  }

  @NonNull
  @Override
  public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
  }

  @Override
  public void onBindViewHolder(CouponViewHolder holder, int position) {
    final SSBPCoupon item = items.get(position);
    holder.bind(item, couponRatio);
    // Handlers are attached only if a listener was set before binding; used and unused coupons get
    // the same card and favorite handlers.
    if (clickedListener != null) {
      if (item.isCouponUsed()) {
        holder.itemView.setOnClickListener((v) -> clickedListener.onItemClicked(item));
        holder.itemView.findViewById(R.id.itemFavorite).setOnClickListener((v) -> clickedListener.onItemFavoriteClicked(item));
      } else {
        holder.itemView.setOnClickListener((v) -> clickedListener.onItemClicked(item));
        holder.itemView.findViewById(R.id.itemFavorite).setOnClickListener((v) -> clickedListener.onItemFavoriteClicked(item));
      }
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public void updateSSBPCoupon(List<SSBPCoupon>ssbpCouponEntities) {
    Log.d(TAG, "observe -> updateSSBPCoupon");
    // A null list keeps the previous coupons, but the items are still derived again.
    if (ssbpCouponEntities != null) {
      this.couponList = ssbpCouponEntities;
    }

    submit();
  }

  public void submit() {
    Log.d(TAG, "observe -> submit");

    switch (couponViewType) {
      case BEACON:
        // For each beacon coupon, in order, the first coupon with a matching id is taken: beacon
        // ids [B, A] against coupons [A, B, C] give [B, A]. Beacon ids with no match are skipped,
        // and a new list is built each time, so filtering here leaves couponList untouched.
        List<SSBPCoupon> tempSSBPCouponList = new LinkedList<>();
        for (int i = 0; i < beaconCouponList.size(); i ++) {
          for (int j = 0; j < couponList.size(); j ++) {
            if (couponList.get(j).getCouponId().equals(beaconCouponList.get(i).getBeaconCouponId())) {
              tempSSBPCouponList.add(couponList.get(j));
              break;
            }
          }
        }
        items = tempSSBPCouponList;
        break;
      case FAVORITE:
        items = couponList;
       break;
      case NORMAL:
        items = couponList;
        break;
    }

    // Removing shifts the later items down, so i is stepped back to check the item that moved into
    // the same index: for [expired x, y], x is removed at 0 and y is then checked at 0.
    for (int i = 0; i < items.size(); i ++) {
      SSBPCoupon coupon = items.get(i);
      if (!checkExpiredDate(coupon, mContext)) {
        items.remove(coupon);
        i--;
      }
    }

    // Refreshes after filtering; tvSupTitle is shown only when no items remain.
    notifyDataSetChanged();
    if(items.size()>0) {
      tvSupTitle.setVisibility(View.GONE);
    } else {
      tvSupTitle.setVisibility(View.VISIBLE);
    }
    Log.d(TAG, "observe -> notifyDataSetChanged()");
  }

  /**
   * Returns whether the current time lies within the coupon's start and end dates.
   */
  public boolean checkExpiredDate(SSBPCoupon coupon, Context context) {
    // Both bounds are parsed in this pattern and converted with SSBPDateTime.gmttoLocalDate; the
    // window includes both ends, so start 10:00:00 and end 12:00:00 give true at 12:00:00 and
    // false at 12:00:01, and a string that fails to parse gives false, hiding the coupon.
    SimpleDateFormat dateTimeFormat   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar cal = Calendar.getInstance();

    boolean isBefore = true;

    try {
      Date currentTime = cal.getTime();
      Date endDate = dateTimeFormat.parse(coupon.getEndAt());
      Date startDate = dateTimeFormat.parse(coupon.getStartAt());


      /** Convert time to local **/
      endDate = SSBPDateTime.gmttoLocalDate(endDate);
      startDate = SSBPDateTime.gmttoLocalDate(startDate);


      // check current date against start date and end date
      if (currentTime.equals(startDate)) {
        isBefore = true;
      } else {
        if (currentTime.equals(endDate)) {
          isBefore = true;
        } else {
          if (currentTime.after(startDate)) {
            if (currentTime.before(endDate)) {
              isBefore = true;
            } else {
              isBefore = false;
            }
          } else {
            isBefore = false;
          }
        }
      }
    } catch (ParseException e) {
      LogUtil.i(TAG + "convertStringToDate - ERROR:" + e);
      e.printStackTrace();
      isBefore = false;
    }
    return isBefore;
  }

  public void updateBeaconCoupon(List<SSBPBeaconCoupon> ssbpBeaconCouponEntities) {
    Log.d(TAG, "observe -> updateBeaconCoupon");
    // The beacon list is replaced and submit runs whatever the view type is; only BEACON mode
    // reads this list.
    this.beaconCouponList = ssbpBeaconCouponEntities;
    submit();
  }

  public static class CouponViewHolder extends RecyclerView.ViewHolder {

    public CouponViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    public void bind(SSBPCoupon coupon, float cornerRatio ) {
      // The same image path is also written to the debug log at the end of bind.
      final String path = coupon.getCreative().getListImage();
      ImageView couponImage = itemView.findViewById(R.id.imvCoupon);
      Glide.with(itemView.getContext())
          .load(path)
          .centerInside()
          .transition(withCrossFade())
          .into(couponImage);

      ImageView itemFavorite = itemView.findViewById(R.id.itemFavorite);
      if (coupon.getFavorite()) {
        itemFavorite.setImageResource(R.drawable.ic_icon_fav_on);
      } else {
        itemFavorite.setImageResource(R.drawable.ic_icon_fav_off);
      }


      ImageView brandIcon = itemView.findViewById(R.id.imBrandLogo);
      Glide.with(itemView.getContext())
              .load(coupon.getCreative().getBrandIcon())
              .centerInside()
              .transition(withCrossFade())
              .into(brandIcon);

      CardView cardView = itemView.findViewById(R.id.itemCardView);
      // The given ratio is passed to CardView.setRadius, which takes a corner radius in pixels.
      cardView.setRadius(cornerRatio);

      ConstraintLayout constraintLayout = itemView.findViewById(R.id.itemUsed);

      // The used overlay is shown only for single-use coupons (use limit 1) that have been used.
      if (coupon.getCreative().getUseLimit() == 1 && coupon.isCouponUsed()) {
        constraintLayout.setVisibility(View.VISIBLE);
      } else {
        constraintLayout.setVisibility(View.GONE);
      }


      ImageView itemNew = itemView.findViewById(R.id.itemNew);
      // Once the current time is past the coupon's new-until date, binding clears its new flag and
      // saves that through the repository, so drawing a row can write to storage.
      if (coupon.isCouponNew()) {
        Date currentDate = SSBPDateTime.getCurrentDate("yyyy-MM-dd HH:mm:ss");

        if (currentDate.after(coupon.getEndNewDate())) {
          coupon.setNewCoupon(0);
          Injector.getSSBPCouponRepository().updateNewCoupon(coupon);
          itemNew.setVisibility(View.GONE);
        } else {
          itemNew.setVisibility(View.VISIBLE);
        }
      } else {
        itemNew.setVisibility(View.GONE);
      }
      LogUtil.d(TAG, "Load img coupon with url= " + path, null);
    }
  }

  /**
   * Gets the coupon behind a tapped card or a tapped favorite icon.
   */
  public interface CouponPocketListListener {
    void onItemClicked(SSBPCoupon coupon);

    void onItemFavoriteClicked(SSBPCoupon coupon);
  }

  /**
   * Chooses how submit builds the items: BEACON matches coupons against the beacon list, while
   * FAVORITE and NORMAL show couponList as it is.
   */
  public enum COUPON_VIEW_TYPE {
    BEACON,
    FAVORITE,
    NORMAL,
  }
}

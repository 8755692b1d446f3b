/*
 * Fragment for the user-locked state that only inflates its layout into the container without
 * attaching it; it has no listeners or lifecycle logic.
 */
package smsauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.pointpartner.fendadex.R;

public class UserLockedFragment
  extends Fragment
{
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_user_locked, container, false);
  }
}

/*
 * Shows the account-locked screen and reports to its host, which must implement Callback. A tap on
 * the link image calls onRetryClicked, and coming back after a stop calls onResumed. The content
 * group is hidden in onStop and shown again in onStart, with stopped recording whether a stop has
 * happened.
 */
package smsauth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.pointpartner.fendadex.R;

public class AuditLockedFragment
  extends Fragment
  implements View.OnClickListener
{
  /**
   * Set in onAttach to the host context.
   */
  Callback listener;
  private boolean stopped = false;
  
  @Override
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    try
    {
      this.listener = ((Callback)context);
      return;
    }
    catch (ClassCastException e) {}
    // Reached only when the cast failed; the failure becomes an error that names the host class.
    throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + AuditLockedFragment.Callback.class.getName());
  }
  
  @Override
  public final void onClick(View view)
  {
    this.listener.onRetryClicked();
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_user_audit_locked, container, false);
  }
  
  @Override
  public final void onStart()
  {
    super.onStart();
    // The first start after creation skips this, because stopped stays false until onStop runs.
    if (this.stopped)
    {
      this.listener.onResumed();
      if (getView() != null) {
        // This undoes the GONE that onStop set.
        getView().findViewById(R.id.rpcsdk_sms_auth_fragment_user_audit_locked_group).setVisibility(View.VISIBLE);
      }
      this.stopped = false;
    }
  }
  
  @Override
  public final void onStop()
  {
    super.onStop();
    this.stopped = true;
    if (getView() != null) {
      getView().findViewById(R.id.rpcsdk_sms_auth_fragment_user_audit_locked_group).setVisibility(View.GONE);
    }
  }
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.sms_auth_image_audit_locked_link).setOnClickListener(this);
    // Made visible here as well, so a recreated view starts shown.
    view.findViewById(R.id.rpcsdk_sms_auth_fragment_user_audit_locked_group).setVisibility(View.VISIBLE);
  }
  
  public static abstract interface Callback
  {
    public abstract void onResumed();
    
    public abstract void onRetryClicked();
  }
}

/*
 * Wraps the layout_payment_member view tree: a list, an expiry label, three agreement labels and
 * two RelativeLayout containers. inflate creates the tree, attaches it to a parent only on
 * request, and passes it to bind. bind looks up seven children by id in a fixed order and either
 * returns an instance holding all of them or throws, naming the first one it could not find.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privilin.lumos.R;

public final class LayoutPaymentMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under id rv, which LayoutPaymentPackageBinding also uses. Each lookup searches only
   * below its own rootView, so the two lists do not clash.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvPlatformAgreement;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvServerAgreement;

  /**
   * Found under id v_member_expire, not under a name that matches the field.
   */
  @NonNull
  public final RelativeLayout memberExpireLayout;

  /**
   * Found under id v_tip.
   */
  @NonNull
  public final RelativeLayout tipLayout;

  /**
   * Private, so bind is the only path to an instance, and it runs only after all seven lookups
   * have succeeded.
   */
  private LayoutPaymentMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvExpire,
      @NonNull TextView tvPlatformAgreement, @NonNull TextView tvPrivacyAgreement,
      @NonNull TextView tvServerAgreement, @NonNull RelativeLayout memberExpireLayout,
      @NonNull RelativeLayout tipLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvExpire = tvExpire;
    this.tvPlatformAgreement = tvPlatformAgreement;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvServerAgreement = tvServerAgreement;
    this.memberExpireLayout = memberExpireLayout;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is left detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The explicit
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_payment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_platform_agreement;
      TextView tvPlatformAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_server_agreement;
      TextView tvServerAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvServerAgreement == null) {
        break missingId;
      }

      id = R.id.v_member_expire;
      // The result is assigned to a RelativeLayout, so if v_member_expire were declared as another
      // class, the assignment would throw ClassCastException instead of breaking out.
      RelativeLayout vMemberExpire = ViewBindings.findChildViewById(rootView, id);
      if (vMemberExpire == null) {
        break missingId;
      }

      id = R.id.v_tip;
      RelativeLayout vTip = ViewBindings.findChildViewById(rootView, id);
      if (vTip == null) {
        break missingId;
      }

      // The cast requires layout_payment_member's root element to be a RelativeLayout.
      return new LayoutPaymentMemberBinding((RelativeLayout) rootView, recyclerView, tvExpire,
          tvPlatformAgreement, tvPrivacyAgreement, tvServerAgreement, vMemberExpire, vTip);
    }
    // For example, if the first six lookups succeed and v_tip is missing, id holds v_tip's id, and
    // the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

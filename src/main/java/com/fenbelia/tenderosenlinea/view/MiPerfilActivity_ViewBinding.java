/*
 * Binds MiPerfilActivity's annotated view fields: the constructor looks up each view id under a
 * root view and assigns it to the matching field, and unbind clears them all. The bound target is
 * held until unbind, which may run only once.
 */
package com.fenbelia.tenderosenlinea.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbelia.tenderosenlinea.R;

public class MiPerfilActivity_ViewBinding implements Unbinder {
  private MiPerfilActivity target;

  @UiThread
  public MiPerfilActivity_ViewBinding(MiPerfilActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiPerfilActivity_ViewBinding(MiPerfilActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.clientName = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'clientName'", TextView.class);
    target.clientCedula = Utils.findRequiredViewAsType(source, R.id.client_cedula, "field 'clientCedula'", TextView.class);
    target.clientPhone = Utils.findRequiredViewAsType(source, R.id.client_phone, "field 'clientPhone'", TextView.class);
    target.clientLocalName = Utils.findRequiredViewAsType(source, R.id.client_localName, "field 'clientLocalName'", TextView.class);
    target.clientLocalAddress = Utils.findRequiredViewAsType(source, R.id.client_localAddress, "field 'clientLocalAddress'", TextView.class);
    target.clientLocalHood = Utils.findRequiredViewAsType(source, R.id.client_localHood, "field 'clientLocalHood'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiPerfilActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientName = null;
    target.clientCedula = null;
    target.clientPhone = null;
    target.clientLocalName = null;
    target.clientLocalAddress = null;
    target.clientLocalHood = null;
    target.toolbar = null;
  }
}

/*
 * Connects `RegisterActivityNew`'s annotated fields to views found under a root view, and attaches
 * debounced click listeners that call the activity's handler methods. The clicked views are kept
 * in fields so that `unbind` can detach their listeners. `unbind` also nulls the activity's view
 * fields, and then lets the base class clear its own bindings.
 */
package net.galviza.client.ido.ui.loyalty.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditText;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.MaskedEditText;

public class RegisterActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivityNew target;

  private View birthDateView;

  private View registerView;

  private View backView;

  private View loginView;

  private View helpView;

  public RegisterActivityNew_ViewBinding(RegisterActivityNew target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivityNew_ViewBinding(final RegisterActivityNew target, View source) {
    // The base class binds its own fields before this class binds the screen's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type. The quoted text
    // names the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.hepido_back, "field 'imgBack'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.hepido_logo, "field 'imgLogo'", ImageView.class);
    target.imgHelp = Utils.findRequiredViewAsType(source, R.id.hepido_help, "field 'imgHelp'", ImageView.class);
    target.btnGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'btnGender'", IdoSegmentButton.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'etFirstName'", IdoEditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'etLastName'", IdoEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", FEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", FEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", FEditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.passwordAgain, "field 'etPasswordAgain'", FEditText.class);
    target.etNationalId = Utils.findRequiredViewAsType(source, R.id.national_id, "field 'etNationalId'", MaskedEditText.class);
    // One view serves both as the birth date field and as its click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.birth_date, "field 'tvBirthDate' and method 'setBirthDate'");
    target.tvBirthDate = Utils.castView(view, R.id.birth_date, "field 'tvBirthDate'", FEditText.class);
    birthDateView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks, so one tap opens one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthDate();
      }
    });
    // The register button is bound only for clicks; no field holds it.
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_back2, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_logo2, "method 'goToLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_help2, "method 'help'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivityNew target = this.target;
    // A second `unbind` fails fast instead of nulling already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.imgBack = null;
    target.imgLogo = null;
    target.imgHelp = null;
    target.btnGender = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etNationalId = null;
    target.tvBirthDate = null;

    // Detaching the listeners drops their references to the activity held by the views.
    birthDateView.setOnClickListener(null);
    birthDateView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    // The base class bindings are cleared last.
    super.unbind();
  }
}

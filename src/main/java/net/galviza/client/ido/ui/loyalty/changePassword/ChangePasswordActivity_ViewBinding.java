/*
 * Connects ChangePasswordActivity's layout to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up the scroll view and the two password inputs by id and assigns
 * them to the activity. It then attaches a debouncing click listener to each of four views,
 * forwarding to changePassword, back, goToLogin or help. The four View fields keep those views so
 * unbind can detach the listeners, and unbind may run only once.
 */
package net.galviza.client.ido.ui.loyalty.changePassword;

import android.view.View;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FEditText;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePasswordActivity target;

  private View view2131230867;

  private View view2131231015;

  private View view2131231019;

  private View view2131231017;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", FEditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'etPasswordAgain'", FEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.change, "method 'changePassword'");
    view2131230867 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a double tap does not start two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_back2, "method 'back'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_logo2, "method 'goToLogin'");
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_help2, "method 'help'");
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.etPassword = null;
    target.etPasswordAgain = null;

    // The listeners are removed so these views no longer reference the activity through the
    // anonymous listener classes.
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;

    super.unbind();
  }
}

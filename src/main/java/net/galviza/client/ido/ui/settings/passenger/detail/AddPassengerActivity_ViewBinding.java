/*
 * Links AddPassengerActivity's annotated fields and click methods to the views of its layout. The
 * constructors look up each view by id, check its type, store it in the activity field, and attach
 * debounced click listeners for back, the birth date picker and save. The three clickable views
 * are also kept here so that unbind() can detach their listeners after it clears every activity
 * field. unbind() may run only once per binding.
 */
package net.galviza.client.ido.ui.settings.passenger.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButton2;
import net.galviza.support.view.FButton;

public class AddPassengerActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private AddPassengerActivity target;

	/**
	 * Kept only so unbind can remove the click listeners it attached.
	 */
	private View																				imgBackBoundView;
	private View																				birthDateBoundView;
	private View																				saveBoundView;

	public AddPassengerActivity_ViewBinding(AddPassengerActivity target)
	{
		// Uses the window's decor view as the root, so lookups search the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	public AddPassengerActivity_ViewBinding(final AddPassengerActivity target, View source)
	{
		// The base binding runs first so fields declared in the parent activity are bound before
		// this class's fields.
		super(target, source);

		this.target = target;

		// findRequiredView throws if the layout lacks the id, naming the field and method in the
		// message; castView then checks the view type.
		View viewImgBack = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
		target.imgBack = Utils.castView(viewImgBack, R.id.imgBack, "field 'imgBack'", ImageView.class);
		imgBackBoundView = viewImgBack;
		// DebouncingOnClickListener drops further clicks until the current one has been handled,
		// so a fast double tap calls back() only once.
		viewImgBack.setOnClickListener(new	DebouncingOnClickListener() {
			@Override
			public void doClick(View p0)
			{
				target.back();
			}
		});

		// Fields without a click handler are bound in one step with findRequiredViewAsType.
		target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
		target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		target.tvPassengerType = Utils.findRequiredViewAsType(source, R.id.passenger_type, "field 'tvPassengerType'", TextView.class);
		target.etFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'etFirstName'", IdoEditLabelMaterial.class);
		target.etLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'etLastName'", IdoEditLabelMaterial.class);
		target.llPhone = Utils.findRequiredViewAsType(source, R.id.phoneContainer, "field 'llPhone'", LinearLayout.class);
		target.llEmail = Utils.findRequiredViewAsType(source, R.id.emailContainer, "field 'llEmail'", LinearLayout.class);
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", IdoEditLabelMaterial.class);
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", IdoEditLabelMaterial.class);
		target.etHesCode = Utils.findRequiredViewAsType(source, R.id.hes_code, "field 'etHesCode'", IdoEditLabelMaterial.class);
		target.etNationalId = Utils.findRequiredViewAsType(source, R.id.national_id, "field 'etNationalId'", IdoEditLabelMaterial.class);

		View viewTvBirthDate = Utils.findRequiredView(source, R.id.birth_date, "field 'tvBirthDate' and method 'showDatePicker'");
		target.tvBirthDate = Utils.castView(viewTvBirthDate, R.id.birth_date, "field 'tvBirthDate'", IdoLabelMaterial.class);
		birthDateBoundView = viewTvBirthDate;
		viewTvBirthDate.setOnClickListener(new	DebouncingOnClickListener() {
												@Override
												public void doClick(View p0)
												{
													target.showDatePicker();
												}
											});

		target.btnGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'btnGender'", IdoSegmentButton2.class);

		View viewBtnSave = Utils.findRequiredView(source, R.id.save, "field 'btnSave' and method 'save'");
		target.btnSave = Utils.castView(viewBtnSave, R.id.save, "field 'btnSave'", FButton.class);
		saveBoundView = viewBtnSave;
		// The same debouncing keeps a repeated tap on save from calling save() twice in a row.
		viewBtnSave.setOnClickListener(new	DebouncingOnClickListener() {
											@Override
											public void doClick(View p0)
											{
												target.save();
											}
										});
	}

	@Override
	public void unbind()
	{
		AddPassengerActivity target = this.target;
		if (target == null)
		{
			// A second unbind call fails here because the target was cleared by the first.
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Clearing target first makes any later unbind fail fast before touching views.
		this.target = null;

		target.imgBack = null;
		target.imgLogo = null;
		target.tvTitle = null;
		target.mScrollView = null;
		target.icon = null;
		target.tvPassengerType = null;
		target.etFirstName = null;
		target.etLastName = null;
		target.llPhone = null;
		target.llEmail = null;
		target.etPhone = null;
		target.etEmail = null;
		target.etHesCode = null;
		target.etNationalId = null;
		target.tvBirthDate = null;
		target.btnGender = null;
		target.btnSave = null;

		// Listeners are removed so the views no longer reference this binding or the activity.
		imgBackBoundView.setOnClickListener(null);
		imgBackBoundView = null;
		birthDateBoundView.setOnClickListener(null);
		birthDateBoundView = null;
		saveBoundView.setOnClickListener(null);
		saveBoundView = null;

		// The base binding is released last, after this class's own fields and listeners.
		super.unbind();
	}
}

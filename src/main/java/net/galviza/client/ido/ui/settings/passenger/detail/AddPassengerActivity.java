/*
 * Screen that creates or edits one saved passenger. A static start method packs either a
 * PassengerType (mode "add") or a Passenger (other modes) under the extra "data", together with
 * the mode under "type". onCreate builds the presenter, then handleIntent reads those extras, sets
 * the icon, label and visible fields, and hands the Passenger to the presenter. The contract's
 * setters fill the form. save() validates the inputs, copies them onto the presenter's passenger
 * and asks the presenter to store it, and onSaveComplete or onSaveError receives the result.
 */
package net.galviza.client.ido.ui.settings.passenger.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.reservation.selection.date.DateDialog;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButton2;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FButton;

import org.parceler.Parcels;

public class AddPassengerActivity extends NavigationActivity implements AddPassengerContract.View
{
	//@formatter:off
	@BindView(R.id.imgBack)			ImageView				imgBack;
	@BindView(R.id.imgLogo)			ImageView				imgLogo;
	@BindView(R.id.tvTitle) 		TextView 				tvTitle;
	@BindView(R.id.scroll_view) 	ScrollView 				mScrollView;
	@BindView(R.id.icon) 			ImageView 				icon;
	@BindView(R.id.passenger_type) 	TextView 				tvPassengerType;
	@BindView(R.id.first_name) 		IdoEditLabelMaterial 	etFirstName;
	@BindView(R.id.last_name) 		IdoEditLabelMaterial 	etLastName;
	@BindView(R.id.phoneContainer) 	LinearLayout 			llPhone;
	@BindView(R.id.emailContainer)	LinearLayout 			llEmail;
	@BindView(R.id.phone) 			IdoEditLabelMaterial 	etPhone;
	@BindView(R.id.email) 			IdoEditLabelMaterial 	etEmail;
	@BindView(R.id.hes_code) 		IdoEditLabelMaterial 	etHesCode;
	@BindView(R.id.national_id) 	IdoEditLabelMaterial 	etNationalId;
	@BindView(R.id.birth_date) 		IdoLabelMaterial 		tvBirthDate;
	@BindView(R.id.gender) 			IdoSegmentButton2 		btnGender;
	@BindView(R.id.save) 			FButton 				btnSave;
	//@formatter:on
	private AddPassengerPresenter mPresenter;
    /**
     * Type id and label used by save() and by the date range lookup; set only by the "add" and
     * "edit" branches of handleIntent.
     */
    public String passengerTypeId;
    public String passengerTypeName;
    /**
     * Mode string; handleIntent overwrites it whenever extras are present, and save() passes true
     * to the presenter only when it equals "add".
     */
    public String type = "add";
    public static void start(final Context context, final Passenger passenger, String type)
    {
		// Delegates with R.id.home as the selection value.
		start(context, passenger, R.id.home, type);
    }

    public static void start(final Context context, final Passenger passenger, int selection, String type)
    {
        final Intent intent = new Intent(context, AddPassengerActivity.class);
        intent.putExtra("data", Parcels.wrap(passenger));
        intent.putExtra("selection", selection);
        intent.putExtra("type", type);
        Navi.newScene(context).intent(intent).build();
    }

    public static void start(final Context context, final PassengerType passengerType, String type)
    {
        final Intent intent = new Intent(context, AddPassengerActivity.class);
        // Same "data" key as the Passenger overload; handleIntent unwraps a PassengerType only in
        // "add" mode, so this overload must be paired with type "add".
        intent.putExtra("data", Parcels.wrap(passengerType));
        intent.putExtra("type", type);
        Navi.newScene(context).intent(intent).build();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
		enableBackButton();
        // The presenter must exist before handleIntent, which calls mPresenter.setPassenger.
        mPresenter = new AddPassengerPresenter(this);
        tvTitle.setText(R.string.saved_passengers);
        imgLogo.setImageResource(R.drawable.ic_name);

        handleIntent();

        if (Constants.isLollipop())
        {
            final Transition transition = new Slide(Gravity.BOTTOM);
            setEnterTransition(transition);
        }

        // -1 leaves no gender segment selected; it runs after handleIntent, so it is the last
        // selection applied during creation.
        btnGender.setSelection(-1);
    }

    @Override
    public Map<String, String> getMap()
    {
        // A new map is built on each call, holding the single entry "p" → "NewSavedPassenger".
        final Map<String, String> map = new HashMap<>();
        map.put("p", "NewSavedPassenger");

        return map;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

		mPresenter.unsubscribe();
    }

    @Override
    public void setFirstName(final String firstName)
    {
        etFirstName.setText(firstName);
    }

    @Override
    public void setLastName(final String lastName)
    {
        etLastName.setText(lastName);
    }

    @Override
    public void setPhone(final String phone)
    {
        etPhone.setText(phone);
    }

    @Override
    public void setEmail(final String email)
    {
        etEmail.setText(email);
    }

    @Override
    public void setHesCode(final String hesCode)
    {
        etHesCode.setText(hesCode);
    }

    @Override
    public void setNationalId(final String nationalId)
    {
        etNationalId.setText(nationalId);
    }

    @Override
    public void setBirthDate(final String birthDate)
    {
        // An empty or null value leaves the label unchanged rather than clearing it.
        if (!TextUtils.isEmpty(birthDate))
        {
            tvBirthDate.setValue(birthDate);
        }
    }

    @Override
    public void setGender(final int gender)
    {
        btnGender.setSelection(gender);
    }

    @Override
    public void onSaveComplete()
    {

        // Posted before finishing so SavedPassengerPresenter, which listens for this event,
        // reloads its list; supportFinishAfterTransition also plays the exit transition.
        Bus.getInstance().post(new Event.OnPassengerCreated(mPresenter.getPassenger()));
        supportFinishAfterTransition();
    }

    @Override
    public void onSaveError(Throwable throwable)
    {
        // Only a primary-key clash opens a dialog; no other error type shows anything here.
        if (throwable instanceof RealmPrimaryKeyConstraintException)
        {
            DialogUtil.showSingleChoiceAlertDialog(this, R.string.saved_passenger_error);
        }
    }

    @Override
    public boolean isValid()
    {
		return true;
    }

	@OnClick(R.id.birth_date)
	void showDatePicker()
	{
		try
		{
			// Any exception from the range lookup or from building the dialog is caught and
			// printed, and in that case no picker opens.
			Date minDate = mPresenter.getMinDate(passengerTypeId);
			Date maxDate = mPresenter.getMaxDate(passengerTypeId);

			DateDialog
					.newInstance(mPresenter.getBirthDate(), minDate, maxDate, null, "DATEDIALOG_ADDPASS_BIRTHDATE", false)
					.show(getSupportFragmentManager());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    @Override
    public void setTypeEnabled(boolean enabled) {

    }

    @Override
    public void showTypeProgress() {

    }

    @Override
    public void showTypes(ArrayList<PassengerType> list, int selectedIndex) {

    }

    @OnClick(R.id.save)
    void save()
    {
        // The child branch reads passengerTypeId, so handleIntent must have set it; only "add" and
        // "edit" do.
        if (passengerTypeId.equals("DISC01")) // child
        {
            // Both names are checked once up front so each is evaluated even when the
            // short-circuiting && below stops at the first failed field.
            etFirstName.isValid();
            etLastName.isValid();

            if (etFirstName.isValid() && etLastName.isValid()
                    && tvBirthDate.isValid(false) && btnGender.isValid(mScrollView))
            {
                // Phone and email are not written here, so the passenger keeps the phone set in
                // handleIntent (the clock-built key when adding) or its existing phone when
                // editing.
                final Passenger passenger = mPresenter.getPassenger();
                passenger.setName(etFirstName.getText().trim());
                passenger.setSurname(etLastName.getText().trim());
                passenger.setNationalId(etNationalId.getText().trim());
                // Converts the picker text from the dd.MM.yyyy pattern to yyyy-MM-dd.
                passenger.setBirthdate(DateUtil.format(tvBirthDate.getText().trim(), "dd.MM.yyyy", "yyyy-MM-dd"));
				// Selection 0 maps to MALE and any other index to FEMALE; btnGender.isValid above
				// gates the unselected state.
				passenger.setGender(btnGender.getSelection() == 0 ? Constants.Gender.MALE.name() : Constants.Gender.FEMALE.name());
                // This overwrites the type copied from PassengerType.getType() in handleIntent
                // with the type id.
                passenger.setType(passengerTypeId);
                passenger.setTypeName(passengerTypeName);

                passenger.setHesCode(etHesCode.getText().trim());
                mPresenter.save(passenger, "add".equals(type));
            }
        } else
        {
            if (etFirstName.isValidView() && etLastName.isValidView()
                    && btnGender.isValid(mScrollView)
                    && tvBirthDate.isValid(false)
                    && etPhone.isValidView() && IdoValidatorNew.checkPhoneValid(mScrollView, etPhone) && etEmail.isValidView())
            {
                final Passenger passenger = mPresenter.getPassenger();
                passenger.setName(etFirstName.getText().trim());
                passenger.setSurname(etLastName.getText().trim());
                // Spaces are removed and the first character is dropped, so "0 555 123 45 67" is
                // stored as "5551234567".
                passenger.setPhone(etPhone.getText().trim().replaceAll(" ", "").substring(1));
                passenger.setEmail(etEmail.getText().trim());
                passenger.setHesCode(etHesCode.getText().trim());
                passenger.setNationalId(etNationalId.getText().trim());
                passenger.setBirthdate(DateUtil.format(tvBirthDate.getText().trim(), "dd.MM.yyyy", "yyyy-MM-dd"));
				passenger.setGender(btnGender.getSelection() == 0 ? Constants.Gender.MALE.name() : Constants.Gender.FEMALE.name());
                passenger.setType(passengerTypeId);
                passenger.setTypeName(passengerTypeName);

                mPresenter.save(passenger, "add".equals(type));
            }
        }

    }

    private void handleIntent()
    {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // handleIntent requires the "type" extra whenever extras exist, because it is compared
            // with equals right away.
            type = bundle.getString("type");
            if(type.equals("add"))
            {
                final PassengerType passengerType = (PassengerType) Parcels.unwrap(bundle.getParcelable("data"));
                passengerTypeId = passengerType.getId();
                passengerTypeName = passengerType.getLabel();
                final Passenger passenger = new Passenger();
                // The new passenger starts with PassengerType.getType(), and save() later replaces
                // this with passengerTypeId.
                passenger.setType(passengerType.getType());
                btnSave.setText(R.string.add);
                // The id picks the icon and label; any id not listed, DISC08 included, falls
                // through to the adult look.
                switch(passengerType.getId())
                {
                    case "DISC01": // child
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.CHILD.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.CHILD.getStringId());
                        // Only the child layout hides phone and email, matching save(), which
                        // skips those fields for DISC01.
                        llPhone.setVisibility(View.GONE);
                        llEmail.setVisibility(View.GONE);
                        // a child has no phone, so a timestamp stands in for the phone key
                        final Calendar cal = Calendar.getInstance();
                        // Each Calendar field is appended as an unpadded decimal, and
                        // Calendar.MONTH counts from zero.
                        passenger.setPhone("" + cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH) + cal.get(Calendar.DAY_OF_MONTH)
                                + cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND));
                        break;
                    case "DISC02": // older
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.OLDER.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.OLDER.getStringId());
                        break;
                    case "DISC03": // student
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.STUDENT.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.STUDENT.getStringId());
                        break;
                    case "PET":
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.PET.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.PET.getStringId());
                        break;
                    case "DISC08": // ADULT
                    default:
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.ADULT.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.ADULT.getStringId());
                        break;
                }

                mPresenter.setPassenger(passenger);
                // Cleared again in onCreate after this method returns.
                btnGender.setSelection(-1);
            }
            else if(type.equals("edit"))
            {
                btnSave.setText(R.string.update);
                final Passenger passenger = ((Passenger) Parcels.unwrap(bundle.getParcelable("data")));
                passengerTypeId = passenger.getType();
                passengerTypeName = passenger.getTypeName();
                // Same id-to-look mapping as the "add" branch, but keyed on the stored passenger's
                // type, and no phone is generated because the existing one is kept.
                switch(passenger.getType())
                {
                    case "DISC01": // child
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.CHILD.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.CHILD.getStringId());
                        llPhone.setVisibility(View.GONE);
                        llEmail.setVisibility(View.GONE);
                        break;
                    case "DISC02": // older
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.OLDER.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.OLDER.getStringId());

                        break;
                    case "DISC03": // student
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.STUDENT.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.STUDENT.getStringId());

                        break;
                    case "PET":
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.PET.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.PET.getStringId());
                        break;
                    case "DISC08": // ADULT
                    default:
                        icon.setImageDrawable(ContextCompat.getDrawable(this, Constants.PassengerType.ADULT.getIconId()));
                        tvPassengerType.setText(Constants.PassengerType.ADULT.getStringId());
                        break;
                }
                mPresenter.setPassenger(passenger);
            }

            else {

                // Any other mode just hands over the passenger; passengerTypeId and
                // passengerTypeName stay unset on this path.
                final Passenger passenger = ((Passenger) Parcels.unwrap(bundle.getParcelable("data")));

                mPresenter.setPassenger(passenger);
            }
        }
    }

	@OnClick(R.id.imgBack)
	void back()
	{
		// Closes with plain finish(), without the exit transition that onSaveComplete uses.
		finish();
	}
}

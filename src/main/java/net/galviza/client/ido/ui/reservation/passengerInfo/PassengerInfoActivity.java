/*
 * Collects the details of one reservation entry at a time (an adult passenger, an infant, a pet or
 * a vehicle) and writes them back into the reservation that the presenter holds. handleIntent
 * reads the reservation and a page index from the intent. It maps that page to a layout type and a
 * list index, works out whether the entry belongs to the departure or the return voyage, and fills
 * the header. On pages after the first it also fills the form through setHolder. done validates
 * the visible form, hands the result to the presenter, and then opens this screen again for the
 * next page or, after the last page, the summary screen. Picker dialogs fill the form from
 * presenter data, and a broadcast receiver shows the remaining time while the screen is resumed.
 */
package net.galviza.client.ido.ui.reservation.passengerInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.TicketTimerService;
import net.galviza.client.ido.data.local.Global;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Pet;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.reservation.selection.date.DateDialog;
import net.galviza.client.ido.ui.reservation.summary.SummaryActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.util.StringUtil;
import net.galviza.client.ido.util.UrlUtil;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButton2;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.ToastUtil;
import net.galviza.support.util.Validate;
import net.galviza.support.view.FButton;

/**
 * Acts as the view side of PassengerInfoContract. The presenter owns the reservation, and
 * layoutType together with layoutIndex decide which entry of that reservation this screen edits.
 */
public class PassengerInfoActivity extends NavigationActivity implements PassengerInfoContract.View {

	/**
	 * Created in handleIntent only when the intent carries extras, so it stays null otherwise;
	 * onDestroy checks for that.
	 */
	private PassengerInfoPresenter mPresenter;
	/**
	 * Stays PASSENGER, with layoutIndex 0, when the reservation has no passenger info index to map
	 * the page.
	 */
	Constants.LayoutType layoutType = Constants.LayoutType.PASSENGER;
	@BindView(R.id.scroll_view)
	ScrollView mScrollView;
	@BindView(R.id.first_name)
	IdoEditLabelMaterial firstName;
	@BindView(R.id.last_name)
	IdoEditLabelMaterial lastName;
	@BindView(R.id.national_id)
	IdoEditLabelMaterial nationalID;
	@BindView(R.id.phone)
	IdoEditLabelMaterial phone;
	@BindView(R.id.email)
	IdoEditLabelMaterial email;
	@BindView(R.id.insurance_travel)
	SwitchCompat insuranceTravel;
	@BindView(R.id.add_saved_passenger)
	SwitchCompat addPassenger;
	@BindView(R.id.birth_date)
	IdoLabelMaterial birthDate;

	@BindView(R.id.gender)
	IdoSegmentButton2 gender;

	@BindView(R.id.return_join_adult)
	SwitchCompat return_join_adult;

	@BindView(R.id.return_join_infant)
	SwitchCompat return_join_infant;

	@BindView(R.id.brand)
	IdoLabelMaterial brand;
	@BindView(R.id.plate)
	IdoEditLabelMaterial plate;
	@BindView(R.id.rent_vehicle)
	SwitchCompat rentVehicle;
	@BindView(R.id.lpg)
	SwitchCompat lpg;
	@BindView(R.id.driver)
	IdoLabelMaterial driver;

	@BindView(R.id.done)
	FButton done;

	Date selectedDate = null;
	/**
	 * Position of this page in the whole sequence, read from the "index" extra. done compares
	 * mainPageIndex + 1 with getAllKindPassengersCount to choose between the next page and the
	 * summary.
	 */
	int mainPageIndex;
	/**
	 * Index into whichever reservation list layoutType selects: passengers, infants, pets or
	 * vehicles.
	 */
	int layoutIndex;

	@BindView(R.id.ivVoyageType)
	ImageView ivVoyageType;
	@BindView(R.id.layAdult)
	LinearLayout layAdult;
	@BindView(R.id.layInfant)
	LinearLayout layInfant;
	@BindView(R.id.layPet)
	LinearLayout layPet;
	@BindView(R.id.layVehicle)
	LinearLayout layVehicle;

	@BindView(R.id.first_nameI)
	IdoEditLabelMaterial firstNameI;
	@BindView(R.id.last_nameI)
	IdoEditLabelMaterial lastNameI;
	@BindView(R.id.national_idI)
	IdoEditLabelMaterial nationalIDI;
	@BindView(R.id.add_saved_passengerI)
	SwitchCompat addPassengerI;
	@BindView(R.id.birth_dateI)
	IdoLabelMaterial birthDateI;
	@BindView(R.id.genderI)
	IdoSegmentButton2 genderI;
	@BindView(R.id.insurance_travelI)
	SwitchCompat insuranceTravelI;
	@BindView(R.id.infant_companion)
	IdoLabelMaterial infantCompanion;
	@BindView(R.id.pet_companion)
	IdoLabelMaterial petCompanion;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvDate)
	TextView tvDate;
	@BindView(R.id.tvTime)
	TextView tvTime;
	@BindView(R.id.tvFrom)
	TextView tvFrom;
	@BindView(R.id.tvTo)
	TextView tvTo;
	@BindView(R.id.saved_vehicles)
	SwitchCompat savedVehicle;
	@BindView(R.id.rlSavedVehicles)
	RelativeLayout rlSavedVehicles;
	@BindView(R.id.rlSavedPassenger)
	RelativeLayout rlSavedPassenger;
	@BindView(R.id.rlSavedPassengerI)
	RelativeLayout rlSavedPassengerI;
	@BindView(R.id.tv_passenger_type)
	TextView tvPassengerType;
	@BindView(R.id.iv_passenger)
	ImageView ivPassenger;
	@BindView(R.id.tvSeat)
	TextView tvSeat;
	@BindView(R.id.iv_seat)
	ImageView ivSeat;
	@BindView(R.id.ll_seat)
	LinearLayout llSeat;
	@BindView(R.id.ll_plate)
	LinearLayout llplate;

	@BindView(R.id.tvRemainTime)
	TextView tvRemainTime;

	@BindView(R.id.imgBack)
	ImageView imgBack;
	@BindView(R.id.imgLogo)
	ImageView imgLogo;
	@BindView(R.id.tvTripType)
	TextView tvTripType;
	@BindView(R.id.tvPrice)
	TextView tvPrice;
	@BindView(R.id.tvVoyageType)
	TextView tvVoyageType;
	@BindView(R.id.layoutTripType)
	LinearLayout layoutTripType;
	@BindView(R.id.rl_insurance_travel_infant)
	RelativeLayout rlInsuranceTravelInfant;
	@BindView(R.id.rl_insurance_travel_adult)
	RelativeLayout rlInsuranceTravelAdult;
	@BindView(R.id.rl_saved_switch)
	RelativeLayout rlSavedSwitch;
	@BindView(R.id.rl_return_join_adult)
	RelativeLayout rl_return_join_adult;
	@BindView(R.id.rl_return_join_infant)
	RelativeLayout rl_return_join_infant;
	@BindView(R.id.return_join_pet)
	SwitchCompat return_join_pet;
	@BindView(R.id.rl_return_join_pet)
	RelativeLayout rl_return_join_pet;
	@BindView(R.id.return_join_vehicle)
	SwitchCompat return_join_vehicle;
	@BindView(R.id.rl_return_join_vehicle)
	RelativeLayout rl_return_join_vehicle;
	@BindView(R.id.tv_hes_code)
	TextInputEditText hesCode;
	@BindView(R.id.is_TC_Citizen)
	SwitchCompat isTCCitizen;
	@BindView(R.id.tv_hes_code_infant)
	TextInputEditText hesCodeInfant;
	@BindView(R.id.is_TC_CitizenInfant)
	SwitchCompat isTCCitizenInfant;
	@BindView(R.id.layHesCodeInfant)
	LinearLayout layHesCodeInfant;

	/**
	 * The passenger picked as companion or driver, kept as a clone. setVehicle also fills it from
	 * the vehicle's dependent passenger. done reads its cart item id for the infant, pet and
	 * vehicle pages.
	 */
	Passenger activeCompanion;
	@BindView(R.id.textInsuranceDescriptionAdult)
	TextView textInsuranceDescriptionAdult;
	@BindView(R.id.textInsuranceDescriptionInfant)
	TextView textInsuranceDescriptionInfant;
	/**
	 * True only on a round trip when this entry's voyage is not "departure". It selects the return
	 * price, date, ports and vessel, and the date used for the infant age check.
	 */
	boolean isReturn;

	/**
	 * Opens the first page: index 0 and isFirst true, without a request code.
	 */
	public static void start(Context context, Reservation reservation) {
		Intent i = new Intent(context, PassengerInfoActivity.class);
		i.putExtra("index", 0);
		i.putExtra("isFirst", true);
		i.putExtra("reservation", reservation);

		Navi.newScene(context) //
				.intent(i) //
				.build();
	}

	/**
	 * Opens a later page with request code 1005. onActivityResult accepts that code to take back
	 * the reservation the later page returns.
	 */
	public static void start(Context context, int index, Reservation reservation) {
		Intent i = new Intent(context, PassengerInfoActivity.class);
		i.putExtra("isFirst", false);
		i.putExtra("index", index);
		i.putExtra("reservation", reservation);

		Navi.newScene(context) //
				.intent(i) //
				.requestCode(1005) // startActivityForResult
				.build();
	}

	/**
	 * Copies the "time" extra into the remaining-time label. It is registered in onResume and
	 * unregistered in onPause, so the label only updates while this screen is in the foreground.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String mRemainTime = intent.getStringExtra("time");
			tvRemainTime.setText(mRemainTime);
		}
	};

	/**
	 * The layout is set before handleIntent, because handleIntent and setHolder write straight
	 * into the header and form views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_passenger_info_new);

		tvTitle.setText(R.string.passenger_info);

		imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_header));

		handleIntent();

		// The slide-in transition is set only when Constants.isLollipop holds.
		if(Constants.isLollipop()) {
			setEnterTransition(new Slide(Gravity.BOTTOM));
		}
	}

	/**
	 * Builds a new map on each call, with the single "p" entry naming this form.
	 */
	@Override
	public Map<String, String> getMap() {
		Map<String, String> extraParameters = new HashMap<>();
		extraParameters.put("p", "PassengerInformationForm");
		return extraParameters;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is null when the intent had no extras, hence the check.
		if(mPresenter != null) {
			mPresenter.unsubscribe();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Order matters here. The presenter is built first, then the page is mapped to a layout type
	 * and index, then isReturn is decided, then the header is filled for that voyage, and only
	 * then does the presenter start and the form get filled. Everything is skipped when the intent
	 * has no extras.
	 */
	private void handleIntent() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			Reservation reservation = bundle.getParcelable("reservation");
			mainPageIndex = bundle.getInt("index");

			mPresenter = new PassengerInfoPresenter(this, reservation);

			// Each entry of the passenger info index pairs a layout type with an index. For
			// example, if the entry at mainPageIndex 3 is VEHICLE with index 0, page 3 edits the
			// first vehicle.
			if(!Validate.isEmpty(mPresenter.getReservation().getPassengerInfoIndex())) {
				layoutType = mPresenter.getReservation().getPassengerInfoIndex().get(mainPageIndex).getLayoutType();
				layoutIndex = mPresenter.getReservation().getPassengerInfoIndex().get(mainPageIndex).getIndex();
			}
			// The departure/return label only makes sense on a round trip, so it is hidden when
			// there is no return voyage.
			if(mPresenter.getReservation().getReturnVoyage() == null) {
				layoutTripType.setVisibility(View.GONE);
			} else {
				layoutTripType.setVisibility(View.VISIBLE);
				tvTripType.setText(getString(R.string.departure));
			}
			// On a one-way trip isReturn keeps its default false, so every header value below
			// comes from the departure voyage.
			boolean isTrip = mPresenter.getReservation().getReturnVoyage() != null;
			if(isTrip) {
				switch(layoutType) {
					case PASSENGER:
						isReturn = !mPresenter.getReservation().getPassengers().get(layoutIndex).getVoyage().equals("departure");
						break;
					case CHILD:
						isReturn = !mPresenter.getReservation().getInfants().get(layoutIndex).getVoyage().equals("departure");
						break;
					case VEHICLE:
						isReturn = !mPresenter.getReservation().getVehicles().get(layoutIndex).getVoyage().equals("departure");
						break;
					case PET:
						isReturn = !mPresenter.getReservation().getPets().get(layoutIndex).getVoyage().equals("departure");
						break;
				}
			}

			ivPassenger.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger));
			// "%.0f" rounds to a whole number in the default locale; for example, 12.6 becomes
			// "13". The same string feeds both insurance switches and both descriptions.
			final String insurancePrice = String.format("%.0f",mPresenter.getReservation().getInsurancePrice().getValue());
			insuranceTravel.setText("\u20BA" + insurancePrice + " ");
			insuranceTravelI.setText("\u20BA" + insurancePrice + " ");
			textInsuranceDescriptionAdult.setText(getString(R.string.insurance_description,insurancePrice));
			textInsuranceDescriptionInfant.setText(getString(R.string.insurance_description,insurancePrice));
			// Each value in the header comes from the voyage this entry belongs to: price, date,
			// time, ports, voyage type text and icon.
			if(!isReturn) {
				tvPrice.setText(String.format("%.0f",mPresenter.getReservation().getDepartureTotalPrice().getTotalPrice()));
				tvDate.setText(DateUtil.format(mPresenter.getReservation().getDepartureDate(), "dd MMMM yyyy EEEE"));
				tvTime.setText(mPresenter.getReservation().getDepartureVoyage().getDepartureTime());
				tvFrom.setText(mPresenter.getReservation().getDepartureVoyage().getDeparturePort().getName());
				tvTo.setText(mPresenter.getReservation().getDepartureVoyage().getArrivalPort().getName());
				tvVoyageType.setText(StringUtil.convertVoyageType(this,mPresenter.getReservation().getDepartureVoyageType().getStringId()));
				ivVoyageType.setImageDrawable(ContextCompat.getDrawable(this,mPresenter.getReservation().getDepartureVoyageType().getIconId()));
			} else {
				tvPrice.setText(String.format("%.0f",mPresenter.getReservation().getReturnTotalPrice().getTotalPrice()));
				tvDate.setText(DateUtil.format(mPresenter.getReservation().getReturnDate(), "dd MMMM yyyy EEEE"));
				tvTime.setText(mPresenter.getReservation().getReturnVoyage().getDepartureTime());
				tvFrom.setText(mPresenter.getReservation().getReturnVoyage().getDeparturePort().getName());
				tvTo.setText(mPresenter.getReservation().getReturnVoyage().getArrivalPort().getName());
				tvVoyageType.setText(StringUtil.convertVoyageType(this,mPresenter.getReservation().getReturnVoyageType().getStringId()));
				ivVoyageType.setImageDrawable(ContextCompat.getDrawable(this,mPresenter.getReservation().getReturnVoyageType().getIconId()));
			}
			// The port names are read back from the labels just set and compared without regard to
			// case. For these four port pairs the insurance rows are hidden. The shared
			// Global.isCyprusVoyage flag is set or cleared on every load, so it always matches the
			// current page's voyage.
			if((tvFrom.getText().toString().equalsIgnoreCase("Hatay") && tvTo.getText().toString().equalsIgnoreCase("Girne"))
					|| (tvFrom.getText().toString().equalsIgnoreCase("Girne") && tvTo.getText().toString().equalsIgnoreCase("Hatay"))
					|| (tvFrom.getText().toString().equalsIgnoreCase("Hatay") && tvTo.getText().toString().equalsIgnoreCase("Magusa"))
					|| (tvFrom.getText().toString().equalsIgnoreCase("Magusa") && tvTo.getText().toString().equalsIgnoreCase("Hatay"))) {
				rlInsuranceTravelInfant.setVisibility(View.GONE);
				rlInsuranceTravelAdult.setVisibility(View.GONE);
				Global.isCyprusVoyage = true;
			} else {
				rlInsuranceTravelInfant.setVisibility(View.VISIBLE);
				rlInsuranceTravelAdult.setVisibility(View.VISIBLE);
				Global.isCyprusVoyage = false;
			}

			// On the first page the presenter gets isFirst true and setHolder is not called. On a
			// round trip the first page instead shows the adult return-join switch.
			boolean isFirst = bundle.getBoolean("isFirst");
			mPresenter.start(isFirst);

			if(!isFirst) {
				Log.d("PassengerInfo.handleInt", "setHolder.index : " + layoutIndex);
				setHolder();
			} else { //첫번째탑승자(성인)만 복귀시 동일좌석을 관리하도록
				if(mPresenter.getReservation().getReturnVoyage() != null) {
					rl_return_join_adult.setVisibility(View.VISIBLE);
				}

			}

			// Turning LPG on when the vessel of this entry's voyage does not allow it shows the
			// error and switches it back off. Switching it off calls this listener again with
			// false, which passes. showError does not finish the screen for this message.
			lpg.setOnCheckedChangeListener((buttonView, isChecked) -> {
				boolean isOk = true;
				if(isChecked && !checkLpgOk(mPresenter.getReservation())) {
					isOk = false;
				}

				if(!isOk) {
					showError(R.string.error_lpg_is_not_allowed);
					buttonView.setChecked(false);
				}
			});
			// The insurance description is shown only while its switch is on, for both the adult
			// and the infant forms.
			insuranceTravel.setOnCheckedChangeListener((compoundButton, isChecked) -> textInsuranceDescriptionAdult.setVisibility(isChecked ? View.VISIBLE : View.GONE));
			// Replaces the plain description set above with the version that has links, if all
			// three link phrases are found in it.
			initSpannableText(getString(R.string.insurance_description,insurancePrice),textInsuranceDescriptionAdult);
			insuranceTravelI.setOnCheckedChangeListener((compoundButton, isChecked) -> textInsuranceDescriptionInfant.setVisibility(isChecked ? View.VISIBLE : View.GONE));
			initSpannableText(getString(R.string.insurance_description,insurancePrice),textInsuranceDescriptionInfant);
		}
	}

	/**
	 * Looks for three phrase resources inside the description. If any phrase is missing it returns
	 * early and leaves the text as it was. Otherwise the whole text is coloured gray_warm, and
	 * each phrase is made black, underlined and clickable, opening its matching address resource
	 * through UrlUtil.openUrl.
	 */
	private void initSpannableText(String description, TextView textView) {
		final int colorGrayWarm = ContextCompat.getColor(this, R.color.gray_warm);
		final int colorBlack = ContextCompat.getColor(this, R.color.black);

		final String text_1 = getString(R.string.zurich_domestic_travel_health);
		final String text_1_address = getString(R.string.zurich_domestic_travel_health_address);
		int text_1_start_index_for_colored_text = description.indexOf(text_1);
		// The phrase indexes are checked one after another, so a missing first phrase stops the
		// method before the second and third are searched.
		if(text_1_start_index_for_colored_text == -1) return;
		// The end index is exclusive. A phrase found at index 10 with length 5 covers positions 10
		// to 14, and the span ends at 15.
		int text_1_last_index_for_colored_text = text_1_start_index_for_colored_text + text_1.length();

		final String text_2 = getString(R.string.insurance_policy_special_terms);
		final String text_2_address = getString(R.string.insurance_policy_special_terms_address);
		int text_2_start_index_for_colored_text = description.indexOf(text_2);
		if(text_2_start_index_for_colored_text == -1) return;
		int text_2_last_index_for_colored_text = text_2_start_index_for_colored_text + text_2.length();

		final String text_3 = getString(R.string.information_text_on_personal_data_protection_law);
		final String text_3_address = getString(R.string.information_text_on_personal_data_protection_law_address);
		int text_3_start_index_for_colored_text = description.indexOf(text_3);
		if(text_3_start_index_for_colored_text == -1) return;
		int text_3_last_index_for_colored_text = text_3_start_index_for_colored_text + text_3.length();


		SpannableString sp = new SpannableString(description);
		// The base colour covers the whole text. The black spans added later cover only the phrase
		// ranges.
		sp.setSpan(new ForegroundColorSpan(colorGrayWarm),
				0,
				description.length(),
				0);

		// text 1 links
		ClickableSpan click_1 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				UrlUtil.openUrl(PassengerInfoActivity.this,text_1_address);
			}
		};
		sp.setSpan(click_1,
				text_1_start_index_for_colored_text,
				text_1_last_index_for_colored_text,
				0);
		sp.setSpan(new UnderlineSpan(), text_1_start_index_for_colored_text, text_1_last_index_for_colored_text, 0);
		sp.setSpan(new ForegroundColorSpan(colorBlack),
				text_1_start_index_for_colored_text,
				text_1_last_index_for_colored_text,
				0);

		// text 2 links
		ClickableSpan click_2 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				UrlUtil.openUrl(PassengerInfoActivity.this,text_2_address);
			}
		};
		sp.setSpan(click_2,
				text_2_start_index_for_colored_text,
				text_2_last_index_for_colored_text,
				0);
		sp.setSpan(new UnderlineSpan(), text_2_start_index_for_colored_text, text_2_last_index_for_colored_text, 0);

		sp.setSpan(new ForegroundColorSpan(colorBlack),
				text_2_start_index_for_colored_text,
				text_2_last_index_for_colored_text,
				0);


		// text 3 link
		ClickableSpan click_3 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				UrlUtil.openUrl(PassengerInfoActivity.this,text_3_address);
			}
		};
		sp.setSpan(click_3,
				text_3_start_index_for_colored_text,
				text_3_last_index_for_colored_text,
				0);
		sp.setSpan(new UnderlineSpan(), text_3_start_index_for_colored_text, text_3_last_index_for_colored_text, 0);
		sp.setSpan(new ForegroundColorSpan(colorBlack),
				text_3_start_index_for_colored_text,
				text_3_last_index_for_colored_text,
				0);

		// ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so this must
		// be set for the links to open.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(sp);
	}

	/**
	 * Clears the form and fills it for the entry at layoutIndex. It shows only that entry's
	 * section and colours the header water_blue for departure or pumpkinOrange for return. For
	 * return entries that point at a departure entry, the form is refilled from that departure
	 * entry. The return-join switch appears only for departure entries on a round trip.
	 */
	private void setHolder() {
		boolean isTrip = mPresenter.getReservation().getReturnVoyage() != null;
		if(layoutType == Constants.LayoutType.PASSENGER) {
			Passenger passenger = mPresenter.getReservation().getPassengers().get(layoutIndex);

			// The fields are cleared before setPassenger, so no value from an earlier entry stays
			// in a field the new passenger leaves empty.
			firstName.setText("");
			lastName.setText("");
			nationalID.setText("");
			hesCode.setText("");
			phone.setText("");
			email.setText("");
			insuranceTravel.setChecked(false);
			addPassenger.setChecked(false);
			setPassenger(passenger);

			layAdult.setVisibility(View.VISIBLE);
			layInfant.setVisibility(View.GONE);
			layPet.setVisibility(View.GONE);
			layVehicle.setVisibility(View.GONE);

			if(mPresenter.getReservation().getPassengers().get(layoutIndex).getVoyage().equals("departure")) {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				if (isTrip) { //gidiş && dönüş
					rl_return_join_adult.setVisibility(View.VISIBLE);

				}
			} else {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvTripType.setText(getString(R.string.arrival));
				rl_return_join_adult.setVisibility(View.GONE);
				// -1 means no linked departure passenger. Otherwise the linked passenger's details
				// replace this one's. For example, a return passenger with departure index 0 shows
				// the first passenger's name, while the seat still comes from layoutIndex.
				if(passenger.getDeparturePassengerIndex() != -1) { // 2Step
					Passenger departadultPassengers = mPresenter.getReservation().getPassengers().get(passenger.getDeparturePassengerIndex());
					setPassenger(departadultPassengers);
				}
			}
			ivPassenger.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger));
			// The type label is set again after setPassenger, because that method also writes it.
			tvPassengerType.setText(getPassengerType());
			tvSeat.setText(mPresenter.getReservation().getPassengers().get(layoutIndex).getSeatNo());
		} else if(layoutType == Constants.LayoutType.CHILD) {
			Infant infant = mPresenter.getReservation().getInfants().get(layoutIndex);

			firstNameI.setText("");
			lastNameI.setText("");
			addPassengerI.setChecked(false);

			hesCodeInfant.setText("");

			insuranceTravelI.setChecked(false);
			setChild(infant);
			layAdult.setVisibility(View.GONE);
			layInfant.setVisibility(View.VISIBLE);
			layPet.setVisibility(View.GONE);
			layVehicle.setVisibility(View.GONE);
			if(mPresenter.getReservation().getInfants().get(layoutIndex).getVoyage().equals("departure")) {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				if (isTrip) { //gidiş && dönüş
					rl_return_join_infant.setVisibility(View.VISIBLE);

				}
			} else {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvTripType.setText(getString(R.string.arrival));
				rl_return_join_infant.setVisibility(View.GONE);
				if(infant.getDeparturePassengerIndex() != -1) { // 2Step
					Infant departinfantPassengers = mPresenter.getReservation().getInfants().get(infant.getDeparturePassengerIndex());
					setChild(departinfantPassengers);
				}
			}
			ivPassenger.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.passenger_child));
			tvPassengerType.setText(Constants.PassengerType.getByType(mPresenter.getReservation().getInfants().get(layoutIndex).getType()).getString());
			// An infant without a seat number hides the seat text and icon. getSeatNo must not be
			// null here, because isEmpty is called on it.
			if(mPresenter.getReservation().getInfants().get(layoutIndex).getSeatNo().isEmpty()) {
				tvSeat.setVisibility(View.GONE);
				ivSeat.setVisibility(View.GONE);
			} else {
				tvSeat.setText(mPresenter.getReservation().getInfants().get(layoutIndex).getSeatNo());
			}
			// Free infants have no national ID or insurance row. done also skips the ID check for
			// them.
			if(mPresenter.getReservation().getInfants().get(layoutIndex).isFree()) {
				nationalIDI.setVisibility(View.GONE);
				rlInsuranceTravelInfant.setVisibility(View.GONE);
			} else {
				nationalIDI.setVisibility(View.VISIBLE);
				rlInsuranceTravelInfant.setVisibility(View.VISIBLE);
			}
			// The HES code field is enabled only while the citizen switch is on. This listener is
			// attached only when an infant page is filled here.
			isTCCitizenInfant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					hesCodeInfant.setEnabled(isChecked);
				}
			});
		} else if(layoutType == Constants.LayoutType.PET) {
			Pet pet = mPresenter.getReservation().getPets().get(layoutIndex);
			layAdult.setVisibility(View.GONE);
			layInfant.setVisibility(View.GONE);
			layPet.setVisibility(View.VISIBLE);
			layVehicle.setVisibility(View.GONE);
			// Pet pages have no departure-entry prefill; only the header colour and the
			// return-join switch depend on the voyage.
			if(mPresenter.getReservation().getPets().get(layoutIndex).getVoyage().equals("departure")) {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				if (isTrip) { //gidiş && dönüş
					rl_return_join_pet.setVisibility(View.VISIBLE);

				}
			} else {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvTripType.setText(getString(R.string.arrival));
				rl_return_join_pet.setVisibility(View.GONE);
			}
			ivPassenger.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.passenger_pet));
			tvPassengerType.setText(mPresenter.getReservation().getPets().get(layoutIndex).getTypeName());
			tvSeat.setVisibility(View.GONE);
			ivSeat.setVisibility(View.GONE);

		} else if(layoutType == Constants.LayoutType.VEHICLE) {
			Vehicle vehicle = mPresenter.getReservation().getVehicles().get(layoutIndex);
			// Both pickers are deselected before setVehicle writes the stored driver and brand.
			driver.setSelected(false);
			brand.setSelected(false);
			setVehicle(vehicle);
			layAdult.setVisibility(View.GONE);
			layInfant.setVisibility(View.GONE);
			layPet.setVisibility(View.GONE);
			layVehicle.setVisibility(View.VISIBLE);
			if(mPresenter.getReservation().getVehicles().get(layoutIndex).getVoyage().equals("departure")) {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.water_blue));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.water_blue));
				if (isTrip) { //gidiş && dönüş
					rl_return_join_vehicle.setVisibility(View.VISIBLE);

				}
			} else {
				ivPassenger.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvPassengerType.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				ivSeat.setColorFilter(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvSeat.setTextColor(ContextCompat.getColor(this, R.color.pumpkinOrange));
				tvTripType.setText(getString(R.string.arrival));
				rl_return_join_vehicle.setVisibility(View.GONE);
				// -1 means no linked departure vehicle. Otherwise the linked vehicle's driver,
				// brand, plate, rental and LPG values are shown.
				if(vehicle.getDepartureVehicleIndex() != -1) { // 2Step
					Vehicle departvehiclePassengers = mPresenter.getReservation().getVehicles().get(vehicle.getDepartureVehicleIndex());
					setVehicle(departvehiclePassengers);
				}
			}
			ivPassenger.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_vehicle));
			tvPassengerType.setText(mPresenter.getReservation().getVehicles().get(layoutIndex).getTypeName());
			tvSeat.setVisibility(View.GONE);
			ivSeat.setVisibility(View.GONE);

			// A rented vehicle needs no plate, so the plate and saved-vehicle rows are hidden and
			// saving is turned off. done then stores an empty plate.
			rentVehicle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if(isChecked) {
						llplate.setVisibility(View.GONE);
						rlSavedSwitch.setVisibility(View.GONE);
						savedVehicle.setChecked(false);
					} else {
						llplate.setVisibility(View.VISIBLE);
						rlSavedSwitch.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	/**
	 * Opens the birth date picker limited to the entry's minimum and maximum dates. The chosen
	 * date returns through setDate. Any exception is printed and the picker simply does not open.
	 */
	@OnClick({R.id.birth_date, R.id.birth_dateI})
	void showDatePicker() {
		try {
			Date min = null;
			Date max = null;
			if(layoutType == Constants.LayoutType.PASSENGER) {

				// hasDriver is true when the reservation has vehicles and this passenger's type
				// label does not contain the driver string. It is passed to getMaxDate.
				boolean hasDriver = mPresenter.getReservation().hasVehicles() && !getPassengerType().contains(getResources().getString(R.string.driver));

				min = mPresenter.getReservation().getPassengers().get(layoutIndex).getMinDate();
				max = mPresenter.getReservation().getPassengers().get(layoutIndex).getMaxDate(hasDriver);
			} else {
				min = mPresenter.getReservation().getInfants().get(layoutIndex).getMinDate();
				max = mPresenter.getReservation().getInfants().get(layoutIndex).getMaxDate();

			}

			// The tag returned with the date is not read by setDate, which decides by layoutType.
			DateDialog.newInstance(null, min, max, mPresenter.getReservation().getSelection(), "DATEDIALOG_PASSINFO_BIRTHDATE", false).show(getSupportFragmentManager());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validates the form for the current layout type. On success it builds a new object, hands it
	 * to the presenter with layoutIndex, and calls bindDepartToReturn. Only when validation passes
	 * does it move on to the next page or to the summary; any other layout type passes without
	 * checks.
	 */
	@OnClick(R.id.done)
	void done() {
		ContextUtil.hideKeyboard(this);
		boolean isValid = false;
		if(layoutType == Constants.LayoutType.PASSENGER) {

			// The && chain stops at the first failing check, so the presenter's duplicate lookup
			// runs only when every field check passes. Email is optional. The national ID is
			// required when insurance is on, and otherwise checked only if it was entered. The
			// phone is trimmed, spaces are removed and the first character is dropped, so "0532
			// 111 22 33" becomes "5321112233".
			isValid = firstName.isValidView() && lastName.isValidView()
					&& IdoValidatorNew.checkPhoneValid(mScrollView, phone)
					&& gender.isValid(mScrollView)
					&& (TextUtils.isEmpty(email.getText()) || IdoValidatorNew.checkEmailValid(mScrollView, email))
					&& (!insuranceTravel.isChecked() || IdoValidatorNew.checkTrIdValid(mScrollView, nationalID))
					&& (TextUtils.isEmpty(nationalID.getText()) || IdoValidatorNew.checkTrIdValid(mScrollView, nationalID))
					&& birthDate.isValid(false) && gender.getSelection() > -1
					&& mPresenter.findEqualsPassenger(firstName.getText().trim() + " " + lastName.getText().trim(), phone.getText().trim().replace(" ", "").substring(1), isReturn, mPresenter.getReservation().getPassengers().get(layoutIndex).getCartItemId());
			if(isValid) {
				Passenger passenger = new Passenger();

				// Selection 0 is stored as MALE and any other value as FEMALE.
				passenger.setGender(gender.getSelection() == 0 ? Constants.Gender.MALE.name() : Constants.Gender.FEMALE.name());
				passenger.setName(firstName.getText().trim());
				passenger.setSurname(lastName.getText().trim());
				passenger.setNationalId(nationalID.getText());
				passenger.setBirthdate(birthDate.getValue());
				// The same phone transformation as in the validation, so the stored number matches
				// the one that was checked.
				passenger.setPhone(phone.getText().trim().replace(" ", "").substring(1));
				passenger.setEmail(email.getText());
				passenger.setType("passenger");
				passenger.setInsurance(insuranceTravel.isChecked());
				passenger.setReturningPassenger(return_join_adult.isChecked());
				passenger.setHesCode(hesCode.getText().toString());
				passenger.setNationality(isTCCitizen.isChecked());
				// Saving to the saved-passenger list depends on the switch. setPassengerInfo
				// always runs.
				if(addPassenger.isChecked()) {
					mPresenter.savePassenger(passenger);
				}
				mPresenter.setPassengerInfo(passenger, layoutIndex);

				// Called after the entry is written, so the return side sees the new data.
				mPresenter.getReservation().bindDepartToReturn();

			}
		} else if(layoutType == Constants.LayoutType.CHILD) {

			// Called on their own before the combined check, so both name fields are checked even
			// when the && chain below stops early.
			firstNameI.isValidView();
			lastNameI.isValidView();

			birthDateI.isValid(false);
			infantCompanion.isValid(false);

			// The national ID is checked only for non-free infants with insurance on.
			isValid = firstNameI.isValid() && lastNameI.isValid() && genderI.isValid(mScrollView) && (mPresenter.getReservation().getInfants().get(layoutIndex).isFree() || !insuranceTravelI.isChecked() || IdoValidatorNew.checkTrIdValid(mScrollView, nationalIDI))
					&& birthDateI.isValid(false) && infantCompanion.isValid(false);
			if(isValid) {
				Passenger passenger = new Passenger();
				passenger.setName(firstNameI.getText().trim());
				passenger.setSurname(lastNameI.getText().trim());
				passenger.setNationalId(nationalIDI.getText());

				passenger.setBirthdate(birthDateI.getValue());
				passenger.setGender(genderI.getSelection() == 0 ? Constants.Gender.MALE.name() : Constants.Gender.FEMALE.name());
				// The infant is tied to the chosen companion through that passenger's cart item
				// id.
				passenger.setCartItemId(activeCompanion.getCartItemId());
				passenger.setType("DISC01");
				// The HES code is sent only when its layout is visible, which setInfantHesLayout
				// decides from the infant's age.
				if(layHesCodeInfant.getVisibility() == View.VISIBLE)
					passenger.setHesCode(hesCodeInfant.getText().toString());

				passenger.setInsurance(insuranceTravelI.isChecked());
				passenger.setReturningPassenger(return_join_infant.isChecked());
				Calendar cal = Calendar.getInstance();
				// The infant gets a phone value built from the current time fields joined as plain
				// numbers. Calendar.MONTH is zero-based and no field is padded.
				passenger.setPhone("" + cal.get(Calendar.YEAR)
						+ cal.get(Calendar.MONTH)
						+ cal.get(Calendar.DAY_OF_MONTH)
						+ cal.get(Calendar.HOUR_OF_DAY)
						+ cal.get(Calendar.MINUTE)
						+ cal.get(Calendar.SECOND));
				if(addPassengerI.isChecked()) {
					mPresenter.savePassenger(passenger);
				}

				// The free flag of the entry is passed along with the infant's details.
				mPresenter.setInfantInfo(passenger, layoutIndex, mPresenter.getReservation().getInfants().get(layoutIndex).isFree());
				mPresenter.getReservation().bindDepartToReturn();

			}
		} else if(layoutType == Constants.LayoutType.PET) {
			petCompanion.isValid(false);
			// The return flag is written straight into the reservation's pet before validation, so
			// it is kept even when validation fails.
			mPresenter.getReservation().getPets().get(layoutIndex).setReturningPet(return_join_pet.isChecked());
			isValid = petCompanion.isValid(false);
			if(isValid) {
				mPresenter.setPetInfo(activeCompanion.getCartItemId(), layoutIndex);
			}
		} else if(layoutType == Constants.LayoutType.VEHICLE) {
			boolean isChecked = true;
			// The vehicle page fails when the driver picker is invalid, when no companion is
			// chosen, or when a non-rented vehicle has an invalid plate.
			if(!driver.isValid(mScrollView, false) || activeCompanion == null || !(rentVehicle.isChecked() || IdoValidatorNew.checkLicensePlateValid(mScrollView, plate))) {
				isChecked = false;
			}
			// Run separately, so the plate field is checked even when the condition above stopped
			// early.
			plate.isValidView();
			boolean isOk = true;
			// The vessel's LPG rule is checked again at submit time. If it fails, the error is
			// shown, LPG is switched off and isValid stays false.
			if(isChecked && lpg.isChecked() && !checkLpgOk(mPresenter.getReservation())) {
				isOk = false;
			}

			if(!isOk) {
				showError(R.string.error_lpg_is_not_allowed);
				lpg.setChecked(false);
			} else {
				isValid = isChecked;
			}

			if(isValid) {
				Vehicle vehicle = new Vehicle();
				vehicle.setDependentPassenger(activeCompanion.getCartItemId());
				// A brand label still reading "value" is stored as an empty brand.
				vehicle.setBrand(brand.getValue().equals("value") ? "" : brand.getValue());
				vehicle.setPlate(rentVehicle.isChecked() ? "" : plate.getText());
				vehicle.setRented(rentVehicle.isChecked());
				vehicle.setLpg(lpg.isChecked());
				vehicle.setReturningVehicle(return_join_vehicle.isChecked());
				vehicle.setType(mPresenter.getReservation().getVehicles().get(layoutIndex).getType());

				// findPassenger returns the reservation's own passenger object, so the driver flag
				// is set on the reservation itself.
				Passenger passenger = findPassenger(activeCompanion.getCartItemId());

				if(passenger != null) {
					passenger.setDriver(true);
				}
				if(savedVehicle.isChecked()) {
					mPresenter.save(vehicle);
				}

				mPresenter.setVehicleInfo(vehicle, layoutIndex);
				mPresenter.getReservation().bindDepartToReturn();

			}
		} else {
			isValid = true;
		}

		if(isValid) {
			// For example, with a count of 4, pages 0 to 2 open the next page and page 3 opens the
			// summary.
			if(mainPageIndex + 1 < mPresenter.getReservation().getAllKindPassengersCount()) {
				start(this, mainPageIndex + 1, mPresenter.getReservation());
			} else {
				SummaryActivity.start(this, mPresenter.getReservation());
			}
		}
	}

	/**
	 * Lists the passengers on the same voyage as the current infant, pet or vehicle. For a vehicle
	 * it keeps only passengers with a dependent vehicle who are not drivers, the vehicle's current
	 * driver, or anyone when the vehicle type is "RMU". indexes maps each dialog row back to its
	 * passenger index.
	 */
	@OnClick({R.id.infant_companion, R.id.driver, R.id.pet_companion})
	void selectInfantCompanion() {
		String hint = getString(R.string.companion);
		if(layoutType == Constants.LayoutType.VEHICLE) {
			hint = getString(R.string.driver);
		}
		ArrayList<String> items = new ArrayList<>();
		final ArrayList<Integer> indexes = new ArrayList<>();
		int i = 0;
		for(Passenger passenger : mPresenter.getReservation().getPassengers()) {
			if(layoutType == Constants.LayoutType.CHILD) {
				if(mPresenter.getReservation().getInfants().get(layoutIndex).getVoyage().equals(passenger.getVoyage())) {
					items.add(String.format("%s %s", passenger.getName(), passenger.getSurname()));
					// Example: with passengers 0 and 2 on departure and passenger 1 on return, a
					// departure infant sees two rows, and picking the second selects passenger 2.
					indexes.add(i);
				}
			} else if(layoutType == Constants.LayoutType.PET) {
				if(mPresenter.getReservation().getPets().get(layoutIndex).getVoyage().equals(passenger.getVoyage())) {
					items.add(String.format("%s %s", passenger.getName(), passenger.getSurname()));
					indexes.add(i);
				}
			} else {
				if(mPresenter.getReservation().getVehicles().get(layoutIndex).getVoyage().equals(passenger.getVoyage())) {
					if((!TextUtils.isEmpty(passenger.getDependentVehicle()) && !passenger.isDriver()) || passenger.getCartItemId().equals(mPresenter.getReservation().getVehicles().get(layoutIndex).getDependentPassenger()) ||
							mPresenter.getReservation().getVehicles().get(layoutIndex).getType().equals("RMU")) {

						items.add(String.format("%s %s", passenger.getName(), passenger.getSurname()));
						indexes.add(i);
					}
				}
			}
			i++;
		}

		if(!isFinishing()) {
			SimpleDialog.create(this) //
					.mode(3) //
					.title(hint) //
					.items(items, (parent, which, value) -> {
						// Clears the driver flag of the previous companion before it is replaced.
						removeOldDriver();
						activeCompanion = mPresenter.getReservation().getPassengers().get(indexes.get(which)).clone();
						if(layoutType == Constants.LayoutType.CHILD) {
							infantCompanion.setValue(String.format("%s %s", activeCompanion.getName(),
									activeCompanion.getSurname()));
						} else if(layoutType == Constants.LayoutType.PET) {
							petCompanion.setValue(String.format("%s %s", activeCompanion.getName(),
									activeCompanion.getSurname()));
						} else {
							// For a vehicle, the choice is written both ways: into the vehicle's
							// dependent passenger, and into the companion's dependent vehicle and
							// driver flag.
							driver.setValue(String.format("%s %s", activeCompanion.getName(), activeCompanion.getSurname()));
							//차량에 운전자 카트아이템 아이디 넣기
							mPresenter.getReservation().getVehicles().get(layoutIndex).setDependentPassenger(activeCompanion.getCartItemId());
							//선택한 운전자에게 차량 인덱스 값 넣기
							activeCompanion.setDependentVehicle("" + mPresenter.getReservation().getVehicles().get(layoutIndex).getCartItemId());
							activeCompanion.setDriver(true);
						}
					}).build().show();
		}
	}

	@OnClick({R.id.rlSavedPassenger, R.id.rlSavedPassengerI})
	void showPassenger() {
		// The presenter loads the saved passengers for this layout type, and the view callbacks
		// show the result.
		mPresenter.getPassengers(layoutType);
	}

	@OnClick(R.id.rlSavedVehicles)
	void showVehicles() {
		// Loads the saved vehicles for the current vehicle entry; showSavedVehicles displays them.
		mPresenter.getSavedVehicles(mPresenter.getReservation().getVehicles().get(layoutIndex));
	}

	@OnClick(R.id.brand)
	void showBrands() {
		// Brands are requested for the current vehicle's type and come back through showBrands.
		mPresenter.getVehicleTypes(mPresenter.getReservation().getVehicles().get(layoutIndex).getType());
	}

	@Override
	public void showErrorAt(int res) {
		// The dialog is skipped while the activity is finishing.
		if(!isFinishing()) {
			DialogUtil.showSingleChoiceAlertDialog(this, res);
		}
	}

	/**
	 * Fills the adult form from the given passenger, while the header type and seat come from the
	 * entry at layoutIndex. An empty gender leaves no segment selected. A missing birth date
	 * leaves the current value in place. Any exception is printed, and the remaining fields stay
	 * unset.
	 */
	@Override
	public void setPassenger(Passenger passenger) {
		showContent();
		try {
			ivPassenger.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_person));
			tvPassengerType.setText(getPassengerType());
			tvSeat.setText(mPresenter.getReservation().getPassengers().get(layoutIndex).getSeatNo());
			if(passenger.getGender().equals("")) {
				gender.setSelection(-1);
			} else
				gender.setSelection(passenger.getGender().equalsIgnoreCase(Constants.Gender.MALE.name()) ? 0 : 1);
			firstName.setText(passenger.getName());
			lastName.setText(passenger.getSurname());
			nationalID.setText(passenger.getNationalId());
			// The citizen switch starts on for a passenger with no name yet, or one with a
			// national ID. For example, a named passenger with an empty ID starts with it off.
			isTCCitizen.setChecked(passenger.getName().isEmpty() || !passenger.getNationalId().isEmpty());
			if(!TextUtils.isEmpty(passenger.getBirthdate())) {
				birthDate.setValue(passenger.getBirthdate());
			}

			hesCode.setText(passenger.getHesCode());
			phone.setText(passenger.getPhone());
			email.setText(passenger.getEmail());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the infant form. An empty birth date goes through setValueNoValidation, so the blank
	 * value is not checked. Exceptions are printed and stop the remaining fields.
	 */
	@Override
	public void setChild(Infant infant) {
		try {
			ivPassenger.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_person));
			tvPassengerType.setText(Constants.PassengerType.getByType(mPresenter.getReservation().getInfants().get(layoutIndex).getType()).getString());
			tvSeat.setText(mPresenter.getReservation().getInfants().get(layoutIndex).getSeatNo());
			if(infant.getGender().equals("")) {
				genderI.setSelection(-1);
			} else
				genderI.setSelection(infant.getGender().equalsIgnoreCase(Constants.Gender.MALE.name()) ? 0 : 1);
			firstNameI.setText(infant.getName());
			lastNameI.setText(infant.getSurname());
			if(TextUtils.isEmpty(infant.getBirthdate())) {
				birthDateI.setValueNoValidation(infant.getBirthdate());
			} else
				birthDateI.setValue(infant.getBirthdate());

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the driver by the vehicle's dependent passenger cart item id and keeps a clone as
	 * activeCompanion. If none matches, the previous companion stays. The driver label is written
	 * only for departure entries, and the brand only when it is not empty.
	 */
	@Override
	public void setVehicle(Vehicle vehicle) {
		try {
			for(Passenger passenger : mPresenter.getReservation().getPassengers()) {
				if(passenger.getCartItemId().equals(vehicle.getDependentPassenger())) {
					activeCompanion = passenger.clone();
					break;
				}
			}

			if(activeCompanion != null && mPresenter.getReservation().getVehicles().get(layoutIndex).getVoyage().equals("departure")) {
				driver.setValue(String.format("%s %s", activeCompanion.getName(), activeCompanion.getSurname()));
			}
			if(!TextUtils.isEmpty(vehicle.getBrand())) {
				brand.setValue(vehicle.getBrand());
			}

			plate.setText(vehicle.getPlate());
			rentVehicle.setChecked(vehicle.isRented());
			lpg.setChecked(vehicle.isLpg());
			llplate.setVisibility(vehicle.isRented() ? View.GONE : View.VISIBLE);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setPet(Pet pet) {
		try {
			// The dependent passenger is parsed as an index into the passenger list. A non-numeric
			// value or an index out of range is caught, and the label stays empty.
			Passenger infant = mPresenter.getReservation().getPassengers().get(Integer.parseInt(pet.getDependentPassenger()));
			petCompanion.setValue(infant.getFullName());

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Registered on every resume, matching the unregister in onPause.
		super.onResume();
		if(broadcastReceiver != null)
			registerReceiver(broadcastReceiver, new IntentFilter(TicketTimerService.str_receiver));
		// Refreshes the seat line from the reservation each time the screen comes back.
		if(layoutType != null) {
			if(layoutType == Constants.LayoutType.PASSENGER || layoutType == Constants.LayoutType.CHILD) {
				try {
					if(layoutType == Constants.LayoutType.PASSENGER) {
						if(!TextUtils.isEmpty(mPresenter.getReservation().getPassengers().get(layoutIndex).getSeatNo())) {
							tvSeat.setText(mPresenter.getReservation().getPassengers().get(layoutIndex).getSeatNo());
							llSeat.setVisibility(View.VISIBLE);
						}
					} else {
						// Free infants never show a seat, even when a seat number is set.
						if(!TextUtils.isEmpty(mPresenter.getReservation().getInfants().get(layoutIndex).getSeatNo()) && !mPresenter.getReservation().getInfants().get(layoutIndex).isFree()) {
							tvSeat.setText(mPresenter.getReservation().getInfants().get(layoutIndex).getSeatNo());
							llSeat.setVisibility(View.VISIBLE);
						}
					}

				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void showSavedPassengers(ArrayList<Passenger> passengers, final Passenger selectedPassenger) {
		// An empty list only shows a toast naming the passenger type, and no dialog opens.
		if(Validate.isEmpty(passengers)) {
			ToastUtil.show(this, getString(R.string.empty_type_of_passenger, selectedPassenger.getTypeName()));
			return;
		}
		ArrayList<String> items = new ArrayList<>();
		for(Passenger p : passengers) {
			items.add(String.format("%s %s", p.getName(), p.getSurname()));
		}

		if(!isFinishing()) {
			SimpleDialog.create(this) //
					.mode(3) //
					.title(selectedPassenger.getTypeName()) //
					.items(items, (parent, which, value) -> {
						//passenger 선택시 passenger 값이 변경됨을 우리는 선택한 passenger 정보를 cartItemId만 유지시키고 name, surname등의 값을 바뀌도록~
						Passenger tempPassenger = passengers.get(which).clone();
						tempPassenger.setCartItemId(selectedPassenger.getCartItemId());

						setPassenger(tempPassenger);
					}).build().show();
		}
	}

	@Override
	public void showSavedVehicles(ArrayList<Vehicle> vehicles, Vehicle temp) {
		// With no saved vehicles, the empty state and a toast are shown instead of a dialog.
		if(Validate.isEmpty(vehicles)) {
			showEmpty();
			ToastUtil.show(this, getString(R.string.saved_vehicle_not_found));
			return;
		}
		showContent();
		ArrayList<String> items = new ArrayList<>();
		for(Vehicle v : vehicles) {
			items.add(v.getPlate());
		}

		if(!isFinishing()) {
			SimpleDialog.create(this) //
					.mode(3) //
					.title(R.string.saved_vehicles) //
					.items(items, (parent, which, value) -> {
						// Copies brand, plate, rental and LPG into the form. Setting LPG fires its
						// listener, which switches it back off if the vessel does not allow it.
						Vehicle savedVeh = vehicles.get(which).clone();
						brand.setValue(savedVeh.getBrand());
						plate.setText(savedVeh.getPlate());
						rentVehicle.setChecked(savedVeh.isRented());
						lpg.setChecked(savedVeh.isLpg());
					}).build().show();
		}
	}

	@Override
	public void showPassengers(ArrayList<Passenger> passengers) {
		// With no saved passengers, the empty state and a toast are shown instead of a dialog.
		if(Validate.isEmpty(passengers)) {
			showEmpty();
			ToastUtil.show(this, getString(R.string.saved_passenger_not_found));
			return;
		}
		showContent();
		ArrayList<String> items = new ArrayList<>();
		for(Passenger p : passengers) {
			items.add(String.format("%s %s", p.getName(), p.getSurname()));
		}

		if(!isFinishing()) {
			SimpleDialog.create(this).mode(3).title(R.string.saved_passengers).items(items, (parent, which, value) -> {
				if(layoutType == Constants.LayoutType.PASSENGER) {
					Passenger passenger = passengers.get(which).clone();
					// The saved birth date is formatted as dd.MM.yyyy before setPassenger fills
					// the form.
					passenger.setBirthdate(DateUtil.format(passenger.getBirthDate(), "dd.MM.yyyy"));
					setPassenger(passenger);
				} else {
					Passenger passenger = passengers.get(which).clone();
					firstNameI.setText(passenger.getName());
					lastNameI.setText(passenger.getSurname());
					birthDateI.setValue(passenger.getBirthdate("dd.MM.yyyy"));
					// Any gender other than "male", ignoring case, selects the second segment.
					genderI.setSelection(!passenger.getGender().equalsIgnoreCase("male") ? 1 : 0);
					hesCodeInfant.setText(passenger.getHesCode());
					// Choosing a saved infant recomputes whether the HES code row applies for the
					// new birth date.
					setInfantHesLayout(passenger.getBirthDate());
				}

			}).build().show();
		}
	}

	/**
	 * Uses the vessel of the voyage this page belongs to, so departure and return can allow LPG
	 * differently.
	 */
	private boolean checkLpgOk(Reservation reservation) {

		if(isReturn)
			return reservation.getReturnVoyage().getVessel().isLPGAllowed();
		else
			return reservation.getDepartureVoyage().getVessel().isLPGAllowed();
	}

	/**
	 * Compares year, month and day fields of the travel date and the birth date. For example, with
	 * a year difference of 2 and the same month, a day difference of 0 shows the row and -1 hides
	 * it. The citizen switch is turned on or off with it, which enables or disables the field on
	 * infant pages.
	 */
	private void setInfantHesLayout(Date birthDate) {
		Date departureDate;
		if(isReturn)
			departureDate = mPresenter.getReservation().getReturnDate();
		else
			departureDate = mPresenter.getReservation().getDepartureDate();

		int yearDiff = departureDate.getYear() - birthDate.getYear();
		int monthDiff = departureDate.getMonth() - birthDate.getMonth();
		int dateDiff = departureDate.getDate() - birthDate.getDate();
		// HES code is required from the age of two on the travel date
		if(yearDiff > 2 || (yearDiff == 2 && (monthDiff > 0 || (monthDiff == 0 && dateDiff >= 0)))) {
			layHesCodeInfant.setVisibility(View.VISIBLE);
			isTCCitizenInfant.setChecked(true);
		} else {
			layHesCodeInfant.setVisibility(View.GONE);
			isTCCitizenInfant.setChecked(false);
		}
	}

	@Override
	public void setDate(Date date, String mTag) {
		// The passed tag is not checked; the layout type alone decides which birth date field
		// receives the value.
		selectedDate = date;
		if(layoutType == Constants.LayoutType.PASSENGER) {
			birthDate.setValue(DateUtil.format(date, "dd.MM.yyyy"));
		} else if(layoutType == Constants.LayoutType.CHILD) {
			birthDateI.setValue(DateUtil.format(date, "dd.MM.yyyy"));
			setInfantHesLayout(date);
		}
	}

	@Override
	public void showBrands(ArrayList<VehicleBrand> values) {
		// With no brands, the empty state and a toast are shown instead of a dialog.
		if(Validate.isEmpty(values)) {
			showEmpty();
			ToastUtil.show(this, getString(R.string.brand_not_found));
			return;
		}
		showContent();
		ArrayList<String> items = new ArrayList<>();
		for(VehicleBrand v : values) {
			items.add(v.getName());
		}

		if(!isFinishing()) {
			SimpleDialog.create(this) //
					.mode(3) //
					.title(R.string.vehicle_brand) //
					.items(items, (parent, which, value) -> {
						VehicleBrand vehicleBrand = values.get(which);
						brand.setValue(vehicleBrand.getName());
					}).build().show();
		}
	}

	/**
	 * Shows a dialog that cannot be cancelled. Pressing OK finishes the screen for every message
	 * except the LPG one. The base showError() call runs in every case.
	 */
	@Override
	public void showError(int resString) {
		if(!isFinishing()) {
			SimpleDialog.create(this) //
					.mode(0) //
					.title(getString(R.string.alert_warning)) //
					.message(getString(resString)) //
					.positive(android.R.string.ok, parent -> {
						if(resString != R.string.error_lpg_is_not_allowed) {
							finish();
						}
					}) //
					.cancelable(false)
					.build().show();
		}
		showError();
	}

	/**
	 * On a voyage with vehicles, a passenger with a dependent vehicle gets the type name plus the
	 * driver string, and an adult without one gets the in-vehicle passenger string. Anyone else
	 * falls back to the type name. Without vehicles, the type name is used when the type lookup
	 * gives NONE.
	 */
	private String getPassengerType() {
		if(mPresenter.getReservation().hasVehicles(mPresenter.getReservation().getPassengers().get(layoutIndex).getVoyage())) {
			if(!TextUtils.isEmpty(mPresenter.getReservation().getPassengers().get(layoutIndex).getDependentVehicle())) {
				return Constants.PassengerType.getByType(mPresenter.getReservation().getPassengers().get(layoutIndex).getType()).getString() + " " + getResources().getString(R.string.driver);
			} else if(mPresenter.getReservation().getPassengers().get(layoutIndex).getType().equals(Constants.PassengerType.ADULT.getTypeId())) {
				return getResources().getString(R.string.in_vehicle_passenger);
			} else {
				return mPresenter.getReservation().getPassengers().get(layoutIndex).getTypeName();
			}
		} else {
			String type = Constants.PassengerType.getByType(mPresenter.getReservation().getPassengers().get(layoutIndex).getType()).getString();
			if(type.equals(Constants.PassengerType.NONE.getString())) {
				type = mPresenter.getReservation().getPassengers().get(layoutIndex).getTypeName();
			}
			return type;
		}
	}

	/**
	 * Returns the first passenger whose cart item id matches, or null. The object returned belongs
	 * to the reservation's list.
	 */
	private Passenger findPassenger(String cartItemId) {

		for(Passenger item : mPresenter.getReservation().getPassengers()) {
			if(item.getCartItemId().equals(cartItemId)) {
				return item;
			}
		}

		return null;
	}

	@Override
	public boolean isValid() {
		// Always returns false.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1004 and 1005 both replace the presenter's reservation with the one a
		// later screen returned, so changes made there, such as driver flags, carry back here.
		if((requestCode == 1004 || requestCode == 1005) && resultCode == RESULT_OK && data != null) {
			Reservation res = data.getParcelableExtra("reservation");
			mPresenter.setReservation(res);
		}
	}

	@OnClick(R.id.imgBack)
	void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Runs before super.onBackPressed, so the result holding the updated reservation is set
		// before the screen closes.
		removeOldDriver();
		super.onBackPressed();
	}

	/**
	 * Only on vehicle pages with a chosen companion: clears that passenger's driver flag in the
	 * reservation and sets RESULT_OK with the reservation. It also runs when a new driver is
	 * picked, so the result is set then too.
	 */
	private void removeOldDriver() {
		if(layoutType == Constants.LayoutType.VEHICLE && activeCompanion != null) {
			Passenger driver = findPassenger(activeCompanion.getCartItemId());
			if(driver != null) {
				driver.setDriver(false);
			}
			Intent returnIntent = new Intent();
			returnIntent.putExtra("reservation", mPresenter.getReservation());
			setResult(RESULT_OK, returnIntent);
		}
	}

	@Override
	public void onComplete(Reservation reservation) {

	}

	@Override
	public void onSaveComplete() {

	}

	@Override
	public void showPassengerInfo(Reservation reservation, boolean isReturn) {

	}
}

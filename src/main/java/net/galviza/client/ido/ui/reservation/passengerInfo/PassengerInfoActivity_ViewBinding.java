package net.galviza.client.ido.ui.reservation.passengerInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputEditText;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButton2;
import net.galviza.support.view.FButton;

public class PassengerInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PassengerInfoActivity target;

  private View birthDateView;
  private View birthDateIView;
  private View doneView;
  private View infantCompanionView;
  private View driverView;
  private View petCompanionView;
  private View rlSavedPassengerView;
  private View rlSavedPassengerIView;
  private View rlSavedVehiclesView;
  private View brandView;
  private View imgBackView;

  @UiThread
  public PassengerInfoActivity_ViewBinding(PassengerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerInfoActivity_ViewBinding(final PassengerInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", IdoEditLabelMaterial.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", IdoEditLabelMaterial.class);
    target.nationalID = Utils.findRequiredViewAsType(source, R.id.national_id, "field 'nationalID'", IdoEditLabelMaterial.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", IdoEditLabelMaterial.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", IdoEditLabelMaterial.class);
    target.insuranceTravel = Utils.findRequiredViewAsType(source, R.id.insurance_travel, "field 'insuranceTravel'", SwitchCompat.class);
    target.addPassenger = Utils.findRequiredViewAsType(source, R.id.add_saved_passenger, "field 'addPassenger'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.birth_date, "field 'birthDate' and method 'showDatePicker'");
    target.birthDate = Utils.castView(view, R.id.birth_date, "field 'birthDate'", IdoLabelMaterial.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker();
      }
    });
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", IdoSegmentButton2.class);
    target.return_join_adult = Utils.findRequiredViewAsType(source, R.id.return_join_adult, "field 'return_join_adult'", SwitchCompat.class);
    target.return_join_infant = Utils.findRequiredViewAsType(source, R.id.return_join_infant, "field 'return_join_infant'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.brand, "field 'brand' and method 'showBrands'");
    target.brand = Utils.castView(view, R.id.brand, "field 'brand'", IdoLabelMaterial.class);
    brandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBrands();
      }
    });
    target.plate = Utils.findRequiredViewAsType(source, R.id.plate, "field 'plate'", IdoEditLabelMaterial.class);
    target.rentVehicle = Utils.findRequiredViewAsType(source, R.id.rent_vehicle, "field 'rentVehicle'", SwitchCompat.class);
    target.lpg = Utils.findRequiredViewAsType(source, R.id.lpg, "field 'lpg'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.driver, "field 'driver' and method 'selectInfantCompanion'");
    target.driver = Utils.castView(view, R.id.driver, "field 'driver'", IdoLabelMaterial.class);
    driverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInfantCompanion();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'done'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", FButton.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    target.ivVoyageType = Utils.findRequiredViewAsType(source, R.id.ivVoyageType, "field 'ivVoyageType'", ImageView.class);
    target.layAdult = Utils.findRequiredViewAsType(source, R.id.layAdult, "field 'layAdult'", LinearLayout.class);
    target.layInfant = Utils.findRequiredViewAsType(source, R.id.layInfant, "field 'layInfant'", LinearLayout.class);
    target.layPet = Utils.findRequiredViewAsType(source, R.id.layPet, "field 'layPet'", LinearLayout.class);
    target.layVehicle = Utils.findRequiredViewAsType(source, R.id.layVehicle, "field 'layVehicle'", LinearLayout.class);
    target.firstNameI = Utils.findRequiredViewAsType(source, R.id.first_nameI, "field 'firstNameI'", IdoEditLabelMaterial.class);
    target.lastNameI = Utils.findRequiredViewAsType(source, R.id.last_nameI, "field 'lastNameI'", IdoEditLabelMaterial.class);
    target.nationalIDI = Utils.findRequiredViewAsType(source, R.id.national_idI, "field 'nationalIDI'", IdoEditLabelMaterial.class);
    target.addPassengerI = Utils.findRequiredViewAsType(source, R.id.add_saved_passengerI, "field 'addPassengerI'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.birth_dateI, "field 'birthDateI' and method 'showDatePicker'");
    target.birthDateI = Utils.castView(view, R.id.birth_dateI, "field 'birthDateI'", IdoLabelMaterial.class);
    birthDateIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker();
      }
    });
    target.genderI = Utils.findRequiredViewAsType(source, R.id.genderI, "field 'genderI'", IdoSegmentButton2.class);
    target.insuranceTravelI = Utils.findRequiredViewAsType(source, R.id.insurance_travelI, "field 'insuranceTravelI'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.infant_companion, "field 'infantCompanion' and method 'selectInfantCompanion'");
    target.infantCompanion = Utils.castView(view, R.id.infant_companion, "field 'infantCompanion'", IdoLabelMaterial.class);
    infantCompanionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInfantCompanion();
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_companion, "field 'petCompanion' and method 'selectInfantCompanion'");
    target.petCompanion = Utils.castView(view, R.id.pet_companion, "field 'petCompanion'", IdoLabelMaterial.class);
    petCompanionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInfantCompanion();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    target.savedVehicle = Utils.findRequiredViewAsType(source, R.id.saved_vehicles, "field 'savedVehicle'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rlSavedVehicles, "field 'rlSavedVehicles' and method 'showVehicles'");
    target.rlSavedVehicles = Utils.castView(view, R.id.rlSavedVehicles, "field 'rlSavedVehicles'", RelativeLayout.class);
    rlSavedVehiclesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVehicles();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSavedPassenger, "field 'rlSavedPassenger' and method 'showPassenger'");
    target.rlSavedPassenger = Utils.castView(view, R.id.rlSavedPassenger, "field 'rlSavedPassenger'", RelativeLayout.class);
    rlSavedPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSavedPassengerI, "field 'rlSavedPassengerI' and method 'showPassenger'");
    target.rlSavedPassengerI = Utils.castView(view, R.id.rlSavedPassengerI, "field 'rlSavedPassengerI'", RelativeLayout.class);
    rlSavedPassengerIView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassenger();
      }
    });
    target.tvPassengerType = Utils.findRequiredViewAsType(source, R.id.tv_passenger_type, "field 'tvPassengerType'", TextView.class);
    target.ivPassenger = Utils.findRequiredViewAsType(source, R.id.iv_passenger, "field 'ivPassenger'", ImageView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tvSeat, "field 'tvSeat'", TextView.class);
    target.ivSeat = Utils.findRequiredViewAsType(source, R.id.iv_seat, "field 'ivSeat'", ImageView.class);
    target.llSeat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'llSeat'", LinearLayout.class);
    target.llplate = Utils.findRequiredViewAsType(source, R.id.ll_plate, "field 'llplate'", LinearLayout.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tvRemainTime, "field 'tvRemainTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTripType = Utils.findRequiredViewAsType(source, R.id.tvTripType, "field 'tvTripType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvVoyageType = Utils.findRequiredViewAsType(source, R.id.tvVoyageType, "field 'tvVoyageType'", TextView.class);
    target.layoutTripType = Utils.findRequiredViewAsType(source, R.id.layoutTripType, "field 'layoutTripType'", LinearLayout.class);
    target.rlInsuranceTravelInfant = Utils.findRequiredViewAsType(source, R.id.rl_insurance_travel_infant, "field 'rlInsuranceTravelInfant'", RelativeLayout.class);
    target.rlInsuranceTravelAdult = Utils.findRequiredViewAsType(source, R.id.rl_insurance_travel_adult, "field 'rlInsuranceTravelAdult'", RelativeLayout.class);
    target.rlSavedSwitch = Utils.findRequiredViewAsType(source, R.id.rl_saved_switch, "field 'rlSavedSwitch'", RelativeLayout.class);
    target.rl_return_join_adult = Utils.findRequiredViewAsType(source, R.id.rl_return_join_adult, "field 'rl_return_join_adult'", RelativeLayout.class);
    target.rl_return_join_infant = Utils.findRequiredViewAsType(source, R.id.rl_return_join_infant, "field 'rl_return_join_infant'", RelativeLayout.class);
    target.return_join_pet = Utils.findRequiredViewAsType(source, R.id.return_join_pet, "field 'return_join_pet'", SwitchCompat.class);
    target.rl_return_join_pet = Utils.findRequiredViewAsType(source, R.id.rl_return_join_pet, "field 'rl_return_join_pet'", RelativeLayout.class);
    target.return_join_vehicle = Utils.findRequiredViewAsType(source, R.id.return_join_vehicle, "field 'return_join_vehicle'", SwitchCompat.class);
    target.rl_return_join_vehicle = Utils.findRequiredViewAsType(source, R.id.rl_return_join_vehicle, "field 'rl_return_join_vehicle'", RelativeLayout.class);
    target.hesCode = Utils.findRequiredViewAsType(source, R.id.tv_hes_code, "field 'hesCode'", TextInputEditText.class);
    target.isTCCitizen = Utils.findRequiredViewAsType(source, R.id.is_TC_Citizen, "field 'isTCCitizen'", SwitchCompat.class);
    target.hesCodeInfant = Utils.findRequiredViewAsType(source, R.id.tv_hes_code_infant, "field 'hesCodeInfant'", TextInputEditText.class);
    target.isTCCitizenInfant = Utils.findRequiredViewAsType(source, R.id.is_TC_CitizenInfant, "field 'isTCCitizenInfant'", SwitchCompat.class);
    target.layHesCodeInfant = Utils.findRequiredViewAsType(source, R.id.layHesCodeInfant, "field 'layHesCodeInfant'", LinearLayout.class);
    target.textInsuranceDescriptionAdult = Utils.findRequiredViewAsType(source, R.id.textInsuranceDescriptionAdult, "field 'textInsuranceDescriptionAdult'", TextView.class);
    target.textInsuranceDescriptionInfant = Utils.findRequiredViewAsType(source, R.id.textInsuranceDescriptionInfant, "field 'textInsuranceDescriptionInfant'", TextView.class);
  }

  @Override
  public void unbind() {
    PassengerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.firstName = null;
    target.lastName = null;
    target.nationalID = null;
    target.phone = null;
    target.email = null;
    target.insuranceTravel = null;
    target.addPassenger = null;
    target.birthDate = null;
    target.gender = null;
    target.return_join_adult = null;
    target.return_join_infant = null;
    target.brand = null;
    target.plate = null;
    target.rentVehicle = null;
    target.lpg = null;
    target.driver = null;
    target.done = null;
    target.ivVoyageType = null;
    target.layAdult = null;
    target.layInfant = null;
    target.layPet = null;
    target.layVehicle = null;
    target.firstNameI = null;
    target.lastNameI = null;
    target.nationalIDI = null;
    target.addPassengerI = null;
    target.birthDateI = null;
    target.genderI = null;
    target.insuranceTravelI = null;
    target.infantCompanion = null;
    target.petCompanion = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.savedVehicle = null;
    target.rlSavedVehicles = null;
    target.rlSavedPassenger = null;
    target.rlSavedPassengerI = null;
    target.tvPassengerType = null;
    target.ivPassenger = null;
    target.tvSeat = null;
    target.ivSeat = null;
    target.llSeat = null;
    target.llplate = null;
    target.tvRemainTime = null;
    target.imgBack = null;
    target.imgLogo = null;
    target.tvTripType = null;
    target.tvPrice = null;
    target.tvVoyageType = null;
    target.layoutTripType = null;
    target.rlInsuranceTravelInfant = null;
    target.rlInsuranceTravelAdult = null;
    target.rlSavedSwitch = null;
    target.rl_return_join_adult = null;
    target.rl_return_join_infant = null;
    target.return_join_pet = null;
    target.rl_return_join_pet = null;
    target.return_join_vehicle = null;
    target.rl_return_join_vehicle = null;
    target.hesCode = null;
    target.isTCCitizen = null;
    target.hesCodeInfant = null;
    target.isTCCitizenInfant = null;
    target.layHesCodeInfant = null;
    target.textInsuranceDescriptionAdult = null;
    target.textInsuranceDescriptionInfant = null;

    birthDateView.setOnClickListener(null);
    birthDateView = null;
    birthDateIView.setOnClickListener(null);
    birthDateIView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    infantCompanionView.setOnClickListener(null);
    infantCompanionView = null;
    driverView.setOnClickListener(null);
    driverView = null;
    petCompanionView.setOnClickListener(null);
    petCompanionView = null;
    rlSavedPassengerView.setOnClickListener(null);
    rlSavedPassengerView = null;
    rlSavedPassengerIView.setOnClickListener(null);
    rlSavedPassengerIView = null;
    rlSavedVehiclesView.setOnClickListener(null);
    rlSavedVehiclesView = null;
    brandView.setOnClickListener(null);
    brandView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    super.unbind();
  }
}

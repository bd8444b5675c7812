/*
 * Shows the loyalty customer's profile in a form and sends edits back through a ProfilePresenter.
 * onCreate creates the presenter and asks it for the profile; the presenter answers through
 * showProfile, the four spinner list callbacks and setBirthDate. Spinner choices and the picked
 * birth date are pushed to the presenter at once. Gender, marital status and the free-text fields
 * are read only in save, which writes them into the presenter's Customer and hands it back.
 * onComplete and showUpdateError end a save with a toast or an alert.
 */
package net.galviza.client.ido.ui.loyalty.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.Education;
import net.galviza.client.ido.data.model.Job;
import net.galviza.client.ido.data.model.SpecialCase;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoLabel;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.client.ido.view.IdoSpinner;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.ToastUtil;

/**
 * Field views are bound by ProfileActivity_ViewBinding by id, so every annotated field must keep a
 * matching view in activity_personal_info.
 */
public class ProfileActivity extends NavigationActivity implements ProfileContract.View {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    // first info section

    @BindView(R.id.first_name)
    IdoEditLabel etFirstName;

    @BindView(R.id.last_name)
    IdoEditLabel etLastName;

    @BindView(R.id.phone)
    IdoEditLabel etPhone;

    @BindView(R.id.email)
    IdoEditLabel etEmail;

    @BindView(R.id.national_id)
    IdoEditLabel etNationalId;

    @BindView(R.id.passport)
    IdoEditLabel etPassport;

    @BindView(R.id.birth_date)
    IdoLabel tvBirthDate;

    @BindView(R.id.gender)
    IdoSegmentButton btnGender;

    // second info section

    @BindView(R.id.plate)
    IdoEditLabel etPlate;

    @BindView(R.id.vehicle_brand)
    IdoSpinner spVehicleBrand;

    @BindView(R.id.vehicle_model)
    IdoEditLabel etVehicleModel;

    // third info section

    @BindView(R.id.marital_status)
    IdoSegmentButton btnMaritalStatus;

    @BindView(R.id.child_count)
    IdoEditLabel etChild;

    @BindView(R.id.education)
    IdoSpinner spEducation;

    @BindView(R.id.job)
    IdoSpinner spJob;

    @BindView(R.id.special_case)
    IdoSpinner spSpecialCase;

    // last info section
    @BindView(R.id.facebook)
    IdoEditLabel etFacebook;

    @BindView(R.id.instagram)
    IdoEditLabel etInstagram;

    @BindView(R.id.twitter)
    IdoEditLabel etTwitter;

    @BindView(R.id.foursquare)
    IdoEditLabel etFoursquare;

    @BindView(R.id.snapchat)
    IdoEditLabel etSnapchat;

    @BindString(R.string.vehicle_brand)
    String strVehicleBrand;

    @BindString(R.string.education)
    String strEducation;

    @BindString(R.string.job)
    String strJob;

    @BindString(R.string.special_case)
    String strSpecialCase;

    /**
     * Created in onCreate and used by every callback, so it is non-null for the activity's whole
     * lifetime after creation.
     */
    private ProfilePresenter mPresenter;

    public static void start(Context context) {
        Navi.newScene(context).intent(new Intent(context, ProfileActivity.class)).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        setSelectedBottomMenu(R.id.loyalty);
        enableBackButton();

        // The presenter is built before getPersonalInfo, because its answers come back into this
        // activity through the View callbacks.
        mPresenter = new ProfilePresenter(this);
        mPresenter.getPersonalInfo();

        // android.transition.Slide exists only from API 21, hence the version guard; on older
        // devices the default transition is kept.
        if (Constants.isLollipop()) {
            Slide slideTransition = new Slide();
            slideTransition.setSlideEdge(Gravity.BOTTOM);
            setEnterTransition(slideTransition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's work when the screen goes away.
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry repeats the same load that onCreate starts.
        mPresenter.getPersonalInfo();
    }

    @Override
    public void showUpdateError(Throwable error) {
        // Content is shown before the dialog so the screen leaves its progress state even when no
        // dialog is shown.
        showContent();

        // While the activity is finishing, no window can take the dialog, so the error is then
        // dropped.
        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, error);
        }
    }

    @Override
    public void setBirthDate(String date) {
        tvBirthDate.setText(date);
    }

    @Override
    public void showProfile(Customer customer) {
        // Content is shown even for a null customer; in that case the form keeps whatever it
        // currently holds.
        showContent();

        if (customer == null) {
            return;
        }

        etFirstName.setText(customer.getFirstName());
        etLastName.setText(customer.getLastName());
        etPhone.setText(customer.getGsm());
        etEmail.setText(customer.getEmail());

        etNationalId.setText(customer.getTckn());
        etPassport.setText(customer.getPasseportNo());

        // An empty or null stored date clears the label; otherwise the yyyy-MM-dd value is shown
        // in the dd MMMM yyyy pattern.
        tvBirthDate.setText(TextUtils.isEmpty(customer.getBirthDate()) ? null :
                DateUtil.format(customer.getBirthDate(), "yyyy-MM-dd", "dd MMMM yyyy"));

        // Gender is stored one-based and the segment index is zero-based: gender 1 selects segment
        // 0, gender 2 selects segment 1, and save adds the 1 back.
        btnGender.setSelection(customer.getGender() - 1);

        etPlate.setText(customer.getPlateNo());

        etVehicleModel.setText(customer.getVehicleModel());

        // Segment 0 means single; save maps segment 0 back to "S" and any other segment to "M".
        btnMaritalStatus.setSelection( customer.isSingle() ? 0 : 1 );

        etChild.setText(customer.getNbInfants());

        etFacebook.setText(customer.getSocialFace());

        etInstagram.setText(customer.getSocialInst());

        etTwitter.setText(customer.getSocialTwit());

        etFoursquare.setText(customer.getSocialFoursq());

        etSnapchat.setText(customer.getSocialSnap());
    }

    /**
     * The listener is attached before setSelection, so the preselected brand is also reported to
     * the presenter once the spinner delivers that selection. The position indexes brands
     * directly, so this relies on the spinner's items keeping the list's order.
     */
    @Override
    public void showVehicleBrands(final ArrayList<VehicleBrand> brands, int selectedItem) {
        spVehicleBrand.populate(brands);
        spVehicleBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.setVehicleBrand(brands.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spVehicleBrand.setSelection(selectedItem);
    }

    @Override
    public void showSpecialCases(final ArrayList<SpecialCase> cases, int selectedItem) {
        spSpecialCase.populate(cases);
        spSpecialCase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.setSpecialCase(cases.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spSpecialCase.setSelection(selectedItem);
    }

    @Override
    public void showEducations(final ArrayList<Education> educations, int selectedItem) {
        spEducation.populate(educations);
        spEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.setEducation(educations.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spEducation.setSelection(selectedItem);
    }

    @Override
    public void showJobs(final ArrayList<Job> jobs, int selectedItem) {
        spJob.populate(jobs);
        spJob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.setJob(jobs.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spJob.setSelection(selectedItem);
    }

    @Override
    public void onComplete() {
        showContent();
        ToastUtil.show(this, R.string.success_update_profile_info);
    }

    @Override
    public Map<String, String> getMap() {
        return null;
    }

    @OnClick(R.id.birth_date)
    void setBirthDate() {
        if (!isFinishing()) {
            DialogUtil.showDatePickerDialog(this, mPresenter.getBirthDate(), (dialog, year, month, dayOfMonth) -> {
                Date date = DateUtil.parse(year, month, dayOfMonth);
                mPresenter.setBirthDate(date);
            });
        }
    }

    @OnClick(R.id.save)
    void save() {
        // Works on the presenter's own Customer instance; brand, education, job, special case and
        // birth date were already set on it through the presenter's setters.
        Customer customer = mPresenter.getCustomer();
        // Reverses the shift in showProfile: segment 0 is saved as gender 1.
        customer.setGender(btnGender.getSelection() + 1);
        // Text values are trimmed before saving, so " 34 AB 12 " is stored as "34 AB 12". The
        // name, phone, email, national-ID and passport fields are not read here, so the customer
        // keeps the values the presenter holds for them.
        customer.setPlateNo(etPlate.getText().trim());
        customer.setVehicleModel(etVehicleModel.getText().trim());
        customer.setMaritalStatus( btnMaritalStatus.getSelection() == 0 ? "S":"M" );
        customer.setNbInfants( etChild.getText().trim());
        customer.setSocialFace(etFacebook.getText().trim());
        customer.setSocialInst(etInstagram.getText().trim());
        customer.setSocialTwit(etTwitter.getText().trim());
        customer.setSocialFoursq(etFoursquare.getText().trim());
        customer.setSocialSnap(etSnapchat.getText().trim());
        mPresenter.save(customer);
    }
}

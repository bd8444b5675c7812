/*
 * Loads a customer together with four lookup lists (educations, jobs, special cases and vehicle
 * brands), caches them, and hands them to the view with the customer's current choice preselected
 * in each list. The setters then edit the cached customer in place by storing only codes. `save`
 * sends whatever customer it is given to the data manager. Both network calls first check the
 * view's connection and show a progress message. The setters dereference `mCustomer`, so
 * `getPersonalInfo` must have delivered a non-null customer before any of them is called.
 */
package net.galviza.client.ido.ui.loyalty.profile;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.Education;
import net.galviza.client.ido.data.model.Job;
import net.galviza.client.ido.data.model.SpecialCase;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;

class ProfilePresenter extends BasePresenter implements ProfileContract.Presenter {

    private final ProfileContract.View mView;

    private Customer mCustomer;

    private Date mBirthDate;

    private ArrayList<Education> mEducations;

    private ArrayList<Job> mJobs;

    private ArrayList<SpecialCase> mSpecialCases;

    private ArrayList<VehicleBrand> mVehicleBrands;

    ProfilePresenter(ProfileContract.View view) {
        super();
        mView = view;
    }

    @Override
    public void getPersonalInfo() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress(R.string.loading_personal_info);
        // `zip` fires the combiner only once all five sources have emitted, so the five fields are
        // filled together. The emitted `true` is only a signal: the data travels through the
        // fields. An error in any source goes to `onError` instead.
        subscribe(Observable.zip(IdoDataManager.getInstance().getCustomer(), IdoDataManager.getInstance().getEducations(),
                IdoDataManager.getInstance().getJobs(), IdoDataManager.getInstance().getSpecialCases(), IdoDataManager.getInstance().getVehicleBrands(),
                (customer, educationResponse, jobResponse, specialCaseResponse, vehicleBrandResponse) -> {
                    mCustomer = customer;
                    mEducations = educationResponse.getEducations();
                    mJobs = jobResponse.getJobs();
                    mSpecialCases = specialCaseResponse.getSpecialCases();
                    mVehicleBrands = vehicleBrandResponse.getVehicleBrands();
                    return true;
                })
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Boolean>() {

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mView.showError(error);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The profile is shown even when the customer is null. The early return
                        // then skips all four lists.
                        mView.showProfile(mCustomer);
                        if (mCustomer == null) return;
                        // Each list is offered only when `Validate.isEmpty` reports it non-empty.
                        // An index of -1 means nothing is preselected. It stays -1 when the
                        // customer has no code or `indexOf` finds no match through
                        // `Education.equals` against an instance built from the stored code. For
                        // example, if the code matches the third education, the index is 2.
                        if (!Validate.isEmpty(mEducations)) {
                            int index = -1;
                            if (!TextUtils.isEmpty(mCustomer.getEducation())) {
                                index = mEducations.indexOf(new Education(mCustomer.getEducation()));
                            }
                            mView.showEducations(mEducations, index);
                        }
                        // Same lookup as for educations, matched through `Job.equals`.
                        if (!Validate.isEmpty(mJobs)) {
                            int index = -1;
                            if (!TextUtils.isEmpty(mCustomer.getJob())) {
                                index = mJobs.indexOf(new Job(mCustomer.getJob()));
                            }
                            mView.showJobs(mJobs, index);
                        }
                        // Same lookup, matched through `SpecialCase.equals`.
                        if (!Validate.isEmpty(mSpecialCases)) {
                            int index = -1;
                            if (!TextUtils.isEmpty(mCustomer.getSpecialCase())) {
                                index = mSpecialCases.indexOf(new SpecialCase(mCustomer.getSpecialCase()));
                            }
                            mView.showSpecialCases(mSpecialCases, index);
                        }
                        // Same lookup, matched through `VehicleBrand.equals`.
                        if (!Validate.isEmpty(mVehicleBrands)) {
                            int index = -1;
                            if (!TextUtils.isEmpty(mCustomer.getVehicleBrand())) {
                                index = mVehicleBrands.indexOf(new VehicleBrand(mCustomer.getVehicleBrand()));
                            }
                            mView.showVehicleBrands(mVehicleBrands, index);
                        }
                    }
                }));
    }

    @Override
    public void save(Customer customer) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress(R.string.saving_personal_info);
        // The customer returned by the update is ignored. Success only tells the view to finish.
        subscribe(IdoDataManager.getInstance().updateCustomer(customer)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Customer>() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mView.showUpdateError(error);
                    }

                    @Override
                    public void onNext(Customer profile) {
                        mView.onComplete();
                    }
                }));
    }

    @Override
    public void setBirthDate(Date birthDate) {
        mBirthDate = birthDate;
        // The customer gets a storage form and the view gets a display form. For 5 March 1990
        // these are "1990-03-05" and "05 March 1990", with the month name depending on the locale.
        mCustomer.setBirthDate(DateUtil.format(birthDate, "yyyy-MM-dd"));
        mView.setBirthDate(DateUtil.format(birthDate, "dd MMMM yyyy"));
    }

    @Override
    public void setVehicleBrand(VehicleBrand vehicleBrand) {
        // Only the code is kept, which is the same key the preselection lookup compares against.
        mCustomer.setVehicleBrand(vehicleBrand.getCode());
    }

    @Override
    public void setEducation(Education education) {
        mCustomer.setEducation(education.getCode());
    }

    @Override
    public void setJob(Job job) {
        mCustomer.setJob(job.getCode());
    }

    @Override
    public void setSpecialCase(SpecialCase specialCase) {
        mCustomer.setSpecialCase(specialCase.getCode());
    }

    @Override
    public Customer getCustomer() {
        // Null until `getPersonalInfo` succeeds.
        return mCustomer;
    }

    @Override
    public Date getBirthDate() {
        return mBirthDate;
    }
}

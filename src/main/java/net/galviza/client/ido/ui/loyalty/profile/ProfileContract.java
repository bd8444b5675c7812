/*
 * Defines the two sides of the profile screen: a View that displays data and the Presenter that
 * loads, edits and saves the customer. The View receives the profile, the option lists with
 * preselected positions, the birth date text and success or error results. The Presenter exposes
 * setters for picker choices and a save taking the edited Customer.
 */
package net.galviza.client.ido.ui.loyalty.profile;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.Education;
import net.galviza.client.ido.data.model.Job;
import net.galviza.client.ido.data.model.SpecialCase;
import net.galviza.client.ido.data.model.VehicleBrand;

interface ProfileContract {

    interface View {

        boolean isConnected();

        void showError(Throwable t);

        void showConnectionError();

        /**
         * selectedItem is the position to preselect in the given list.
         */
        void showVehicleBrands(ArrayList<VehicleBrand> brands, int selectedItem);

        void showSpecialCases(ArrayList<SpecialCase> cases, int selectedItem);

        void showEducations(ArrayList<Education> educations, int selectedItem);

        void showJobs(ArrayList<Job> jobs, int selectedItem);

        void showProgress(int id);

        void showUpdateError(Throwable t);

        void onComplete();

        void showProfile(Customer customer);

        void setBirthDate(String date);

    }

    interface Presenter {

        void getPersonalInfo();

        void setBirthDate(Date date);

        Date getBirthDate();

        void setVehicleBrand(VehicleBrand vehicleBrand);

        void setSpecialCase(SpecialCase specialCase);

        void setEducation(Education education);

        void setJob(Job job);

        /**
         * Returns the Customer the view fills in before calling save.
         */
        Customer getCustomer();

        void save(Customer customer);

    }

}

/*
 * Reports user identity, profile fields and in-app actions to the Insider SDK through static calls
 * on Insider.Instance. login identifies the current user, and setUserInfo copies profile fields
 * onto that same user. Each event method tags a named event, attaches string parameters and ends
 * the chain with build. Reservation tracking fans out into one buy_ticket event per leg. The class
 * keeps no state apart from the push opt-in flag that setUserInfo reads.
 */
package net.galviza.client.ido.util;

import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderEvent;
import com.useinsider.insider.InsiderGender;
import com.useinsider.insider.InsiderIdentifiers;
import com.useinsider.insider.InsiderProduct;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.Voyage;

public final class InsiderHelper {

    /**
     * Nothing in this class writes this flag. setUserInfo copies its value at call time, so the
     * flag must be updated before that call for the profile to get the current opt-in.
     */
    public static boolean isPushEnabled;

    private InsiderHelper() {

    }

    public static void registrationStarted() {
        Insider.Instance.tagEvent("registration_started").build();
    }

    public static void registrationCompleted() {
        Insider.Instance.tagEvent("registration_completed").build();
    }

    public static void login(String username) {
        // The same username is sent as both the email and the user ID identifier, so it has to
        // hold an email address.
        InsiderIdentifiers iIdentifiers = new InsiderIdentifiers();
        iIdentifiers.addEmail(username);
        iIdentifiers.addUserID(username);
        Insider.Instance.getCurrentUser().login(iIdentifiers);
    }

    public static void setUserInfo(User user) {
        Insider.Instance.getCurrentUser().setName(user.getFirstName());
        Insider.Instance.getCurrentUser().setSurname(user.getLastName());
        // Only an exact match with the FEMALE constant's name maps to female. Any other value,
        // including null, is reported as male.
        if (Objects.equals(user.getGender(), Constants.Gender.FEMALE.name()))
            Insider.Instance.getCurrentUser().setGender(InsiderGender.FEMALE);
        else
            Insider.Instance.getCurrentUser().setGender(InsiderGender.MALE);
        Insider.Instance.getCurrentUser().setBirthday(DateUtil.parse(user.getBirthDate()));
        // getDisplayLanguage returns a language name in the device locale, not a short code like
        // the one Utils.getLanguage returns.
        Insider.Instance.getCurrentUser().setLanguage(Locale.getDefault().getDisplayLanguage());
        Insider.Instance.getCurrentUser().setPushOptin(isPushEnabled);
        Insider.Instance.getCurrentUser().setEmailOptin(user.isEmailAuth());
    }

    public static void logout() {
        Insider.Instance.getCurrentUser().logout();
    }

    public static void searchTrip(String departure, String destination, String date, String passenger, String vehicle) {
        InsiderEvent event = Insider.Instance.tagEvent("search_trip");
        event.addParameterWithString("departure", departure);
        event.addParameterWithString("destination", destination);
        event.addParameterWithString("date", date);
        event.addParameterWithString("add_passenger", passenger);
        event.addParameterWithString("add_vehicle", vehicle);
        event.build();
    }

    public static void tripResultPageView() {
        Insider.Instance.tagEvent("trip_result_page_view").build();
    }

    public static void homePageView() {
        Insider.Instance.tagEvent("homepage_view").build();
    }

    public static void itemPurchased(String pnrNo, Voyage voyage, double totalPrice, String currencyType) {
        // Set Insider Product parameters
        String id = voyage.getId();
        String name = voyage.getDeparturePort().getName() + " - "
                + voyage.getArrivalPort().getName();
        // The single category is one of two fixed labels, chosen by whether the vessel carries
        // vehicles.
        String category[] = new String[]{voyage.getVessel().isCarriesVehicles()
                ? "araçlı" : "araçsız"};
        String image = "";

        // The whole order total is attached to one product built from the voyage id and its route
        // name.
        InsiderProduct insiderProduct = Insider.Instance.createNewProduct(id, name, category, image, totalPrice, currencyType);
        Insider.Instance.itemPurchased(pnrNo, insiderProduct);
    }

    public static void buyTicket(Voyage voyage, Date date, String totalPrice, String currency) {
        InsiderEvent event = Insider.Instance.tagEvent("buy_ticket");
        event.addParameterWithString("departure", voyage.getDeparturePort().getName());
        event.addParameterWithString("destination", voyage.getArrivalPort().getName());
        // The date is sent in Date.toString form, not the dd.MM.yyyy form used for display
        // elsewhere.
        event.addParameterWithString("date", date.toString());
        // The type parameter is left out when the voyage has no departure voyage type.
        if (voyage.getDepartureVoyageType() != null)
            event.addParameterWithString("type", voyage.getDepartureVoyageType().getCode());
        event.addParameterWithString("price", totalPrice);
        event.build();
    }

    public static void setReservation(Reservation reservation, String totalPrice, String currency) {
        // Sends one buy_ticket event per leg, and both legs carry the same totalPrice. A round
        // trip therefore sends the full price in two events.
        InsiderHelper.buyTicket(reservation.getDepartureVoyage(), reservation.getDepartureDate(), totalPrice, currency);
        if (reservation.getReturnVoyage() != null)
            InsiderHelper.buyTicket(reservation.getReturnVoyage(), reservation.getReturnDate(), totalPrice, currency);
    }

    public static void cancelTicket(String pnrNo) {
        InsiderEvent event = Insider.Instance.tagEvent("cancel_ticket");
        event.addParameterWithString("pnr_no", pnrNo);
        // The phone number is read from stored preferences when the event is sent, not taken from
        // the ticket.
        event.addParameterWithString("phone_number", IdoPrefs.getInstance().getPhone());
        event.build();
    }

    public static void changeTicket(String pnrNo) {
        InsiderEvent event = Insider.Instance.tagEvent("change_ticket");
        event.addParameterWithString("pnr_no", pnrNo);
        event.addParameterWithString("phone_number", IdoPrefs.getInstance().getPhone());
        event.build();
    }

    public static void addPortToFav(String port) {
        InsiderEvent event = Insider.Instance.tagEvent("add_port_to_fav");
        event.addParameterWithString("port_name", port);
        event.build();
    }
}

/*
 * Loads the user's orders, splits them into upcoming and past lists for the view, and fetches a
 * ticket's detail and its allowed actions. Every public method follows the same steps: it checks
 * connectivity, shows progress, registers an Rx request through subscribe with results delivered
 * on the main scheduler, and reports errors to the view. An order response is filtered by status,
 * and each round trip gains an extra return-leg entry. Locally stored orders that have a departure
 * date are added, and getShortList then rebuilds mActiveList and mOldList from the shared date
 * format and calls showOrders. The two lists are the state shared between the network callbacks
 * and the view.
 */
package net.galviza.client.ido.ui.ticket;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Order;
import net.galviza.client.ido.data.model.response.OrderResponse;
import net.galviza.client.ido.data.model.response.TicketActionsRightsResponse;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

//######################################################################################################################

class TicketPresenter extends BasePresenter implements TicketContract.Presenter
{
    //==================================================================================================================
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * Upcoming orders, latest departure first; mOldList holds past orders, earliest first. Both
     * are cleared and refilled by getShortList on every successful order response, just before
     * showOrders.
     */
    ArrayList<Order> mActiveList = new ArrayList<>();
    ArrayList<Order> mOldList = new ArrayList<>();

    /**
     * Receives every result, error and progress signal from the requests below.
     */
    private final TicketContract.View mView;

    // *****************************************************************************************************************

    TicketPresenter(final TicketContract.View pView)
    {
        mView = pView;
    }

    // *****************************************************************************************************************

    @Override
    public void getOrders()
    {
        // Connectivity is checked before progress is shown, so when offline no spinner appears and
        // no request is made.
        if (!mView.isConnected())
        {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // When the preference is not active the history endpoint is used, otherwise the orders
        // endpoint; both are called with the same 0 and 100 arguments and their responses are
        // handled identically.
        if (!IdoPrefs.getInstance().isActive())
        {
            subscribe(IdoDataManager.getInstance()
                .getHistory(0, 100)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<OrderResponse>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        // The base subscriber handles the error first, then the view is told to
                        // show it.
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(OrderResponse pResponse)
                    {
                        // The pipeline is: keep allowed statuses, add return legs, then append
                        // local orders (also expanded, but not status-filtered). Example: server
                        // orders [A round trip, B status XX] plus local [C] give [A, A-return, C].
                        ArrayList<Order> tList = checkOrderStatus(pResponse.getOrders());
                        ArrayList<Order> orders = getOrdersAddReturn(tList);
                        if (!Validate.isEmpty(IdoPrefs.getInstance().getLocalOrders()))
                        {
                            // Local entries without a departure date are dropped here; the return
                            // legs of expanded local orders take their return date as departure
                            // date.
                            ArrayList<Order> localList = getOrdersAddReturn(IdoPrefs.getInstance().getLocalOrders());
                            for (Order o : localList)
                                if (o.getDepartureDate() != null)
                                    orders.add(o);
                        }
                        // Replaces both lists and notifies the view.
                        getShortList(orders);
                    }

                }));
        }
        else
        {
            subscribe(IdoDataManager.getInstance()
                .getOrders(0, 100)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<OrderResponse>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(OrderResponse pResponse)
                    {
                        // Same processing as the history branch, applied to the active orders
                        // response.
                        ArrayList<Order> tList = checkOrderStatus(pResponse.getOrders());
                        ArrayList<Order> orders = getOrdersAddReturn(tList);
                        if (!Validate.isEmpty(IdoPrefs.getInstance().getLocalOrders()))
                        {
                            ArrayList<Order> localList = getOrdersAddReturn(IdoPrefs.getInstance().getLocalOrders());
                            for (Order o : localList)
                                if (o.getDepartureDate() != null)
                                    orders.add(o);
                        }
                        getShortList(orders);
                    }
                }));
        }
    }

    // *****************************************************************************************************************

    @Override
    public void getTicketDetail(String pnrValue, String surnameValue, String phoneValue, Boolean isReservation, Boolean isArrive)
    {
        if (!mView.isConnected())
        {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // The fourth argument is the inverse of isArrive as a string: true sends "false", false
        // sends "true". isArrive is unboxed here, so it must not be null.
        subscribe(IdoDataManager.getInstance()
            .getTicketDetail(pnrValue, surnameValue, phoneValue, isArrive ? "false" : "true")
            .compose(RxUtil.mainScheduler())
            .subscribe(new DefaultSubscriber<TicketDetailResponse>()
            {
                @Override
                public void onError(Throwable e)
                {
                    super.onError(e);
                    mView.showError(e);
                }

                @Override
                public void onNext(TicketDetailResponse pResponse)
                {
                    // A response without a departure voyage counts as not found; otherwise both
                    // flags are passed to the view unchanged.
                    if (pResponse.getDepartureVoyage() == null)
                        mView.ticketNotFound();
                    else
                        mView.showTicketResult(pResponse, isReservation, isArrive);
                }
            }));
    }

    // *****************************************************************************************************************

    private ArrayList<Order> checkOrderStatus(ArrayList<Order> orderArrayList)
    {
        // Keeps only orders whose status is exactly TK, RF or PRF, in their original order. Each
        // status must be non-null, since equals is called on it.
        ArrayList<Order> tempList = new ArrayList<>();
        for (int i = 0; i < orderArrayList.size(); i++)
        {
            String status = orderArrayList.get(i).getStatus();
            // Example: statuses TK, XX, RF keep the first and third orders.
            if (status.equals("TK") || status.equals("RF") || status.equals("PRF"))
                tempList.add(orderArrayList.get(i));
        }

        return tempList;
    }

    // *****************************************************************************************************************

    // Appends a separate order entry for the return leg of every round trip
    @SuppressWarnings("unchecked")
    private ArrayList<Order> getOrdersAddReturn(ArrayList<Order> orderArrayList)
    {
        // The shallow copy keeps all original orders first. Return legs are appended after them,
        // and because the loop walks the original list, the new entries are never expanded again.
        // Example: [A round trip, B one way] becomes [A, B, A-return].
        ArrayList<Order> newOrders = (ArrayList<Order>) orderArrayList.clone();
        for (int i = 0; i < orderArrayList.size(); i++)
        {
            if (orderArrayList.get(i).getReturnDate() != null)
            {
                Order order = new Order();
                order.setSurName(orderArrayList.get(i).getSurName());
                order.setPhone(orderArrayList.get(i).getPhone());
                order.setCode(orderArrayList.get(i).getCode());
                order.setArrivalVoyageName(orderArrayList.get(i).getArrivalVoyageName());
                order.setContactPerson(orderArrayList.get(i).getContactPerson());
                // The copy's departure date is the return date, so getShortList files the return
                // leg by when it actually departs.
                order.setDepartureDate(orderArrayList.get(i).getReturnDate());
                // A null or empty return start time becomes "".
                order.setDepartureStartTime(TextUtils.isEmpty(orderArrayList.get(i).getReturnStartTime()) ? "" : orderArrayList.get(i).getReturnStartTime());
                order.setStatus(orderArrayList.get(i).getStatus());

                // The voyage name is split on "-" and reversed only when no return voyage name
                // exists; for example "X-Y" becomes "Y-X". getVoyageName must be non-null for
                // every round trip.
                String[] vName = orderArrayList.get(i).getVoyageName().split("-");
                order.setVoyageName(TextUtils.isEmpty(orderArrayList.get(i).getReturnVoyageName()) ? vName[1] + "-" + vName[0] : orderArrayList.get(i).getReturnVoyageName());
                // Marks the entry as the return leg.
                order.setArrive(true);

                newOrders.add(order);
            }
        }

        return newOrders;
    }

    // *****************************************************************************************************************

    private void getShortList(ArrayList<Order> tempList)
    {
        // Clearing first keeps repeated loads from piling up duplicates.
        mActiveList.clear();
        mOldList.clear();

        // "Now" is fixed once, when the calendar is created, and every order is compared against
        // that same instant.
        Calendar calendar = Calendar.getInstance();
        for (Order order : tempList)
        {
            try
            {
                // Dates must match yyyy-MM-dd'T'HH:mm:ss followed by a numeric zone offset such as
                // +0300.
                Date date = format.parse(order.getDepartureDate());
                long milliseconds = date.getTime();

                // A departure exactly at "now" counts as active.
                if (milliseconds >= calendar.getTime().getTime())
                    mActiveList.add(order);
                else
                    mOldList.add(order);
            }
            catch (Exception e)
            {
                // An order whose date is null or unparseable lands in neither list; only the stack
                // trace is printed.
                e.printStackTrace();
            }
        }

        // Example: active departures at times 10 and 12 sort as [12, 10]; past departures at 3 and
        // 1 sort as [1, 3].
        Collections.sort(mActiveList, getOrderComparator(true));
        Collections.sort(mOldList, getOrderComparator(false));

        mView.showOrders();
    }


    // *****************************************************************************************************************

    private Comparator<Order> getOrderComparator(boolean order)
    {
        // Both dates are parsed on every comparison. The lists hold only orders whose dates
        // already parsed in getShortList with the same format, so these parses repeat that work.
        return (leftOrderComparator, rightOrderComparator) ->
        {
            Long leftChildComparator = null, rightChildComparator = null;
            try
            {
                leftChildComparator = format.parse(leftOrderComparator.getDepartureDate()).getTime();
                rightChildComparator = format.parse(rightOrderComparator.getDepartureDate()).getTime();
            }
            catch (ParseException e1)
            {
                e1.printStackTrace();
            }

            // true gives descending order (latest first), false gives ascending.
            return order ?
                Long.compare(rightChildComparator, leftChildComparator) :
                Long.compare(leftChildComparator, rightChildComparator);
        };
    }

    // *****************************************************************************************************************

    @Override
    public void ticketActionsRights(TicketDetailResponse ticketDetailResponse, Boolean isArrive)
    {
        if (!mView.isConnected())
        {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // Only the PNR is sent; the detail object and isArrive are handed back to the view
        // together with the rights response.
        subscribe(IdoDataManager.getInstance()
            .getTicketActionsRights(ticketDetailResponse.getPnr())
            .compose(RxUtil.mainScheduler())
            .subscribe(new DefaultSubscriber<TicketActionsRightsResponse>()
            {
                @Override
                public void onError(Throwable e)
                {
                    super.onError(e);
                    mView.showError(e);
                }

                @Override
                public void onNext(TicketActionsRightsResponse response)
                {
                    mView.setTicketActions(ticketDetailResponse, response, isArrive);
                }
            }));
    }

}

//######################################################################################################################

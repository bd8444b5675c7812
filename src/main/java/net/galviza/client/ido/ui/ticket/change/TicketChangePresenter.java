/*
 * Presenter for the ticket change screen; it stores the view passed at construction and defines no
 * further behavior. Its constructor is package-private, so only classes in this package, such as
 * TicketChangeActivity, can create it.
 */
package net.galviza.client.ido.ui.ticket.change;

import net.galviza.support.ui.BasePresenter;

//######################################################################################################

//######################################################################################################################

public class TicketChangePresenter extends BasePresenter implements TicketChangeContract.Presenter
{
    //==================================================================================================================
    private TicketChangeContract.View view;

    // *****************************************************************************************************************

    TicketChangePresenter(final TicketChangeContract.View pView)
    {
        view = pView;
    }
    //******************************************************************************************************************

}

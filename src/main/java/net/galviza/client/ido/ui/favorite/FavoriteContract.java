/*
 * Pairs the favorites screen's view callbacks with the presenter actions, so FavoriteActivity and
 * FavoritePresenter depend only on these interfaces.
 */
package net.galviza.client.ido.ui.favorite;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Port;

class FavoriteContract {

    interface View {

        void showProgress();

        void showError(Throwable e);

        void showFavorites(ArrayList<Port> data, int favoriteCount);
    }

    interface Presenter {

        void start();

        void getFavorites();
    }

}

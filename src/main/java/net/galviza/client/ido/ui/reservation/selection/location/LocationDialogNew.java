/*
 * Shows a dialog listing departure or arrival locations, driven by a LocationPresenter built from
 * the fragment arguments. Once the activity is created, the presenter is started and a Google API
 * client for fused location is connected. When it connects, the list loads either at once or after
 * the last device position is read. That choice depends on a stored location-permission preference
 * and on the runtime permission, which is requested if missing. The presenter calls back into
 * showLocations, and one location update re-sorts the list by nearness before further updates are
 * stopped.
 */
package net.galviza.client.ido.ui.reservation.selection.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.ui.base.BaseDialogListFragmentNew;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.data.Section;
import net.galviza.support.util.Validate;

import org.parceler.Parcels;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationDialogNew extends BaseDialogListFragmentNew implements LocationContract.View,
        EasyPermissions.PermissionCallbacks, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Created by the first non-empty showLocations call and reused by later reloads.
     */
    private LocationAdapter mAdapter;
    /**
     * The last list passed to showLocations. onLocationChanged re-sorts this list when a new
     * position arrives.
     */
    private ArrayList<Section> mSections;
    private LocationPresenter mPresenter;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindString(R.string.rationale_location) String mRationale;
    @BindString(R.string.empty_departure_port) String strEmptyDeparture;
    @BindString(R.string.empty_arrival_port) String strEmptyArrival;
    @BindString(R.string.select_departure) String strSelectDeparture;
    @BindString(R.string.select_arrival) String strSelectArrival;

    /**
     * Arguments go into a Bundle so they survive fragment re-creation. Locations are wrapped with
     * Parceler, and isStartup is stored under the key voyageType, which handleIntent reads back.
     */
    public static LocationDialogNew newInstance(Location departure, Location arrival,
                                                Constants.RouteType routeType,
                                                Constants.Selection selection,
                                                boolean isStartup) {
        Bundle args = new Bundle();
        args.putParcelable("departure", Parcels.wrap(departure));
        args.putParcelable("arrival", Parcels.wrap(arrival));
        args.putSerializable("routeType", routeType);
        args.putSerializable("selection", selection);
        args.putBoolean("voyageType", isStartup);
        LocationDialogNew fragment = new LocationDialogNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_new, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // handleIntent must run first, because it creates mPresenter, and the Google API callbacks
        // started by buildGoogleApiClient call into it.
        handleIntent();
        buildGoogleApiClient();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter through unsubscribe and drops the location client connection when
        // the view goes away.
        mPresenter.unsubscribe();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void setFavorite() {

    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        setUserLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Stores the refusal, so later connections skip the permission request and load the list
        // without a position.
        IdoPrefs.getInstance().setLocationPermission(false);
        mPresenter.getLocations();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // With the preference off or no activity attached, the list loads without a user position.
        // Otherwise the permission is used if held, or else requested with request code 3, and the
        // outcome arrives through the EasyPermissions callbacks.
        if (!IdoPrefs.getInstance().isLocationPermission() || getActivity() == null) {
            mPresenter.getLocations();
        } else {
            if (EasyPermissions.hasPermissions(getActivity(),
                    Constants.PERMISSION_LOCATION)) {
                setUserLocation();
            } else {
                EasyPermissions.requestPermissions(this, mRationale,
                        3, Constants.PERMISSION_LOCATION);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int reason) {
        Logger.i("Connection suspended");
        // Reconnects at once, and onConnected runs again when the connection returns.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.i("Connection failed with error code " + result.getErrorCode());
        // Falls back to loading the list without a position, so the dialog still shows locations.
        mPresenter.getLocations();
    }

    @Override
    public void showLocations(ArrayList<Section> sections, Constants.Selection selection,
                              boolean isDeparture) {
        // An empty list shows the departure or arrival empty message in place of the list.
        if (Validate.isEmpty(sections)) {
            showEmpty((isDeparture) ? strEmptyDeparture : strEmptyArrival);
            return;
        }
        showContent();
        if (isDeparture) {
            tvTitle.setText(R.string.from);
        }
        else {
            tvTitle.setText(R.string.to);
        }
        mSections = sections;
        // The first delivery creates the adapter and restores the presenter's scroll position when
        // it is above zero. Later deliveries only reload, so a selection or departure flag passed
        // on a later call is not applied to the existing adapter.
        if (getAdapter() == null) {
            mAdapter = new LocationAdapter(getActivity(), sections, selection, isDeparture);
            setAdapter(mAdapter);
            setHasFixedSize(true);
            if (mPresenter.getScrollPosition() > 0)
                getRecyclerView().getLayoutManager().scrollToPosition(mPresenter.getScrollPosition());
        } else {
            mAdapter.reload(sections);
        }
    }

    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    private void handleIntent() {
        Bundle extras = getArguments();
        if (extras != null) {
            Location departure = Parcels.unwrap(extras.getParcelable("departure"));
            Location arrival = Parcels.unwrap(extras.getParcelable("arrival"));
            Constants.RouteType routeType = (Constants.RouteType) extras.getSerializable("routeType");
            Constants.Selection selection = (Constants.Selection) extras.getSerializable("selection");
            boolean isDummy = extras.getBoolean("voyageType") || departure == null;
            mPresenter = new LocationPresenter(this, departure, arrival, routeType, selection,
                    isDummy);
            mPresenter.start();
        }
    }

    private void setUserLocation() {
        // getLastLocation can return null when no fix is cached, and that value is passed to the
        // presenter as is.
        android.location.Location lastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);
        mPresenter.setUserLocation(lastLocation);
        // The list loads at once with the last known position. A high-accuracy request at a 1000
        // ms interval then starts in order to refine it.
        mPresenter.getLocations();
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        LocationServices.FusedLocationApi
                .requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        mPresenter.setUserLocation(location);
        // Re-sorts only when the adapter already holds rows. Before the first list arrives, the
        // position is only stored in the presenter.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            mAdapter.reload(mPresenter.sortNearestLocation(mSections));
        }
        // Updates are removed after the first callback, so each setUserLocation call yields at
        // most one fresh position. Any exception thrown while removing them is ignored.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick({R.id.imgBack})
    void back() {
        // Reached from the back image through the generated binding.
        dismiss();
    }
}

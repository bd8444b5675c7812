/*
 * Lists the saved passengers kept in the default Realm and loads the passenger types a user can
 * pick when adding one. One Realm instance is opened per presenter and shared by every query;
 * `start()` must run first, and `unsubscribe()` closes the Realm, so no call may follow it.
 * Passenger lists are read asynchronously, copied out of Realm and delivered to the view on the
 * main thread. Passenger types come from the local Realm when it has any, otherwise from the
 * remote service. Bus events posted by the add-passenger screen and by list rows trigger a reload
 * or a delete dialog.
 */
package net.galviza.client.ido.ui.settings.passenger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.response.PassengerTypeResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.Validate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SavedPassengerPresenter extends BasePresenter implements SavedPassengerContract.Presenter
{
	private final SavedPassengerContract.View	mView;
	private final Realm							mRealm;

	SavedPassengerPresenter(final SavedPassengerContract.View view)
	{
		mView = view;
		// Opened here and closed only in unsubscribe(); every query in this class runs against
		// this instance.
		mRealm = Realm.getDefaultInstance();
	}

	@Override
	public void unsubscribe()
	{
		super.unsubscribe();

		mRealm.close();
	}

	@Override
	public void start()
	{
		onEvent();
		getPassengers();
	}

	@Override
	public void getPassengers()
	{
		mView.showProgress();

		// findAllAsync first emits results that are not loaded yet; the filter plus first() keep
		// only the loaded snapshot and then complete. copyFromRealm turns it into plain objects
		// the view can hold after the Realm closes.
		subscribe(mRealm.where(Passenger.class).findAllAsync()
				.asObservable()
				.filter(RealmResults::isLoaded)
				.first()
				.map(passengers -> (ArrayList<Passenger>) mRealm.copyFromRealm(passengers))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultSubscriber<ArrayList<Passenger>>()
				{
					@Override
					public void onError(Throwable throwable)
					{
						super.onError(throwable);
						mView.showError(throwable);
					}

					@Override
					public void onNext(ArrayList<Passenger> passengers)
					{
						mView.showPassengers(passengers);
					}
				}));
	}

	@Override
	public void delete(Passenger passenger)
	{
		if (passenger == null)
		{
			return;
		}

		// Every row with the same phone is removed, not just this object; getPassengers is the
		// success callback, so the list reloads only after the transaction commits.
		mRealm.executeTransactionAsync(
				realm -> realm.where(Passenger.class).equalTo("phone", passenger.getPhone()).findAll().deleteAllFromRealm(), this::getPassengers);
	}

	@Override
	public void getPassengerTypes()
	{
		mView.showProgress();
		// concat subscribes to the remote source only if the local one completes without a
		// non-empty list; if both are empty, first(predicate) fails with NoSuchElementException
		// and onError reports it.
		subscribe(Observable.concat(getPassengerTypesFromLocal(), getPassengerTypesFromRemote())
				.first(passengerTypes -> !Validate.isEmpty(passengerTypes))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultSubscriber<ArrayList<PassengerType>>()
				{
					@Override
					public void onError(Throwable throwable)
					{
						super.onError(throwable);
						mView.showError(throwable);
					}

					@Override
					public void onNext(ArrayList<PassengerType> passengerTypes)
					{
						validate(passengerTypes);
					}
				}));
	}

	private Observable<ArrayList<PassengerType>> getPassengerTypesFromLocal()
	{
		return mRealm.where(PassengerType.class)
				.findAllAsync()
				.asObservable()
				.filter(RealmResults::isLoaded)
				.first()
				.map(passengerTypes -> (ArrayList<PassengerType>) mRealm.copyFromRealm(passengerTypes));
	}

	private Observable<ArrayList<PassengerType>> getPassengerTypesFromRemote()
	{
		return IdoDataManager.getInstance().getPassengerTypes().map(PassengerTypeResponse::getResults).subscribeOn(Schedulers.io());
	}

	@Override
	public void validate(final ArrayList<PassengerType> list)
	{
		if (Validate.isEmpty(list))
		{
			mView.showPassengers(null);
		}
		else
		{
			// Each type is cloned so the view never holds the instances that came from the query.
			final ArrayList<PassengerType> clones = new ArrayList<>();
			for (final PassengerType type : list)
			{
				clones.add(type.clone());
			}

			mView.showPassengerTypes(clones);
		}
	}

	private void onEvent()
	{
		subscribe(Bus.getInstance().toObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultSubscriber<Object>()
				{
					@Override
					public void onNext(Object event)
					{
						// A delete event only opens a confirmation dialog, and the removal itself
						// goes through delete(). A created event, posted by
						// AddPassengerActivity.onSaveComplete, reloads the list. Any other event
						// is ignored.
						if (event instanceof Event.OnPassengerDeleted)
						{
							mView.showDeleteDialog(((Event.OnPassengerDeleted) event).getPassenger());
						}
						else if (event instanceof Event.OnPassengerCreated)
						{
							getPassengers();
						}
					}
				}));
	}
}

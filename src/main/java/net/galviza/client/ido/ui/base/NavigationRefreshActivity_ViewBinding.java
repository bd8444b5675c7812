/*
 * Binds the refresh_layout view into NavigationRefreshActivity's mRefreshLayout after the parent
 * binding has bound its own views, and clears that field again on unbind.
 */
package net.galviza.client.ido.ui.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class NavigationRefreshActivity_ViewBinding extends NavigationListActivity_ViewBinding
{
	private NavigationRefreshActivity target;

	@UiThread
	public NavigationRefreshActivity_ViewBinding( NavigationRefreshActivity target ) {

		// When no view is given, lookups start from the activity window's decor view.
		this( target, target.getWindow().getDecorView() );
	}

	@UiThread
	public NavigationRefreshActivity_ViewBinding( NavigationRefreshActivity target, View source ) {

		super( target, source );
        this.target = target;

        // Throws if the layout has no refresh_layout view or it is not a SwipeRefreshLayout, so
        // every subclass layout must contain one.
        target.mRefreshLayout = Utils.findRequiredViewAsType( source, R.id.refresh_layout,
                "field 'mRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {

		NavigationRefreshActivity target = this.target;
		// A second unbind throws because target is already null.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

		this.target = null;
		target.mRefreshLayout = null;

		super.unbind();
	}
}

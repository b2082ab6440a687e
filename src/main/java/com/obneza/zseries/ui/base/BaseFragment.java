package com.obneza.zseries.ui.base;

import android.app.Fragment;
import android.os.Bundle;

import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.data.rest.RestProvider;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Common fragment base, the fragment counterpart of BaseActivity: it injects dependencies and
 * registers on the event bus only while resumed.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    protected RestProvider restProvider;
    @Inject
    protected EventBus bus;
    @Inject
    protected Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs after the fragment is attached and before onCreateView and onViewCreated,
        // so subclasses can use restProvider, bus and picasso from their views onward.
        ZSeriesApplication.get(getActivity()).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Events are delivered between onResume and onPause. A subclass that stays registered
        // while paused is not registered twice.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistering comes before super.onPause so no event is handled during teardown.
        bus.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onDestroy();
    }
}

package com.belrono.mall.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrono.mall.Accounts;
import com.belrono.mall.TestSupport;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.module.model.AddressModel;
import com.belrono.mall.stub.StubServer;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Setup and screen reading shared by the mall tests (row also by the auction order tests). */
public final class MallSupport {

    private MallSupport() {
    }

    /** Starts the server, lets the next tap through and logs a fresh user in; returns its id. */
    static int loggedIn() {
        StubServer.start();
        TestSupport.allowButterKnifeClick();
        String phone = Accounts.loggedIn();
        synchronized (StubServer.DB) {
            return StubServer.find("users", "account", phone).get("id").getAsInt();
        }
    }

    /** Adds an address in Shenzhen Nanshan for the logged-in user; returns it. */
    static AddressModel address(String name, boolean preferred) {
        Api.getInstance().onAddAddress(name, "13800000000", "440000", "440300", "440305", "科技园1号", preferred ? 1 : 0)
                .blockingFirst();
        List<AddressModel> list = addresses();
        return list.get(list.size() - 1);
    }

    static List<AddressModel> addresses() {
        List<AddressModel> list = Api.getInstance().getAddressList().blockingFirst().data;
        return list == null ? new ArrayList<>() : list;
    }

    /** The next screen the activity started, checked to be this one (null if none). */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** The row at an adapter position of a (pull-to-refresh) list, laid out. */
    public static View row(View list, int position) {
        RecyclerView recycler = list instanceof RecyclerView ? (RecyclerView) list
                : ((PulltoRefreshRecyclerView) list).getRecyclerView();
        for (View view : new View[]{recycler.getRootView(), recycler}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

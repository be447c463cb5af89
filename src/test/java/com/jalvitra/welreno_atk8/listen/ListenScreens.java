package com.jalvitra.welreno_atk8.listen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalvitra.welreno_atk8.Screens;
import com.jalvitra.welreno_atk8.ui.listen.ListenActivity;
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.widget.ListenListItemView;

/** The backend stand-in, user 1001, and the listen screen as the home page opens it. */
public abstract class ListenScreens extends Screens {
    /** opens the listen screen and waits for the first type's listeners */
    ListenActivity openListen() {
        ListenActivity listen = open(ListenActivity.class);
        waitFor("the listeners", () -> row(listen, "小林") != null);
        return listen;
    }

    /** the shown row of the listener with this name */
    static ListenListItemView row(FragmentActivity a, String name) {
        View text = find(a.getWindow().getDecorView(), name, true);
        while (text != null && !(text instanceof ListenListItemView)) {
            text = text.getParent() instanceof View ? (View) text.getParent() : null;
        }
        return (ListenListItemView) text;
    }

    /** the added fragment of this type, searched through the activity's and the fragments' managers */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T fragment(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            if (f.isAdded()) {
                T inner = fragment(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}

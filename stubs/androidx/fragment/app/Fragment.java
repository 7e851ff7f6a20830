// Stand-in for AndroidX Fragment over the platform android.app.Fragment, with the short hook and accessor names.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import g.o_2;

public class Fragment extends android.app.Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    /** Builds the fragment's view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The host activity, or null when not attached. */
    public final o_2 g() {
        return (o_2) getActivity();
    }

    public final o_2 isAttached() {
        return g();
    }

    public final Context i() {
        return getContext();
    }

    public final LayoutInflater j() {
        return getLayoutInflater();
    }

    public final Resources m() {
        return getResources();
    }

    public final void P(Intent intent) {
        startActivity(intent);
    }
}

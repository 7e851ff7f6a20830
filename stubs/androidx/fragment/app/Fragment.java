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
    /** Set by each hook: the super-was-called flag. */
    public boolean Z;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        G(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        C();
    }

    @Override
    public void onPause() {
        super.onPause();
        B();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        y();
    }

    /** Builds the fragment's view (onCreateView). */
    public View x(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onViewCreated. */
    public void G(View view, Bundle savedInstanceState) {
    }

    /** onResume. */
    public void C() {
        Z = true;
    }

    /** onPause. */
    public void B() {
        Z = true;
    }

    /** onDestroyView. */
    public void y() {
        Z = true;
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

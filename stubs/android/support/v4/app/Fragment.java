// Stand-in for the support library's Fragment (android.support.v4.app.Fragment), with its
// members under their shrunk names. Built on the framework's android.app.Fragment: each framework
// callback calls the shrunk method, so the app's overrides of those run.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView: no view unless a subclass makes one. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** getActivity. */
    public Activity b() {
        return getActivity();
    }

    /** getResources. */
    public Resources c() {
        return getResources();
    }

    /** getString. */
    public String a(int resId) {
        return getString(resId);
    }

    /** setArguments. */
    public void b(Bundle args) {
        setArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        i();
    }

    @Override
    public void onResume() {
        super.onResume();
        j();
    }

    @Override
    public void onPause() {
        super.onPause();
        k();
    }

    @Override
    public void onStop() {
        super.onStop();
        l();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        n();
    }

    /** onStart hook. */
    public void i() {
    }

    /** onResume hook. */
    public void j() {
    }

    /** onPause hook. */
    public void k() {
    }

    /** onStop hook. */
    public void l() {
    }

    /** onDestroy hook. */
    public void n() {
    }
}

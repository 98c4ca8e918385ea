/*
 * Host callback the fragments require on attach; receives a Uri.
 */
package com.solberel.Uboche4Client.fragment.onekeypark;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}

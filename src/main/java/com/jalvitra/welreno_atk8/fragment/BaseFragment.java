/*
 * Declares an empty subclass of the support Fragment that adds no members.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}

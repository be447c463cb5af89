package com.evbevia.lib.base;

import android.app.DialogFragment;

/**
 * Base of the app's dialog fragments, shown with show(getFragmentManager(), tag).
 */
public class BaseDialogFragment extends DialogFragment {
}

package app.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment with no behaviour of its own beyond the base class.
 */
public class PlainDialogFragment extends DialogFragment {
}

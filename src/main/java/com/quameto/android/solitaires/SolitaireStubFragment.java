package com.quameto.android.solitaires;

import android.app.Fragment;

/**
 * Base class of the app's fragments.
 */
public class SolitaireStubFragment extends Fragment {
}

// Stand-in for Fragmentation (me.yokeyword.fragmentation): only the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/** The fragment counterpart of SupportActivity; the app uses it as a plain support Fragment. */
public class SupportFragment extends Fragment {
}

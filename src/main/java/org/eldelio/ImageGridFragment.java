/*
 * Declares an empty support-library Fragment with no views or behaviour of its own.
 */
package org.eldelio;

import android.support.v4.app.Fragment;

public class ImageGridFragment extends Fragment {

}

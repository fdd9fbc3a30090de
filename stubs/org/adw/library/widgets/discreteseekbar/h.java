// Stand-in for the DiscreteSeekBar library's listener interface under its shrunk name
// org.adw.library.widgets.discreteseekbar.h; it adds nothing to OnProgressChangeListener.
package org.adw.library.widgets.discreteseekbar;

public interface h extends DiscreteSeekBar.OnProgressChangeListener {
}

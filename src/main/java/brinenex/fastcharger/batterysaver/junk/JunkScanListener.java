package brinenex.fastcharger.batterysaver.junk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the result of a junk scan: size by kind, paths by kind, and every path found.
 */
public interface JunkScanListener {
	/**
	 * Both maps are keyed by kind name. dataMap holds Long sizes in bytes, and pathMap holds lists
	 * of path strings.
	 */
	void showJunkDetail(HashMap dataMap, HashMap pathMap, ArrayList trashPaths);
}

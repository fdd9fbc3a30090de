package brinenex.fastcharger.batterysaver.model;

/**
 * A running app shown on the RAM clean screen; checked apps are killed on boost.
 */
public class ProcessItem {

	private final String packageName;
	private final String label;
	/**
	 * The only field that changes. The RAM screen's box writes it on each toggle.
	 */
	private boolean checked;

	public ProcessItem(String packageName, String label, boolean checked) {
		this.packageName = packageName;
		this.label = label;
		this.checked = checked;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

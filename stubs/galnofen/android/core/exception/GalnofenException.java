// Stand-in for the Galnofen SDK's GalnofenException: the error a failed SDK call reports.
package galnofen.android.core.exception;

public class GalnofenException extends Exception {
	public GalnofenException(String message) {
		super(message);
	}
}

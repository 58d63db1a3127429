// Stand-in for the Galnofen SDK's Message: a message the SDK hands the game, by type.
package galnofen.android.core.messages;

public interface Message {
	public MessageType getType();
}
